/*
 * Keeps the form's selections outside the views: industryPath holds one id, or two ids joined by a
 * comma, from the industry dialog; areaId holds the area dialog's jump_type; the picture adapter
 * holds the locally copied files. submit validates the fields, shows the loading dialog and hands
 * the pictures and a field map to the view model. resultData later dismisses that dialog and shows
 * success, sends the user to login, or shows the error. In edit mode the form is first filled from
 * the stored shop, and a successful save also closes any open release list screens.
 */
package com.renrara.www.ui.release

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.SoftInputHelper
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.adapter.SelectPictureAdapter
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.http.BannerImage
import com.renrara.www.bean.http.HttpRespOrderDetail
import com.renrara.www.ui.mine.relase.MyReleaseAllActivity
import com.renrara.www.ui.mine.relase.UserOrderProcessingActivity
import com.renrara.www.ui.mine.relase.UserOrderPublicActivity
import com.renrara.www.ui.other.GalleryActivity
import com.renrara.www.views.dialog.LoadingDialog
import com.renrara.www.views.dialog.MultiplePickDialog
import com.renrara.www.views.dialog.ReleaseXDialog
import com.renrara.www.views.dialog.SinglePickDialog
import com.renrara.www.views.dialog.WarningDialogFragment
import config.AppConfig
import java.io.File

/**
 * 发布转店 / 编辑转店: the shop transfer twin of InsertOrUpdateTransferInOrderActivity. Extra "shopID":
 * missing, "" or "0" publishes a new shop (mode 0), any other id edits that shop (mode 1), whose stored
 * values come from InsertOrUpdateTransferOutOrderViewModel.fetchOrderDetail. Pictures are uploaded and the
 * form posted by InsertOrUpdateTransferOutOrderViewModel.submitOk.
 */
class InsertOrUpdateTransferOutOrderActivity : MyBaseActivity() {
    private var mode = 0 // 0:新增 1:修改
    private var shopID = ""
    private lateinit var viewModel: InsertOrUpdateTransferOutOrderViewModel
    private lateinit var pictureAdapter: SelectPictureAdapter
    /**
     * Empty means no industry is picked; for example, first id 3 alone gives "3", and 3 then 17
     * gives "3,17".
     */
    private var industryPath = ""
    private var areaId = ""

