package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;
import android.widget.*;

// Stand-in for that outside class: a pull up at the end of its list shows an indicator and calls the listener
public class BottomSwipeRefreshLayout extends FrameLayout {
    public interface OnBottomRefreshListener {
        void onBottomRefresh();
    }

    public boolean refreshing;
    private OnBottomRefreshListener listener;
    private ProgressBar indicator;
    private float downY;

    public BottomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(indicator = new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setRefreshing(false);
    }

    public void setOnBottomRefreshListener(OnBottomRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        indicator.setVisibility(refreshing ? VISIBLE : GONE);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return getChildAt(0).canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (!refreshing && downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop() && !canScrollVertically(1)) {
            setRefreshing(true);
            listener.onBottomRefresh();
        }
        return super.dispatchTouchEvent(event);
    }
}
