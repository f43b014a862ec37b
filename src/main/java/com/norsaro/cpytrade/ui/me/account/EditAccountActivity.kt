/*
 * Shows a screen for editing the signed-in member's profile, which is either a personal or a
 * company profile. It asks the presenter for the account data, then inflates one of two layouts
 * into a stub, fills in the fields, wires the pickers and builds the tag strip. Pickers and the
 * head-photo cropper return through onActivityResult, which updates the visible text and the
 * cached UserInfo. On save, the screen reads the current field values and the joined tag list and
 * hands them to the presenter; a successful edit shows a message and closes the screen.
 */
package com.norsaro.cpytrade.ui.me.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.ui.me.contract.EditAccountContract
import com.norsaro.cpytrade.ui.me.presenter.EditAccountPresenter
import com.norsaro.cpytrade.ui.other.SelectListActivity
import com.norsaro.cpytrade.ui.other.WriteContentActivity
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.norsaro.cpytrade.utils.PhotoUtils
import com.norsaro.cpytrade.widget.top.TopLayout
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_edit_account.*
import kotlinx.android.synthetic.main.layout_company_edit_account.*
import kotlinx.android.synthetic.main.layout_person_edit_account.*

class EditAccountActivity : BaseTradeActivity<EditAccountContract.Presenter, EditAccountContract.View>(), EditAccountContract.View {


    // Assigned only in loadData, so anything that reads it before the account data arrives would
    // throw; saveDataAction guards with isInitialized, while the click handlers rely on only
    // existing once loadData has run.
    private lateinit var currentUserData: UserInfo
    // Starts as the loaded face URL and is replaced after a successful upload, so a save without a
    // new photo resends the existing head image.
    private var headUrl = ""
    override fun initPresenter(): EditAccountContract.Presenter {
        return EditAccountPresenter(this)
    }

    override fun initWidget() {
        topLayout.setTitle("编辑资料").setRightImg(text = "保存").setClickListener(object : TopLayout.TopClickListener {
            override fun click(viewId: Int) {
                // The left button closes the page, any other button saves
                if (viewId == R.id.wg_top_left) {
                    finish()
                } else {
                    saveDataAction()
                }
            }
        })
    }

