/*
 * Collects a brand-franchise submission form and sends it when submit is tapped; each field's text
 * is copied into BrandJoinedVM as the user types. Picture picking runs in a fixed order. A tap
 * sets requestCode and maxSelectCount, then showPermissionWarningDialog asks the user, and
 * requestMediaPermissions gets media access in a way that depends on the API level. After that,
 * openGallery launches PictureSelector, and onActivityResult sends the picked files, by request
 * code, to either the logo or the picture grid. The submit result arrives through a LiveData
 * observer, which dismisses the loading dialog and, on success, opens the release list.
 */
package com.renrara.www.ui.brand

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renrara.www.R
import com.renrara.www.adapter.SelectPictureAdapter
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.SubmitInsertBrandJoined
import com.renrara.www.bean.http.BannerImage
import com.renrara.www.ui.mine.relase.MyReleaseAllActivity
import com.renrara.www.ui.other.GalleryActivity
import com.renrara.www.views.dialog.LoadingDialog
import com.renrara.www.views.dialog.PermissionWarningDialog
import com.renrara.www.views.dialog.SinglePickDialog
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.permissionx.guolindev.PermissionX
import app.constants.ResourceIds
import com.renrara.www.ui.mine.GlideEngine
import app.util.CommonUtils
import app.util.SoftInputHelper
import app.util.UiUtils

class InsertBrandActivity : MyBaseActivity() {


    /**
     * Holds the multi-permission launcher that requestMediaPermissions uses on API 33 and above.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    override fun initViews() {
        SoftInputHelper.attach(this)
        // The ViewModel is scoped to this activity, so typed form values survive configuration
        // changes; it must be assigned before setupForm, whose listeners write into it.
        brandJoinedVM = ViewModelProvider(this)[BrandJoinedVM::class.java]
        // Read once here to choose between setupForm and setupDefault below.
        val from = intent.getStringExtra("from")
        findViewById<ImageView>(ResourceIds.iv_back).setOnClickListener {
            finish()
        }
        // 媒体权限请求结果处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The launcher is registered only on API 33 and above. On older devices it stays null
            // and requestMediaPermissions uses the PermissionX path instead. Registration is only allowed
            // before the activity is started, so it cannot move into a click handler.
            permissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // On API 34 and above both keys must be present; if either is missing from
                        // the result map (for example when the request ends with no answers), the
                        // callback returns quietly and neither opens the gallery nor sends the
                        // user to settings.
                        if (result[Manifest.permission.READ_MEDIA_IMAGES] == null || result[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] == null) {
                            return@registerForActivityResult
                        }
                        // Both grants are required. A limited-access choice, where only
                        // READ_MEDIA_VISUAL_USER_SELECTED is true and READ_MEDIA_IMAGES is false,
                        // falls into the else branch and sends the user to settings.
                        if (result[Manifest.permission.READ_MEDIA_IMAGES] == true && result[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] == true) {
                            // 用户授予了图片权限
                            openGallery()
                        } else {
                            // 用户拒绝了权限或只给了部分权限
                            showToast("请前往设置开启权限!")
                            // Opens this app's own details page in system settings, identified by
                            // a package URI built from packageName.
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.fromParts("package", packageName, null)
                            startActivity(intent)
                        }
                    } else {
                        // Below API 34 only READ_MEDIA_IMAGES was requested, so only that key is
                        // checked, with the same missing-key early return.
                        if (result[Manifest.permission.READ_MEDIA_IMAGES] == null) {
                            return@registerForActivityResult
                        }
                        if (result[Manifest.permission.READ_MEDIA_IMAGES] == true) {
                            // 用户授予了读取图片权限
                            openGallery()
                        } else {
                            // 用户拒绝了权限
                            showToast("请前往设置开启权限!")
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.fromParts("package", packageName, null)
                            startActivity(intent)
                        }

                    }
                }
        }

        // Only the exact string "1" builds the form; any other value, or a missing extra (null),
        // calls setupDefault instead.
        if (from == "1") {
            // 初始化表单
            setupForm()
        } else {
            setupDefault()
        }
    }
    /**
     * Shows an explanation dialog before any system prompt; only a callback value of 1 goes on to
     * requestMediaPermissions, and any other value leaves the picker closed.
     */
    private fun showPermissionWarningDialog() {
        val dialog = PermissionWarningDialog.newInstance(getString(R.string.permission_warning2)) { which ->
            if (which == 1) {
                requestMediaPermissions()
            }
        }
        dialog.show(supportFragmentManager, "PermissionWarningInsertBrand")
    }

