/*
 * Builds the feedback form on UserSuggestViewModel. Selecting a tab writes the chosen category id
 * into viewModel.cate, the content watcher writes viewModel.content and updates the counter, and
 * the submit button asks the view model to send both. Categories and common questions are fetched
 * once while the views are set up. The tabs are rebuilt from the category list, whose indices stay
 * in step with the tab positions. The question adapter keeps a set of opened request ids to show
 * or hide each answer.
 */
package com.renrara.www.ui.mine.suggest

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import app.util.UiUtils
import com.google.android.material.tabs.TabLayout
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.MenuItem
import com.renrara.www.bean.http.RequestBean

/**
 * 意见反馈: pick a feedback type (tabs from the server's categories), write the content and
 * submit; below, the common questions, each opening its answer on tap. The title button opens
 * QuestionDialog, which leads to the user's own feedback (UserCallBackActivity).
 */
class UserSuggestActivity : MyBaseActivity() {
    private lateinit var viewModel: UserSuggestViewModel
    /**
     * Kept in the same order as the tabs, so a tab position is also an index into this list.
     */
    private val categories = ArrayList<MenuItem>()
    private val questionAdapter = QuestionAdapter()

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_user_suggest
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(UserSuggestViewModel::class.java)
        findViewById<ImageView>(R.id.backButton).setOnClickListener { finish() }
        findViewById<TextView>(R.id.myCallbackText).setOnClickListener {
            QuestionDialog().show(supportFragmentManager, QuestionDialog::class.java.name)
        }
        findViewById<RecyclerView>(R.id.questionList).adapter = questionAdapter

        val tabLayout = findViewById<TabLayout>(R.id.cateTabLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A position outside categories leaves cate unchanged.
                if (tab.position in categories.indices) {
                    // categories is refilled before the tabs are added, and TabLayout selects the
                    // first tab added, so cate gets the first category's id as soon as the tabs
                    // are built.
                    viewModel.cate = categories[tab.position].id.toString()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        findViewById<EditText>(R.id.contentEdit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as empty text.
                viewModel.content = s?.toString() ?: ""
                // Shows the length against 200; for example, 12 characters gives 12/200.
                findViewById<TextView>(R.id.contentCount).text = "${viewModel.content.length}/200"
            }
        })

        findViewById<TextView>(R.id.submitButton).setOnClickListener {
            if (!CommonUtils.isClickAllowed()) return@setOnClickListener
            // Each tap sends a new request with a new observer; the server message is always
            // toasted, and only code 200 closes the page.
            viewModel.submitSuggestion().observe(this) { response ->
                showToast(response.msg)
                if (response.code == 200) {
                    finish()
                }
            }
        }

        viewModel.fetchMenuData().observe(this) { response ->
            if (response.code == 200) {
                // Cleared before adding, so a repeated delivery does not duplicate categories.
                categories.clear()
                response.data?.list?.let { categories.addAll(it) }
                tabLayout.removeAllTabs()
                for (item in categories) {
                    tabLayout.addTab(tabLayout.newTab().setText(item.text))
                }
            } else {
                showToast(response.msg)
            }
        }

        viewModel.fetchRequestList().observe(this) { response ->
            if (response.code == 200) {
                // A null list empties the questions.
                questionAdapter.setItems(response.data?.list ?: emptyList())
            } else {
                showToast(response.msg)
            }
        }
    }

    /** Common questions; a tap shows or hides the answer under the title. */
    private class QuestionAdapter : RecyclerView.Adapter<QuestionAdapter.QuestionHolder>() {
        private val items = ArrayList<RequestBean>()
        /**
         * Expanded questions are keyed by requestId rather than position; setItems does not clear
         * this set, so an id stays open across list refreshes.
         */
        private val opened = HashSet<Long>()

        fun setItems(list: List<RequestBean>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionHolder =
            QuestionHolder(LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_request_item, parent, false))

        override fun onBindViewHolder(holder: QuestionHolder, position: Int) {
            val item = items[position]
            holder.title.text = item.title
            holder.content.text = item.content
            holder.content.visibility = if (opened.contains(item.requestId)) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                // remove returns false when the id was absent, so one tap toggles: an open id
                // closes and a closed one opens.
                if (!opened.remove(item.requestId)) opened.add(item.requestId)
                // The position is read when the tap happens, not captured at bind time.
                notifyItemChanged(holder.adapterPosition)
            }
        }

        class QuestionHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.requestTitle)
            val content: TextView = view.findViewById(R.id.requestContent)
        }
    }
}
