/*
 * The header is child 0 and starts hidden above the top through a top margin of minus its height;
 * the content follows, and the footer comes last. Every pull changes only that one margin: a
 * larger margin drags the header into view, and a more negative one lifts the whole column so the
 * footer comes up from below. dispatchTouchEvent drives the state in pulling, release and
 * refreshing, while pull and onPullStateChanged update the hint. onRefresh starts a refresh that
 * lasts until one of the complete methods resets the margin. Subclasses replace the hint and
 * listener behaviour by overriding onPullStateChanged and onRefresh.
 */
package com.fenlerex.flyman.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one scrolling child: pulling it down from its top past the header, or up from its bottom
 * past the footer, and letting go starts a refresh that lasts until it is completed.
 */
public class PullToRefreshView extends LinearLayout {
    private View header;
    private View footer;
    private View content;
    private int headerHeight;
    private int footerHeight;
    /**
     * Y of the ACTION_DOWN in this view's coordinates; every pull distance is measured from it.
     */
    private float downY;
    /** 0: none, 1: header pulled, -1: footer pulled */
    private int pulling;
    /**
     * True while the pull has reached the header or footer height, meaning that letting go now
     * would start a refresh.
     */
    private boolean release;
    /**
     * Set when a refresh starts and cleared only by the complete methods; while it is set, no new
     * pull can start.
     */
    private boolean refreshing;
    private final int touchSlop;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Moves shorter than the touch slop never start a pull, so taps and small jitters reach
        // the content.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before any header is inserted, so the scrolling content must be the first child in
        // the layout; the defaults added next are plain TextViews.
        content = getChildAt(0);
        setHeader(hintView("下拉刷新"));
        setFooter(hintView("上拉加载更多"));
    }

    private TextView hintView(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 30, 0, 30);
        view.setText(text);
        return view;
    }

    protected void setHeader(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        // Added at index 0, above the content; a view with its own LayoutParams keeps its height,
        // and any other view wraps its content.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, heightOf(view)));
        headerHeight = measure(header);
        // Hides the header just above the top: a 90 px header gets a margin of -90.
        setHeaderMargin(-headerHeight);
    }

    protected void setFooter(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        // Appended after the content; it needs no margin because it comes into view only when the
        // header margin lifts the column.
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, heightOf(view)));
        footerHeight = measure(footer);
    }

    protected View getHeader() {
        return header;
    }

    protected View getFooter() {
        return footer;
    }

    private static int heightOf(View view) {
        return view.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : view.getLayoutParams().height;
    }

    /**
     * A positive height is measured exactly. WRAP_CONTENT and MATCH_PARENT are negative constants,
     * so they are measured unconstrained at the natural height. The default hint therefore gets
     * its text height plus 30 + 30 of padding.
     */
    private static int measure(View view) {
        int height = view.getLayoutParams().height;
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), height > 0
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    private void setHeaderMargin(int margin) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = margin;
        header.setLayoutParams(params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (y - downY);
                // Checked again on each move until a pull begins. Once past the slop and not
                // refreshing, a downward drag with the content at its top pulls the header, and an
                // upward drag with the content at its bottom pulls the footer. Otherwise pulling
                // stays 0 and the move goes to the content. Because distance keeps counting from
                // downY, a drag that first scrolls the content to its end can start a pull later
                // in the same gesture, with a distance already well past the slop.
                if (pulling == 0 && !refreshing && Math.abs(distance) > touchSlop) {
                    if (distance > 0 && !content.canScrollVertically(-1)) {
                        pulling = 1;
                    } else if (distance < 0 && !content.canScrollVertically(1)) {
                        pulling = -1;
                    }
                    release = false;
                    if (pulling != 0) {
                        onPullStateChanged(pulling == 1, false);
                    }
                }
                if (pulling != 0) {
                    pull(distance);
                    // Moves during a pull are consumed, so the content does not scroll at the same
                    // time.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like up, so a cancelled gesture past the threshold still
                // starts a refresh.
                if (pulling != 0) {
                    boolean isHeader = pulling == 1;
                    pulling = 0;
                    if (release) {
                        refreshing = true;
                        // Keeps the pulled view fully visible while refreshing. With a 90 px
                        // header and an 80 px footer, the margin is 0 for the header, or -170 to
                        // lift the footer into view.
                        setHeaderMargin(isHeader ? 0 : -headerHeight - footerHeight);
                        onRefresh(isHeader);
                    } else {
                        // Let go before the threshold: snap back to the resting, hidden margin.
                        setHeaderMargin(-headerHeight);
                    }
                    // Consumed, so the content never gets the UP of a pulling gesture.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void pull(int distance) {
        // Only movement in the chosen direction counts, and reversing past the start is clamped to
        // 0. With a 90 px header, dragging down 120 gives a margin of 30 and release. With an 80
        // px footer, dragging up 50 gives a margin of -140 and no release yet.
        int shown = pulling == 1 ? Math.max(distance, 0) : Math.max(-distance, 0);
        setHeaderMargin(pulling == 1 ? -headerHeight + shown : -headerHeight - shown);
        boolean past = shown >= (pulling == 1 ? headerHeight : footerHeight);
        // Reports only crossings of the threshold, in either direction, not every move.
        if (past != release) {
            release = past;
            onPullStateChanged(pulling == 1, release);
        }
    }

    /** The pull went past (release) or back under (pull) the height of the header or footer. */
    protected void onPullStateChanged(boolean isHeader, boolean release) {
        // Only TextView headers and footers get the default hints; custom views are left as they
        // are.
        View view = isHeader ? header : footer;
        if (view instanceof TextView) {
            ((TextView) view).setText(release ? "松开可以刷新" : isHeader ? "下拉刷新" : "上拉加载更多");
        }
    }

    protected void onRefresh(boolean isHeader) {
        View view = isHeader ? header : footer;
        if (view instanceof TextView) {
            ((TextView) view).setText("正在刷新...");
        }
        // With no listener for that side, the view still stays in the refreshing state until a
        // complete method is called.
        if (isHeader && headerListener != null) {
            headerListener.onHeaderRefresh(this);
        } else if (!isHeader && footerListener != null) {
            footerListener.onFooterRefresh(this);
        }
    }

    /**
     * Both ends share one reset, so either method ends any refresh.
     */
    public void onHeaderRefreshComplete() {
        onFooterRefreshComplete();
    }

    public void onFooterRefreshComplete() {
        // Clearing refreshing lets the next gesture start a pull again, and a margin of
        // -headerHeight hides the header and drops the footer back out of view.
        refreshing = false;
        setHeaderMargin(-headerHeight);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
