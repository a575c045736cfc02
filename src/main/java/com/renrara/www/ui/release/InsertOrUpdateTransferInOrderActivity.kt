/*
 * Runs the form for creating or editing a transfer-in shop listing; a non-empty, non-"0" shopID
 * extra selects edit mode. In create mode every edit goes into the shared AppConfig.appState
 * draft, so the form can be restored later; in edit mode the order detail is loaded and edits go
 * into the view model. Text watchers and pick dialogs read `mode` when they fire and write to the
 * matching store. The submit button gets its listener only in fillDraftForm or after the detail
 * loads, and it validates that same store. It then sends a comma-joined area ID string through
 * submitNewPost or submitEditPost.
 */
package com.renrara.www.ui.release

import android.content.Intent
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.SoftInputHelper
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.adapter.MultiAreaAdapter
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.bean.LocationNode
import com.renrara.www.bean.http.ConfigBean
import com.renrara.www.bean.http.HttpRespOrderDetail
import com.renrara.www.ui.mine.MineViewModel
import com.renrara.www.ui.mine.ServiceActivity
import com.renrara.www.ui.mine.relase.MyReleaseAllActivity
import com.renrara.www.ui.mine.relase.UserOrderProcessingActivity
import com.renrara.www.ui.mine.relase.UserOrderPublicActivity
import com.renrara.www.views.dialog.LoadingDialog
import com.renrara.www.views.dialog.MultiAreaDialog
import com.renrara.www.views.dialog.MultiplePickDialog
import com.renrara.www.views.dialog.ReleaseXDialog
import com.renrara.www.views.dialog.SinglePickDialog
import com.renrara.www.views.dialog.WarningDialogFragment
import config.AppConfig

/**
 * Screen whose state lives in two places chosen by mode: AppConfig.appState for create mode, and
 * the two view models for edit mode and the config fetch.
 */
