package com.renrara.www.http

import android.os.Looper
import androidx.lifecycle.LiveData
import app.util.PrefsStore
import com.renrara.www.TestKit
import com.renrara.www.TestKit.await
import com.renrara.www.ui.login.LoginViewModel
import com.renrara.www.ui.main.MainViewModel
import com.renrara.www.ui.order.NewTransferOutOrdersViewModel
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/** The view models as the screens call them, against the API stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class ApiLayerTest {

    /**
     * StandIn with no block stores no token or login, so each test sets up only what it needs.
     */
    @get:Rule
    val standIn = TestKit.StandIn()

    /** What MainActivity does on start: fetch the sign token and store it. */
    private fun storeSignToken() {
        val token = MainViewModel().loadSignatureToken().await()
        // The server's msg is the assertion message, so a failure shows what the server said.
        assertEquals(token.msg, 200, token.code)
        PrefsStore.putPref(AppConfig.sign, token.data!!.token!!)
    }

    @Test
    fun signTokenThenCityList() {
        storeSignToken()
        val cities = MainViewModel().loadLocationNodes().await()
        assertEquals(cities.msg, 200, cities.code)
        assertTrue(cities.data!!.nodes!!.map { it.text }.containsAll(listOf("深圳", "广州", "上海")))
    }

    @Test
    fun loginWithServerSmsCodeAndWithPassword() {
        storeSignToken()
        val vm = LoginViewModel()
        vm.phone = "13900001111"
        assertEquals(200, vm.sendSmsCode().await().code)
        vm.code = TestKit.server.lastSmsCode(vm.phone)
        val bySms = vm.loginByCode().await()
        assertEquals(bySms.msg, 200, bySms.code)
        assertTrue(bySms.data!!.token.isNotEmpty())

        vm.name = "13800138000"
        vm.loginPassword = "123456"
        val byPassword = vm.loginByPassword().await()
        assertEquals(byPassword.msg, 200, byPassword.code)
        assertTrue(byPassword.data!!.token.isNotEmpty())

        // The same account with a different password must give the account-or-password error code
        // and this exact message.
        vm.loginPassword = "654321"
        val wrong = vm.loginByPassword().await()
        assertEquals(API.CODE_ERROR_ACCOUNT_OR_PWD, wrong.code)
        assertEquals("账号或密码错误", wrong.msg)
    }

    @Test
    fun transferOutListFilteredByCityAndPaged() {
        storeSignToken()
        val vm = NewTransferOutOrdersViewModel(RuntimeEnvironment.getApplication())
        vm.city = "440300"
        // The first data is the response envelope's payload and the second is the paged list
        // inside it.
        val shenzhen = vm.fetchListOrders().await().data!!.data!!
        assertEquals(5, shenzhen.orders!!.size)
        vm.city = "440100"
        assertEquals(2, vm.fetchListOrders().await().data!!.data!!.orders!!.size)
        // The city is still 440100; page 2 has no orders, yet currentPage still echoes 2.
        vm.page = 2
        val page2 = vm.fetchListOrders().await().data!!.data!!
        assertEquals(0, page2.orders.orEmpty().size)
        assertEquals(2, page2.currentPage)
    }

    @Test
    fun serverDownGivesErrorResponseNotHang() {
        // Binding port 0 and closing the socket again gives a port that nothing is listening on.
        // The connect then fails, and the adapter's onFailure posts code -1 rather than leaving
        // await waiting.
        val freePort = ServerSocket(0).use { it.localPort }
        System.setProperty("app.server.url", "http://127.0.0.1:$freePort/")
        val response = MainViewModel().loadSignatureToken().await()
        assertEquals(-1, response.code)
        assertTrue(response.msg.startsWith("网络异常"))
    }
}
