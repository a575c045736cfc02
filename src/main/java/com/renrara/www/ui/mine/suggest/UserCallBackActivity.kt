/*
 * Fetches this user's feedback through UserSuggestViewModel.fetchRequestDetail and hands the list
 * to a private adapter. The empty-text view is shown when the list is empty or the request fails.
 * The adapter keeps its own copy of the items and redraws every row on each update.
 */
package com.renrara.www.ui.mine.suggest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.http.RequestBean

/**
 * 我的反馈: the feedback this user sent, each with its type, content, the reply (once given) and
 * the date; "暂无反馈" when there is none.
 */
class UserCallBackActivity : MyBaseActivity() {
    private lateinit var viewModel: UserSuggestViewModel
    /**
     * Created with the activity; initViews attaches it to the list.
     */
    private val adapter = CallbackAdapter()

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_my_suggest_callback
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(UserSuggestViewModel::class.java)
        findViewById<ImageView>(R.id.backButton).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.callbackList).adapter = adapter
        viewModel.fetchRequestDetail().observe(this) { response ->
            if (response.code == 200) {
                // A null data or list counts as empty, which shows the empty text.
                val list = response.data?.list ?: emptyList()
                adapter.setItems(list)
                findViewById<TextView>(R.id.emptyText).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            } else {
                showToast(response.msg)
                // On failure the adapter keeps whatever it held before, and the empty text is
                // shown as well.
                findViewById<TextView>(R.id.emptyText).visibility = View.VISIBLE
            }
        }
    }

    private class CallbackAdapter : RecyclerView.Adapter<CallbackAdapter.CallbackHolder>() {
        private val items = ArrayList<RequestBean>()

        /**
         * The given list is copied into items, so later changes to the caller's list do not reach
         * the adapter.
         */
        fun setItems(list: List<RequestBean>) {
            items.clear()
            items.addAll(list)
            // Rebinds every row, because no per-item change is tracked.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallbackHolder =
            CallbackHolder(LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_sugetion_callback_item, parent, false))

        override fun onBindViewHolder(holder: CallbackHolder, position: Int) {
            val item = items[position]
            holder.title.text = item.title
            holder.content.text = item.content
            // reply is read as non-null text here; an empty reply means no answer yet.
            holder.reply.text = if (item.reply.isEmpty()) "待回复" else "回复：" + item.reply
            holder.date.text = item.update_time
        }

        class CallbackHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.callbackTitle)
            val content: TextView = view.findViewById(R.id.callbackContent)
            val reply: TextView = view.findViewById(R.id.callbackReply)
            val date: TextView = view.findViewById(R.id.callbackDate)
        }
    }
}
