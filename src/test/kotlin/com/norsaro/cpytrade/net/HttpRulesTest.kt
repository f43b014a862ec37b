/*
 * Pins the rules the HTTP layer keeps by calling the model singletons directly with observers
 * instead of going through screens. Seen records which callback fired, and every test polls its
 * done flag because replies arrive asynchronously. The cases cover code 0 versus other codes, an
 * unknown phone sending the login screen to registration, paging past the end, and a token the
 * server rejects ending the session and opening login.
 */
package com.norsaro.cpytrade.net

import android.content.Context
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.bean.Login
import com.norsaro.cpytrade.bean.NewCategory
import com.norsaro.cpytrade.bean.NewItem
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.WalletMoney
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.NewsModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.model.impl.WalletModel
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.norsaro.cpytrade.ui.me.account.RegisterActivity
import com.norsaro.cpytrade.waitFor
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rules the HTTP layer rests on, through the app's observers and ApiInterceptor, against the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class HttpRulesTest {
    /**
     * A getter, so it reads the current test's application each time.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** What an observer of the app's kind is told. */
    private class Seen<T>(context: Context) : BaseObserver<T>(context) {
        // Set by both callbacks, so waiting on it covers success and failure alike.
        var done = false
        var data: T? = null
        // Keeps its 0 default unless onFailure sets it, so a 0 after the wait means onFailure did
        // not report an error code.
        var code = 0
        var msg: String? = null
        // onSuccess leaves code and msg untouched.
        override fun onSuccess(result: T?) { data = result; done = true }
        override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) { this.code = code; msg = errorMsg; done = true }
    }

    @Test
    fun codeZeroReachesOnSuccessAnyOtherCodeOnFailureWithItsMessage() {
        val ok = Seen<ArrayList<NewCategory>>(app)
        NewsModel.getInstance().getNewsCategory(app, ok)
        assertTrue(waitFor { ok.done })
        assertTrue(ok.data!!.isNotEmpty())

        val bad = Seen<Login>(app)
        // The seeded phone with a wrong password must reach onFailure with a non-zero code and a
        // message.
        AccountModel.getInstance().LoginPwd(app, "13800000001", "wrong", bad)
        assertTrue(waitFor { bad.done })
        assertNotEquals(0, bad.code)
        assertTrue(bad.msg!!.isNotEmpty())
    }

    @Test
    fun unknownAccountAnswers1002AndTheLoginScreenOpensRegistration() {
        // login() hands back its screen: for this phone it stays open and its next started screen
        // is registration.
        val screen = login(phone = "13899999999")
        assertFalse(screen.isFinishing)
        assertEquals(RegisterActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun pagingPastTheLastPageGivesAnEmptyPage() {
        var items: ArrayList<NewItem>? = null
        var page = 0
        // Page 999 of category "hyzx" is far past the last page.
        NewsModel.getInstance().getNewsListByCategory(app, "hyzx", 999, object : BasePagerObserver<ArrayList<NewItem>>(app) {
            override fun onSuccess(result: ArrayList<NewItem>?, pager: Int) { items = result; page = pager }
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {}
        })
        assertTrue(waitFor { items != null })
        assertTrue(items!!.isEmpty())
        // The pager passed back is the page asked for, 999, even though no items came.
        assertEquals(999, page)
    }

    @Test
    fun aLoginSendsItsTokenAndA401EndsTheSessionAndOpensLogin() {
        login()
        val wallet = Seen<WalletMoney>(app)
        WalletModel.getInstance().getWalletMoney(app, wallet)
        assertTrue(waitFor { wallet.done })
        // Checked before the token is replaced, so a valid token is shown to reach the wallet
        // call.
        assertEquals(0, wallet.code)

        // The current login is saved again with only its token replaced, so the next request
        // carries "expired" while every other field stays as it was.
        val saved = AccountModel.getInstance().getLoginData()!!
        AccountModel.getInstance().saveLoginData(saved.copy(access_token = "expired"))
        val user = Seen<UserInfo>(app)
        UserModel.getInstance().refreshUserData(app, -1, user)
        assertTrue(waitFor { user.done })
        // After the failing reply the session is cleared and LoginActivity is started on the
        // application.
        assertFalse(AccountModel.getInstance().isLogin())
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, opened.component!!.className)
    }
}
