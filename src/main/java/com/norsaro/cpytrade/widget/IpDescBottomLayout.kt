/*
 * A bottom action bar inflated from a layout, showing like, comment and collect counts and states
 * plus a buy/action button for one LandmarkOV. setData stores the bean and fills the views, and
 * the button label and enabled state follow from the bean's trade mode and timing. Taps on buy,
 * like and collect are forwarded to a ClickListener, which is expected to call praseSwitchSelect
 * or collectSelect to update the UI.
 */
package com.norsaro.cpytrade.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.LandmarkOV
import com.norsaro.cpytrade.bean.event.Event
import com.selnora.common.utils.Utils

import org.greenrobot.eventbus.EventBus

class IpDescBottomLayout constructor(context: Context,attrs: AttributeSet?):FrameLayout(context,attrs){
    var listener: ClickListener? = null
    var ipBean:LandmarkOV? = null
    init {
        inflate(context, R.layout.layout_ip_desc_bottom,this)
        initEvent()
    }
    /**
     * Requires setData first, since likeTotal is force-unwrapped. The icon is flipped first and
     * the new state picks the label and the ±1: for example, likeTotal 10 while unselected becomes
     * selected and shows 11.
     */
    fun praseSwitchSelect(): Boolean {
        val ivPrase=findViewById<ImageView>(R.id.wg_iv_prase)
        ivPrase.isSelected = !ivPrase.isSelected
        val tvPrase=findViewById<TextView>(R.id.wg_tv_prase)
        tvPrase.text =if(findViewById<ImageView>(R.id.wg_iv_prase).isSelected) {
            ipBean?.likeTotal=ipBean?.likeTotal!!+1
            "已点赞"
        }else{
            ipBean?.likeTotal=ipBean?.likeTotal!!-1
            "点赞"
        }
        setLikeCount(ipBean?.likeTotal)
        return findViewById<ImageView>(R.id.wg_iv_prase).isSelected
    }
    fun setLikeCount(num:Int?){
        val tvCount=findViewById<TextView>(R.id.wg_tv_prase_count)
        // A null count is shown as 0.
        tvCount.text=Utils.formatWan(num?:0)
    }
    fun collectSelect(isSelect: Boolean): Boolean {
        val goAuction=findViewById<ImageView>(R.id.wg_go_auction)
        goAuction.isSelected =isSelect
        if(isSelect) {
            val tvCollect=findViewById<TextView>(R.id.wg_tv_collect)
            tvCollect.text = "删自选"
        }else{
            val tvCollect=findViewById<TextView>(R.id.wg_tv_collect)
            tvCollect.text = "加自选"
        }
        // Returns the flag just set, so it always equals isSelect.
        return findViewById<ImageView>(R.id.wg_go_auction).isSelected
    }

    /**
     * The state is read from the icon's selected flag, not from ipBean, so it reflects the latest
     * collectSelect call.
     */
    fun isCollect():Boolean = findViewById<ImageView>(R.id.wg_go_auction).isSelected

    fun setBuyListener(listener: ClickListener){
        this.listener=listener
    }

    /**
     * Buy, like and collect taps only notify the listener and change no view themselves; if no
     * listener is set, they do nothing.
     */
    private fun initEvent() {
        findViewById<TextView>(R.id.wg_btn_buy).setOnClickListener {
            listener?.clickEvent(findViewById<TextView>(R.id.wg_btn_buy))
        }
        findViewById<ConstraintLayout>(R.id.wg_prase).setOnClickListener {
            listener?.clickEvent(findViewById<ConstraintLayout>(R.id.wg_prase))
        }
        findViewById<ConstraintLayout>(R.id.wg_btn_comment).setOnClickListener {
            // comment button taps are broadcast as event 257
           EventBus.getDefault().post(Event<Any>(257))
        }
        findViewById<ConstraintLayout>(R.id.wg_add_collect).setOnClickListener {
            listener?.clickEvent(findViewById<ConstraintLayout>(R.id.wg_add_collect))
        }
    }

    fun setData(ipBean:LandmarkOV){
        this.ipBean=ipBean
        findViewById<TextView>(R.id.wg_tv_com_count).text=Utils.formatWan(ipBean.commentTotal)
        findViewById<ImageView>(R.id.wg_iv_prase).isSelected = ipBean.isLike==1
        setLikeCount(ipBean.likeTotal)
        collectSelect(ipBean.isSelect==1)

        // The VIP background stays, but tranMode 0 to 4 overwrites this label just below.
        if(ipBean.isVip==1){
            findViewById<TextView>(R.id.wg_btn_buy).setBackgroundResource(R.drawable.button_buyip)
            findViewById<TextView>(R.id.wg_btn_buy).text="会员购买"
        }

        if(ipBean.tranMode==0){
            setActionBtn("立即购买")
        }else if(ipBean.tranMode==1){
            // Compares millisecond times: if now is after the end, the button shows ended; if
            // before the start, it shows not started; otherwise it is enabled.
            val isOver=TimeUtils.getNowDate().time>TimeUtils.string2Date(ipBean.auctionEndTime).time
            val isNotStart=TimeUtils.getNowDate().time<TimeUtils.string2Date(ipBean.auctionBeginTime).time
            if(isOver){
                setActionBtn("已结束",false)
            }else if(isNotStart){
                setActionBtn("未开始",false)
            }else {
                setActionBtn("立即参加")
            }
        }else if(ipBean.tranMode==2 ){
            setActionBtn("立即参加")
        }else if(ipBean.tranMode==3 ){
            setActionBtn("立即出价")
        }else if(ipBean.tranMode==4 ){
            setActionBtn("立即购买")
        }
        // This runs last, so an unreleased item disables the button whatever tranMode chose.
        if(ipBean.releaseStatus==0){
            setActionBtn("已下架",false)
        }

    }

    fun setActionBtn(text:String,isClick:Boolean=true){
        // Disabling the button also stops its click reaching the listener.
        findViewById<TextView>(R.id.wg_btn_buy).isEnabled=isClick
        findViewById<TextView>(R.id.wg_btn_buy).text=text
    }
}
