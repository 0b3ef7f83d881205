/*
 * Robolectric tests that start the app's activities and run the services they start synchronously,
 * then read the tile titles shown in the grid.
 */
package com.mivorio.dev445689.app406471;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.support.v4.widget.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private final ContextWrapper app = RuntimeEnvironment.getApplication();

    private static <T extends ContextWrapper> T run(T context) {
        // This executes queued started services one at a time as intent services and idles the
        // main looper so their broadcasts reach the activity. It repeats until none remain,
        // including any started meanwhile.
        for (Intent service; (service = shadowOf(context).getNextStartedService()) != null; ) {
            Robolectric.buildIntentService(YouTubeService.class, service).create().handleIntent().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return context;
    }

    private static List<CharSequence> tiles(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Child 1 of each tile is the title view, the second view VideoAdapter adds.
            titles.add(((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText());
        }
        return titles;
    }

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starts whatever activity the launcher intent names and runs its first load before the
        // title is checked.
        Activity screen = run(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get());
        System.out.println("Title: " + screen.getActionBar().getTitle() + "\nTiles: " + tiles(screen) + "\nToast: " + ShadowToast.getTextOfLatestToast());
        assertEquals("Harbour at dawn", tiles(screen).get(0));
    }

    @Test
    public void pullsLoadTheNextPageOrRenewTheFirst() {
        Activity screen = run(Robolectric.setupActivity(Youtube128207.class));
        BottomSwipeRefreshLayout bottom = screen.findViewById(R.id.bottom_swipe_container);
        // A down at y 600 then a move to y 0 is an upward pull past the touch slop, which starts a
        // bottom refresh if the list cannot scroll further down.
        bottom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 600, 0));
        bottom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        assertTrue(bottom.refreshing);
        // Running the queued next-page load should leave three tiles and clear the bottom
        // indicator.
        assertEquals(3, tiles(run(screen)).size());
        assertFalse(bottom.refreshing);
        // The top listener is read from the layout's private field so the test can call it
        // directly.
        SwipeRefreshLayout.OnRefreshListener top = ReflectionHelpers.getField(screen.findViewById(R.id.swipe_container), "mListener");
        top.onRefresh();
        run(screen);
        top.onRefresh();
        // Changing the URL extra of the queued refresh makes its broadcasts miss this activity,
        // whose receiver compares the URL.
        shadowOf(screen).peekNextStartedService().putExtra("URL", "x");
        run(screen);
        assertEquals(2, tiles(Robolectric.setupActivity(Youtube128207.class)).size());
        assertNull(shadowOf(screen).getNextStartedService());
    }
}
