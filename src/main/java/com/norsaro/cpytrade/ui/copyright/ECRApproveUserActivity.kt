package com.norsaro.cpytrade.ui.copyright

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.other.SelectListActivity
import com.norsaro.cpytrade.utils.constant.AccountType
import com.norsaro.cpytrade.utils.constant.SelectListDataType
import com.norsaro.cpytrade.widget.ItemInputView
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_ecrapprove_user.*
import org.greenrobot.eventbus.EventBus

/**
 * 类描述：版权用户认证
 */
class ECRApproveUserActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>,
        IBaseContract.View>() , View.OnClickListener{


    /**
     * A value of 1 selects the person branch; switchBtnStatus and submitData treat any other value
     * as the company branch.
     */
    var accountType = 1

    companion object {

        fun launcher(fromContext: Context?) {
            // With a null context nothing is started.
            if (fromContext == null) return
            val intent: Intent = Intent(fromContext,ECRApproveUserActivity::class.java)
            fromContext?.startActivity(intent)
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_ecrapprove_user
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initWidget() {
        // Falls back to 1 (person) when there is no local user info or registerType is null.
        accountType = UserModel.getInstance().getUserInfoByLocal()?.registerType ?: 1
        loadViewByAccountType(accountType)
    }

    override fun bindEvent() {
        wg_eu_per_select_area.setOnClickListener(this)
        wg_eu_select_area.setOnClickListener(this)
        wg_eu_per_card_date.setOnClickListener(this)
        wg_eu_valid_time.setOnClickListener(this)
        wg_eu_card_date.setOnClickListener(this)
        wg_submit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // onActivityResult handles the returned list only when requestCode equals
            // SelectListDataType.INTENT_AREA.
            R.id.wg_eu_per_select_area -> SelectListActivity.launcher(this,null,SelectListDataType.INTENT_AREA,"地区选择")
            R.id.wg_eu_select_area -> SelectListActivity.launcher(this,null,SelectListDataType.INTENT_AREA,"地区选择")
            // Each date row starts with isFinish false, so picking a start date then opens an
            // end-date picker for the same row.
            R.id.wg_eu_card_date -> timePickSelect("请选择开始日期",false,wg_eu_card_date)
            R.id.wg_eu_per_card_date -> timePickSelect("请选择开始日期",false,wg_eu_per_card_date)
            R.id.wg_eu_valid_time -> timePickSelect("请选择开始日期",false,wg_eu_valid_time)
            R.id.wg_submit -> submitData()
        }
    }

    private fun loadViewByAccountType(@AccountType.AccountType_2 accountType: Int)
    {
        when(accountType){
            // For values other than 1 or 2, neither bar is made visible here.
            1 -> wg_eu_person_bar.visibility = View.VISIBLE
            2 -> wg_eu_company_bar.visibility = View.VISIBLE
        }
    }

    private fun timePickSelect(title : String ,isFinish : Boolean = false,view : ItemInputView){
        var dialog : TimePickerView  = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            var simp : SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            // The first pick writes start text S in yyyy-MM-dd form, and the chained second pick
            // appends the end date to give "S/E".
            if(!isFinish){
                timePickSelect("请选择结束日期",true,view)
                view.setText(simp.format(date))
            }else{
                view.setText(view.getText().toString().trim()+"/"+simp.format(date) )
            }
            switchBtnStatus()
        }).apply {
            setTitleText(title)
            // Shows only year, month and day; hours, minutes and seconds are hidden.
            setType(booleanArrayOf(true,true,true,false,false,false))
        }.build()
        dialog.show()
    }

    /**
     * It only ever sets isEnabled to true and never turns the button off again.
     */
    private fun switchBtnStatus()
    {
        if(accountType == 1){
            // The person branch needs the card-date and area rows to have isTextBlack() false.
            if(!wg_eu_per_card_date.isTextBlack() && !wg_eu_per_select_area.isTextBlack()){
                wg_submit.isEnabled = true
            }
        }else{
            // The company branch needs the area, card-date, valid-time and email rows to have
            // isTextBlack() false.
            if(!wg_eu_select_area.isTextBlack() && !wg_eu_card_date.isTextBlack()
                    && !wg_eu_valid_time.isTextBlack() && !wg_eu_email.isTextBlack()){
                wg_submit.isEnabled = true
            }
        }
    }

    private fun submitData(){

        // An empty list makes both validTime.getOrNull calls yield null for the person branch.
        var validTime : List<String> = ArrayList()
        var nameCard : List<String> ? = null
        var validDate : List<String>? = null
        var subFrom : String? = null
        if(accountType == 1){
            // getOrNull turns missing segments into null; for example, area text "A/B" passes A, B
            // and null.
            nameCard = wg_eu_per_select_area.getText().split("/")
            validDate = wg_eu_per_card_date.getText().split("/")
        }else{
            // subFrom comes only from the email row, so it stays null for a person account.
            subFrom = wg_eu_email.getText().toString()
            nameCard = wg_eu_select_area.getText().split("/")
            validDate = wg_eu_card_date.getText().split("/")
            validTime = wg_eu_valid_time.getText().split("/")
        }
        CopyrightModel.getInstance().submitApproveData(this,subFrom,
                nameCard?.getOrNull(0),nameCard?.getOrNull(1),nameCard?.getOrNull(2),
        validDate?.getOrNull(0),validDate?.getOrNull(1),validTime.getOrNull(0),
        validTime.getOrNull(1),object : DialogObserver<Any>(this){
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }

            override fun onSuccess(result: Any?) {
                showInfo("认证成功")
                // The event is posted before finish so that subscribers reload user data.
                EventBus.getDefault().post(Event(EventCode.REFRESHDATAUSER, ""))
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results return early, without re-checking the button.
        if (Activity.RESULT_OK != resultCode)
        return
        if(requestCode == SelectListDataType.INTENT_AREA){
            val data = data?.getSerializableExtra("data") as ArrayList<Nodes>
            val builder = StringBuilder()
            // Joins the node names with "/" and no trailing separator, so X, Y, Z becomes "X/Y/Z";
            // an empty list gives "".
            for (index in 0 until data.size){
                if(index == data.size-1){
                    builder.append(data.get(index).name)
                    break
                }
                builder.append(data.get(index).name+"/")
            }

            // Both area rows get the same text; only the row in the visible section is read later.
            wg_eu_per_select_area?.setText(builder.toString())
            wg_eu_select_area?.setText(builder.toString())
        }
        switchBtnStatus()
    }
}
