/*
 * Lets the user type one piece of free text and hands it back to the screen that opened it. The
 * companion launcher packs a title, tip, button label and optional starting text into the intent
 * and starts this screen for a result with requestCode. initWidget copies those extras into the
 * views and shows the keyboard. bindEvent makes the confirm button follow whether the field is
 * empty, and its click returns the text with RESULT_OK under the key "data". Every close through
 * finish hides the keyboard first.
 */
package com.norsaro.cpytrade.ui.other

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.selnora.common.base.IBaseContract

class WriteContentActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun getContentId(): Int {
        return R.layout.activity_write_content
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initWidget() {
        KeyboardUtils.showSoftInput(this)
        topLayout.setTitle(intent.getStringExtra(INTENT_TITLE))
        this.findViewById<TextView>(R.id.wg_write_tip).text = intent.getStringExtra(INTENT_TIPINFO)
        this.findViewById<Button>(R.id.wg_write_sure).text = intent.getStringExtra(INTENT_BTNTEXT)
        // A missing extra gives null, and TextUtils.isEmpty is true for both null and "", so the
        // field is prefilled only with non-empty text.
        var content = intent.getStringExtra(INTENT_CONTENT)?.toString()
        if(!TextUtils.isEmpty(content))
            this.findViewById<EditText>(R.id.wg_write_content).setText(content)
    }

    override fun bindEvent() {
        submitBtnStatus()
        this.findViewById<Button>(R.id.wg_write_sure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The caller reads the typed text back from the "data" extra of the result intent,
                // matched by requestCode.
                setResult(Activity.RESULT_OK, Intent().putExtra("data", findViewById<EditText>(R.id.wg_write_content).text.toString()))
                finish()
            }
        })
    }

    /**
     * Hides the keyboard on every finish call, including the one the confirm click makes.
     */
    override fun finish() {
        KeyboardUtils.hideSoftInput(this)
        super.finish()
    }

    private fun submitBtnStatus(){
        this.findViewById<EditText>(R.id.wg_write_content).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The button is grey and disabled when the field is empty, and yellow and enabled
                // otherwise. For example, typing "a" enables it, and deleting that last character
                // disables it again.
                if(s!!.length == 0){
                    findViewById<Button>(R.id.wg_write_sure).setBackgroundResource(R.drawable.bg_corner_gray)
                    findViewById<Button>(R.id.wg_write_sure).isEnabled = false
                } else {
                    findViewById<Button>(R.id.wg_write_sure).setBackgroundResource(R.drawable.bg_yellow_corner)
                    findViewById<Button>(R.id.wg_write_sure).isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }


        })
    }

    companion object {
        /**
         * Launcher passes this to startActivityForResult, so the calling activity checks for 100
         * when its result arrives.
         */
        const val requestCode = 100
        private  const val INTENT_TITLE = "title"
        private  const val INTENT_TIPINFO = "tipInfo"
        private const val INTENT_BTNTEXT = "text_btn"
        private const val INTENT_CONTENT = "content"

        /**
         * Content defaults to null, so no content extra is set and initWidget leaves the field
         * empty.
         */
        fun launcher(fromActivity: Activity, title: String, tipInfo: String, btnText: String, content: String? = null) {
            val intent = Intent(fromActivity, WriteContentActivity::class.java)
            intent.putExtra(INTENT_TITLE, title)
            intent.putExtra(INTENT_TIPINFO, tipInfo)
            intent.putExtra(INTENT_BTNTEXT, btnText)
            intent.putExtra(INTENT_CONTENT, content)
            fromActivity.startActivityForResult(intent, requestCode)
        }
    }
}
