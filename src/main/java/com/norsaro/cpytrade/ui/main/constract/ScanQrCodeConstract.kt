/*
 * Defines the pair for scan-to-login: the presenter sends one scanned string, and the view either
 * shows success or restarts scanning.
 */
package com.norsaro.cpytrade.ui.main.constract

import com.selnora.common.base.IBaseContract

interface ScanQrCodeConstract {
    interface View : IBaseContract.View {
        fun scanToLoginSucView()
        fun restartScan()
    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun scanToLogin(soleSign: String)
    }
}
