/*
 * Runs a search screen where a spinner picks one of three categories, and a typed or tapped
 * keyword is passed to the list activity for that category. initViews gets the SearchViewModel,
 * observes the default tags, and wires the back button, the keyboard action, the spinner and the
 * clear button. The view model's searchType is the shared state: the spinner writes it and
 * openResultPage reads it. The history chips are re-observed on every spinner selection and on
 * every onResume.
 */
package com.renrara.www.ui.search

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.constants.ResourceIds
import app.util.UiUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.HttpSearchObject
import com.renrara.www.bean.SearchItem
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.ui.business.BusinessListActivity
import com.renrara.www.ui.order.NewTransferInOrdersActivity
import com.renrara.www.ui.order.NewTransferOutOrdersActivity

class SearchActivity : MyBaseActivity() {

    /**
     * This is lateinit, so any access before initViews assigns it throws.
     */
    private lateinit var searchViewModel: SearchViewModel

    /**
     * Spinner entries; onItemSelected maps their positions 0, 1 and 2 to search types 1, 2 and 4.
     */
    private val tabTitles = listOf("转铺", "找店", "加盟")

    /**
     * Rebuilds the tag chips from a loadSearchDefaults response. If data is not an
     * HttpSearchObject or its list is null, the group is left untouched. An empty list just clears
     * it. Each chip is labelled with the item's name and searches for that name.
     */
    private fun renderSearchTags(activity: SearchActivity, response: ApiBaseResponse<*>) {
        val searchObjects = (response.data as? HttpSearchObject)?.searchObjects
        if (searchObjects != null) {
            (activity.getCachedView(ResourceIds.searchTagGroup) as ChipGroup).removeAllViews()
            for (s in searchObjects) {
                val tag = Chip((activity.getCachedView(ResourceIds.searchHistoryGroup) as ChipGroup).context)
                tag.text = s.name
                tag.setOnClickListener(onSearchTagClick(activity, s))
                (activity.getCachedView(ResourceIds.searchTagGroup) as ChipGroup).addView(tag)
            }
        }
    }

    private fun onSearchTagClick(activity: SearchActivity, s: SearchItem): (View) -> Unit {
        return { _ ->
            activity.openResultPage(s.name)
        }
    }

    private fun onBackClick(activity: SearchActivity, v: View) {
        activity.onBackPressed()
    }

    /**
     * Only the keyboard's search action is consumed (returns true), and it searches for the
     * input's current text. Other actions return false so the default handling still runs.
     */
    private fun onSearchEditorAction(
        activity: SearchActivity,
        v: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.openResultPage((activity.getCachedView(ResourceIds.searchInput) as EditText).text.toString())
            return true
        }
        return false
    }

    /**
     * Observes the LiveData from loadSearchHistory and hands each response to onClearResult.
     */
    private fun onClearClick(activity: SearchActivity, v: View?) {
        activity.searchViewModel.loadSearchHistory().observe(activity) { response ->
            onClearResult(activity, response)
        }
    }

    /**
     * The server message is toasted whatever the outcome, but the history chips are removed only
     * when code is 200.
     */
    private fun onClearResult(activity: SearchActivity, response: ApiBaseResponse<*>) {
        activity.showToast(response.msg)
        if (response.code == 200) {
            (activity.getCachedView(ResourceIds.searchHistoryGroup) as ChipGroup).removeAllViews() // 清除搜索历史
        }
    }

    private fun observeSearchResults() {
        val activity = this
        searchViewModel.loadUserSearchResults().observe(this) { response ->
            renderSearchResults(activity, response)
        }
    }

    /**
     * Needs both code 200 and a non-null list, otherwise the existing history chips stay. These
     * chips show each item's keyword, not its name as the tag chips do.
     */
    private fun renderSearchResults(activity: SearchActivity, response: ApiBaseResponse<*>) {
        val searchObjects = (response.data as? HttpSearchObject)?.searchObjects

        if (response.code == 200 && searchObjects != null) {
            (activity.getCachedView(ResourceIds.searchHistoryGroup) as ChipGroup).removeAllViews()
            for (item in searchObjects) {
                val historyChip = Chip((activity.getCachedView(ResourceIds.searchHistoryGroup) as ChipGroup).context)
                historyChip.text = item.keyword
                historyChip.setOnClickListener(onSearchResultClick(activity, item))
                (activity.getCachedView(ResourceIds.searchHistoryGroup) as ChipGroup).addView(historyChip)
            }
        }
    }

    private fun onSearchResultClick(activity: SearchActivity, item: SearchItem): (View) -> Unit {
        return { _ ->
            activity.openResultPage(item.keyword)
        }
    }

    /**
     * The keyboard is hidden first, even when the type matches no screen. searchType picks the
     * target: 1 opens NewTransferOutOrdersActivity, 2 opens NewTransferInOrdersActivity and 4
     * opens BusinessListActivity. Any other value returns without navigating. The keyword is
     * passed in the extra FromSearch.
     */
    private fun openResultPage(keyword: String) {
        UiUtils.hideSoftKeyboard(
            this,
            getCachedView(ResourceIds.searchInput) as EditText
        )

        val intent = when (searchViewModel.searchType) {
            1 -> Intent(this, NewTransferOutOrdersActivity::class.java)
            2 -> Intent(this, NewTransferInOrdersActivity::class.java)
            4 -> Intent(this, BusinessListActivity::class.java)
            else -> return
        }
        intent.putExtra("FromSearch", keyword)
        startActivity(intent)
    }

    /**
     * Caches findViewById results by id. Only non-null lookups are stored, so a missing id is
     * searched for again on each call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private fun getCachedView(id: Int): View? = viewCache[id]
        ?: findViewById<View?>(id)?.also { viewCache[id] = it }

    override fun initViews() {
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        val activity = this
        searchViewModel.loadSearchDefaults().observe(this) { response ->
            renderSearchTags(activity, response)
        }

        (getCachedView(ResourceIds.backButton) as TextView).setOnClickListener {v ->
            onBackClick(activity, v)
        }

        (getCachedView(ResourceIds.searchInput) as EditText).setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(
                activity,
                v,
                actionId,
                event
            )
        }

        val sAdapter = ArrayAdapter(this, R.layout.item_select, tabTitles)
        val vSpinner = getCachedView(ResourceIds.searchTypeSpinner) as Spinner

        vSpinner.setAdapter(sAdapter)
        sAdapter.setDropDownViewResource(R.layout.item_pulldown_select)
        vSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // Skips type 3. Position 0 gives 1, position 1 gives 2, and position 2 gives 2 + 2
                // = 4, matching the branches in openResultPage.
                val finalValue = if (position == 2) {
                    position + 2
                } else {
                    position + 1
                }
                searchViewModel.searchType = finalValue

                observeSearchResults()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        (getCachedView(ResourceIds.clearHistoryButton) as ImageView).setOnClickListener { v ->
            onClearClick(activity, v)
        }
    }

    /**
     * Applies the status bar style as a side effect each time the layout id is requested.
     */
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_search
    }

    override fun onResume() {
        super.onResume()

        observeSearchResults()
    }

}
