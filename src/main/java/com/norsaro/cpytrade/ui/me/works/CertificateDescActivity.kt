/*
 * Shows one certificate record and lets the user save its files. onResume asks the presenter for
 * the record using the id in the launching intent, and loadCertDesc inflates one of two stubbed
 * layouts depending on authStatus. In the upgraded layout, each download button first requests
 * storage permission and then asks the presenter for a PDF or zip URL. The success callbacks build
 * a target path inside the download directory and pass it to the presenter's downFile, whose
 * response arrives in streamDeal. streamDeal writes the body to disk on a worker thread, then
 * opens the file back on the UI thread.
 */
package com.norsaro.cpytrade.ui.me.works

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.CertDesc
import com.norsaro.cpytrade.ui.ip.SureCertInfoActivity
import com.norsaro.cpytrade.ui.me.contract.CertificateDescContract
import com.norsaro.cpytrade.ui.me.presenter.CertificateDescPresenter
import com.ruffian.library.widget.RTextView
import com.selnora.common.utils.IntentUtils
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

/**
 * 描述:   存证详情
 *
 */
class CertificateDescActivity : BaseTradeActivity<CertificateDescContract.Presenter, CertificateDescContract.View>(), CertificateDescContract.View {



    /**
     * Set only by loadCertDesc; certFilePath reads it, so using it before the first load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var certDesc : CertDesc

    /**
     * 下载地址
     */
    val CERTI_DIR_PATH = SDCardUtils.getSDCardPathByEnvironment() + "/造物兔/"



    override fun initPresenter(): CertificateDescContract.Presenter {
        return CertificateDescPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        createDirs()
    }

    override fun bindEvent() {

    }

