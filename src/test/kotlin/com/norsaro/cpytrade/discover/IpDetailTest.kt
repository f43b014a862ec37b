/*
 * Exercises the IP detail screen, IPDescriptionActivity, and its tab fragments. It covers the
 * header, image viewer, HTML description, files, dynamics, cover video, auction bids, likes,
 * comments, replies and the watchlist. Screens are started through the app's own launcher and then
 * built from the intent recorded on the application's shadow; next() takes the next recorded
 * start. Bottom-bar actions go through the login gate: a tap starts the detail again, and tapBar
 * delivers that intent as a new intent. Results are checked on screen and in the server tables
 * read with serverTable.
 */
package com.norsaro.cpytrade.discover

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.model.impl.OrderModel
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.main.IPCommentDescActivity
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.main.OfferPriceRecordActivity
import com.norsaro.cpytrade.ui.main.descfrag.IPCommentFragment
import com.norsaro.cpytrade.ui.main.descfrag.IPDescFragment
import com.norsaro.cpytrade.ui.main.descfrag.IPDynamicFragment
import com.norsaro.cpytrade.ui.main.descfrag.IPFileFragment
import com.norsaro.cpytrade.ui.main.descfrag.IPImgFragment
import com.norsaro.cpytrade.ui.main.descfrag.IPVideoFragment
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.norsaro.cpytrade.ui.other.BrowseImgActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.help.LoginInterceUtil
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.RotateVideoView
import com.selnora.common.utils.http.BaseObserver
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class IpDetailTest {

    @After
    fun close() = closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Takes the next intent started through the application and removes it from the queue. Each
     * call consumes one start, so calls must match starts one to one.
     */
    private fun next() = shadowOf(app).nextStartedActivity

    /** IP detail as the lists open it, once loaded. */
    private fun openIp(id: Int) = openScreen(id).get()

    private fun openScreen(id: Int): ActivityController<IPDescriptionActivity> {
        // The launcher only starts the activity. screen() then builds it from the recorded intent,
        // so the extras are exactly those the app sends.
        IPDescriptionActivity.launcher(app, id)
        val ip = screen(IPDescriptionActivity::class.java, next())
        // A non-empty IP name is the sign that the detail has loaded.
        assertTrue(waitFor { ip.get().findViewById<TextView>(R.id.wg_ip_name).text.isNotEmpty() })
        return ip
    }

    /** A bottom-bar button: the app restarts the detail (single top) with the button's action, through the login gate. */
    private fun tapBar(ip: ActivityController<IPDescriptionActivity>, id: Int) {
        ip.get().findViewById<View>(id).performClick()
        // The tap does not act by itself. The detail starts itself again carrying the action, and
        // passing that intent to newIntent is what runs it.
        ip.newIntent(next())
    }

    private fun sendIn(dialog: Dialog, text: String) {
        // sendIn only types and taps send; whether a request goes out is left to the dialog, which
        // blankCommentIsNotSent checks.
        dialog.findViewById<EditText>(R.id.wg_ed_comment).setText(text)
        dialog.findViewById<View>(R.id.wg_btn_send).performClick()
    }

    private fun commentRow(comments: IPCommentFragment, position: Int): View {
        val list = comments.view!!.findViewById<RecyclerView>(R.id.wg_comment_recycle)
        // Rows exist only after the comments load and the list lays out, so the view holder is
        // awaited before use.
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(position) != null })
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Maps each row of a server table to the given keys as Ints, so rows compare as lists such as
     * [[1, 1]] for memberId 1 and landmarkId 1. A missing or non-numeric value throws.
     */
    private fun ints(table: String, vararg keys: String) = serverTable(table).map { row -> keys.map { (row[it] as Number).toInt() } }

    private fun IPDescriptionActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun IPDescriptionActivity.tab(index: Int) = findViewById<TabLayout>(R.id.wg_ip_tablayout).getTabAt(index)!!.select()

    /**
     * Fails unless exactly one attached fragment is of type T.
     */
    private inline fun <reified T> IPDescriptionActivity.frag(): T = supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** J21: the detail shows the IP's header, its images and its tabs (files, dynamics); the server counts the visit. */
    @Test
    fun detailAndTabs() {
        val ip = openIp(1)
        assertEquals("山海经插画集", ip.text(R.id.wg_ip_name))
        assertEquals("IP000001", ip.text(R.id.wg_ip_code))
        assertEquals("¥1200.0", ip.text(R.id.wg_new_price))
        assertEquals("转让费:50.0", ip.text(R.id.wg_poundage))
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.wg_flag_bar, R.id.wg_time_bar).map { ip.findViewById<View>(it).visibility })  // a fixed price: no flags, no countdown
        val tabs = ip.findViewById<TabLayout>(R.id.wg_ip_tablayout)
        assertEquals(listOf("详情", "附件", "证书", "动态", "评论"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // heatNum is read from the server after the detail opened; 121 is the value expected once
        // this visit has been counted.
        assertEquals(121, (serverTable("ips").first { it["landmarkId"] == 1 }["heatNum"] as Number).toInt())

        // images: two pages; a tap opens the image viewer
        val images = ip.frag<IPImgFragment>().view!!.findViewById<Banner>(R.id.wg_ip_banner).getChildAt(0) as ViewPager
        // The image pager needs its adapter with two images and at least one laid-out page before
        // child 0 can be tapped.
        assertTrue(waitFor { images.adapter?.count == 2 && images.childCount > 0 })
        images.getChildAt(0).performClick()
        val viewer = open(BrowseImgActivity::class.java, next())
        // The viewer shows its position over the total, so the first of two images reads 1/2.
        assertTrue(shows(viewer.window.decorView, "1/2"))

        // 详情: the page's javacalljs gets the description as HTML
        val desc = ip.frag<IPDescFragment>().view!!.findViewById<android.webkit.WebView>(R.id.wg_webview)
        desc.webChromeClient!!.onProgressChanged(desc, 100)                 // the page has loaded, as a WebView reports
        // Once told the page has loaded, the fragment passes the description in by loading a
        // javascript: URL. Each round of the wait advances the clock until that URL is the last
        // one loaded.
        assertTrue(waitFor { advance(50); shadowOf(desc).lastLoadedUrl.startsWith("javascript:javacalljs(") })
        val html = Regex("\\\\u(....)").replace(shadowOf(desc).lastLoadedUrl) { it.groupValues[1].toInt(16).toChar().toString() }
        assertEquals("javascript:javacalljs('<p>十二幅山海经神兽插画，可商用。</p><p>以山海经为题材的系列插画</p>')", html)

        // files of the work
        ip.tab(1)
        val files = ip.frag<IPFileFragment>()
        // The 附件 tab lists a single file, the same one downloadWorkFile saves.
        assertTrue(waitFor { files.mAdapter.data.map { it.fileName } == listOf("山海经插画说明") })

        // dynamics: a tap opens the news page
        ip.tab(3)
        val dyn = ip.frag<IPDynamicFragment>()
        assertTrue(waitFor { dyn.mAdapter.data.map { it.copyrightLandmarkTitle } == listOf("入选年度插画展") })
        dyn.view!!.findViewById<RecyclerView>(R.id.wg_dyna_recycle).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = next()
        assertEquals(H5WebViewActivity::class.java.name, page.component!!.className)
        // A dynamic's row passes its link as the "url" extra. The H5 page built from that intent
        // must load exactly this URL.
        assertTrue(page.getStringExtra("url")!!.endsWith("img/dyn1.png"))
        val web = open(H5WebViewActivity::class.java, page).findViewById<android.webkit.WebView>(R.id.wg_webview)
        assertEquals(page.getStringExtra("url"), shadowOf(web).lastLoadedUrl)
    }

    /** A work file other than a video is saved to the device once storage is granted. */
    @Test
    fun downloadWorkFile() {
        // Storage is granted before the screen opens, because the download writes a file to the
        // device.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val ip = openIp(1)
        ip.tab(1)
        val files = ip.frag<IPFileFragment>()
        val list = files.view!!.findViewById<RecyclerView>(R.id.wg_recycle)
        // row 0 is a file row only once the files have arrived
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.wg_lif_open) != null })
        val open = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.wg_lif_open)
        assertEquals("下载", open.text.toString())
        open.performClick()
        // The expected file lies under the fragment's CERTI_DIR_PATH and is named after the file's
        // name with .png added.
        val saved = java.io.File(files.CERTI_DIR_PATH + "山海经插画说明.png")
        // The toast reports the saved path. waitFor gives the download time to finish before the
        // file's size is checked.
        assertTrue(waitFor { lastToast() == "下载成功 ${saved.path}" })
        assertTrue(saved.length() > 0)
    }

    /** An IP with a video shows a "视频" page in its header; the cover starts playback in the player. */
    @Test
    fun coverVideoPlays() {
        // The cover video URL comes from the server's ips table for IP 4. It is registered with
        // ShadowMediaPlayer as 30 000 ms long with no preparation delay, so the shadow player
        // knows the source.
        val url = serverTable("ips").first { it["landmarkId"] == 4 }["coverVideo"] as String
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), ShadowMediaPlayer.MediaInfo(30_000, 0))
        val ip = openIp(4)
        val header = ip.findViewById<TabLayout>(R.id.wg_tablayout)
        assertEquals(View.VISIBLE, header.visibility)
        // The two tabs are compared as a set, so their order does not matter. The 视频 tab is then
        // found by its text.
        assertEquals(setOf("视频", "图片"), (0 until header.tabCount).map { header.getTabAt(it)!!.text.toString() }.toSet())
        header.getTabAt((0 until header.tabCount).first { header.getTabAt(it)!!.text == "视频" })!!.select()
        val video = ip.frag<IPVideoFragment>().view!!.findViewById<RotateVideoView>(R.id.wg_video)
        assertTrue(waitFor { video.visibility == View.VISIBLE })
        // The tap on the thumb view inside the player starts playback, which is awaited through
        // isPlaying.
        video.findViewById<View>(R.id.thumb).performClick()
        assertTrue(waitFor { video.isPlaying })
    }

    /** Leaving an IP with a video closes the detail and its player without a crash. */
    @Test
    fun leavingAnIpWithAVideo() {
        val ip = openScreen(4)
        // Unlike coverVideoPlays, no media info is registered here. The test passes if pausing,
        // stopping and destroying throw nothing and the activity reports that it is destroyed.
        ip.pause().stop().destroy()
        assertTrue(ip.get().isDestroyed)
    }

    /** An auction shows its rules, its latest bids and a countdown; "出价记录" lists every bid. */
    @Test
    fun auctionAndBidLog() {
        login()
        var bid: String? = null
        // A 550 bid is placed through the model before the detail opens, so the screen loads with
        // that bid. A failure message also lands in bid, and the expected "550" tells the two
        // cases apart.
        OrderModel.getInstance().offerPrice(app, 1, 2, 550f, object : BaseObserver<String>(app) {
            override fun onSuccess(result: String?) { bid = result }
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) { bid = errorMsg }
        })
        assertTrue(waitFor { bid != null })
        assertEquals("550", bid)

        val ip = openIp(2)
        assertEquals("竞拍", ip.text(R.id.wg_flag_model))
        // The current price is now the bid, 550, above the 500 start price. One bid shows as (1)
        // in the count and as one history row.
        assertEquals("¥550.0", ip.text(R.id.wg_new_price))
        assertEquals("500.0", ip.text(R.id.wg_auction_start_price))
        assertEquals("(1)", ip.text(R.id.wg_auc_count))
        assertEquals(1, ip.findViewById<ViewGroup>(R.id.wg_price_his).childCount)
        assertEquals(View.VISIBLE, ip.findViewById<View>(R.id.wg_time_bar).visibility)
        assertEquals("立即参加", ip.text(R.id.wg_btn_buy))

        ip.findViewById<View>(R.id.wg_pai_price_bar).performClick()
        val log = open(OfferPriceRecordActivity::class.java, next())
        assertTrue(waitFor { log.mAdapter.data.size == 1 })
        val row = log.findViewById<RecyclerView>(R.id.wg_recycle).findViewHolderForAdapterPosition(0)!!.itemView
        // In the bid log the single bid appears with the bidder's name masked and its status 领先.
        assertEquals(listOf("张***明", "¥550.0", "领先"), listOf(R.id.wg_tv_user_name, R.id.wg_tv_price, R.id.wg_tv_status).map { row.findViewById<TextView>(it).text.toString() })
    }

    /** J22: a member likes an IP, comments on it and replies to a comment; the server keeps them. */
    @Test
    fun likeCommentAndReply() {
        login()
        val c = openScreen(1)
        val ip = c.get()
        tapBar(c, R.id.wg_prase)
        // Exactly one like row is expected, for member 1 on IP 1; a second row would fail the list
        // comparison.
        assertTrue(waitFor { ints("likes", "memberId", "landmarkId") == listOf(listOf(1, 1)) })
        assertEquals("已点赞", ip.text(R.id.wg_tv_prase))
        assertEquals("1", ip.text(R.id.wg_tv_prase_count))

        ip.tab(4)
        val comments = ip.frag<IPCommentFragment>()
        // One existing comment is loaded before the new one is added.
        assertTrue(waitFor { comments.mAdapter.data.size == 1 })
        comments.view!!.findViewById<View>(R.id.wg_input_show).performClick()
        sendIn(comments.inputDialog!!, "想买授权")
        // The new comment is listed first, ahead of the existing one.
        assertTrue(waitFor { comments.mAdapter.data.map { it.content } == listOf("想买授权", "画风很喜欢，期待更多作品！") })
        // A top-level comment is stored with parentId 0, while the replies below are stored with
        // parentId 1.
        assertTrue(serverTable("comments").any { it["content"] == "想买授权" && it["memberId"] == 1 && it["parentId"] == 0 })

        // a tap on a comment answers it
        commentRow(comments, 1).performClick()
        // Row 1 is now the older comment, so the reply goes to it. Its replyNum rising to 2 shows
        // it already had one reply, and reply[0] is the newest.
        sendIn(comments.inputDialog!!, "同感")
        assertTrue(waitFor { comments.mAdapter.data[1].replyNum == 2 })
        assertEquals("同感", comments.mAdapter.data[1].reply[0].content)
        assertTrue(serverTable("comments").any { it["content"] == "同感" && it["parentId"] == 1 })
    }

    /** The detail's "加自选" adds the IP to the watchlist; "删自选" takes it off again. */
    @Test
    fun watchlistFromDetail() {
        login()
        val c = openScreen(1)
        tapBar(c, R.id.wg_add_collect)
        assertTrue(waitFor { c.get().text(R.id.wg_tv_collect) == "删自选" })
        // One collect row is expected, for member 1 and IP 1. The second tap removes it, which
        // leaves the table empty.
        assertEquals(listOf(listOf(1, 1)), ints("collects", "memberId", "landmarkId"))
        tapBar(c, R.id.wg_add_collect)
        assertTrue(waitFor { c.get().text(R.id.wg_tv_collect) == "加自选" })
        assertTrue(serverTable("collects").isEmpty())
    }

    /** Logged out, the like button leads to the login screen, carrying the like to run after it. */
    @Test
    fun likeNeedsLogin() {
        val ip = openIp(1)
        // Logged out, this plain tap starts LoginActivity directly, so tapBar's newIntent round is
        // not used.
        ip.findViewById<View>(R.id.wg_prase).performClick()
        val login = next()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The action to run after login travels as a parcelable Intent extra. Its action value
        // must be ACTION_PRASE; the default of -1 fails when the extra is absent.
        val carried = login.getParcelableExtra<Intent>(LoginInterceUtil.LOGIN_CARRIER)!!
        assertEquals(LoginInterceUtil.ACTION_PRASE, carried.getIntExtra(LoginInterceUtil.INTENT_ACTION, -1))
        assertTrue(serverTable("likes").isEmpty())
    }

    /** The comment dialog ignores a blank text. */
    @Test
    fun blankCommentIsNotSent() {
        login()
        val ip = openIp(1)
        ip.tab(4)
        val comments = ip.frag<IPCommentFragment>()
        comments.view!!.findViewById<View>(R.id.wg_input_show).performClick()
        // The text is only spaces. After 200 ms the send button is still enabled and the comments
        // table still holds its two existing rows, so nothing was stored.
        sendIn(comments.inputDialog!!, "  ")
        advance(200)
        assertTrue(comments.inputDialog!!.findViewById<View>(R.id.wg_btn_send).isEnabled)
        assertEquals(2, serverTable("comments").size)
    }

    /** J22 (replies): a comment's reply bar opens its replies, where a member answers too. */
    @Test
    fun repliesScreen() {
        login()
        val ip = openIp(1)
        ip.tab(4)
        val comments = ip.frag<IPCommentFragment>()
        assertTrue(waitFor { comments.mAdapter.data.size == 1 })
        // The only comment's reply bar opens its replies screen, which already holds one reply.
        commentRow(comments, 0).findViewById<View>(R.id.wg_repaly_bar).performClick()
        val replies = open(IPCommentDescActivity::class.java, next())
        assertTrue(waitFor { replies.mAdapter.data.map { it.replyContent } == listOf("谢谢支持！") })
        replies.findViewById<EditText>(R.id.wg_ed_comment).setText("支持")
        replies.findViewById<View>(R.id.wg_btn_send).performClick()
        // The list grows from one reply to two once the answer is sent.
        assertTrue(waitFor { replies.mAdapter.data.size == 2 })
        assertTrue(serverTable("comments").any { it["content"] == "支持" && it["parentId"] == 1 && it["memberId"] == 1 })
    }
}
