package com.norsaro.cpytrade.ui.copyright

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.UploadImgAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.ui.copyright.contract.CopyrightDescContract
import com.norsaro.cpytrade.ui.copyright.presenter.CopyrightDescPresenter
import com.norsaro.cpytrade.ui.me.wallet.DealDescActivity
import com.norsaro.cpytrade.ui.other.BrowseImgActivity
import com.google.gson.reflect.TypeToken
import com.selnora.common.utils.Utils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import kotlinx.android.synthetic.main.activity_copy_right_desc.*
import okhttp3.ResponseBody

class CopyrightDescActivity : BaseTradeActivity<CopyrightDescContract.Presenter, CopyrightDescContract.View>(), CopyrightDescContract.View {

    companion object {
        /**
         * The id is read back with a default of 0 in initData and loadApplayRefundView; with a
         * null context the intent is built but nothing is started.
         */
        fun launcher(fromActivity: Context?, id: Int) {
            val intent = Intent(fromActivity, CopyrightDescActivity::class.java)
            intent.putExtra("id", id)
            fromActivity?.startActivity(intent)
        }
    }

    /**
     * Stays null until loadCopyrightDescView runs, so a click before that sees a null status that
     * matches no branch and does nothing.
     */
    var data: CopyrightItem? = null
    /**
     * Ends in a slash so certificatePath can append the file name directly; initWidget creates the
     * directory if it is absent.
     */
    val CERTI_DIR_PATH = SDCardUtils.getSDCardPathByEnvironment()+"/样例应用/"
    val mAdapter = UploadImgAdapter(null)

    override fun initPresenter(): CopyrightDescContract.Presenter {
        return CopyrightDescPresenter(this)
    }

    override fun initWidget() {
        topLayout.setTitle("登记详情")
        createDirs()
        wg_img_recycle.layoutManager = GridLayoutManager(this, 3)
        wg_img_recycle.adapter = mAdapter
        mAdapter.isEnDelate = false
    }