    /**
     * Runs after the user accepts the warning dialog, and ends in openGallery once access is
     * granted.
     */
    private fun requestMediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = arrayListOf<String>()
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            // The user-selected permission exists only from API 34, so it is added only on those
            // devices, matching the keys the launcher callback checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            }
            // initViews registers the launcher on these same API levels, so it is set whenever
            // this branch runs after initViews.
            permissionLauncher?.launch(permissions.toTypedArray())
        } else {
            // Below API 33, camera and external-storage read are requested through PermissionX.
            // Permanently denied permissions lead to its forward-to-settings dialog, and the
            // gallery opens only when allGranted is true; a partial grant does nothing further.
            PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onForwardToSettings { scope, list ->
                    scope.showForwardToSettingsDialog(list, "请到设置中开启相机与存储权限", "去设置", "取消")
                }
                .request { allGranted: Boolean, grantedList: List<String?>?, deniedList: List<String?>? ->
                    if (allGranted) {
                        openGallery()
                    }
                }
        }
    }
    private fun setupDefault() {

    }

    private lateinit var brandJoinedVM: BrandJoinedVM
    /**
     * Set just before showPermissionWarningDialog and read by openGallery: 1 for the logo, or the
     * adapter-supplied count for extra pictures.
     */
    private var maxSelectCount = 0
    /**
     * 100 marks a logo pick and 101 marks extra pictures; onActivityResult switches on the code
     * returned for this value.
     */
    private var requestCode = 100
    private lateinit var selectImgAdapter: SelectPictureAdapter
    /**
     * Reads maxSelectCount and requestCode at launch time, so the caller must set both first; the
     * selection comes back through onActivityResult, not a return value.
     */
    private fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(maxSelectCount)
            .isCamera(true)
            .forResult(requestCode)
    }
    private fun setupForm() {
        // Logo taps set code 100 and a limit of one picture before the permission flow begins.
        findViewById<ImageView>(ResourceIds.iv_brand_logo).setOnClickListener {
            requestCode = 100
            maxSelectCount = 1
            showPermissionWarningDialog()
        }

        findViewById<EditText>(ResourceIds.et_brand_joined_desc).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Copies the full text on every edit and refreshes the counter; for example, 12 typed
            // characters show "12/500". A null Editable leaves both the ViewModel and the counter
            // unchanged.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    brandJoinedVM.content = s.toString()
                    findViewById<TextView>(ResourceIds.tv_desc_count).text = "${s.length}/500"
                }
            }
        })
        // shop name
        findViewById<EditText>(ResourceIds.et_brand_joined_shop_name).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The value is stored as a raw string; the shop-name field fills brandName.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    brandJoinedVM.brandName = s.toString()
                }
            }
        })
        // min cost money
        findViewById<EditText>(ResourceIds.et_brand_joined_min).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Investment bounds stay strings here; nothing in this file parses them or compares
            // min against max.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    brandJoinedVM.investmentMin = s.toString()
                }
            }
        })
        // max cost money
        findViewById<EditText>(ResourceIds.et_brand_joined_max).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    brandJoinedVM.investmentMax = s.toString()
                }
            }
        })
        // shop count
        findViewById<EditText>(ResourceIds.et_brand_joined_shop_count).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The store count is also kept as unparsed text.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    brandJoinedVM.storeNum = s.toString()
                }
            }
        })
        // brand name
        findViewById<EditText>(ResourceIds.et_brand_joined_name).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The field with the brand-name id fills contactName, so names here do not match one
            // to one.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    brandJoinedVM.contactName = s.toString()
                }
            }
        })
        // contact
        findViewById<EditText>(ResourceIds.et_brand_joined_phone).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    brandJoinedVM.contactPhone = s.toString()
                }
            }
        })
        // image
        selectImgAdapter =
            SelectPictureAdapter(this, arrayListOf(), R.layout.item_select_picture)
        findViewById<RecyclerView>(ResourceIds.rv_select_picture).apply {
            layoutManager =
                androidx.recyclerview.widget.GridLayoutManager(this@InsertBrandActivity, 3)
            adapter = selectImgAdapter
        }

        selectImgAdapter.listener = (object : SelectPictureAdapter.OnPictureActionListener {
            // selectImgCnt from the adapter becomes the gallery's selection limit, and code 101
            // routes the results back into this adapter.
            override fun onAddPicture(selectImgCnt: Int) {  // 添加图片
                requestCode = 101
                maxSelectCount = selectImgCnt
                showPermissionWarningDialog()
            }

            override fun onPreview(
                previewDatas: java.util.ArrayList<BannerImage?>?, position: Int, currentView: View
            ) {  // 查看图片详情
                // The tapped view becomes a shared element named "share" for the transition into
                // GalleryActivity, which receives the start position and the preview list.
                val optionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this@InsertBrandActivity, currentView, "share")
                val bundle = optionsCompat.toBundle()
                val intent = Intent(this@InsertBrandActivity, GalleryActivity::class.java)
                intent.putExtra("position", position)
                intent.putExtra("imgList", previewDatas)
                startActivity(intent, bundle)
            }

            override fun onItemRemoved(path: String?, position: Int) {
                // path 是删除掉的图片路径

            }
        })
        // click submit
        findViewById<TextView>(ResourceIds.tv_submit).setOnClickListener {
            if (!CommonUtils.isClickAllowed()) {
                return@setOnClickListener
            }
            // The picture list is pulled from the adapter only at submit time, because adds and
            // removals are not pushed to the ViewModel as they happen.
            brandJoinedVM.imagePaths = selectImgAdapter.getPictures()
            // The loading dialog stays open until the submitResult observer below dismisses it,
            // whatever the response code.
            LoadingDialog.obtain().show(supportFragmentManager, "InsertBrand")
            brandJoinedVM.submitBrandJoin()

        }
        findViewById<TextView>(ResourceIds.tv_category).setOnClickListener {
            // The picker is created with the argument "8"; a choice updates the label and stores
            // the picked id as a string in cateId.
            val dialog = SinglePickDialog.newInstance("8") {
                findViewById<TextView>(ResourceIds.tv_category).text = it.text
                brandJoinedVM.cateId = it.id.toString()
            }
            dialog.show(supportFragmentManager, "InsertBrandActivity")
        }
        // submit result
        brandJoinedVM.submitResult.observe(this) { response ->
            LoadingDialog.obtain().dismiss()
            // Every response shows its msg as a toast; only code 200 with a non-null data name
            // opens MyReleaseAllActivity at position 2 and closes this screen, so a success
            // without a name stays here.
            if (response.code == 200) {
                showToast(response.msg)
                if (response.code == 200) {
                    val insertBrandJoined = response.data as SubmitInsertBrandJoined?
                    if (insertBrandJoined?.name != null) {
                        val intent =
                            Intent(this@InsertBrandActivity, MyReleaseAllActivity::class.java)
                        intent.putExtra("position", 2)
                        startActivityWithAnim(intent)
                        finish()
                    }
                }
            } else {
                showToast(response.msg)
            }
        }

    }


    /**
     * Applies the status-bar style as a side effect before returning the layout resource.
     */
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color333, true)
        return R.layout.activity_insert_brand
    }

    /**
     * The requestCode parameter shadows the field of the same name; the switch uses the value
     * returned with the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, so the logo and grid keep their earlier contents.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                100 -> {
                    //  logo
                    if (data != null) {
                        val result = PictureSelector.obtainMultipleResult(data)
                        // Only the first item is used, matching the limit of one set for logo
                        // picks; its realPath becomes logoPath and is also the image shown.
                        if (result != null && result.size > 0) {
                            val media = result[0]
                            val path = media.realPath
                            brandJoinedVM.logoPath = path
                            // The picked logo is center-cropped, then given rounded corners of
                            // radius 10 pixels.
                            Glide.with(this).load(media.realPath)
                                .apply(RequestOptions()
                                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(10)))
                                // 设置图片圆角角度
                                )
                                .into(findViewById<ImageView>(ResourceIds.iv_brand_logo))
                        }
                    }
                }

                101 -> {
                    //  更多图片
                    if (data != null) {
                        // Each non-null item's realPath is appended to the grid, after any
                        // pictures already there.
                        PictureSelector.obtainMultipleResult(data)?.forEach { media ->
                            if (media != null) {
                                selectImgAdapter.addPicture(media.realPath)
                            }
                        }
                    }

                }

                else -> {

                }
            }


        }
    }



}
