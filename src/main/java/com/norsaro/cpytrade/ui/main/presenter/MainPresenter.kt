/*
 * Fulfils the main screen's presenter contract with empty lifecycle hooks. It loads no data and
 * keeps no state.
 */
package com.norsaro.cpytrade.ui.main.presenter

import android.os.Bundle

import com.norsaro.cpytrade.ui.main.constract.MainContract
import com.selnora.common.base.BasePresenter

class MainPresenter : BasePresenter<MainContract.View>(), MainContract.Presenter {
    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

}