    override fun initWidget() {
        topLayout.setTitle("存证详情")
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.apply {
            // Runs on every resume, so the record reloads when the user returns from another
            // screen; the id is the extra stored by launcher.
            val id = intent.getStringExtra(INTENT_DATA_ID)
            getCertDescInfo(id)
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_applay_save_desc
    }

    /**
     * 加载作品溯源数据
     */
    override fun loadCertDesc(certDesc: CertDesc?) {
        certDesc ?: return
        this.certDesc = certDesc

        // Only authStatus 1 selects the upgraded layout; any other value shows the
        // not-yet-upgraded layout.
        if(certDesc.certificateData.authStatus == 1){   // 已升级

            // An inflated ViewStub leaves the hierarchy, so findViewById returns null on later
            // loads and this check prevents a second inflate.
            if(findViewById<ViewStub>(R.id.wg_stub_ceri) != null){
                findViewById<ViewStub>(R.id.wg_stub_ceri).inflate()
            }

            // A null here means the not-upgraded stub was inflated on an earlier load, so its bar
            // is hidden to leave only the upgraded view.
            if(findViewById<ViewStub>(R.id.wg_stub_no_ceri) == null){
                val noAuthBar = findViewById<ConstraintLayout>(R.id.wg_cert_no_bar)
                noAuthBar.visibility = View.GONE
            }

            val ctime = findViewById<TextView>(R.id.wg_cert_time)
            ctime.text = certDesc.certificateData.authTime
            val ctaddr = findViewById<TextView>(R.id.wg_cert_addr)
            ctaddr.text = certDesc.certificateData.certificateAddr

            // setOnClickListener replaces any earlier listener, so repeated loads don't stack
            // handlers.
            certBindEvent()
        }else{
            if(findViewById<ViewStub>(R.id.wg_stub_no_ceri) != null){
                findViewById<ViewStub>(R.id.wg_stub_no_ceri).inflate()
            }

            val noCtime = findViewById<TextView>(R.id.wg_cert_no_time)
            noCtime.text = certDesc.certificateData.applyTime

            findViewById<RTextView>(R.id.wg_ceri_submit).setOnClickListener {
                SureCertInfoActivity.launcher(this, certDesc.certificateData.id)
            }

        }

    }

    /**
     * 获取pdf下载链接成功
     */
    override fun getDownPdfUrlSuc(url: String?) {
        // Null means the file name would resolve outside the download directory, so nothing is
        // fetched.
        val pathFile = certFilePath("pdf")
        if (pathFile == null) {
            showInfo("下载失败,请重试")
            return
        }
        mPresenter?.apply {
            downFile(url?:"", pathFile)
        }
    }

    /**
     * 获取zip下载链接成功
     */
    override fun getDownDataUrlSuc(url: String?) {
        val pathFile = certFilePath("zip")
        if (pathFile == null) {
            showInfo("下载失败,请重试")
            return
        }
        mPresenter?.apply {
            downFile(url!!, pathFile)
        }
    }

    /**
     * 生成下载文件路径,文件须位于下载目录内
     */
    private fun certFilePath(ext: String): String? {
        // Canonical paths resolve "..", extra separators and symlinks before the prefix test. For
        // example, a workName of "../x" resolves to a sibling of base and fails startsWith. The
        // appended separator also rejects a sibling folder whose name merely begins with the base
        // name.
        val base = File(CERTI_DIR_PATH).canonicalFile
        val target = File(base, "${certDesc.certificateData.workName}.$ext").canonicalFile
        return if (target.path.startsWith(base.path + File.separator)) target.path else null
    }


    override fun streamDeal(result: ResponseBody?, pathFile : String) {
        showInfo("下载成功,文件保存中...")
        try {
            // Disk writes stay off the main thread; every showInfo call from here goes through
            // runOnUiThread.
            val thread = Thread(object : Runnable {
                override fun run() {
                    try {
                        val writtenFile = File(pathFile);
                        // If the file already exists, createNewFile returns false and
                        // FileOutputStream truncates it, so a file with the same name is
                        // overwritten.
                        writtenFile.createNewFile();


                        val iStream = result?.byteStream()
                        val outStream = FileOutputStream(writtenFile)
                        try {
                            var read = 0
                            val bytes = ByteArray(1024)
                            // A null body counts as end of stream, so an empty file is written and
                            // still reported as saved.
                            read = iStream?.read(bytes)?:-1
                            while (read != -1) {
                                outStream.write(bytes, 0, read)
                                read = iStream?.read(bytes)?:-1

                            }
                        } finally {
                            // The nested finally closes the output stream even when closing the
                            // input stream throws.
                            try {
                                iStream?.close();
                            } finally {
                                outStream.close();
                            }
                        }
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                showInfo("保存成功")
                                openFile(writtenFile)
                            }
                        })
                    } catch (e: Exception) {
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                showInfo("下载失败,请重试")
                            }
                        })
                    } finally {
                        // Runs after both success and failure, so the response body is always
                        // released.
                        result?.close()
                    }

                }
            });
            thread.start()
        } catch (e: Exception) {
            showInfo("下载失败,请重试")
        }
    }

    private fun certBindEvent(){
        findViewById<RTextView>(R.id.wg_down_pdf).setOnClickListener {
            // 0 requests the PDF; any other value requests the zip data (see checkWritePermiss).
            checkWritePermiss(0)
        }

        findViewById<RTextView>(R.id.wg_down_data).setOnClickListener {
            checkWritePermiss(1)
        }
    }

    /**
     * 检查存储权限
     */
    fun checkWritePermiss(type : Int){
        // The presenter is called only after the storage permission is granted; denial shows a
        // toast and downloads nothing.
        PermissionUtils.permission(PermissionConstants.STORAGE)
                .callback(object : PermissionUtils.FullCallback{
                    override fun onGranted(permissionsGranted: MutableList<String>) {

                        if(type == 0) {
                            mPresenter?.getCertPdfUrl(intent.getStringExtra(INTENT_DATA_ID))
                        }else{
                            mPresenter?.getCertDataUrl(intent.getStringExtra(INTENT_DATA_ID))
                        }

                    }

                    override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                        ToastUtils.showLong("没有存储权限,下载失败")
                    }
                })
                .request()
    }

    private fun createDirs() {
        val event = File(CERTI_DIR_PATH);
        if (!event.exists()) {
            event.mkdirs();
        }
    }

    fun openFile(file: File) {
        showInfo("保存成功")
        val exdensin = FileUtils.getFileExtension(file.absolutePath);
        // The viewer intent is chosen by extension. Files that are neither pdf nor zip are saved
        // but not opened.
        if ("pdf".equals(exdensin)) {
            try {
                startActivity(IntentUtils.getOpenPDFIntent(file, this))
            } catch (e: Exception) {
                showInfo("无对应应用打开")
            }

        } else if ("zip".equals(exdensin)) {
            try {
                startActivity(IntentUtils.getOpenZipIntent(file, this))
            } catch (e: Exception) {
                showInfo("无对应应用解压")
            }
        }
    }

    companion object {

        const val INTENT_DATA_ID = "id"

        /**
         * 启动存证详情页面
         */
        fun launcher(fromActivity: Context?, certID : String){
            // A null context returns without starting anything.
            if (fromActivity == null) return
            val it = Intent(fromActivity, CertificateDescActivity::class.java)
            it.putExtra(INTENT_DATA_ID, certID)
            fromActivity?.startActivity(it)
        }
    }
}
