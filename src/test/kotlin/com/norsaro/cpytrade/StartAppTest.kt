/*
 * Runs the app's start-up as Android would under Robolectric and walks through its first screens,
 * saving a screenshot after each step. The first test uses an application with nothing stored, so
 * the launcher leads to the guide and then to MainActivity. The second seeds a passed guide and a
 * local server, so the launcher goes straight to MainActivity. Each step builds the next activity
 * from the Intent the previous one started. Between steps the looper is advanced or polled so
 * timers and network replies get delivered.
 */
package com.norsaro.cpytrade

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.norsaro.cpytrade.ui.me.fragment.MeFragment
import com.norsaro.cpytrade.ui.other.GuitePageActivity
import com.norsaro.cpytrade.ui.other.LauncherActivity
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start as Android runs it: the launcher activity, the service it starts, its timer,
 * the guide on a first start, MainActivity and its tabs. It saves a screenshot of each screen under
 * target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    /**
     * setup takes the activity through create, start and resume, so its views exist for clicks and
     * screenshots.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * nextStartedActivity removes the Intent it returns, so each call gives the next started
     * screen, or null.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    @Config(application = FreshApp::class)
    fun firstStartRunsThroughTheGuideToTheTabs() {
        val launcher = start(LauncherActivity::class.java, null)
        // a first start talks to the production server over TLS
        assertTrue(SPUtils.getInstance().getString("Host").startsWith("https://"))
        runStartedService(launcher)
        screenshot(launcher, "01-launcher")
        // Advancing 1100 ms of looper time lets the launcher's timer run, and the timer starts the
        // next screen.
        advance(1100)
        val guideIntent = next(launcher)
        assertEquals(GuitePageActivity::class.java.name, guideIntent.component!!.className)

        val guide = start(GuitePageActivity::class.java, guideIntent)
        screenshot(guide, "02-guide")
        // Skipping the guide starts MainActivity, and its Intent is taken from the guide.
        guide.findViewById<View>(R.id.wg_skip).performClick()
        val main = start(MainActivity::class.java, next(guide))
        advance(100)
        screenshot(main, "03-main-home")

        // the market tab opens while logged out; the message and "me" tabs ask for a login
        main.wg_bottom.getChildAt(1).performClick()
        advance(100)
        assertEquals(1, main.wg_viewpager.currentItem)
        screenshot(main, "04-main-market")
        for (tab in listOf(3, 4)) {
            main.wg_bottom.getChildAt(tab).performClick()
            assertEquals(LoginActivity::class.java.name, next(main).component!!.className)
            assertEquals(1, main.wg_viewpager.currentItem)
        }
        screenshot(start(LoginActivity::class.java, null), "05-login")
    }

    @Test
    @Config(application = LocalServerApp::class)
    fun laterStartGoesStraightToTheTabs() {
        val launcher = start(LauncherActivity::class.java, null)
        runStartedService(launcher)
        // SyncService fills the category caches the later screens read first
        val caches = listOf("proCategory", "IpCategory", "IPMARK", "BUYCATEGORY")
        // Polling is needed because SyncService's replies come back on other threads. A cache
        // counts as filled only when it is neither empty nor the text "null".
        assertTrue(waitFor { caches.all { SPUtils.getInstance().getString(it) !in listOf("", "null") } })
        advance(1100)
        val main = start(MainActivity::class.java, next(launcher))
        // The main Intent has already been taken, so null here means no second screen such as the
        // guide was started.
        assertNull(shadowOf(launcher).nextStartedActivity)
        assertTrue(launcher.isFinishing)
        // Waits until the home screen's horizontal list has items from the server.
        assertTrue(waitFor { main.findViewById<android.support.v7.widget.RecyclerView?>(R.id.wg_hor_recycle)?.adapter?.itemCount ?: 0 > 0 })
        screenshot(main, "06-main-home-served")
        main.wg_bottom.getChildAt(1).performClick()
        // The condition never holds, so this only runs the looper for 3 seconds, giving the market
        // page time to load before its screenshot.
        waitFor(3) { false }
        screenshot(main, "07-main-market-served")

        // Logging in first stores the session, so the me tab loads the member instead of asking
        // for a login.
        login()
        main.wg_bottom.getChildAt(4).performClick()
        val me = main.supportFragmentManager.fragments.first { it is MeFragment }.view!!
        // Waits until the me tab shows the seeded member's name fetched from the server.
        assertTrue(waitFor { me.findViewById<TextView>(R.id.wg_name).text.toString() == "张小明" })
        screenshot(main, "08-main-me-served")
        main.wg_bottom.getChildAt(3).performClick()
        waitFor(3) { false }
        screenshot(main, "09-main-msg-served")
    }
}