class InsertOrUpdateTransferInOrderActivity: MyBaseActivity() {
    /**
     * Set once in initViews from the shopID extra and read again by every watcher and dialog
     * callback when it fires, so it must be assigned before any listener can run.
     */
    private var mode = 0 // 0:新增 1:修改
    private lateinit var mineViewModel: MineViewModel
    private lateinit var viewModel: InsertOrUpdateTransferInOrderViewModel
    /**
     * Holds the selected area nodes; its nodes are the only source of area IDs on submit and are
     * copied into the draft when leaving create mode.
     */
    private var areaAdapter:MultiAreaAdapter? = null
    override fun getLayoutId(): Int {
        // Sets the status bar style as a side effect before handing back the layout resource.
        UiUtils.setStatusBarStyle(this, true, R.color.bg_order_list, true)
        return R.layout.activity_release_order_transfer_in
    }
    override fun initViews() {
        viewModel = ViewModelProvider(this)[InsertOrUpdateTransferInOrderViewModel::class.java]
        mineViewModel = ViewModelProvider(this)[MineViewModel::class.java]
        SoftInputHelper.attach(this)
        findViewById<ImageView>(ResourceIds.backButton).setOnClickListener {
            onBackPressed()
        }

        // Example: a missing extra gives "" and "0" also gives mode 0 (create); "123" gives mode 1
        // (edit) and is later passed to loadOrderDetail.
        val shopID = intent?.getStringExtra("shopID") ?:""
        mode = if(shopID.isNotEmpty() && shopID!="0") 1 else 0
        // Seeds the view model contact fields from saved preferences; in create mode fillDraftForm
        // overwrites the name and phone inputs from the draft afterwards.
        viewModel.contactName = PrefsStore.getPref("actual_name", "").toString()
        viewModel.contactPhone = PrefsStore.getPref("actual_phone", "").toString()
        //联系人
        findViewById<EditText>(ResourceIds.inputName).setText(viewModel.contactName)
        //联系电话
        findViewById<EditText>(ResourceIds.inputPhone).setText(viewModel.contactPhone)

        //联系人文本输入变化监听
        findViewById<EditText>(ResourceIds.inputName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // Routes each edit by the current mode: create mode updates the persistent draft, and
            // edit mode updates only the view model that submitUpdate validates.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (mode == 0) {
                        AppConfig.appState.transferInContactName = s.toString()
                    } else {
                        viewModel.contactName = s.toString()
                    }

                }
            }
        })
        //电话变化
        findViewById<EditText>(ResourceIds.inputPhone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (mode == 0) {
                        AppConfig.appState.transferInContactPhone = s.toString()
                    } else {
                        viewModel.contactPhone = s.toString()
                    }
                }
            }
        })

        //标题文本输入变化监听
        findViewById<EditText>(ResourceIds.inputTitle).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (mode == 0) {
                        AppConfig.appState.transferInTitle = s.toString()
                    } else {
                        viewModel.title = s.toString()
                    }
                }
            }
        })
        //内容变化监听
        findViewById<EditText>(ResourceIds.inputDescription).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Builds the character counter as HTML so only the count is coloured; for
                    // example, 37 characters render as "37/500" with 37 in orange.
                    val htmlString = "<font color='#F78934'>${s.length}</font>/500"
                    // 设置文本
                    findViewById<TextView>(ResourceIds.descriptionCount).text = Html.fromHtml(htmlString)
                    if (mode == 0) {
                        AppConfig.appState.transferInDescription = s.toString()
                    } else {
                        viewModel.content = s.toString()
                    }

                }
            }
        })
        // 添加触摸事件监听器
        findViewById<EditText>(ResourceIds.inputDescription).setOnTouchListener(object : View.OnTouchListener {
            // Lets a scrollable description box keep vertical drags by telling the parent not to
            // intercept, then gives control back on ACTION_UP or ACTION_CANCEL; returning false
            // leaves normal EditText touch handling in place.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val editText = findViewById<EditText>(ResourceIds.inputDescription)
                val canScroll = UiUtils.isScrollable(editText)
                if (canScroll) {
                    v?.parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (event != null) {
                    if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        v?.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }

                return false
            }
        })
        //区域
        findViewById<RecyclerView>(ResourceIds.areaList).layoutManager = GridLayoutManager(this,4)
        areaAdapter = MultiAreaAdapter(this, arrayListOf())
        findViewById<RecyclerView>(ResourceIds.areaList).adapter =  areaAdapter

        //租金
        findViewById<TextView>(ResourceIds.selectRent).setOnClickListener {
            // The dialog opens only when CommonUtils.isClickAllowed() returns true.
            if (CommonUtils.isClickAllowed()) {
                // The first callback handles a pick and the second handles a reset that clears the
                // choice. Create mode stores both the ID and the label so fillDraftForm can show
                // the label again. Edit mode stores only the ID, because its label comes from the
                // loaded detail.
                val singlePickDialog:MyBaseDialog = SinglePickDialog.newInstanceWithReset("3", {
                    findViewById<TextView>(ResourceIds.selectRent).text = it.getText()
                    if (mode == 0) {
                        AppConfig.appState.transferInRentId = it.getId().toString()
                        AppConfig.appState.transferInRentText = it.getText()
                    } else {
                        viewModel.rentId = it.getId().toString()
                    }
                },{
                    findViewById<TextView>(ResourceIds.selectRent).text = ""
                    if (mode == 0) {
                        AppConfig.appState.transferInRentId = ""
                        AppConfig.appState.transferInRentText = ""
                    } else {
                        viewModel.rentId = ""
                    }
                })
                singlePickDialog.show(supportFragmentManager, "3")
            }
        }

        //转让面积
        findViewById<TextView>(ResourceIds.selectAcreage).setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                val singlePickDialog:MyBaseDialog = SinglePickDialog.newInstanceWithReset("4",{
                    findViewById<TextView>(ResourceIds.selectAcreage).text = it.getText()
                    if (mode == 0) {
                        AppConfig.appState.transferInAcreageId = it.getId().toString()
                        AppConfig.appState.transferInAcreageText = it.getText()
                    } else {
                        viewModel.acreageId = it.getId().toString()
                    }
                },{
                    findViewById<TextView>(ResourceIds.selectAcreage).text = ""
                    if (mode == 0) {
                        AppConfig.appState.transferInAcreageId = ""
                        AppConfig.appState.transferInAcreageText = ""
                    } else {
                        viewModel.acreageId = ""
                    }
                })
                singlePickDialog.show(supportFragmentManager, "4")
            }
        }

        //行业
        findViewById<TextView>(ResourceIds.selectIndustry).setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                // Passes the currently stored industry ID string from the store that matches the
                // mode. In the callback, a null first clears the choice and a null second keeps
                // one level. With both levels, first (5, "Food") and second (12, "Cafe") give the
                // label "Food - Cafe" and the ID "5,12".
                val multiplePickDialog:MyBaseDialog = MultiplePickDialog.newInstance("0", if (mode == 0) AppConfig.appState.transferInIndustryId else viewModel.categoryPathId,{first,second->
                    if (first == null) {
                        findViewById<TextView>(ResourceIds.selectIndustry).text = ""
                        if (mode == 0) {
                            AppConfig.appState.transferInIndustryId = ""
                            AppConfig.appState.transferInIndustryText = ""
                        } else {
                            viewModel.categoryPathId = ""
                        }
                    } else {
                        if (second == null) {
                            findViewById<TextView>(ResourceIds.selectIndustry).text = first.getText().toString()
                            if (mode == 0) {
                                AppConfig.appState.transferInIndustryId = first.getId().toString()
                                AppConfig.appState.transferInIndustryText = findViewById<TextView>(ResourceIds.selectIndustry).text.toString()
                            } else {
                                viewModel.categoryPathId = first.getId().toString()
                            }

                        }else {
                            findViewById<TextView>(ResourceIds.selectIndustry).text = first.getText().toString() +" - "+ second.getText().toString()
                            if (mode == 0) {
                                AppConfig.appState.transferInIndustryId = first.getId().toString()+","+second.getId().toString()
                                AppConfig.appState.transferInIndustryText = findViewById<TextView>(ResourceIds.selectIndustry).text.toString()
                            } else {
                                viewModel.categoryPathId = first.getId().toString()+","+second.getId().toString()
                            }

                        }
                    }
                })
                multiplePickDialog.show(supportFragmentManager,"")
            }
        }

        //区域
        findViewById<TextView>(ResourceIds.selectArea).setOnClickListener {
            // Replaces the adapter contents with the nodes picked in the dialog; nothing is
            // written to the draft here, because areas reach the draft only in onBackPressed.
            val multiAreaDialog: MyBaseDialog = MultiAreaDialog.newInstance { selectedNodes ->
                areaAdapter?.setData(selectedNodes, true)
                selectedNodes.forEach { node ->
                    if (node.getNodeID() != 0) {
                        node.getNodeID()
                    } else {
                        node.getPId()
                    }
                }
            }
            multiAreaDialog.show(supportFragmentManager,"")
        }

        //拿客服url
        mineViewModel.fetchConfig("api_kf_url").observe(this) {
            if (it.code == 200) {
                val bean:ConfigBean? = it.data as ConfigBean?
                if (bean != null) {
                    findViewById<TextView>(ResourceIds.serviceButton).setOnClickListener {
                        val intent = Intent(this, ServiceActivity::class.java)
                        intent.putExtra("title", "我的客服")
                        intent.putExtra("url", bean.result ?: "")
                        startActivity(intent)
                    }
                }

            }
        }
        // Create mode restores the draft at once; edit mode fills the form when the detail request
        // answers.
        if (mode == 0) {
            fillDraftForm()
        } else {
            loadOrderDetail(shopID)
        }
    }

    /**
     * Restores the create-mode draft into the views and wires submit to submitInsert. The watchers
     * are already attached at this point, so each setText here writes the same value back into
     * appState.
     */
    private fun fillDraftForm() {
        findViewById<EditText>(ResourceIds.inputTitle).setText(AppConfig.appState.transferInTitle)
        //行业
        findViewById<TextView>(ResourceIds.selectIndustry).text = AppConfig.appState.transferInIndustryText
        //面积
        findViewById<TextView>(ResourceIds.selectAcreage).text = AppConfig.appState.transferInAcreageText
        //租金范围
        findViewById<TextView>(ResourceIds.selectRent).text = AppConfig.appState.transferInRentText
        //区域
        areaAdapter?.setData(AppConfig.appState.transferInAreas, true)


        // An empty draft contact falls back to the saved preference and is written back to the
        // draft, so submitInsert's contact check sees the default.
        if (AppConfig.appState.transferInContactName.isEmpty()) {
            val nameDraft = PrefsStore.getPref("actual_name", "").toString()
            findViewById<EditText>(ResourceIds.inputName).setText(nameDraft)
            //将默认联系人写回草稿
            AppConfig.appState.transferInContactName = nameDraft
        }else{
            findViewById<EditText>(ResourceIds.inputName).setText(AppConfig.appState.transferInContactName)
        }

        if (AppConfig.appState.transferInContactPhone.isEmpty()) {
            val phoneDraft = PrefsStore.getPref("actual_phone", "").toString()
            findViewById<EditText>(ResourceIds.inputPhone).setText(phoneDraft)

            //将默认联系电话写回草稿
            AppConfig.appState.transferInContactPhone = phoneDraft
        }else{
            findViewById<EditText>(ResourceIds.inputPhone).setText(AppConfig.appState.transferInContactPhone)
        }


        // Setting the description also triggers its watcher, which refreshes the character counter
        // for the restored text.
        findViewById<TextView>(ResourceIds.inputDescription).setText(AppConfig.appState.transferInDescription)

        findViewById<TextView>(ResourceIds.submitButton).setOnClickListener {
            if(CommonUtils.isClickAllowed()) submitInsert()
        }
    }

    /**
     * Edit mode closes without asking. Create mode asks for confirmation first; the dialog
     * callback saves the adapter's area nodes into the draft and then finishes. Areas are
     * persisted only here, while text and picks are written on every change.
     */
    override fun onBackPressed() {
        if (mode != 0) {
            finish()
        } else {
            val dialog = WarningDialogFragment.newInstance("确定要放弃发布铺源吗?", "保存草稿退出", "继续编缉") {
                val area = areaAdapter?.nodes ?: arrayListOf()
                AppConfig.appState.transferInAreas = area
                finish()
            }
            dialog.show(supportFragmentManager, InsertOrUpdateTransferInOrderActivity::class.java.name)
        }

    }
    /**
     * Validates the create-mode draft in a fixed order: industry, acreage, rent, areas, contact
     * name, contact phone. The first missing value shows a toast and stops the submit. Title and
     * description are not checked.
     */
    private fun submitInsert() {

        if(AppConfig.appState.transferInIndustryId.isEmpty()) {
            showToast("请选择行业！")
            return
        }
        if(AppConfig.appState.transferInAcreageId.isEmpty()) {
            showToast("请选择面积！")
            return
        }
        if(AppConfig.appState.transferInRentId.isEmpty()) {
            showToast("请选择租金！")
            return
        }
        //区域
        var areas = ""
        // Joins node IDs with commas and no trailing comma; for example, nodes 3, 7 and 9 become
        // "3,7,9", and no nodes leaves "" so the area check below fails.
        if(areaAdapter?.nodes!=null){
            areaAdapter!!.nodes!!.forEachIndexed{ index, node ->
                areas = if(index == areaAdapter!!.nodes!!.size-1)  areas +node.getNodeID() else  "$areas${node.getNodeID()},"
            }
        }
        if(areas.isEmpty()) {
            showToast("请选择区域!")
            return
        }

        if(AppConfig.appState.transferInContactName.isEmpty()) {
            showToast("请输入联系人！")
            return
        }

        if(AppConfig.appState.transferInContactPhone.isEmpty()) {
            showToast("请输入联系电话！")
            return
        }


        val dialog: MyBaseDialog = LoadingDialog.obtain()
        dialog.show(supportFragmentManager,"InsertTransferInOrder")
        // Handles the result of the new-post request.
        viewModel.submitNewPost(areas).observe(this) {
            LoadingDialog.obtain().dismiss()
            val releaseXDialog: MyBaseDialog
            // Code 200 clears the draft and shows the success dialog. Code 1012, or a message
            // containing "重新登录", goes to login with no dialog. Any other code shows the server
            // message in the failure variant.
            if (it.code == 200) {
                viewModel.clearDraft()
                releaseXDialog = ReleaseXDialog.newInstance(1,it.msg,1)
            } else if (it.code == 1012 || it.msg.contains("重新登录")) {
                navigateToLogin()
                return@observe
            } else {
                releaseXDialog = ReleaseXDialog.newInstance(2,it.msg,0)
            }
            releaseXDialog.show(supportFragmentManager,"TransferIn")

        }

    }

    /**
     * Fills the form from the server detail only when the code is 200 and both data and obj are
     * non-null, and only then wires submit to submitUpdate. Any other code shows the message and
     * leaves submit without a listener. Because mode is 1, each setText here also writes into the
     * view model through the watchers.
     */
    private fun loadOrderDetail(shopID:String) {
        viewModel.loadOrderDetail(shopID).observe(this) {
            if (it.code ==200) {
                val datas = it.data as HttpRespOrderDetail?
                if (datas != null) {
                    if (datas.obj!=null) {
                        val id = datas.obj!!.getShopID().toString()
                        viewModel.id = id
                        datas.obj!!.getTitle()?.let {
                            findViewById<EditText>(ResourceIds.inputTitle).setText(it)
                            viewModel.title = it
                        }
                        // The rent and acreage IDs go to the view model, while their displayed
                        // labels come from the separate formatted-rent and formatted-size fields.
                        val rentUnitId = datas.obj!!.getRentUnitId().toString()
                        viewModel.rentId = rentUnitId
                        val acreage = datas.obj!!.getAcreage()
                        viewModel.acreageId = acreage
                        datas.obj!!.getFormattedSize()?.let {
                            //面积
                            findViewById<TextView>(ResourceIds.selectAcreage).setText(it)
                        }

                        // A null industry leaves categoryPathId as it was, so submitUpdate rejects
                        // the form until an industry is picked.
                        datas.obj!!.getIndustry()?.let {
                            viewModel.categoryPathId = it
                        }
                        //行业
                        datas.obj!!.getCategoryStr()?.let {
                            // Spaces in the category string become hyphens; for example, "Food
                            // Cafe" shows as "Food-Cafe", unlike the picker's " - " separator.
                            val category = it.replace(" ", "-")
                            findViewById<TextView>(ResourceIds.selectIndustry).setText(category)
                        }
                        val shopOwnerName = datas.obj!!.getShopOwnerName()
                        findViewById<EditText>(ResourceIds.inputName).setText(shopOwnerName)
                        viewModel.contactName = shopOwnerName
                        val shopOwnerPhoneNumbr = datas.obj!!.getShopOwnerPhoneNumbr()
                        findViewById<EditText>(ResourceIds.inputPhone).setText(shopOwnerPhoneNumbr)
                        viewModel.contactPhone = shopOwnerPhoneNumbr

                        datas.obj!!.getFormattedRent()?.let {
                            //租金
                            findViewById<TextView>(ResourceIds.selectRent).setText(it)
                        }
                        //区域
                        datas.obj!!.getArea_multiple()?.let {
                            if (it.isNotEmpty()) {
                                try {
                                    val areas: ArrayList<LocationNode> = arrayListOf()
                                    // Pairs each comma-separated code with the name at the same
                                    // index; for example, "3,7" with names A and B gives nodes (3,
                                    // A) and (7, B). A non-numeric code or a shorter name list
                                    // throws before setData, so no areas are shown.
                                    it.split(",").forEachIndexed{index,s->

                                        val areaName = datas.obj!!.getArea_multiple_arr().get(index)
                                        val areaCode: Int = s.toInt()
                                        val locationNode = LocationNode(areaCode, areaName)
                                        areas.add(locationNode)

                                    }

                                    areaAdapter?.setData(areas, true)
                                } catch (e: Exception) {
                                    println("编缉转店异常-->$e")
                                }
                            }

                        }


                        datas.obj!!.getDescription()?.let {
                            findViewById<EditText>(ResourceIds.inputDescription).setText(it)
                            viewModel.content = it
                        }

                        // Submit becomes active for edits only here, after all fields have been
                        // loaded.
                        findViewById<TextView>(ResourceIds.submitButton).setOnClickListener {
                            if(CommonUtils.isClickAllowed()) submitUpdate()
                        }

                    }
                }

            } else {
                showToast(it.msg)
                return@observe
            }

        }
    }

    /**
     * Applies the same validation order as submitInsert, but checks the view model fields that
     * edit mode writes to.
     */
    private fun submitUpdate() {
        //更新
        if(viewModel.categoryPathId.isEmpty()) {
            showToast("请选择行业！")
            return
        }
        if(viewModel.acreageId.isEmpty()) {
            showToast("请选择面积！")
            return
        }
        if(viewModel.rentId.isEmpty()) {
            showToast("请选择租金！")
            return
        }
        //区域
        var areas = ""
        if(areaAdapter?.nodes!=null){
            areaAdapter!!.nodes!!.forEachIndexed{ index, node ->
                areas = if(index == areaAdapter!!.nodes!!.size-1)  areas +node.getNodeID() else  "$areas${node.getNodeID()},"
            }
        }
        if(areas.isEmpty()) {
            showToast("请选择区域!")
            return
        }

        if(viewModel.contactName.isEmpty()) {
            showToast("请输入联系人！")
            return
        }

        if(viewModel.contactPhone.isEmpty()) {
            showToast("请输入联系电话！")
            return
        }


        val dialog: MyBaseDialog = LoadingDialog.obtain()
        dialog.show(supportFragmentManager,"InsertTransferInOrder")
        // Handles the result of the edit request.
        viewModel.submitEditPost(areas).observe(this) {
            LoadingDialog.obtain().dismiss()
            // On success this clears the create-mode draft as well, shows the success dialog and
            // finishes whichever of the three release-list screens their static accessors return
            // as non-null.
            if (it.code == 200) {
                viewModel.clearDraft()
                val resultDialog = ReleaseXDialog.newInstance(1, it.msg, 1)
                resultDialog.show(supportFragmentManager,"TransferIn")
                UserOrderProcessingActivity.getActivity()?.finish()
                UserOrderPublicActivity.getInstance()?.finish()
                MyReleaseAllActivity.getInstance()?.finish()
            } else if (it.code == 1012 || it.msg.contains("重新登录")) {
                navigateToLogin()
                return@observe
            } else {
                val releaseXDialog = ReleaseXDialog.newInstance(2,it.msg, 0)
                releaseXDialog.show(supportFragmentManager,"TransferIn")

            }

        }
    }
}
