/*
 * Scroll callbacks are passed on to the listener unchanged. The snapped position is worked out on
 * every state change but reported only when scrolling goes idle on a position other than the last
 * one reported. oldPosition carries that last page from one scroll to the next.
 */
package com.norsaro.cpytrade.utils.help;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Turns a snapping RecyclerView's scrolls into page changes: when scrolling settles, the view the
 * SnapHelper snapped to gives the current page, and onPageSelected is called when it changed.
 */
public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {

    public interface OnPageChangeListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onPageSelected(int position);
    }

    private final SnapHelper snapHelper;
    private final OnPageChangeListener listener;
    /**
     * -1 means nothing has been reported yet, so the first idle state always reports a page, even
     * page 0.
     */
    private int oldPosition = -1;

    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener listener) {
        this.snapHelper = snapHelper;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Stays 0 when there is no layout manager or no snapped view, for example an empty list.
        int position = 0;
        if (layoutManager != null) {
            View view = snapHelper.findSnapView(layoutManager);
            if (view != null) {
                position = layoutManager.getPosition(view);
            }
        }
        if (listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
            // Example: a swipe from page 2 that settles on 3 reports 3; a later swipe that bounces
            // back to 3 reports nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && oldPosition != position) {
                oldPosition = position;
                listener.onPageSelected(position);
            }
        }
    }
}
