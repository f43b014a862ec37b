/*
 * Defines the main screen's contract: its presenter adds nothing to the base presenter, and its
 * view has a single data-less loadBanner callback.
 */
package com.norsaro.cpytrade.ui.main.constract

import com.selnora.common.base.IBaseContract

interface MainContract{
    interface Presenter : IBaseContract.Presenter<MainContract.View>
    {
    }
    interface View : IBaseContract.View
    {
        fun loadBanner()
    }
}
