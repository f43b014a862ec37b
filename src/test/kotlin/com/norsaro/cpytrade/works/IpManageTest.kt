package com.norsaro.cpytrade.works

import android.support.v7.widget.RecyclerView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.ui.ip.IpManageActivity
import com.norsaro.cpytrade.ui.ip.fragment.IpManListFragment
import com.norsaro.cpytrade.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IpManageTest {

    private fun status(name: String) = server("landmark/LandmarkOVlist?ipStatus=-1&tranMode=-1&page=1&limit=15")
        .asJsonArray.map { it.asJsonObject }.first { it["landmarkName"].asString == name }["ipStatus"].asInt

    /** J41: 我发布的 from the 我的 tab lists my IPs; one is taken off sale and put back on sale. */
    @Test
    fun takeOffAndPutBackOnSale() {
        login("13800000002")
        val screen = start<IpManageActivity>(fromMeTab(R.id.wg_ip_manage))
        val page = shown(screen, IpManListFragment::class.java)
        waitFor { page.mAdapter.data.size == 5 }
        com.norsaro.cpytrade.screenshot(screen, "works-ip-manage")
        val row = page.mAdapter.data.indexOfFirst { it.landmarkName == "山海经插画集" }
        val list = page.requireView().findViewById<RecyclerView>(R.id.wg_recyle)

        clickRow(list, row, R.id.wg_btn_xiajia)                        // 下架
        expectToast("操作成功")
        assertEquals(8, status("山海经插画集"))
        assertTrue(waitFor { page.mAdapter.data[row].ipStatus == 8 })

        clickRow(list, row, R.id.wg_btn_muli_action)                   // 重新上架
        waitFor { page.mAdapter.data[row].ipStatus == 7 }
        assertEquals(7, status("山海经插画集"))
    }
}
