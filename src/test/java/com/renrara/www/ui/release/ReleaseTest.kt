/*
 * Covers the release tab and the two publishing forms end to end. The tab test empties the stored
 * token: the quick transfer entry still opens, but the find-shop entry sends the user to login
 * until TestKit.login() runs. The find-shop form starts from a draft in AppConfig.appState and
 * publishes it. A view model search on the unique title then finds the new request so the form can
 * be reopened by its shopID for editing. The transfer-out form is filled through its industry and
 * area dialogs, and its edit path is checked the same way. Each publish or edit ends in a
 * ReleaseXDialog whose arguments carry a type or a tip.
 */
package com.renrara.www.ui.release

import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.ResourceIds
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.TestKit.await
import com.renrara.www.adapter.MultiAreaAdapter
import com.renrara.www.adapter.TransferOutAdapter
import com.renrara.www.bean.LocationNode
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.main.MainActivity
import com.renrara.www.ui.order.NewTransferInOrdersViewModel
import com.renrara.www.ui.order.NewTransferOutOrdersActivity
import com.renrara.www.views.dialog.ReleaseXDialog
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** 发布: the release tab's entries, the find-shop form (draft, new, edit) and the transfer-out form. */
@RunWith(RobolectricTestRunner::class)
class ReleaseTest {