    override fun bindEvent() {
        wg_cd_down.setOnClickListener {
            // These branches match the buttons set in showCertificateData: 0 continues the
            // application, 2 downloads the certificate, 3 handles rejection and refund, and 1 has
            // no visible button.
            when(data?.status){
                0->{ ApplayElecCoryRightActivity.launcher(this@CopyrightDescActivity, data?.id?:0)}
                2->{ PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.STORAGE).callback(object :PermissionUtils.FullCallback{
                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        val path = certificatePath(data?.workFullName)
                        if (path != null)
                            mPresenter?.downFile(data?.url ?:"", path)
                        else showInfo("下载失败,请重试")
                    }

                    override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                        ToastUtils.showLong("没有存储权限,下载失败")
                    }

                }).request()

                }//下载pdf文件
                3->{
                    // Zero rejectStatus with zero refundStatus reopens the application in resubmit
                    // mode (third argument true); a nonzero rejectStatus moves to the refund
                    // states below.
                    if (data?.rejectStatus == 0) {
                        if (data?.refundStatus == 0)
                            ApplayElecCoryRightActivity.launcher(this@CopyrightDescActivity, data?.id?:0, true)
                    }
                    else when(data?.refundStatus){
                        1->{}//退款处理中
                        2->{//跳转登记余量或交易详情
                            // The !! throws if comboBuyRecordId is null; a positive id leads to
                            // the combo balance screen, otherwise to the order's transaction
                            // details.
                            if(data?.comboBuyRecordId!! > 0)
                                UserComboInfoActivity.launcher(this@CopyrightDescActivity)
                            else
                            DealDescActivity.launcher(this@CopyrightDescActivity, data?.orderNo ?:"")}
                        else ->{  mPresenter?.applayRefund(data?.id ?: 0)}//申请退款
                    }
                }
            }
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            BrowseImgActivity.launcher(this@CopyrightDescActivity, mAdapter.getData(), position, false)//跳转到图片查看器
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A missing extra yields id 0, which is still sent to the presenter.
        mPresenter?.getCopyrightDesc(intent?.getIntExtra("id", 0)!!)
    }

    override fun loadCopyrightDescView(data: CopyrightItem?) {
        showCertificateData(data)
        showWorksInfo(data)
    }

    private fun showCertificateData(data: CopyrightItem?){
        this.data = data
        wg_cd_cert_time.text = "创建时间:"+ data?.createTime
        wg_cd_cert_get.text = "取证时间:"+ data?.evidenceOfTime
        when(data?.status){
            // Same case split as the click handler: refundStatus 1 shows only a waiting text, 2 a
            // green result link, and any other value offers a refund request.
            3 -> when {
                data.rejectStatus == 0 -> {
                    if (data.refundStatus == 0) showCopyrightStatusView("重新提交")
                }else ->when(data.refundStatus){
                    1->showCopyrightStatusView("退款处理中，请耐心等候")
                    2->{
                        if(data?.comboBuyRecordId!! > 0)
                            showCopyrightStatusView("已退回登记次数,查看登记余量", Color.parseColor("#ff1dae51"), 0)
                        else showCopyrightStatusView("退款成功,查看退款去向", Color.parseColor("#ff1dae51"), 0)
                    }

                    else->showCopyrightStatusView("申请退款")
                }
            }
            2 -> showCopyrightStatusView("下载证书", Color.parseColor("#ff1dae51"), 1)
            1 -> showCopyrightStatusView(null)
            0 -> showCopyrightStatusView("继续提交")
        }
        // A non-blank rejectReason is trimmed and shown on a second line under statusStr.
        if (data?.rejectReason.isNullOrBlank())
            wg_cd_cert_status.text = data?.statusStr
        else wg_cd_cert_status.text = data?.statusStr+" \n${data?.rejectReason!!.trim()}"
    }

    /**
     * Empty or null btnText hides the button; status becomes the image level of wg_cd_cert_img,
     * e.g. status 2 passes green and level 1, while defaults give yellow and level 0.
     */
    private fun showCopyrightStatusView(btnText: String?, btnColor: Int = ContextCompat.getColor(
        this@CopyrightDescActivity, R.color.text_yellow), status: Int = 0){
        wg_cd_cert_status.setTextColor(btnColor)
        wg_cd_down.visibility = if(btnText.isNullOrEmpty()) View.GONE else View.VISIBLE
        wg_cd_down.text = btnText
        wg_cd_cert_img.setImageLevel(status)
    }

    override fun streamDeal(result: ResponseBody?, pathFile: String){//下载处理
        try{
            // Reading and writing the body block, so they run on a new thread, and every message
            // goes back through runOnUiThread.
            Thread(object : Runnable{
                override fun run() {
                    try{
                    val file = File(pathFile)
                    // createNewFile returns false for an existing file, but FileOutputStream then
                    // truncates it, so a repeat download overwrites the old copy.
                    file.createNewFile()
                    val inputStream: InputStream? = result?.byteStream()//获取数据流
                    inputStream.use {
                    val fileOutputStream = FileOutputStream(file)//使用这个数据流构造File输出流对象
                    fileOutputStream.use {
                    val buffer = ByteArray(1024)//读取字节流的缓冲区，每一次从输入流读取到的字节都缓存在这个数组内。
                    // A null body makes the first read -1, so the loop body never runs.
                    var read= inputStream?.read(buffer) ?:-1     //先循环读取输入的字节流
                    while (read!=-1){     //输入流读取完毕后会返回-1
                        fileOutputStream.write(buffer, 0 , read)   //将读取到的字节发送给输出流
                        read = inputStream?.read(buffer) ?:-1
                    }
                    inputStream?.close()     //关闭输入流
                    fileOutputStream.close()    //关闭输出流
                    }
                    }
                    runOnUiThread {
                        showInfo("保存成功 $pathFile")//显示保存成功
                    }
                    }catch (e: Exception){ runOnUiThread { showInfo("下载失败,请重试") } }
                }
            }).start()

        }catch (e: Exception){ showInfo("下载失败,请重试") }
    }

    /**
     * Reloads the record so the status and button reflect the new refund state.
     */
    override fun loadApplayRefundView() {//申请退款成功，刷新页面
        mPresenter?.getCopyrightDesc(intent?.getIntExtra("id", 0)!!)
    }

    override fun loadDownFileSucView(url: String) {
    }

    override fun getContentId(): Int {
        return R.layout.activity_copy_right_desc
    }

    /**
     * Canonical paths resolve segments such as ".." inside the name, and the path is kept only if
     * the file lands directly in CERTI_DIR_PATH: name "a/../b" becomes CERTI_DIR_PATH/b.pdf and is
     * kept, "a/b" has parent CERTI_DIR_PATH/a and returns null, and "../x" escapes the directory
     * and returns null.
     */
    private fun certificatePath(name: String?): String? {
        val path = CERTI_DIR_PATH + name + ".pdf"
        val base = File(CERTI_DIR_PATH).canonicalFile
        val target = File(path).canonicalFile
        return if (target.parentFile == base) path else null
    }

    private fun createDirs(){
        val file = File(CERTI_DIR_PATH)
        if (!file.exists())
            file.mkdirs()
    }

    private fun showWorksInfo(data: CopyrightItem?) {
        wg_ew_works_name.text = data?.workFullName
        // The type list is parsed again on each call; if several nodes share a code the last one
        // wins, and no match leaves the type text unchanged.
        val structs = GsonUtils.fromJson<ArrayList<Nodes>>(Utils.getJson(this, "copyright_type.json"), object : TypeToken<ArrayList<Nodes>>() {}.type)
        for (node in structs){
            if(node.code == data?.workType){
                wg_ew_works_type.text = node.name
            }
        }
        wg_ew_works_author.text = data?.author
        wg_ew_works_gui.text = data?.powerUser
        // Only 1 maps to personal work; any other value, null included, shows legal-person work,
        // and publishStatus follows the same rule.
        wg_ew_works_belong.text = if(data?.copyrightType == 1)"个人作品" else "法人作品"
        wg_ew_works_publish_statis.text =  if(data?.publishStatus == 1)"已发表" else "未发表"
        wg_ew_works_finish_time.text = data?.completeDateEnd
        wg_ew_works_area.text = data?.completeSite
        wg_ew_works_intent.text = data?.creationIntentions
        wg_ew_works_style.text = data?.creationOriginality
        // workFileUrl is a comma-separated list; each piece becomes one grid item, and a null
        // value passes null to the adapter.
        mAdapter.setNewData(data?.workFileUrl?.split(","))
    }
}