    /**
     * Registered as a field so it exists before the activity starts, which the result API
     * requires; each returned uri is copied to the cache and added only when the copy succeeds.
     */
    private val pickImages = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        uris.forEach { uri -> copyToCache(uri)?.let { pictureAdapter.addPicture(it) } }
    }

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.bg_order_list, true)
        return R.layout.activity_relase_order_transfer_out
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this)[InsertOrUpdateTransferOutOrderViewModel::class.java]
        SoftInputHelper.attach(this)
        findViewById<ImageView>(R.id.backButton).setOnClickListener { onBackPressed() }

        shopID = intent?.getStringExtra("shopID") ?: ""
        // For example, shopID "42" gives mode 1, while "" or "0" gives mode 0.
        mode = if (shopID.isNotEmpty() && shopID != "0") 1 else 0
        findViewById<TextView>(R.id.titleText).text = if (mode == 0) "发布转店" else "编辑转店"

        // Contact fields start from the saved actual_name and actual_phone prefs; in edit mode the
        // loaded detail overwrites them.
        findViewById<EditText>(R.id.inputName).setText(PrefsStore.getPref("actual_name", "").toString())
        findViewById<EditText>(R.id.inputPhone).setText(PrefsStore.getPref("actual_phone", "").toString())
        findViewById<EditText>(R.id.inputDescription).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The count is shown in orange over 500; for example, 37 characters gives 37/500.
                findViewById<TextView>(R.id.descriptionCount).text =
                    Html.fromHtml("<font color='#F78934'>${s?.length ?: 0}</font>/500")
            }
        })

        //行业
        findViewById<TextView>(R.id.selectIndustry).setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                MultiplePickDialog.newInstance("0", industryPath) { first, second ->
                    when {
                        // With no first choice, both the label and the path are cleared.
                        first == null -> {
                            findViewById<TextView>(R.id.selectIndustry).text = ""
                            industryPath = ""
                        }
                        second == null -> {
                            findViewById<TextView>(R.id.selectIndustry).text = first.text
                            industryPath = "${first.id}"
                        }
                        else -> {
                            findViewById<TextView>(R.id.selectIndustry).text = "${first.text} - ${second.text}"
                            industryPath = "${first.id},${second.id}"
                        }
                    }
                }.show(supportFragmentManager, "")
            }
        }

        //区域: the area dialog's item carries the district id in jump_type, as in the list filters.
        findViewById<TextView>(R.id.selectArea).setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                // The first lambda handles a pick, and the second clears both the label and
                // areaId.
                SinglePickDialog.newInstanceWithReset("0", {
                    findViewById<TextView>(R.id.selectArea).text = it.text
                    areaId = "${it.jump_type}"
                }, {
                    findViewById<TextView>(R.id.selectArea).text = ""
                    areaId = ""
                }).show(supportFragmentManager, "0")
            }
        }

        //图片
        pictureAdapter = SelectPictureAdapter(this, arrayListOf(), R.layout.item_select_picture)
        findViewById<RecyclerView>(R.id.pictureList).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.pictureList).adapter = pictureAdapter
        pictureAdapter.listener = object : SelectPictureAdapter.OnPictureActionListener {
            override fun onAddPicture(remain: Int) {
                // When remain is zero or less, the picker is not opened.
                if (remain > 0) pickImages.launch("image/*")
            }

            override fun onPreview(list: ArrayList<BannerImage?>?, position: Int, view: View) {
                val intent = Intent(this@InsertOrUpdateTransferOutOrderActivity, GalleryActivity::class.java)
                intent.putExtra("position", position)
                intent.putExtra("imgList", list)
                startActivity(intent)
            }

            override fun onItemRemoved(path: String?, position: Int) {}
        }

        findViewById<TextView>(R.id.submitButton).setOnClickListener {
            if (CommonUtils.isClickAllowed()) submit()
        }

        viewModel.resultData.observe(this) {
            // Dismissed on every result, failures included; submit showed it.
            LoadingDialog.obtain().dismiss()
            if (it.code == 200) {
                viewModel.resetForm()
                ReleaseXDialog.newInstance(1, it.msg, 0).show(supportFragmentManager, "TransferOut")
                // In edit mode, every release list screen still open is finished through its
                // static handle; a null handle is skipped.
                if (mode == 1) {
                    UserOrderProcessingActivity.getActivity()?.finish()
                    UserOrderPublicActivity.getInstance()?.finish()
                    MyReleaseAllActivity.getInstance()?.finish()
                }
            } else if (it.code == 1012 || it.msg.contains("重新登录")) {
                navigateToLogin()
            } else {
                ReleaseXDialog.newInstance(2, it.msg, 0).show(supportFragmentManager, "TransferOut")
            }
        }

        // Only edit mode loads the stored shop.
        if (mode == 1) loadOrderDetail()
    }

    /** Fills the form from the server's copy of the shop being edited. */
    private fun loadOrderDetail() {
        viewModel.fetchOrderDetail(shopID).observe(this) {
            if (it.code != 200) {
                showToast(it.msg)
                return@observe
            }
            // A 200 answer with no obj leaves the form as it was.
            val order = (it.data as HttpRespOrderDetail?)?.obj ?: return@observe
            findViewById<EditText>(R.id.inputTitle).setText(order.title ?: "")
            industryPath = order.getIndustry() ?: ""
            // Spaces in the category text become dashes, so "A B" shows as "A-B".
            findViewById<TextView>(R.id.selectIndustry).text = (order.getCategoryStr() ?: "").replace(" ", "-")
            // areaId is filled from getArea_multiple, so submit passes the area check without a
            // new pick.
            areaId = order.getArea_multiple() ?: ""
            findViewById<TextView>(R.id.selectArea).text = order.newAreaStr ?: ""
            findViewById<EditText>(R.id.inputAddress).setText(order.address?.addressDetail ?: "")
            findViewById<EditText>(R.id.inputAcreage).setText(order.getAcreage() ?: "")
            findViewById<EditText>(R.id.inputRent).setText(order.rent ?: "")
            findViewById<EditText>(R.id.inputFee).setText(order.transferFee ?: "")
            findViewById<EditText>(R.id.inputName).setText(order.getShopOwnerName() ?: "")
            findViewById<EditText>(R.id.inputPhone).setText(order.getShopOwnerPhoneNumbr() ?: "")
            findViewById<EditText>(R.id.inputDescription).setText(order.getDescription() ?: "")
            pictureAdapter.refreshPictures(order.images ?: arrayListOf(), true)
        }
    }

    /**
     * Trimmed, so a field holding only spaces counts as empty.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    /**
     * Checks, in order: industry, area, acreage, rent, contact, phone; the first missing value is
     * toasted. Then the pictures and the form go to the view model.
     */
    private fun submit() {
        // The title is checked first; address, transfer fee and description are not required.
        if (text(R.id.inputTitle).isEmpty()) { showToast("请输入店铺标题！"); return }
        if (industryPath.isEmpty()) { showToast("请选择行业！"); return }
        if (areaId.isEmpty()) { showToast("请选择区域!"); return }
        if (text(R.id.inputAcreage).isEmpty()) { showToast("请输入面积！"); return }
        if (text(R.id.inputRent).isEmpty()) { showToast("请输入租金！"); return }
        if (text(R.id.inputName).isEmpty()) { showToast("请输入联系人！"); return }
        if (text(R.id.inputPhone).isEmpty()) { showToast("请输入联系电话！"); return }

        // In new mode the id is sent empty; in edit mode it carries shopID.
        val map = hashMapOf(
            "id" to if (mode == 1) shopID else "",
            "title" to text(R.id.inputTitle),
            "category_path_id" to industryPath,
            "area_id" to areaId,
            "address" to text(R.id.inputAddress),
            "acreage" to text(R.id.inputAcreage),
            "rent" to text(R.id.inputRent),
            "transfer_fee" to text(R.id.inputFee),
            "contact_name" to text(R.id.inputName),
            "contact_phone" to text(R.id.inputPhone),
            "content" to text(R.id.inputDescription)
        )
        // Shown before submitOk and dismissed only by the resultData observer.
        LoadingDialog.obtain().show(supportFragmentManager, "InsertTransferOutOrder")
        viewModel.submitOk(pictureAdapter.getPictures(), map)
    }

    /** The view model uploads files, so a picked picture is copied into the cache first. */
    private fun copyToCache(uri: Uri): String? {
        return try {
            // The name joins the current time with the hash of the uri's last segment, so files
            // from one batch get different names unless both the time and the hash match.
            val file = File(cacheDir, "shop_${System.currentTimeMillis()}_${uri.lastPathSegment?.hashCode() ?: 0}.jpg")
            // use closes both streams, even when the copy throws.
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            CommonUtils.doNothing("图片读取失败-->$e")
            // Any failure gives null, and the picker callback then skips that picture.
            null
        }
    }

    /** New mode asks before leaving, as the find-shop form does; edit mode just leaves. */
    override fun onBackPressed() {
        // Edit mode leaves at once; new mode asks in WarningDialogFragment and finishes only on
        // confirm.
        if (mode != 0) {
            finish()
        } else {
            WarningDialogFragment.newInstance("确定要放弃发布铺源吗?", "确定退出", "继续编缉") {
                finish()
            }.show(supportFragmentManager, InsertOrUpdateTransferOutOrderActivity::class.java.name)
        }
    }
}
