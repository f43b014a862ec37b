package com.norsaro.cpytrade.works

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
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
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class PublishIpTest {

    /** J40: 发布 from the centre menu: a certified work is put on sale at a fixed price, with a dynamic and a cover video. */
    @Test
    fun publishAtFixedPrice() {
        login("13800000002")
        grantStorage()
        val choose = start<WorksSelectListActivity>(fromCentreMenu(R.id.wg_menu_publish))
        clickRow(choose.rv(R.id.wg_recycle), 0)
        val workId = (choose.rv(R.id.wg_recycle).adapter as com.norsaro.cpytrade.adapter.WorksSelectAdapter).data[0].id

        val publish = start<PublishIPActivity>(next(choose))
        val form = publish.supportFragmentManager.findFragmentById(R.id.wg_publish_fragment) as PublishIpFragment
        val view = form.requireView()
        waitFor { form.tradeRateBean != null }
        val button = view.findViewById<View>(R.id.wg_publish)
        assertFalse(button.isEnabled)                                   // no price yet
        view.findViewById<EditText>(R.id.wg_ed_lastprice).setText("1500")
        assertTrue(button.isEnabled)

        val dynamics = view.findViewById<RecyclerView>(R.id.wg_ip_recycle)
        waitFor { dynamics.findViewHolderForAdapterPosition(0) != null }
        dynamics.findViewHolderForAdapterPosition(0)!!.itemView.run {
            findViewById<EditText>(R.id.wg_dync_title).setText("入选年度展")
            findViewById<EditText>(R.id.wg_dync_url).setText("http://example.com/news")
        }

        view.findViewById<View>(R.id.wg_upload_video).performClick()
        pick(publish, File(RuntimeEnvironment.getApplication().cacheDir, "cover.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) })
        waitFor { form.videoId != null }

        button.performClick()
        expectToast("发布成功")
        assertTrue(publish.isFinishing)
        val ip = server("works/getIpDetailByWorkId?workId=$workId").asJsonObject
        assertEquals(1500.0, ip["ipDetail_2"].asJsonObject["latestPrice"].asDouble, 0.0)
        assertEquals(0, ip["ipDetail_2"].asJsonObject["tranMode"].asInt)
        assertEquals("入选年度展", ip["ipDetail_1"].asJsonObject["landmarkDynList"].asJsonArray[0].asJsonObject["copyrightLandmarkTitle"].asString)
        assertEquals(form.videoId, ip["ipDetail_1"].asJsonObject["videoAddr"].asString)
    }
}
