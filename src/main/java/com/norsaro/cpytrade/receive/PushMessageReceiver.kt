/*
 * Routes taps on push notifications to screens. onNotifyMessageOpened reads the "constant" entry
 * of the notification extras as a JSON string and hands it to dealMsgOpen. dealMsgOpen parses that
 * string into a ReceiveMsg and picks a target activity by comparing its action with the string
 * fields below. Some targets also get an id, number or type from the message as an extra. Any
 * exception during parsing or routing, including one inside dealMsgOpen, is caught and falls back
 * to opening MainActivity.
 */
package com.norsaro.cpytrade.receive

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.blankj.utilcode.util.GsonUtils
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.bean.ReceiveMsg
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.copyright.ApproveStatusActivity
import com.norsaro.cpytrade.ui.copyright.CopyrightDescActivity
import com.norsaro.cpytrade.ui.ip.IpManageActivity
import com.norsaro.cpytrade.ui.me.MyJoinIPActivity
import com.norsaro.cpytrade.ui.me.account.AutonymCompanyActivity
import com.norsaro.cpytrade.ui.me.account.AutonymPersonActivity
import com.norsaro.cpytrade.ui.me.wallet.DealDescActivity
import com.norsaro.cpytrade.ui.order.buy.BuyOrderDescActivity
import com.norsaro.cpytrade.ui.order.sell.SellOrderDescActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity

import org.json.JSONObject

class PushMessageReceiver : JPushMessageReceiver() {

    /**
     * Action keys are compared by string equality in dealMsgOpen; an action equal to none of them
     * reaches the final else branch and opens MainActivity.
     */
    var NOTICE_VACATION = "notice_vacation" //公告
    var NOTICE_EDITION = "notice_edition" //新版本
    var NOTIFICATION_CERTIFICATION = "notification_certification"  //实名审核
    var NOTIFICATION_IPAUDIT = "notification_ipAudit"  //ip审核
    var TRANSACTION_SALE = "transaction_sale"  //交易-买卖
    var TRANSACTION_BUY = "transaction_buy"  //交易-求购
    var TRANSACTION_RECORD = "transaction_record"   //交易记录
    var ACTIVITY = "activity" //活动
    var CORIGHT_DESC_INFO = "bqj"  //版权界管系列

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        try {

            // Throws when the extras are not JSON or lack a "constant" key; the value is itself
            // JSON text, so it is turned into a string for a second parse.
            val dealMsg = JSONObject(message?.notificationExtras).get("constant").toString()
            dealMsgOpen(dealMsg,context)

        } catch (e: Throwable) {

            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an Activity;
            // every launch in this class sets it for the same reason.
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }

    }

    private fun dealMsgOpen(dealMsg: String, context: Context?) {
        // A null action matches no branch and ends in the default MainActivity launch.
        val pushMsg = GsonUtils.fromJson<ReceiveMsg>(dealMsg, ReceiveMsg::class.java)
        val action = pushMsg.action

        if (action == NOTICE_VACATION) {
            //公告-审核等公告
            val intent = Intent(context, H5WebViewActivity::class.java)
            intent.putExtra("title", pushMsg.title)
            intent.putExtra("url", pushMsg.url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        } else if (action == NOTICE_EDITION) {
            // A new-version notice opens MainActivity with no extras, the same as the default
            // branch.
            val intent = Intent(context, MainActivity::class.java)



            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            context?.startActivity(intent)
        } else if (action == NOTIFICATION_CERTIFICATION) {
            //账户-实名认证
            val reqUser = UserModel.instance.userInfoByLocal

                // registerType 1 opens the person verification screen and any other value opens
                // the company one; a null local user throws here and is caught by the caller,
                // which opens MainActivity.
                if (reqUser!!.registerType == 1) {
                    val intent = Intent(context, AutonymPersonActivity::class.java)
                    intent.putExtra("edit", false)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context?.startActivity(intent)
                } else {
                    val intent = Intent(context, AutonymCompanyActivity::class.java)
                    intent.putExtra("edit", false)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context?.startActivity(intent)
                }


        } else if (action == NOTIFICATION_IPAUDIT) {
            //ip管理-审核
            val intent = Intent(context, IpManageActivity::class.java)

            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)

        } else if (action == TRANSACTION_SALE) {
            //交易-ip出售列表
            val intent = Intent(context, SellOrderDescActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The order id travels under the key "orderID", and the buy branch uses the same key
            // for its own screen.
            intent.putExtra("orderID", pushMsg.orderId)
            context?.startActivity(intent)
        } else if (action == TRANSACTION_BUY) {
            //交易-ip求购列表
            val intent = Intent(context, BuyOrderDescActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("orderID", pushMsg.orderId)
            context?.startActivity(intent)
        } else if (action == TRANSACTION_RECORD) {
            //交易-交易记录
            val intent = Intent(context, DealDescActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The transaction record screen takes the order number, not the order id, under the
            // key "no".
            intent.putExtra("no", pushMsg.orderNo)
            context?.startActivity(intent)
        } else if (action == ACTIVITY) {
            //- 活跃功勋列表
            val intent = Intent(context, MyJoinIPActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("type", pushMsg.activityType)
            context?.startActivity(intent)
        } else if(action == CORIGHT_DESC_INFO){
            //判断是否有版权ID
            if(pushMsg.copyrightDataId > 0){
                val intent = Intent(context, CopyrightDescActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("id",pushMsg.copyrightDataId)
                context?.startActivity(intent)
            }else{
                val intent = Intent(context, ApproveStatusActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(intent)

            }
        }else {
            val intent = Intent(context, MainActivity::class.java);
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }
    }

}