    /**
     * The rule is built with a block that calls TestKit.signIn(); the form tests add
     * TestKit.login().
     */
    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn() }

    @Test
    fun releaseTabShowsTheCountAndOpensQuickReleaseOrLogin() {
        // With an empty token the app treats the user as logged out, which is why entry 5 opens
        // LoginActivity below.
        PrefsStore.putPref("user_token", "")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // rbHome3 switches MainActivity to the release tab, whose entry list is filled afterwards.
        main.findViewById<RadioButton>(R.id.rbHome3).performClick()
        TestKit.waitFor("the count") {
            // The wait covers the list, the holder at position 1 and its sub text not existing
            // yet, and it compares the whole count text.
            main.findViewById<RecyclerView?>(R.id.releaseEnterList)?.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tv_release_enter_sub)?.text?.toString() == "累积转店0.0万+"
        }

        val list = main.findViewById<RecyclerView>(R.id.releaseEnterList)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        var started = shadowOf(main).nextStartedActivity
        assertEquals(FastReleaseActivity::class.java.name, started.component!!.className)
        // Entry 1 passes from=0, the transfer mode of FastReleaseActivity; the default of -1 fails
        // the check if the extra is missing.
        assertEquals(0, started.getIntExtra("from", -1))

        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        started = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)

        TestKit.login()
        // After TestKit.login() the same entry opens the find-shop form instead of the login
        // screen.
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        assertEquals(InsertOrUpdateTransferInOrderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * Without an id the form opens blank for a new request; with one it sends shopID as a string
     * so the form loads that request.
     */
    private fun openFindForm(shopId: String? = null) = Robolectric.buildActivity(InsertOrUpdateTransferInOrderActivity::class.java,
        Intent().apply { shopId?.let { putExtra("shopID", it) } }).setup().get()

    @Test
    fun findShopFormChecksTheDraftPublishesItAndEditShowsItBack() {
        TestKit.login()
        // Emptying the draft's industry id makes the first submit stop at the industry check.
        AppConfig.appState.transferInIndustryId = ""
        val empty = openFindForm()
        TestKit.tap(empty.findViewById(R.id.submitButton))
        assertEquals("请选择行业！", ShadowToast.getTextOfLatestToast())

        // A saved draft (as "保存草稿退出" leaves it) fills the form; the user types the rest.
        AppConfig.appState.apply {
            // The draft fields are set in app state before the form is built, because the form
            // reads them when it starts.
            transferInIndustryId = "1,101"; transferInIndustryText = "餐饮 - 中餐"
            transferInAcreageId = "3"; transferInAcreageText = "100-200㎡"
            transferInRentId = "3"; transferInRentText = "1万-2万"
            transferInAreas = arrayListOf(LocationNode(440304, 440300, 3, "福田"), LocationNode(440305, 440300, 3, "南山"))
        }
        val form = openFindForm()
        assertEquals("餐饮 - 中餐", form.findViewById<TextView>(R.id.selectIndustry).text.toString())
        form.findViewById<EditText>(R.id.inputTitle).setText("求租福田小吃铺")
        form.findViewById<EditText>(R.id.inputName).setText("赵先生")
        form.findViewById<EditText>(R.id.inputPhone).setText("13900002222")
        // The draft supplies the industry, acreage, rent and areas, so only the title, name and
        // phone typed here are needed to publish.
        TestKit.tap(form.findViewById(R.id.submitButton))
        TestKit.waitFor("the result dialog") { form.supportFragmentManager.findFragmentByTag("TransferIn") != null }
        // The result dialog is tagged "TransferIn" and carries type 1 for this publish; the later
        // edit is checked by its tip instead.
        assertEquals(1, (form.supportFragmentManager.findFragmentByTag("TransferIn") as ReleaseXDialog).requireArguments().getInt("type"))
        // Publishing clears the draft from app state, so the rent id reads back empty.
        assertEquals("", AppConfig.appState.transferInRentId)

        // Searching by city and the unique title makes the new request the only match; single()
        // fails on zero matches or several.
        val vm = NewTransferInOrdersViewModel(RuntimeEnvironment.getApplication()).apply { city = "440300"; title = "求租福田小吃铺" }
        val published = vm.fetchOrders().await().data!!.data!!.orders!!.single()
        val edit = openFindForm("${published.shopID}")
        // The edit form fills its fields only after loading the request, so the wait keys on the
        // title becoming non-empty.
        TestKit.waitFor("the stored request") { edit.findViewById<EditText>(R.id.inputTitle).text.isNotEmpty() }
        assertEquals("求租福田小吃铺", edit.findViewById<EditText>(R.id.inputTitle).text.toString())
        assertEquals("13900002222", edit.findViewById<EditText>(R.id.inputPhone).text.toString())
        assertEquals("100-200㎡", edit.findViewById<TextView>(R.id.selectAcreage).text.toString())
        assertEquals("1万-2万", edit.findViewById<TextView>(R.id.selectRent).text.toString())
        // The areas come back in draft order and are read from the adapter's nodes.
        val areas = (edit.findViewById<RecyclerView>(R.id.areaList).adapter as MultiAreaAdapter).nodes
        assertEquals(listOf("福田", "南山"), areas.map { it.text })

        edit.findViewById<EditText>(R.id.inputTitle).setText("求租福田小吃铺二号")
        TestKit.tap(edit.findViewById(R.id.submitButton))
        TestKit.waitFor("the edit result") { edit.supportFragmentManager.findFragmentByTag("TransferIn") != null }
        assertEquals("修改成功", (edit.supportFragmentManager.findFragmentByTag("TransferIn") as ReleaseXDialog).requireArguments().getString("tip"))
        vm.title = "求租福田小吃铺二号"
        val edited = vm.fetchOrders().await().data!!.data!!.orders!!.single()
        // The same shopID after the edit shows that the request was updated rather than published
        // again.
        assertEquals(published.shopID, edited.shopID)
        assertEquals("1万-2万", edited.rent) // the stored rent id went back unchanged
        assertEquals("中餐", edited.formattedFinalIndustry) // so did the industry id path
    }

    @Test
    fun transferOutFormChecksFieldsThenPublishesToTheList() {
        TestKit.login()
        // Without a shopID the form opens in publish mode, which its title reflects.
        val form = Robolectric.buildActivity(InsertOrUpdateTransferOutOrderActivity::class.java).setup().get()
        assertEquals("发布转店", form.findViewById<TextView>(R.id.titleText).text.toString())
        // Checks run one per submit and in order: the title first, then the industry.
        TestKit.tap(form.findViewById(R.id.submitButton))
        assertEquals("请输入店铺标题！", ShadowToast.getTextOfLatestToast())

        form.findViewById<EditText>(R.id.inputTitle).setText("测试转让小吃店")
        TestKit.tap(form.findViewById(R.id.submitButton))
        assertEquals("请选择行业！", ShadowToast.getTextOfLatestToast())

        // 行业: the two-level dialog preselects its first entries; confirm takes them.
        TestKit.tap(form.findViewById(R.id.selectIndustry))
        val fm = form.supportFragmentManager
        // The industry dialog is tagged with an empty string and is looked up through ResourceIds
        // rather than R; the wait needs its sub list to have items.
        TestKit.waitFor("the industries") { fm.findFragmentByTag("")?.view?.findViewById<RecyclerView>(ResourceIds.rvSub)?.adapter?.itemCount ?: 0 > 0 }
        // Confirming takes the first entries of both levels, which the dialog preselects.
        fm.findFragmentByTag("")!!.requireView().findViewById<TextView>(ResourceIds.tvConfirm).performClick()
        TestKit.waitFor("the industry") { form.findViewById<TextView>(R.id.selectIndustry).text.isNotEmpty() }

        // 区域: the first district of the city.
        TestKit.tap(form.findViewById(R.id.selectArea))
        // The area dialog is tagged "0"; the wait counts laid-out children, since the click below
        // needs a row view to exist.
        TestKit.waitFor("the districts") { fm.findFragmentByTag("0")?.view?.findViewById<RecyclerView>(R.id.recyId)?.childCount ?: 0 > 0 }
        // Clicking child 0 picks the first district, which then fills the area field.
        fm.findFragmentByTag("0")!!.requireView().findViewById<RecyclerView>(R.id.recyId).getChildAt(0).performClick()
        TestKit.waitFor("the area") { form.findViewById<TextView>(R.id.selectArea).text.isNotEmpty() }

        TestKit.tap(form.findViewById(R.id.submitButton))
        // With the title, industry and area set, the next check is the acreage.
        assertEquals("请输入面积！", ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.inputAcreage).setText("60")
        form.findViewById<EditText>(R.id.inputRent).setText("9000")
        form.findViewById<EditText>(R.id.inputName).setText("张先生")
        form.findViewById<EditText>(R.id.inputPhone).setText("13900001111")
        TestKit.tap(form.findViewById(R.id.submitButton))
        TestKit.waitFor("the result dialog") { fm.findFragmentByTag("TransferOut") != null }
        assertEquals(1, (fm.findFragmentByTag("TransferOut") as ReleaseXDialog).requireArguments().getInt("type"))

        // FromSearch filters the transfer-out list by title, so the newly published shop should
        // appear among its rows.
        val list = Robolectric.buildActivity(NewTransferOutOrdersActivity::class.java,
            Intent().putExtra("FromSearch", "测试转让小吃店")).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.order_list)
        TestKit.waitFor("the list") { (rv.adapter as? TransferOutAdapter)?.getDataList()?.isNotEmpty() == true }
        assertTrue((rv.adapter as TransferOutAdapter).getDataList().any { it.title == "测试转让小吃店" })
    }

    @Test
    fun transferOutEditShowsTheStoredShopAndSavesChanges() {
        TestKit.login()
        // A four-byte file in the cache directory is the picked photo for the upload.
        val photo = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "shop.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47)) }
        // Both submits use this map; the first one gets a HashMap copy, so any change the view
        // model makes to its map does not reach the second.
        val fields = hashMapOf("id" to "", "title" to "编辑前的水果店", "category_path_id" to "2,201",
            "area_id" to "440306", "acreage" to "45", "rent" to "6000", "transfer_fee" to "3", "contact_name" to "吴女士", "contact_phone" to "13900006666")
        // A picked picture gone from the phone before its upload: the shop is not published without it.
        val missing = InsertOrUpdateTransferOutOrderViewModel()
        // The path names a file that does not exist, so submitOk ends with code -1 on resultData
        // and publishes nothing.
        missing.submitOk(arrayListOf(java.io.File(photo.parentFile, "gone.png").absolutePath), HashMap(fields))
        assertEquals(-1, missing.resultData.await().code)
        val publish = InsertOrUpdateTransferOutOrderViewModel()
        publish.submitOk(arrayListOf(photo.absolutePath), fields)
        // Code 200 marks the shop as published with the real file.
        assertEquals(200, publish.resultData.await().code)
        val search = com.renrara.www.ui.order.NewTransferOutOrdersViewModel(RuntimeEnvironment.getApplication()).apply { city = "440300"; title = "编辑前的水果店" }
        // The search uses city 440300 while the shop's area_id is 440306, and the unique title
        // makes this shop the only result.
        val shop = search.fetchListOrders().await().data!!.data!!.orders!!.single()
        // The image URL must start with the server's URL and must not be the per-shop default
        // path, which shows the uploaded picture was kept.
        assertTrue("the uploaded picture is the shop's image: ${shop.image}", shop.image!!.startsWith(TestKit.server.url()) && !shop.image!!.endsWith("/img/shop${shop.shopID}.png"))

        // Passing shopID opens edit mode, which the "编辑转店" title confirms.
        val form = Robolectric.buildActivity(InsertOrUpdateTransferOutOrderActivity::class.java, Intent().putExtra("shopID", "${shop.shopID}")).setup().get()
        assertEquals("编辑转店", form.findViewById<TextView>(R.id.titleText).text.toString())
        TestKit.waitFor("the stored shop") { form.findViewById<EditText>(R.id.inputTitle).text.isNotEmpty() }
        // The stored area_id 440306 is shown back as its district name.
        assertEquals("宝安", form.findViewById<TextView>(R.id.selectArea).text.toString())
        assertEquals("45", form.findViewById<EditText>(R.id.inputAcreage).text.toString())
        assertEquals("吴女士", form.findViewById<EditText>(R.id.inputName).text.toString())

        form.findViewById<EditText>(R.id.inputTitle).setText("编辑后的水果店")
        TestKit.tap(form.findViewById(R.id.submitButton))
        TestKit.waitFor("the result dialog") { form.supportFragmentManager.findFragmentByTag("TransferOut") != null }
        assertEquals("修改成功", (form.supportFragmentManager.findFragmentByTag("TransferOut") as ReleaseXDialog).requireArguments().getString("tip"))
        search.title = "编辑后的水果店"
        // The same search with the new title must return the same shopID, which shows an update
        // rather than a second shop.
        val edited = search.fetchListOrders().await().data!!.data!!.orders!!.single()
        assertEquals(shop.shopID, edited.shopID)
        assertEquals("便利店", edited.formattedFinalIndustry) // the industry went back as its id path
    }
}
