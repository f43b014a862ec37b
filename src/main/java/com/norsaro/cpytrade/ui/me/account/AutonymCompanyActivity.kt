/*
 * Runs a company real-name verification form that needs three photos and five text fields, then
 * sends them all in one request. On start it initialises the OCR SDK and loads any earlier
 * submission to fill the form. Each photo tap starts a capture through OCRAIUtil into a file named
 * by imgName. onActivityResult then uploads that file and may run OCR on it to fill text fields.
 * Upload results are stored as URLs in imgs under the same key as the capture's request code.
 * Submitting needs a URL for all three keys, and the button is enabled only while all five fields
 * are non-empty.
 */
package com.norsaro.cpytrade.ui.me.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.AuthBean
import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.other.BrowseImgActivity
import com.norsaro.cpytrade.ui.other.OfflineFaceLivenessActivity
import com.norsaro.cpytrade.utils.OCRAIUtil
import com.norsaro.cpytrade.widget.IntClickScrollView
import com.norsaro.cpytrade.widget.dialog.ItemSelectBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil

import java.io.File
import java.util.UUID

import org.json.JSONObject

class AutonymCompanyActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>(),
    TextWatcher {
    /**
     * Maps a capture key (0 front, 1 back, 2 ML) to its uploaded image URL. A missing or null
     * entry means that slot has no image yet. Both the tap handlers and the submit check read it
     * this way.
     */
    var imgs = HashMap<Int, String?>()
    /**
     * Name of the file under filesDir that the current capture writes to. A fresh UUID name is set
     * just before each capture, so onActivityResult reads the file just taken. It is saved with
     * the instance state because the activity may be recreated while the capture screen is open.
     */
    var imgName = "img.png"
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // If SDK setup fails, the error is shown and the screen closes. On success nothing else
        // happens.
        OCRAIUtil.init(this, object : OnResultListener<AccessToken> {
            override fun onResult(accessToken: AccessToken?) {

            }

            override fun onError(error: OCRError?) {
                showInfo("sdk 初始化异常" + error?.message)
                postFinish()
            }
        })
        // Called right after the OCR init call, without waiting for the token callback, so prefill
        // and SDK setup run side by side.
        getAuthData()
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun getContentId(): Int = R.layout.activity_autonym_company

    override fun initWidget() {
        topLayout.setTitle("实名认证")
        val rootview = findViewById<IntClickScrollView>(R.id.wg_parent)
        // The edit extra defaults to false when absent. In that case the scroll view gets true and
        // the bottom bar is hidden.
        rootview.setInterClick(!intent.getBooleanExtra(INTENT_ISEDIT, false))
        val bottomBar = findViewById<ConstraintLayout>(R.id.wg_bottom_bar)
        bottomBar.visibility = if (intent.getBooleanExtra(INTENT_ISEDIT, false)) View.VISIBLE else View.GONE
    }

    override fun bindEvent() {
        findViewById<ImageView>(R.id.wg_iv_card_pos).setOnClickListener {
            // On the first tap the slot is empty, so a capture starts. Once a URL exists, the tap
            // opens the view or re-upload dialog instead. The same key serves as both the image
            // index and the request code.
            if (imgs[REQUEST_CARD_FRONT_KEY] == null) {
                imgName = "${UUID.randomUUID()}.png"
                OCRAIUtil.startCardFrontRec(this, REQUEST_CARD_FRONT_KEY, imgName)
            } else {
                showImgActionDialog(REQUEST_CARD_FRONT_KEY, REQUEST_CARD_FRONT_KEY)
            }
        }
        findViewById<ImageView>(R.id.wg_iv_card_rela).setOnClickListener {
            if (imgs[REQUEST_CARD_BACK_KEY] == null) {
                imgName = "${UUID.randomUUID()}.png"
                OCRAIUtil.startCardBackRec(this, REQUEST_CARD_BACK_KEY, imgName)
            } else {
                showImgActionDialog(REQUEST_CARD_BACK_KEY, REQUEST_CARD_BACK_KEY)
            }
        }
        findViewById<ImageView>(R.id.wg_card_ml).setOnClickListener {
            if (imgs[REQUEST_CARD_ML_KEY] == null) {
                imgName = "${UUID.randomUUID()}.png"
                OCRAIUtil.startBaseRec(this, REQUEST_CARD_ML_KEY, imgName)
            } else {
                showImgActionDialog(REQUEST_CARD_ML_KEY, REQUEST_CARD_ML_KEY)
            }

        }
        findViewById<Button>(R.id.wg_sure).setOnClickListener {
            // Only the count of uploaded images is checked here. The text fields are gated
            // separately by onTextChanged through the button's enabled state.
            if (imgs.values.filterNotNull().size < 3) {
                showInfo("请上传所有图片")
                return@setOnClickListener
            }
            // authDataApi unwraps all three imgs entries. The count check above guarantees them,
            // because only keys 0 to 2 are ever stored, so three non-null values means every slot
            // is filled.
            authDataApi()
        }
        findViewById<TextView>(R.id.wg_name).addTextChangedListener(this)
        findViewById<TextView>(R.id.wg_card_no).addTextChangedListener(this)
        findViewById<TextView>(R.id.wg_tell).addTextChangedListener(this)
        findViewById<EditText>(R.id.wg_company_name).addTextChangedListener(this)
        findViewById<EditText>(R.id.wg_code).addTextChangedListener(this)
    }


    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putString("imgName", imgName)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Keeps the current name if the saved bundle has no entry.
        imgName = savedInstanceState.getString("imgName") ?: imgName
    }

    companion object {
        private const val REQUEST_CARD_FRONT_KEY = 0
        private const val REQUEST_CARD_BACK_KEY = 1
        private const val REQUEST_CARD_ML_KEY = 2
        const val INTENT_ISEDIT = "edit"
        /**
         * Does nothing when given a null context. isEdit decides whether the form accepts input
         * and whether the bottom bar shows.
         */
        fun launcher(fromActivity: Context?, isEdit: Boolean) {
            if (fromActivity == null) return
            val intent = Intent(fromActivity, AutonymCompanyActivity::class.java)
            intent.putExtra(INTENT_ISEDIT, isEdit)
            fromActivity?.startActivity(intent)
        }
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed capture returns here, so imgs and the image views stay unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CARD_FRONT_KEY -> {
                // OCR and upload start together and finish independently. OCR only fills the name
                // and ID number fields. The upload alone decides whether the front slot counts as
                // filled.
                OCRAIUtil.recognizeIDCard(this, "front",
                    imgName, object : OnResultListener<IDCardResult> {
                        override fun onResult(result: IDCardResult?) {
                            if (result != null) {
                                findViewById<TextView>(R.id.wg_name).text = result.name.toString()
                                findViewById<TextView>(R.id.wg_card_no).text = result.idNumber.toString()
                            }
                        }

                        override fun onError(error: OCRError?) {
                            showInfo("识别失败,请重试!!")
                        }
                    })
                // Reads filesDir/imgName, which is why imgName must still hold the name set before
                // this capture.
                fileImgUpload(arrayListOf(File(filesDir, imgName).absolutePath), REQUEST_CARD_FRONT_KEY, findViewById(R.id.wg_iv_card_pos))
            }
            REQUEST_CARD_BACK_KEY -> {
                fileImgUpload(arrayListOf(File(filesDir, imgName).absolutePath), REQUEST_CARD_BACK_KEY, findViewById(R.id.wg_iv_card_rela))
            }
            REQUEST_CARD_ML_KEY -> {
                // The ML image is both parsed for the company fields and uploaded. A parse failure
                // does not stop the upload.
                reconMlImg()
                fileImgUpload(arrayListOf(File(filesDir, imgName).absolutePath), REQUEST_CARD_ML_KEY, findViewById(R.id.wg_card_ml))
            }
            // Fills the wg_tell field from the "data" extra of the returning activity.
            12 -> {
                findViewById<TextView>(R.id.wg_tell).text = data?.getStringExtra("data")
            }
        }
    }

    /**
     * Position 0 opens a viewer, and any other position re-captures that slot. The viewer list
     * holds only non-null URLs, sorted by key. The start index is where the tapped key falls among
     * them. Example: imgs = {0:a, 2:c} and index 2 gives the list [a, c] and start 1.
     */
    private fun showImgActionDialog(index: Int, requestCode: Int) {
        val itemSelectBar = ItemSelectBar(this)
        itemSelectBar.setData(arrayListOf("查看图片", "重新上传"))
        itemSelectBar.itemLinstener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                itemSelectBar.dismiss()
                if (position == 0) {
                    //查看图片
                    val shown = imgs.filterValues { it != null }.toSortedMap()
                    val list = ArrayList<String>(shown.values.filterNotNull())
                    BrowseImgActivity.launcher(this@AutonymCompanyActivity, list, shown.keys.indexOf(index))
                } else {
                    //重新上传
                    imgName = "${UUID.randomUUID()}.png"
                    when (requestCode) {
                        REQUEST_CARD_FRONT_KEY -> OCRAIUtil.startCardFrontRec(this@AutonymCompanyActivity, requestCode, imgName)
                        REQUEST_CARD_BACK_KEY -> OCRAIUtil.startCardBackRec(this@AutonymCompanyActivity, requestCode, imgName)
                        REQUEST_CARD_ML_KEY -> OCRAIUtil.startBaseRec(this@AutonymCompanyActivity, requestCode, imgName)
                    }
                }
            }
        }).show()
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Rechecked on every change to any of the five watched fields. This includes changes made by
     * OCR results and by the prefill in getAuthData, because setText also fires TextWatcher
     * callbacks. The button is enabled only when all five are non-empty.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        findViewById<Button>(R.id.wg_sure).isEnabled = findViewById<TextView>(R.id.wg_name).text.toString().isNotEmpty()
                && findViewById<TextView>(R.id.wg_card_no).text.toString().isNotEmpty()
                && findViewById<TextView>(R.id.wg_tell).text.toString().isNotEmpty()
                && findViewById<EditText>(R.id.wg_company_name).text.toString().isNotEmpty()
                && findViewById<EditText>(R.id.wg_code).text.toString().isNotEmpty()
    }

    /**
     * On success only the first returned FileBean is used. Its URL is stored under key and shown
     * with a corner radius of 4. An empty result list leaves the slot missing, so submit still
     * asks for images. A failure only shows the message.
     */
    private fun fileImgUpload(url: ArrayList<String>, key: Int, imageView: ImageView) {
        FileModel.getInstance()
            .fileUpload(this, url, call = object : DialogObserver<ArrayList<FileBean>>(this, "处理中...") {
                @SuppressLint("CheckResult")
                override fun onSuccess(result: ArrayList<FileBean>?) {
                    if (result!!.isNotEmpty()) {
                        imgs[key] = result[0].url
                        ImageLoadUtil.getInstance().loadRoundImg(this@AutonymCompanyActivity, imageView, result[0].url, 4)
                    }
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    showInfo(errorMsg)
                }
            })
    }

    /**
     * Sends the three image URLs and the current text of all five fields. On success it opens the
     * liveness screen and finishes this one, so the back button does not return to the form.
     */
    private fun authDataApi() {
        UserModel.getInstance()
            .authCompany(this, imgs[REQUEST_CARD_FRONT_KEY]!!, imgs[REQUEST_CARD_BACK_KEY]!!, imgs[REQUEST_CARD_ML_KEY]!!,
                findViewById<TextView>(R.id.wg_name).text.toString(),
                findViewById<TextView>(R.id.wg_card_no).text.toString(),
                findViewById<TextView>(R.id.wg_tell).text.toString(),
                findViewById<EditText>(R.id.wg_company_name).text.toString(),
                findViewById<EditText>(R.id.wg_code).text.toString(),
                object : DialogObserver<String>(this, "提交中...") {
                    override fun onSuccess(result: String?) {
                        startActivity(Intent(this@AutonymCompanyActivity, OfflineFaceLivenessActivity::class.java))
                        finish()
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        showInfo(errorMsg)
                    }
                })
    }

    /**
     * Prefills the form from the server's earlier submission, if any.
     */
    private fun getAuthData() {
        UserModel.getInstance().getAuthDetails(this, object : DialogObserver<AuthBean>(this) {
            @SuppressLint("CheckResult")
            override fun onSuccess(result: AuthBean?) {
                // A null result means nothing was submitted before. Only the phone field is
                // prepared: it gets the locally stored mobile, or, when that is blank, tapping it
                // opens the phone binding screen.
                if (result == null) {
                    val user = UserModel.getInstance().getUserInfoByLocal()
                    if (user?.mobile.isNullOrBlank()) {
                        findViewById<TextView>(R.id.wg_tell).setOnClickListener { goBandPhoneActivity() }
                    } else {
                        findViewById<TextView>(R.id.wg_tell).text = user?.mobile
                    }
                    return
                }
                // The failure reason is shown only when it is non-blank. Otherwise the view keeps
                // its layout visibility.
                if (!result.authreason.isNullOrBlank()) {
                    findViewById<TextView>(R.id.wg_reson).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.wg_reson).text = "失败原因:${result.authreason}"
                }
                findViewById<TextView>(R.id.wg_name).text = result.realname
                findViewById<TextView>(R.id.wg_card_no).text = result.idNo
                findViewById<TextView>(R.id.wg_tell).text = result.mobile
                findViewById<EditText>(R.id.wg_company_name).setText(result.companyName)
                findViewById<EditText>(R.id.wg_code).setText(result.creditcode)
                ImageLoadUtil.getInstance()
                    .loadRoundImg(this@AutonymCompanyActivity, findViewById(R.id.wg_iv_card_pos), result.frontImg, 4)
                ImageLoadUtil.getInstance()
                    .loadRoundImg(this@AutonymCompanyActivity, findViewById(R.id.wg_iv_card_rela), result.backImg, 4)
                ImageLoadUtil.getInstance()
                    .loadRoundImg(this@AutonymCompanyActivity, findViewById(R.id.wg_card_ml), result.companyImg, 4)
                // Storing the saved URLs lets a resubmission pass the image check without new
                // captures. A null value from the server still counts as missing.
                imgs[REQUEST_CARD_FRONT_KEY] = result.frontImg
                imgs[REQUEST_CARD_BACK_KEY] = result.backImg
                imgs[REQUEST_CARD_ML_KEY] = result.companyImg
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    private fun reconMlImg() {
        // Expects jsonRes to hold a words_result object with two named entries, each carrying a
        // "words" string. These fill the company name and code fields. Any missing key or null
        // response throws inside the try, and the fields are left as they were. An OCR error is
        // ignored in the same way.
        OCRAIUtil.recognizeOrc(this, imgName, object : OnResultListener<OcrResponseResult> {
            override fun onResult(result: OcrResponseResult?) {
                try {
                    val json = JSONObject(result?.jsonRes)
                    val words = json.getJSONObject("words_result")
                    val companyName = words.getJSONObject("单位名称")
                    val code = words.getJSONObject("社会信用代码")
                    findViewById<EditText>(R.id.wg_company_name).setText(companyName.getString("words"))
                    findViewById<EditText>(R.id.wg_code).setText(code.getString("words"))
                } catch (e: Exception) {
                }
            }

            override fun onError(error: OCRError?) {
            }

        })
    }

    /**
     * Reached only from the wg_tell click listener, which is set when the local user has no
     * mobile.
     */
    private fun goBandPhoneActivity() {
        BindNewPhoneActivity.launcher(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the OCRAIUtil.init call in initData, so the SDK is set up and released once per
        // activity instance.
        OCRAIUtil.release(this)
    }
}
