/*
 * Lets the user add a new bank card or edit one passed in through the intent, then sends the
 * fields to WalletModel. Whether a Bank extra is present decides the mode, the screen title, the
 * button text, the pre-filled fields and whether a click on the confirm button adds or updates.
 * The activity is its own TextWatcher on the three edit fields. The bank name comes back from a
 * picked list entry, and the card number can be filled by scanning the card with OCR. OCR is set
 * up in initData and released in onDestroy.
 */
package com.norsaro.cpytrade.ui.me.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.BankCardResult
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Bank
import com.norsaro.cpytrade.bean.BankBean
import com.norsaro.cpytrade.model.impl.WalletModel
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.OCRAIUtil
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.BankCardTextWatcher
import com.selnora.common.utils.http.DialogObserver

class AddBankActivity :
    BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() ,TextWatcher{
    companion object {
         const val INTENT_BANK = "bank"
         /**
          * Request code for the camera capture of the card image. It must differ from 17, which
          * onActivityResult reads as a bank-list pick.
          */
         const val INTENT_REQUCODE = 11
        /**
         * Uses startActivity rather than startActivityForResult, so the caller gets no result
         * back. Passing no bank opens the screen in add mode.
         */
        fun launcher(fromActivity: Activity, bank: Bank? = null) {
            val intent = Intent(fromActivity, AddBankActivity::class.java)
            if(bank!=null) intent.putExtra(INTENT_BANK,bank)
            fromActivity.startActivity(intent)
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_add_bank
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The success callback does nothing. If setup fails the user sees a message and the screen
        // closes, so the camera scan is never reached without a working OCR session.
        OCRAIUtil.init(this,object :OnResultListener<AccessToken>{
            override fun onResult(result: AccessToken?) {
            }

            override fun onError(error: OCRError?) {
                showInfo("初始化失败,请重试")
                finish()
            }

        })
    }

    override fun initWidget() {
        // The mode is read from the intent extra each time it is needed, here and again in the
        // click handler, rather than kept in a field.
        val wg_bank = intent.getSerializableExtra(INTENT_BANK) as Bank?

        if (wg_bank == null) {
            topLayout.setTitle("添加银行卡")
        } else {
            topLayout.setTitle("修改银行卡")
            findViewById<Button>(R.id.wg_sure).text = "修改"
          findViewById<TextView>(R.id.wg_bank_title).text = wg_bank.bank
            findViewById<EditText>(R.id.wg_bank_fen).setText(wg_bank.subBank)
            findViewById<EditText>(R.id.wg_open_bank_name).setText(wg_bank.memberName)
            findViewById<EditText>(R.id.wg_bank_num).setText(wg_bank.bankAccount)
        }
        BankCardTextWatcher.bind(findViewById<EditText>(R.id.wg_bank_num))
    }

    override fun bindEvent() {
        findViewById<EditText>(R.id.wg_open_bank_name).addTextChangedListener(this)
        findViewById<EditText>(R.id.wg_bank_fen).addTextChangedListener(this)
        findViewById<EditText>(R.id.wg_bank_num).addTextChangedListener(this)
        // Passing a Bank in the extra switches the action from addBankApi to updateBank.
        findViewById<Button>(R.id.wg_sure).setOnClickListener {
            val bank = intent.getSerializableExtra(INTENT_BANK) as Bank?
            if (bank == null) {//添加
                addBankApi()
            } else {//修改
                updateBank()
            }

        }
        findViewById<TextView>(R.id.wg_bank_title).setOnClickListener {
            SelectBankListActivity.launcher(this)
        }
        findViewById<TextView>(R.id.wg_tv_declare).setOnClickListener {
            H5WebViewActivity.launcher(this,"星河绑定银行卡协议",params =StaticConst.H5_BANK_AGREEMENT )
        }
        findViewById<ImageView>(R.id.wg_camera).setOnClickListener {
            // The file name must match the one given to recognizeBankCard in onActivityResult,
            // which reads the image saved here.
            OCRAIUtil.startCardBankRec(this, INTENT_REQUCODE,"bank.png")
        }
    }

    /**
     * The button is enabled only when all four fields are non-empty. The title is not watched, so
     * the check is re-run directly after a bank name is picked from the list; otherwise it runs on
     * each edit of one of the three watched fields.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        findViewById<Button>(R.id.wg_sure).isEnabled =
            findViewById<TextView>(R.id.wg_bank_title).text.isNotEmpty() &&
                    findViewById<EditText>(R.id.wg_bank_fen).text.isNotEmpty() &&
                    findViewById<EditText>(R.id.wg_open_bank_name).text.isNotEmpty() &&
                    findViewById<EditText>(R.id.wg_bank_num).text.isNotEmpty()
    }

    /**
     * Present only because TextWatcher requires it; the enable check runs in onTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with request code 17 carries a BankBean under the key "data", and its bankName
        // becomes the title.
        if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            val cardBean = data?.getSerializableExtra("data") as BankBean
            findViewById<TextView>(R.id.wg_bank_title).text = cardBean.bankName
            onTextChanged(null, 0, 0, 0)
        }
        if(resultCode == Activity.RESULT_OK && requestCode == INTENT_REQUCODE){
            // Recognition reads the image saved under "bank.png". Only the card number field is
            // filled, and that setText fires the watcher, so the button state is refreshed with no
            // manual call.
            OCRAIUtil.recognizeBankCard(this,"bank.png",object : OnResultListener<BankCardResult>{
                override fun onResult(result: BankCardResult?) {
                    findViewById<EditText>(R.id.wg_bank_num).setText(result?.bankCardNumber)
                }

                override fun onError(error: OCRError?) {
                    showInfo("未能识别")
                }

            })

        }
    }

    /**
     * Spaces are removed from the card number before sending, so "1234 5678" becomes "12345678".
     * trim then strips any other leading or trailing whitespace. On success a message is shown and
     * the screen finishes. On failure the server's message is shown and the screen stays open for
     * a retry.
     */
    fun addBankApi() {
        val cardNumber = findViewById<EditText>(R.id.wg_bank_num).text.toString().replace(" ", "")
        WalletModel.instance.addBank(
            this,
            findViewById<TextView>(R.id.wg_bank_title).text.toString(),
            findViewById<EditText>(R.id.wg_bank_fen).text.toString(),
            findViewById<EditText>(R.id.wg_open_bank_name).text.toString(),
            cardNumber.trim(),
            object : DialogObserver<String>(this, "添加中...") {
                override fun onSuccess(result: String?) {
                    showInfo("添加成功")
                    postFinish()
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    showInfo(errorMsg)
                }
            })
    }

    /**
     * Same request as addBankApi, plus the memberBankId of the Bank being edited. The non-null
     * cast holds because the click handler calls this only when the extra is present.
     */
    fun updateBank() {
        val bank =intent.getSerializableExtra(INTENT_BANK) as Bank
        val cardNumber = findViewById<EditText>(R.id.wg_bank_num).text.toString().replace(" ", "")
        WalletModel.instance.updateBank(
            this,
            bank.memberBankId,
            findViewById<TextView>(R.id.wg_bank_title).text.toString(),
            findViewById<EditText>(R.id.wg_bank_fen).text.toString(),
            findViewById<EditText>(R.id.wg_open_bank_name).text.toString(),
            cardNumber.trim(),
            object : DialogObserver<String>(this, "修改中...") {
                override fun onSuccess(result: String?) {
                    showInfo("修改成功")
                    postFinish()
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    showInfo(errorMsg)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with OCRAIUtil.init in initData, so the OCR session lives only as long as this
        // screen.
        OCRAIUtil.release(this)
    }
}
