package com.renrara.www.ui.brand

import android.view.View
import androidx.lifecycle.ViewModelProvider
import b3.d_2
import c3.a_2
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import kotlinx.android.synthetic.main.activity_brand_joined_list.*
import s2.i_2
import app.util.CommonUtils
import app.util.UiUtils
import y2.e_2

class BrandJoinedListActivity : MyBaseActivity(), e_2 {
    private lateinit var brandJoinedVM: BrandJoinedVM
    private lateinit var brandAdapter: BrandJoindListAdapter
    private lateinit var skeletonScreen: a_2
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color333, true)
        return R.layout.activity_brand_joined_list
    }

    override fun initViews() {
        brandJoinedVM = ViewModelProvider(this).get(BrandJoinedVM::class.java)
        initViews2()
    }


    private fun initViews2() {
        ivBack.setOnClickListener {
            finish()
        }

        smartRefresh.I(this)
        tvSearch.setOnClickListener {
            UiUtils.hideSoftKeyboard(this, etSearch)
            // The search text is stored in the view model so that the following refresh uses it.
            brandJoinedVM.setTitle(etSearch.text.toString())
            loadData(true)

        }

        brandAdapter = BrandJoindListAdapter(this,ArrayList(),ArrayList())


        //加载骨架屏
        showSkeletonAndLoad()

        tvReload.setOnClickListener {
            // The call returns early when isClickAllowed reports false.
            if (!CommonUtils.isClickAllowed())return@setOnClickListener
            showSkeletonAndLoad()

        }

    }


    fun showSkeletonAndLoad() {
        llError.visibility = View.GONE
        skeletonScreen = d_2.a(recyBrandList)
            .k(brandAdapter)
            .o(true)
            .n(R.layout.skeleton_item1)
            .p()
        obser()
    }

    private fun obser() {
        brandJoinedVM.getBannerList.observe(this) {
            skeletonScreen.a()

            // The list is loaded only after the banner call returns 200. A banner failure shows
            // the error panel and loads no list.
            if (it.code == 200) {
                it.data?.let { data ->
                    brandAdapter.setBanner_(data)
                }
                // The refresh comes after setBanner_ so the header and list appear together.
                loadData(true)

            } else {
                showToast(it.msg)
                llError.visibility = View.VISIBLE

            }
        }


    }

    private fun loadData(is_refresh: Boolean) {
        brandJoinedVM.getBrandJoinedLiveData(is_refresh).observe(this) {
            // is_refresh decides which of the two refresh-layout calls ends the loading state.
            if (is_refresh) {
                smartRefresh.b()
            } else {
                smartRefresh.o()
            }
            if (it.code == 200) {
                it.data?.data?.let { list ->
                    brandAdapter.addData(list, is_refresh)

                }

            } else {
                showToast(it.msg)
            }

        }
    }

    /**
     * This reloads everything starting from the banner.
     */
    override fun a(refreshLayout: i_2) {
        obser()
    }

    /**
     * This appends the next page.
     */
    override fun b(refreshLayout: i_2) {

        loadData(false)
    }


}
