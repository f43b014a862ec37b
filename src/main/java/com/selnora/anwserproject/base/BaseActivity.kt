/*
 * A base activity that runs a fixed setup order in onCreate: the pre-content hook, the layout,
 * ViewManager registration, then creating and attaching the presenter before initData, initWidget
 * and bindEvent. The presenter follows the activity's lifecycle. It saves state alongside it and
 * is detached on destroy, when ViewManager is also told to finish this activity.
 */
package com.selnora.anwserproject.base

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.selnora.common.base.IBaseContract
import com.selnora.common.base.IView
import com.selnora.common.base.ViewManager
import com.selnora.common.utils.DensityUtils
import com.selnora.common.widget.MultipleStatusView

abstract class BaseActivity<P : IBaseContract.Presenter<V>, V : IBaseContract.View> : AppCompatActivity(), IView, IBaseContract.View {
    var mPresenter : P? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSetContentBefore()
        setContentView(layoutInflater.inflate(getContentLayout(), null))
        ViewManager.instance.addActivity(this)
        mPresenter = initPresenter()
        // V is erased, so this cast is not checked here. A subclass must itself implement V, or a
        // wrong type only fails later inside the presenter.
        @Suppress("UNCHECKED_CAST")
        mPresenter?.onAttch(this as V)
        mPresenter?.onCreate()
        initData(savedInstanceState)
        initWidget()
        bindEvent()
        getStatusView()?.setOnRetryClickListener { reLoadData() }
    }


    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mPresenter?.also { it.onSaveInstanceState(outState) }
    }

    open override fun initSetContentBefore() {
        DensityUtils.setDefault(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.also { it.onDetach() }
        ViewManager.instance.finishActivity(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    abstract fun initPresenter(): P?

    override fun getStatusView(): MultipleStatusView? {
        return null
    }

    override fun newIntentReset(intent : Intent?) {

    }

}
