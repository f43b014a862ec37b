package com.selnora.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selnora.common.widget.MultipleStatusView;

/**
 * Fragment counterpart of BaseActivity. The content view is built once and kept while the fragment
 * lives, so a page that the ViewPager detaches and attaches again keeps its data. lazyFetchData runs
 * once, the first time the fragment is visible to the user and its view exists.
 */
public abstract class BaseFragment<P extends IBaseContract.Presenter<V>, V extends IBaseContract.View>
        extends Fragment implements IView, IBaseContract.View {

    public P mPresenter;

    private View rootView;
    private boolean isViewInitiated;
    private boolean isDataInitiated;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            initSetContentBefore();
            rootView = inflater.inflate(getContentLayout(), container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isViewInitiated) {
            // Same order as BaseActivity: the presenter is attached and created before initData.
            mPresenter = initPresenter();
            if (mPresenter != null) {
                mPresenter.onAttch((V) this);
                mPresenter.onCreate();
            }
            initData(savedInstanceState);
            initWidget();
            bindEvent();
            MultipleStatusView statusView = getStatusView();
            if (statusView != null) {
                statusView.setOnRetryClickListener(v -> reLoadData());
            }
            isViewInitiated = true;
        }
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData();
    }

    private void prepareFetchData() {
        if (isVisibleToUser() && isViewInitiated && !isDataInitiated) {
            isDataInitiated = true;
            lazyFetchData();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    /**
     * Loads the page data; called once when the fragment first becomes visible with its view.
     */
    public abstract void lazyFetchData();

    public abstract P initPresenter();

    /**
     * The fragment's view; throws IllegalStateException when it has none.
     */
    @NonNull
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    /**
     * True once lazyFetchData has been called by the lazy load.
     */
    public boolean isDataInitiated() {
        return isDataInitiated;
    }

    /**
     * The user-visible hint the fragment got from its ViewPager (true when not in a pager).
     */
    public boolean isVisibleToUser() {
        return getUserVisibleHint();
    }

    @Override
    public MultipleStatusView getStatusView() {
        return null;
    }

    @Override
    public void newIntentReset(Intent intent) {
    }

    @Override
    public void reLoadData() {
    }

    @Override
    public void showInfo(String info) {
        if (getContext() != null) {
            Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading(String info) {
        MultipleStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showLoading();
        }
    }

    @Override
    public void showContent() {
        MultipleStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showContent();
        }
    }

    @Override
    public void showError() {
        MultipleStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        MultipleStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showEmpty();
        }
    }

    @Override
    public void showNotNet() {
        MultipleStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showNoNetwork();
        }
    }

    /**
     * Ends the loading state by showing the content.
     */
    @Override
    public void dimissLoading() {
        MultipleStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showContent();
        }
    }
}
