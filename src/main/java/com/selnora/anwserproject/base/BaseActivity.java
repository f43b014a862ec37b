package com.selnora.anwserproject.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selnora.common.base.IBaseContract;
import com.selnora.common.base.IView;
import com.selnora.common.base.ViewManager;
import com.selnora.common.utils.DensityUtils;
import com.selnora.common.widget.MultipleStatusView;

public abstract class BaseActivity<P extends IBaseContract.Presenter<V>, V extends IBaseContract.View> extends AppCompatActivity implements IView, IBaseContract.View {
    public P mPresenter = null;

    public P getMPresenter() {
        return mPresenter;
    }

    public void setMPresenter(P mPresenter) {
        this.mPresenter = mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSetContentBefore();
        // initSetContentBefore runs first so the density set there applies when the layout is
        // inflated.
        setContentView(getLayoutInflater().inflate(getContentLayout(), null));
        ViewManager.getInstance().addActivity(this);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.onAttch((V) this);
        }
        // The presenter is attached and created before initData, so initData, initWidget and
        // bindEvent can use it.
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
        initData(savedInstanceState);
        initWidget();
        bindEvent();
        MultipleStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.setOnRetryClickListener(v -> reLoadData());
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void initSetContentBefore() {
        DensityUtils.setDefault(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        // Detach the presenter first, then drop this activity from ViewManager.
        ViewManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    public abstract P initPresenter();

    @Override
    public MultipleStatusView getStatusView() {
        return null;
    }

    @Override
    public void newIntentReset(Intent intent) {

    }

}