    // Every field is filled later, from loadData, after the presenter's account request answers.
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mPresenter?.getAccountInfo()
    }

    // Reports RESULT_OK on every close, including the back button, so the caller cannot tell a
    // saved edit from a cancelled one.
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    // A null result leaves currentUserData unset, so the save button then does nothing.
    override fun loadData(data: UserInfo?) {
        if (data == null) {
            return
        }
        currentUserData = data
        headUrl = data.face
        // A registerType of 2 selects the company layout and any other value selects the personal
        // one; bingEvent, onActivityResult and saveDataAction all branch on the same test.
        if (data?.registerType == 2) {
            wg_stub.layoutResource = R.layout.layout_company_edit_account
            wg_stub.inflate()
            comPanyDataReader(data)

        } else {
            wg_stub.layoutResource = R.layout.layout_person_edit_account
            wg_stub.inflate()
            personDataReader(data)
        }
        // initTag and bingEvent need the inflated views and currentUserData, so they run only
        // after the stub is inflated.
        initTag()
        bingEvent()

        if (data.memberLabel == null) {
            return
        }

        // Stored labels go in ahead of the add-tag placeholder in their original order. For
        // example, "a,b" gives ["a", "b", placeholder].
        if (data.memberLabel.contains(",")) {
            val list = data.memberLabel.split(",")
            tagData.addAll(0, list)
        } else {
            tagData.add(0, data.memberLabel)
        }
        wg_taglayout.adapter.notifyDataChanged()
    }

    // Company and personal layouts have different view ids, so only the listeners for the inflated
    // layout are attached.
    private fun bingEvent() {
        if (currentUserData.registerType == 2) {
            wg_tv_cp_introduce.setOnClickListener {
                WriteContentActivity.launcher(
                        this@EditAccountActivity,
                        "简介",
                        "公司简介",
                        "确定",
                        wg_tv_cp_introduce.text.toString())
            }

            // Request code 2: industry
            wg_tv_cp_business.setOnClickListener {
                SelectListActivity.launcher(this@EditAccountActivity, type = 2, title = "选择行业")
            }
            // Request code 3: city
            wg_tv_cp_address.setOnClickListener {
                SelectListActivity.launcher(this@EditAccountActivity, type = 3, title = "选择城市")
            }

        } else {

            wg_tv_per_introduce.setOnClickListener {
                WriteContentActivity.launcher(
                        this@EditAccountActivity,
                        "简介",
                        "个人简介",
                        "确定",
                        wg_tv_per_introduce.text.toString())
            }
            // Request code 1: occupation
            wg_tv_per_business.setOnClickListener {
                SelectListActivity.launcher(this@EditAccountActivity, type = 1, title = "选择职业")
            }
            wg_tv_per_address.setOnClickListener {
                SelectListActivity.launcher(this@EditAccountActivity, type = 3, title = "选择城市")
            }
        }

        // Storage permission must be granted before the cropper opens; a denial is silently
        // ignored.
        wg_head.setOnClickListener {
            PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.STORAGE).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PhotoUtils.openPhotoCrop(this@EditAccountActivity, 188)

                }

                override fun onDenied() {
                }

            }).request()
        }

    }

    // Every cancelled or failed result is dropped here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            100 ->
                if (currentUserData.registerType != 2) {
                    wg_tv_per_introduce.text = data?.getStringExtra("data")
                } else {
                    wg_tv_cp_introduce.text = data?.getStringExtra("data")
                }
            // The cropped image is uploaded first; the head view and headUrl change only when
            // loadUploadFile is called back.
            188 -> {
                val result = PhotoUtils.getPickResult(data)
                mPresenter?.uploadFile(result)


            }
            1 -> {
                // Only the first selected node is used. Its id goes into memberProfession, which
                // is what gets saved, while its name is only displayed.
                val nodes = (data?.getSerializableExtra("data") as ArrayList<Nodes>).get(0)
                wg_tv_per_business.text = nodes.name
                currentUserData.memberProfession = nodes.id
            }
            2 -> {
                val nodes = (data?.getSerializableExtra("data") as ArrayList<Nodes>).get(0)
                wg_tv_cp_business.text = nodes.name
                currentUserData.memberProfession = nodes.id
            }
            3 -> {

                // The city picker can return several levels, which are joined with slashes. For
                // example, names X, Y and Z give "X/Y/Z", with no trailing slash.
                val nodelist = data?.getSerializableExtra("data") as ArrayList<Nodes>
                val sb = StringBuffer()

                for (c in nodelist.indices) {
                    if (c != nodelist.size - 1) {
                        sb.append(nodelist[c].name + "/")
                    } else {
                        sb.append(nodelist[c].name)
                    }
                }
                if (currentUserData.registerType != 2) {
                    wg_tv_per_address.text = sb.toString()
                } else {
                    wg_tv_cp_address.text = sb.toString()
                }
            }
            else -> {
            }
        }
    }

    // The add-tag placeholder is kept as the last element at all times. Real tags are inserted
    // before it, and the save code skips the last entry on that basis.
    val tagData = arrayListOf<String>("+ 添加标签")

    private fun initTag() {

        wg_taglayout.adapter = object : TagAdapter<String>(tagData) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                // The placeholder is matched by its text, so a user tag with exactly that text
                // would also render as the add button.
                if (t.equals("+ 添加标签")) {
                    return View.inflate(this@EditAccountActivity, R.layout.foot_add_tag, null)
                } else {
                    val view = View.inflate(this@EditAccountActivity, R.layout.item_tag_account, null) as TextView
                    view.text = t
                    return view
                }
            }

        }

        // Any position before the last one removes that tag on tap. The last position, the
        // placeholder, opens an input dialog instead.
        wg_taglayout.setOnTagClickListener { view, position, parent ->
            wg_scrollview.fullScroll(View.FOCUS_DOWN)
            if (position < tagData.size - 1) {
                tagData.removeAt(position)
                wg_taglayout.adapter.notifyDataChanged()
            } else {
                DialogAlertUtils.inputDialog(this, "输入标签，不超过8个字", "确定", object : DialogAlertUtils.onSureListener {
                    override fun onResult(info: String) {
                        // Inserting at size - 1 keeps the placeholder at the end.
                        tagData.add(tagData.size - 1, info)
                        wg_taglayout.adapter.notifyDataChanged()
                    }
                })
            }
            true
        }
    }


    private fun personDataReader(data: UserInfo) {

        ImageLoadUtil.getInstance().loadCircleImg(this, wg_head, data.face)
        wg_ed_per_name.setText(data.memberName)
        if (!data.city.isNullOrEmpty()) {
            // The address is shown only when a city is present, in the same slash-separated form
            // that the city picker produces.
            wg_tv_per_address.text = "${data.province}/${data.city}/${data.region}"
        }
        wg_tv_per_business.text = data.professionStr
        wg_tv_per_introduce.text = data.introduce
        wg_ed_qq.setText(data.qqName)
        wg_ed_wechat.setText(data.wxName)
    }


    private fun comPanyDataReader(data: UserInfo) {

        ImageLoadUtil.getInstance().loadCircleImg(this, wg_head, data.face)
        wg_ed_cp_names.setText(data.memberName)
        wg_ed_cp_name.setText(data.companyName)
        if (!data.city.isNullOrEmpty()) {
            wg_tv_cp_address.text = "${data.province}/${data.city}/${data.region}"
        }
        wg_tv_cp_business.text = data.professionStr
        wg_tv_cp_introduce.text = data.introduce
        // The view named wg_ed_cp_tell shows contactsTel, and wg_ed_cp_phone shows companyPhone;
        // saveDataAction passes them back in the opposite order of these lines.
        wg_ed_cp_tell.setText(data.contactsTel)
        wg_ed_tell_name.setText(data.contactsName)
        wg_ed_cp_phone.setText(data.companyPhone)
    }


    // postFinish ends in finish(), which sets RESULT_OK for the launching screen.
    override fun loadEditSuc() {
        showInfo("保存成功")
        postFinish()
    }

    override fun loadUploadFile(data: ArrayList<FileBean>?) {
        // A null upload result clears headUrl to an empty string, which is then also loaded into
        // the head view.
        headUrl = data?.get(0)?.url ?: ""
        ImageLoadUtil.getInstance().loadCircleImg(this, wg_head, headUrl)
    }


    override fun bindEvent() {
    }

    override fun getContentId(): Int {
        return R.layout.activity_edit_account
    }

    private fun saveDataAction() {
        if (!::currentUserData.isInitialized) {
            return
        }
        // Joins every tag except the trailing placeholder with commas. For example, ["a", "b",
        // placeholder] has size 3: index 0 appends "a,", index 1 (size - 2) appends "b", and index
        // 2 is skipped, giving "a,b". With only the placeholder left, the result is empty.
        var tagStr = StringBuilder()
        if (tagData.size >= 2) {
            for (c in tagData.indices) {
                if (c != tagData.size - 1) {
                    if (c == tagData.size - 2) {
                        tagStr.append(tagData[c])

                    } else {
                        tagStr.append(tagData[c] + ",")
                    }
                }
            }
        }

        // Address, profession name and introduction are read back from the text views. Profession,
        // however, is sent as the id stored in currentUserData.
        if (currentUserData.registerType != 2) {
            mPresenter?.editPersonData(headUrl, wg_ed_per_name.text.toString(), wg_tv_per_address.text.toString(), currentUserData.memberProfession, wg_tv_per_introduce.text.toString(), wg_ed_qq.text.toString(), wg_ed_wechat.text.toString(), tagStr.toString())
        } else if (currentUserData.registerType == 2) {
            mPresenter?.editCompanyData(headUrl, wg_ed_cp_names.text.toString(), wg_ed_cp_name.text.toString(), wg_tv_cp_address.text.toString(), currentUserData.memberProfession, wg_tv_cp_introduce.text.toString(), wg_ed_cp_phone.text.toString(), wg_ed_tell_name.text.toString(), wg_ed_cp_tell.text.toString(), tagStr.toString())

        }
    }

    companion object {
        const val PERSON = 1
        const val COMPANY = 2
        /**
         * Starts this screen for a result with request code 3; the finish() override always
         * answers it with RESULT_OK.
         */
        fun launcher(fromActivity: Activity) {
            val intent = Intent(fromActivity, EditAccountActivity::class.java)
            fromActivity.startActivityForResult(intent, 3)
        }
    }

}
