package com.norsaro.cpytrade.account

import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class LoginTest {

    /** J01: account and password log the user in; the token and the user are kept. */
    @Test
    fun passwordLogin() {
        assertTrue(login().isFinishing)
        assertTrue(AccountModel.getInstance().isLogin())
        assertEquals("13800000001", UserModel.getInstance().getUserInfoByLocal()?.mobile)
    }

    @Test
    fun wrongPasswordKeepsTheScreen() {
        assertFalse(login(pass = "000000").isFinishing)
        assertFalse(AccountModel.getInstance().isLogin())
    }
}
