package com.selnora.common.base;

/**
 * Holds the attached view. mView is null before onAttch and after onDetach, so presenters call it
 * as mView?.x(...) (or getMView()).
 */
public abstract class BasePresenter<V extends IBaseContract.View> implements IBaseContract.Presenter<V> {

    public V mView;

    public V getMView() {
        return mView;
    }

    @Override
    public void onAttch(V view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
