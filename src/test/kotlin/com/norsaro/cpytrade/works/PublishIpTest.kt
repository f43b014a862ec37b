/*
 * Publishes a certified work as an IP from the centre menu, once at a fixed price and once by
 * auction. It also checks the deposit shown for a price typed from its decimal point.
 * publishScreen logs in, picks the first work, records its id in workId and waits for the form's
 * trade rates. Each test's server check then reads the IP back by that id. pickTime confirms the
 * time dialog the auction panel opens, with its year moved forward as asked.
 */
package com.norsaro.cpytrade.works

import android.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.press
import com.norsaro.cpytrade.ui.ip.PublishIPActivity
import com.norsaro.cpytrade.ui.ip.fragment.PublishIpFragment
import com.norsaro.cpytrade.ui.me.works.WorksSelectListActivity
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class PublishIpTest {

    /**
     * Set by publishScreen and 0 until then, so every server lookup by workId must come after
     * publishScreen.
     */
    private var workId = 0

    /** 发布 from the centre menu, on the first certified work: its publish screen, with the trade settings loaded. */
    private fun publishScreen(): PublishIPActivity {
        login("13800000002")
        grantStorage()
        val choose = start<WorksSelectListActivity>(fromCentreMenu(R.id.wg_menu_publish))
        clickRow(choose.rv(R.id.wg_recycle), 0)
        // The id comes from the same row 0 that was just tapped, so it names the work being
        // published.
        workId = (choose.rv(R.id.wg_recycle).adapter as com.norsaro.cpytrade.adapter.WorksSelectAdapter).data[0].id
        // Waiting for tradeRateBean keeps the tests from filling the form before its trade
        // settings are loaded.
        return start<PublishIPActivity>(next(choose)).also { waitFor { form(it).tradeRateBean != null } }
    }

    /**
     * The cast throws if the fragment at wg_publish_fragment is not a PublishIpFragment.
     */
    private fun form(publish: PublishIPActivity) = publish.supportFragmentManager.findFragmentById(R.id.wg_publish_fragment) as PublishIpFragment

    /** J40: 发布 from the centre menu: a certified work is put on sale at a fixed price, with a dynamic and a cover video. */
    @Test
    fun publishAtFixedPrice() {
        val publish = publishScreen()
        val form = form(publish)
        val view = form.requireView()
        val button = view.findViewById<View>(R.id.wg_publish)
        assertFalse(button.isEnabled)                                   // no price yet
        view.findViewById<EditText>(R.id.wg_ed_lastprice).setText("1500")
        // Setting a price is enough to enable publishing; the dynamic and the video are optional
        // for the button.
        assertTrue(button.isEnabled)

        val dynamics = view.findViewById<RecyclerView>(R.id.wg_ip_recycle)
        // The first dynamic row exists only once it is laid out, so the test waits for its view
        // holder before filling it.
        waitFor { dynamics.findViewHolderForAdapterPosition(0) != null }
        dynamics.findViewHolderForAdapterPosition(0)!!.itemView.run {
            findViewById<EditText>(R.id.wg_dync_title).setText("入选年度展")
            findViewById<EditText>(R.id.wg_dync_url).setText("http://example.com/news")
        }

        view.findViewById<View>(R.id.wg_upload_video).performClick()
        // Writes 2048 bytes, each the low byte of its index, as the cover video file that is
        // picked for upload.
        pick(publish, File(RuntimeEnvironment.getApplication().cacheDir, "cover.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) })
        // videoId is set once the upload returns, and the server's videoAddr must later equal it.
        waitFor { form.videoId != null }

        button.performClick()
        expectToast("发布成功")
        assertTrue(publish.isFinishing)
        val ip = server("works/getIpDetailByWorkId?workId=$workId").asJsonObject
        assertEquals(1500.0, ip["ipDetail_2"].asJsonObject["latestPrice"].asDouble, 0.0)
        // tranMode 0 is the fixed-price mode, against 1 for the auction in the next test.
        assertEquals(0, ip["ipDetail_2"].asJsonObject["tranMode"].asInt)
        assertEquals("入选年度展", ip["ipDetail_1"].asJsonObject["landmarkDynList"].asJsonArray[0].asJsonObject["copyrightLandmarkTitle"].asString)
        assertEquals(form.videoId, ip["ipDetail_1"].asJsonObject["videoAddr"].asString)
    }

    /** J40, auction: the panel is complete only once a start and an end time are picked, and it publishes them. */
    @Test
    fun publishByAuction() {
        val view = form(publishScreen()).requireView()
        view.findViewById<View>(R.id.wg_btn_jingpai).performClick()
        val button = view.findViewById<View>(R.id.wg_publish)
        press(view.findViewById(R.id.wg_jin_price), "1k000")                 // numbers only
        view.findViewById<EditText>(R.id.wg_jin_increa_price).setText("50")
        view.findViewById<View>(R.id.wg_rb_yes).performClick()          // 0, as setIsTransfer and the other panels have it
        assertFalse(button.isEnabled)                                   // no times yet
        val begin = view.findViewById<TextView>(R.id.wg_start_time).apply { performClick() }
        // A shift of 0 keeps the current year for the start; the shift of 1 below puts the end a
        // year later.
        pickTime(0)
        assertFalse(button.isEnabled)
        val end = view.findViewById<TextView>(R.id.wg_end_time).apply { performClick() }
        pickTime(1)
        assertTrue(button.isEnabled)

        button.performClick()
        expectToast("发布成功")
        val ip = server("works/getIpDetailByWorkId?workId=$workId").asJsonObject["ipDetail_2"].asJsonObject
        // The published times must match the text shown on the two time views after picking.
        assertEquals(listOf(1, begin.text.toString(), end.text.toString(), 0),
            listOf(ip["tranMode"].asInt, ip["auctionBeginTime"].asString, ip["auctionEndTime"].asString, ip["isTransfer"].asInt))
    }

    /** An auction price typed from its decimal point: the deposit follows once a digit is there. */
    @Test
    fun auctionPriceTypedFromTheDecimalPoint() {
        val view = form(publishScreen()).requireView()
        view.findViewById<View>(R.id.wg_btn_jingpai).performClick()
        press(view.findViewById(R.id.wg_jin_price), ".5")
        // The price .5 is read as 0.5, and the deposit shown is 0.05, a tenth of it.
        assertEquals("0.05", view.findViewById<TextView>(R.id.wg_jin_baoprice).text.toString())
    }

    /** Confirms the time picker that shows, with its year moved on by [years]. */
    private fun pickTime(years: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Walks the dialog's view tree depth first, so index 0 is the first NumberPicker met,
        // which is taken as the year.
        fun pickers(v: View): List<NumberPicker> = if (v is NumberPicker) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { pickers(v.getChildAt(it)) } else emptyList()
        val year = pickers(dialog.window!!.decorView)[0]
        year.value = year.value + years
        // Setting value does not notify the listener, so the change is fired by hand with the old
        // value (value - years) and the new one for the dialog to take the new year.
        shadowOf(year).onValueChangeListener.onValueChange(year, year.value - years, year.value)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets work posted by the confirm run, as click() does after its tap.
        advance(10)
    }
}
