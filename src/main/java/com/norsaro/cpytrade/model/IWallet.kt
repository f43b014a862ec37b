package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.Bank
import com.norsaro.cpytrade.bean.BankBean
import com.norsaro.cpytrade.bean.DealTradeHis
import com.norsaro.cpytrade.bean.FinanceMoney
import com.norsaro.cpytrade.bean.IncomeMoney
import com.norsaro.cpytrade.bean.TradeHisDesc
import com.norsaro.cpytrade.bean.WalletMoney
import com.norsaro.cpytrade.bean.WithRate
import com.selnora.common.utils.http.BaseObserver

import java.util.ArrayList

/**
 * Money and secrets travel as Strings: cashMoney, traderPassword, tradePassword and the bank
 * account numbers. Formatting is left to callers. screenTime is a year-month string such as
 * 2019-09. getTradeRecordData defaults tradeType and status to null and pageNum to 1, so its first
 * page is 1. Only selectBankList is paged; getBankByUser takes no page. Card ids are an Int in
 * updateBank but a String in unBindBank. Results arrive through call.
 */
interface IWallet {

    /**
     * 获取钱包中地钱数据
     */
    fun getWalletMoney(context: Context, call: BaseObserver<WalletMoney>)


    /**
     * 查询银行卡列表
     */
    fun getBankByUser(context: Context, call: BaseObserver<ArrayList<Bank>>)


    /**
     * 添加银行卡
     * @param memberName  姓名
     * @param bankAccount  整银行卡账号
     * @param bank  开户银行
     * @param subBank  开户行地址
     */
    fun addBank(
            context: Context,
            bank: String,
            subBank: String,
            memberName: String,
            bankAccount: String,
            call: BaseObserver<String>
    )

    /**
     * 分页获取用户银行卡列表
     */
    fun selectBankList(context: Context, page: Int, call: BaseObserver<ArrayList<BankBean>>)


    /**
     * 用户解除银行卡
     * @param traderPassword  交易密码
     * @param memberBankId  银行卡id
     */
    fun unBindBank(
            context: Context,
            traderPassword: String,
            memberBankId: String,
            call: BaseObserver<String>
    )

    /**
     * 银行卡修改
     * @param bankId  银行卡id
     * @param memberName  姓名
     * @param bankAccount  整银行卡账号
     * @param bank  开户银行
     * @param subBank  开户行地址
     */
    fun updateBank(
            context: Context,
            bankId: Int,
            bank: String,
            subBank: String,
            memberName: String,
            bankAccount: String,
            call: BaseObserver<String>
    )


    /**
     * 交易明细
     * @param screenTime  2018-09
     * @param status  0：出售 1：拍卖 2：提现 3：分润
     * @param  tradeType 交易类型（0:购买、购买授权激活 1:证书制作  2:证书确权 3:提现 4:一对一视频授权 5:课程售卖  6:合伙人分润 16:签约授权激活  18:IP推广收费）
     * @param  pageNum 当前页
     *
     */
    fun getTradeRecordData(
            context: Context,
            screenTime: String?,
            tradeType:Int? = null,
            status: Int?=null,
            pageNum: Int = 1,
            call: BaseObserver<ArrayList<DealTradeHis>>
    )


    /**
     * 交易明细描述
     * @param  tradeorderNoType 单号及类型 0：出售订单  1：拍卖订单  2：证书制作  3：证书确权  4：提现订单  5：视频售卖  6：课程售卖  16：签约授权激活  18:IP推广收费
     *
     */
    fun getRecordDesc(context: Context, tradeorderNoType: String, call: BaseObserver<TradeHisDesc>)


    /**
     *查询某月的收益总金额
     *    0：本月进账   6：该IP的收益
     */
    fun geProfitStatisticsByMonth(context: Context, screenTime: String, call: BaseObserver<IncomeMoney>)


    /**
     *1今天，2：上个月、3：本月、4:上个月、5：半年，6:一年
     *
     */
    fun getProfitStatistics(context: Context, countType: Int, call: BaseObserver<IncomeMoney>)

    /**
     *
     * 月收益明细
     *@param screenTime 2019-09
     *@param  budgetType 预算类型 0：积分预算  1：年度预算  2：课酬预算
     *
     *
     */
    fun getFinanceStatistics(context: Context, screenTime: String, budgetType: Int, call: BaseObserver<FinanceMoney>)


    /**
     *
     * 提现费率详情
     *
     */

    fun getWithRateInfo(context: Context, call: BaseObserver<WithRate>)


    /**
     将金额兑换到某张已有的银行卡上
     */

    fun withDrawMoney(context: Context, bankAccount: String, cashMoney: String, tradePassword: String, call: BaseObserver<String>)

}
