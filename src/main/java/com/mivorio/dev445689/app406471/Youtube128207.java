/*
 * Sets up a screen that lists videos from one configured YouTube feed, with the loading and
 * display logic in YouTubeActivityBase. Most methods return fixed values that the base reads: feed
 * URL, adapter, grid spans and decoration, analytics names and toolbar use. onCreate wires a top
 * pull-to-refresh to refresh() and a bottom pull to loadItems(true, true). The base calls
 * startRefreshing and finishRefreshing to drive both spinners.
 */
package com.mivorio.dev445689.app406471;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube128207 extends YouTubeActivityBase {
    /**
     * Static, so one instance is made on first request and shared by every instance of this
     * activity.
     */
    private static DefaultItemBindingUtils bindingUtils;
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    private SwipeRefreshLayout swipeRefresh;
    private BottomSwipeRefreshLayout bottomSwipeRefresh;

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Youtube128207_youtube_feed_url);
    }

    @Override
    protected final void finishRefreshing() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // The bottom spinner is handled only if it is currently refreshing and the list exists,
        // since its delayed runnable uses both.
        if (bottomSwipeRefresh != null && bottomSwipeRefresh.refreshing && recyclerView != null) {
            // Waits 350 ms, then hides the bottom spinner and scrolls the list down by 64 dp
            // converted to pixels for this screen.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    bottomSwipeRefresh.setRefreshing(false);
                    recyclerView.smoothScrollBy(0, DisplayUtils.dpToPx(Youtube128207.this, 64.0F));
                }
            }, 350L);
        }
    }

    @Override
    protected final void startRefreshing() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Passes the aspect ratio "16:9" to the adapter as a string.
        return new VideoAdapter(this, "16:9");
    }


    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Youtube128207_activity_title);
    }


    @Override
    protected String getActivityTypeForAnalytics() {
        return "YouTube";
    }


    @Override
    protected float getDecorationSize() {
        return 4.0F;
    }


    @Override
    protected int getDecorationType() {
        return 1;
    }


    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }


    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // Lazily created on first call; later calls return the same shared object.
        if (bindingUtils == null) {
            bindingUtils = new DefaultItemBindingUtils();
        }
        return bindingUtils;
    }


    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }


    @Override
    protected float getLayoutMaxSpanSize() {
        return 0.0F;
    }


    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }


    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }


    @Override
    protected float getLayoutMinSpanSize() {
        return 180.0F;
    }


    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }


    @Override
    protected int getLayoutStyle() {
        return 0;
    }


    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }


    @Override
    protected boolean isDetailActivity() {
        return false;
    }


    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker with the "material" argument.
        return parentChecker.check(this, "material");
    }


    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Youtube128207_activity_title);
        // findViewById yields null if the layout has no such view, in which case no refresh
        // listener is set.
        swipeRefresh = findViewById(R.id.swipe_container);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    refresh();
                }
            });
        }
        bottomSwipeRefresh = findViewById(R.id.bottom_swipe_container);
        if (bottomSwipeRefresh != null) {
            bottomSwipeRefresh.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.OnBottomRefreshListener() {
                @Override
                public final void onBottomRefresh() {
                    // The bottom pull loads more items instead of calling refresh().
                    loadItems(true, true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.youtube_list_options_menu, menu);
        // The menu is inflated before the base class adds its own handling, so both sets of items
        // appear.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.youtube_main);
    }
}
