/*
 * Walks the upload form as a user would. Screens open through the real menus, and the answers of
 * the picker and the category list are fed back. After submitting, server() reads back what was
 * stored. uploadWork creates a work from a picked picture; editWork reopens one from the works
 * library and changes its description.
 */
package com.norsaro.cpytrade.works

import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.ui.main.UploadWorkDepActivity
import com.norsaro.cpytrade.ui.me.works.WorksDepActivity
import com.norsaro.cpytrade.ui.other.BrowseImgActivity
import com.norsaro.cpytrade.ui.other.SelectListActivity
import com.norsaro.cpytrade.ui.other.SelectListFragment
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import android.app.AlertDialog
import android.support.v7.widget.RecyclerView

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class UploadWorkTest {

    /** J36: 上传作品 from the centre menu uploads a picture, takes a category and a name, and saves the work. */
    @Test
    fun uploadWork() {
        login()
        grantStorage()
        val upload = start<UploadWorkDepActivity>(fromCentreMenu(R.id.wg_menu_upload))
        assertFalse(upload.v(R.id.wg_submit).isEnabled)          // an empty form

        // The header asks for a picture with startActivityForResult. pick answers that newest
        // request and drops the picker from the started list, so next(upload) later gives the
        // browser's Intent.
        upload.mImgAdapter.headerView.performClick()
        pick(upload, pictureFile("drawing.png"))
        waitFor { upload.mImgAdapter.data.isNotEmpty() }
        clickRow(upload.rv(R.id.wg_recycle_img), 1, R.id.wg_img)      // row 0 is the add button
        val browse = start<BrowseImgActivity>(next(upload))
        assertEquals("1/1", browse.tv(R.id.wg_tv_cuindex).text.toString())

        upload.v(R.id.wg_ceri_catager).performClick()
        val select = start<SelectListActivity>(next(upload))
        // Levels 0 and 1 each take their first row; with the server's category data that path ends
        // at 插画, which the form shows once answered.
        for (level in 0..1) {
            val page = select.fragmentData[level] as SelectListFragment
            waitFor { page.mAdapter.data.isNotEmpty() }
            advance(500)
            clickRow(page.requireView().findViewById<RecyclerView>(R.id.wg_recycle), 0)
        }
        // Hands the select screen's result code and Intent to the form's onActivityResult, as
        // returning from that screen would.
        answer(upload, select)
        assertEquals("插画", upload.tv(R.id.wg_ceri_catager).text.toString())
        assertFalse(upload.v(R.id.wg_submit).isEnabled)          // no name yet

        upload.tv(R.id.wg_certi_name).setText("晨光")
        upload.tv(R.id.wg_certi_desc).setText("清晨的街景")
        assertTrue(upload.v(R.id.wg_submit).isEnabled)
        upload.v(R.id.wg_submit).performClick()
        expectToast("上传成功")
        // The form closes after the toast, so time is advanced before isFinishing is checked.
        advance(600)
        assertTrue(upload.isFinishing)

        // The new work is found by name in page 1 of the member's list; first throws if no work
        // has that name.
        val saved = server("works/queryWorksList?memberId=-1&page=1").asJsonArray.map { it.asJsonObject }
        val work = saved.first { it["workName"].asString == "晨光" }
        assertEquals("插画", work["secondWorkTypeName"].asString)
        assertEquals(upload.mImgAdapter.data[0], work["workCover"].asString)
    }

    /** J36, editing: 编辑 in the works library warns, then the work with only its description changed is saved and the library opens again. */
    @Test
    fun editWork() {
        login()
        val works = start<WorksDepActivity>(fromMeTab(R.id.wg_my_zixuan))
        // wg_btn_cancel on row 0 is its 编辑 button; it raises a warning dialog, and its positive
        // button goes on to start the edit form.
        clickRow(works.rv(R.id.wg_recycle), 0, R.id.wg_btn_cancel)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        advance(10)
        val edit = start<UploadWorkDepActivity>(next(works))
        // The edit form loads the work after it opens, so the name is awaited before anything is
        // read.
        waitFor { edit.tv(R.id.wg_certi_name).text.isNotEmpty() }
        assertEquals("修改", edit.tv(R.id.wg_submit).text.toString())

        val name = edit.tv(R.id.wg_certi_name).text.toString()
        edit.tv(R.id.wg_certi_desc).setText("修订后的简介")          // only the description changes
        assertTrue(edit.v(R.id.wg_submit).isEnabled)
        edit.v(R.id.wg_submit).performClick()
        expectToast("修改成功")
        assertEquals(WorksDepActivity::class.java.name, next(edit).component!!.className)
        val saved = server("works/queryWorksDetail?workId=6").asJsonObject
        assertEquals(listOf(name, "修订后的简介"), listOf(saved["workName"].asString, saved["workDesc"].asString))
    }
}
