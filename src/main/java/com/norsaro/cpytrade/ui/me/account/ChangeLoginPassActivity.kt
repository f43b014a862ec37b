/*
 * Lets the user change the login password. Three password fields feed one update request. Two eye
 * icons switch the new and confirmation fields between hidden and visible text, and a link opens
 * the forgot-password screen. On submit, the old, new and confirmation text go as typed to
 * AccountModel.updateLoginPwd while a progress dialog shows. A failure shows the error message,
 * and success closes the screen.
 */
package com.norsaro.cpytrade.ui.me.account

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.model.impl.AccountModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_change_login_pass.*

class ChangeLoginPassActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>,IBaseContract.View>() {


    companion object {
        fun launcher(fromActivity: Activity){
            fromActivity.startActivity(Intent(fromActivity,ChangeLoginPassActivity::class.java))
        }
    }

    override fun initWidget() {
        topLayout.setTitle("")
    }

    override fun bindEvent() {
        wg_btn_forget.setOnClickListener {
            ForgetPassActivity.launcher(this@ChangeLoginPassActivity)
        }

        wg_check_new.setOnClickListener {
            passStatus(wg_check_new, wg_ed_pass)
        }

        wg_check_sure.setOnClickListener {
            passStatus(wg_check_sure,wg_ed_sure_pass)
        }

        wg_btn_sure.setOnClickListener {
            submitApi()
        }
    }

    private fun submitApi(){
        // All three fields are read at the moment of the tap and passed as raw strings, with no
        // local comparison of the new and confirmation values before the call.
        AccountModel.getInstance().updateLoginPwd(this,wg_ed_old_pass.text.toString(),
                wg_ed_pass.text.toString(),wg_ed_sure_pass.text.toString(),object : DialogObserver<String>(this,"修改中..."){
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }

            override fun onSuccess(result: String?) {
                finish()
            }

        })
    }

    // Toggles between showing and hiding the password text
    private fun passStatus(imageView: ImageView,passView: EditText){
        // The icon's selected state doubles as the visibility flag. Selected means plain text is
        // shown, so each tap flips both the icon and the field's input type together.
        imageView.isSelected = !imageView.isSelected
        if (imageView.isSelected){
            passView.inputType= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }else{
            passView.inputType= InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        // Returning null means no presenter is used, and the request goes straight through
        // AccountModel instead.
        return null
    }

    override fun getContentId(): Int {
        return R.layout.activity_change_login_pass
    }
}
