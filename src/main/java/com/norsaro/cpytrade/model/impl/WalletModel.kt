/*
 * Exposes the wallet and bank-card requests of ApiService.walletApi through a single shared
 * instance. Each method forwards its arguments unchanged to one walletApi call, applies
 * RxHelper.observableIO2Main with the caller's context and subscribes the caller's BaseObserver.
 * As a result, outcomes arrive only through that observer. No cache or other state is kept, and
 * unlike UserModel there is no local read path.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context
import com.norsaro.cpytrade.bean.Bank
import com.norsaro.cpytrade.bean.BankBean
import com.norsaro.cpytrade.bean.DealTradeHis
import com.norsaro.cpytrade.bean.FinanceMoney
import com.norsaro.cpytrade.bean.IncomeMoney
import com.norsaro.cpytrade.bean.TradeHisDesc
import com.norsaro.cpytrade.bean.WalletMoney
import com.norsaro.cpytrade.bean.WithRate
import com.norsaro.cpytrade.model.IWallet
import com.norsaro.cpytrade.net.ApiService
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

/**
 * The constructor is private, so the only instance comes from the Singleton holder at the bottom
 * of the class.
 */
class WalletModel private constructor() : IWallet {
    override fun getBankByUser(context: Context, call: BaseObserver<ArrayList<Bank>>) {
        ApiService.walletApi.getUserBanks()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * The trade password travels with the card id in the same request; nothing here checks either
     * value before sending.
     */
    override fun unBindBank(context: Context, traderPassword: String, memberBankId: String, call: BaseObserver<String>) {
        ApiService.walletApi.untieBankById(traderPassword, memberBankId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * addBank and updateBank send the same card fields, and updateBank also carries bankId to pick
     * the card to change.
     */
    override fun addBank(context: Context, bank: String, subBank: String, memberName: String, bankAccount: String, call: BaseObserver<String>) {
        ApiService.walletApi.addBankCard(bank, subBank, memberName, bankAccount)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun updateBank(context: Context, bankId: Int, bank: String, subBank: String, memberName: String, bankAccount: String, call: BaseObserver<String>) {
        ApiService.walletApi.updateBankCard(bankId, bank, subBank, memberName, bankAccount)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getWalletMoney(context: Context, call: BaseObserver<WalletMoney>) {
        ApiService.walletApi.getWalletMoney()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * Only the page number is sent; no page size is given here, unlike UserModel's fan lists,
     * which send 20.
     */
    override fun selectBankList(context: Context, page: Int, call: BaseObserver<ArrayList<BankBean>>) {
        ApiService.walletApi.getBankList(page)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getWithRateInfo(context: Context, call: BaseObserver<WithRate>) {
        ApiService.walletApi.getWithRateInfo()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * The amount is passed as a String exactly as given, so any formatting or range check must
     * happen before this call.
     */
    override fun withDrawMoney(context: Context, bankAccount: String, cashMoney: String, tradePassword: String, call: BaseObserver<String>) {
        ApiService.walletApi.withDrawMoney(bankAccount, cashMoney, tradePassword)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * screenTime, tradeType and status are nullable filters passed as they come, while pageNum is
     * always required.
     */
    override fun getTradeRecordData(context: Context, screenTime: String?, tradeType: Int?, status: Int?, pageNum: Int, call: BaseObserver<ArrayList<DealTradeHis>>) {
        ApiService.walletApi.getTradeRecordData(screenTime, tradeType, status, pageNum)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getRecordDesc(context: Context, tradeorderNoType: String, call: BaseObserver<TradeHisDesc>) {
        ApiService.walletApi.getRecordDesc(tradeorderNoType)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * This is the monthly variant keyed by screenTime; getProfitStatistics takes countType
     * instead, and both deliver an IncomeMoney.
     */
    override fun geProfitStatisticsByMonth(context: Context, screenTime: String, call: BaseObserver<IncomeMoney>) {
        ApiService.walletApi.geProfitStatisticsByMonth(screenTime)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getProfitStatistics(context: Context, countType: Int, call: BaseObserver<IncomeMoney>) {
        ApiService.walletApi.getProfitStatistics(countType)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getFinanceStatistics(context: Context, screenTime: String, budgetType: Int, call: BaseObserver<FinanceMoney>) {
        ApiService.walletApi.getFinanceStatistics(screenTime, budgetType)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }


    /**
     * Holder object: the JVM creates WalletModel once, even under concurrent first use.
     */
    private object Singleton {
        val instance = WalletModel()
    }

    companion object {
        val instance = Singleton.instance
        /**
         * JvmName avoids a bytecode clash with the getInstance() getter generated for instance.
         */
        @JvmName("getInstanceFun") fun getInstance() = instance
    }


}
