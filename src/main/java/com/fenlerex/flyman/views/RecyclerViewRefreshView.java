/*
 * Swaps the default text hints for caller layouts and routes every state change to one
 * OnRefreshListener. It overrides onPullStateChanged and onRefresh without calling the parent
 * versions. As a result, the default TextView hints are not updated, and the two listeners set
 * through the parent's setters are not called from here. A refresh started here still lasts until
 * onRefreshFinished, because the parent keeps the refreshing flag.
 */
package com.fenlerex.flyman.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The pull gesture of {@link PullToRefreshView} around a RecyclerView, with header and footer
 * layouts of the caller's and one listener for every step.
 */
public class RecyclerViewRefreshView extends PullToRefreshView {
    private OnRefreshListener refreshListener;

    public RecyclerViewRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(int layoutId) {
        // Inflated against this view without attaching it, so the view gets LinearLayout
        // LayoutParams carrying the layout's own height. setHeader reads that height, and
        // setHeaderMargin relies on that LayoutParams type. The previous header is removed first.
        setHeader(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setFooterView(int layoutId) {
        setFooter(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public View getHeaderView() {
        return getHeader();
    }

    public View getFooterView() {
        return getFooter();
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * The same reset serves header and footer refreshes: it clears refreshing and hides both.
     */
    public void onRefreshFinished() {
        onFooterRefreshComplete();
    }

    @Override
    protected void onPullStateChanged(boolean isHeader, boolean release) {
        // Without a listener the hints are skipped, but the pull itself still works.
        if (refreshListener == null) {
            return;
        }
        if (isHeader) {
            if (release) {
                refreshListener.onReleaseToHeaderRefresh();
            } else {
                refreshListener.onPullToHeaderRefresh();
            }
        } else if (release) {
            refreshListener.onReleaseToFooterRefresh();
        } else {
            refreshListener.onPullToFooterRefresh();
        }
    }

    @Override
    protected void onRefresh(boolean isHeader) {
        // With no listener nothing is notified, yet the view stays refreshing until
        // onRefreshFinished is called.
        if (refreshListener == null) {
            return;
        }
        if (isHeader) {
            refreshListener.onHeaderRefresh(this);
        } else {
            refreshListener.onFooterRefresh(this);
        }
    }

    public interface OnRefreshListener {
        void onHeaderRefresh(RecyclerViewRefreshView view);

        void onFooterRefresh(RecyclerViewRefreshView view);

        void onPullToHeaderRefresh();

        void onReleaseToHeaderRefresh();

        void onPullToFooterRefresh();

        void onReleaseToFooterRefresh();
    }
}
