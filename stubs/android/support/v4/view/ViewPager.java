// Stand-in for the support library's ViewPager (no reachable registry serves the support
// library): shows one page of its adapter at a time, a horizontal swipe turns to the next or
// previous page, and the page shown is reported to the listener.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every page is created up front, where the real ViewPager only creates those within
            // its offscreen limit.
            adapter.instantiateItem(this, i);
        }
        show(0);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void show(int page) {
        current = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == page ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
            float distance = event.getX() - downX;
            int page = current + (distance < 0 ? 1 : -1);
            if (Math.abs(distance) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && page >= 0 && page < adapter.getCount()) {
                show(page);
                if (listener != null) {
                    // Only onPageSelected is called; the real ViewPager also calls onPageScrolled
                    // and onPageScrollStateChanged.
                    listener.onPageSelected(page);
                }
                return true;
            }
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
