// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: hosts its content below a refresh header and runs refreshes.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A vertical layout: the header (hidden unless refreshing) on top of the content children from XML.
 * There is no pull gesture; autoRefresh() runs a refresh as a pull would: the header goes through
 * PullDownToRefresh, ReleaseToRefresh and Refreshing, and the listener is called. finishRefresh
 * lets the header finish and hides it again.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final RefreshKernel mKernel = new RefreshKernel() {
    };
    private RefreshHeader mRefreshHeader;
    private OnRefreshListener mRefreshListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mPureScrollMode;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        View view = header.getView();
        view.setVisibility(mState == RefreshState.None ? GONE : VISIBLE);
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.onInitialized(mKernel, headerHeight(), headerHeight());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    /** Pure scroll mode: the content only scrolls, no refresh is run. */
    public void setEnablePureScrollMode(boolean enabled) {
        mPureScrollMode = enabled;
    }

    public void setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
    }

    /** Runs a refresh; false when refresh is off or one is already running. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mPureScrollMode || mState != RefreshState.None) return false;
        if (mRefreshHeader == null) setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshHeader.getView().setVisibility(VISIBLE);
        int height = headerHeight();
        moveTo(RefreshState.PullDownToRefresh);
        mRefreshHeader.onMoving(true, 1f, height, height, height);
        moveTo(RefreshState.ReleaseToRefresh);
        mRefreshHeader.onReleased(this, height, height);
        mRefreshHeader.onStartAnimator(this, height, height);
        moveTo(RefreshState.Refreshing);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        return true;
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        if (mState != RefreshState.Refreshing) return;
        moveTo(RefreshState.RefreshFinish);
        int delay = mRefreshHeader.onFinish(this, success);
        postDelayed(() -> {
            if (mState != RefreshState.RefreshFinish) return;
            mRefreshHeader.onMoving(false, 0f, 0, headerHeight(), headerHeight());
            mRefreshHeader.getView().setVisibility(GONE);
            moveTo(RefreshState.None);
        }, Math.max(delay, 0));
    }

    private void moveTo(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
    }
}
