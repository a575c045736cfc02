/*
 * Shows one news article. With an article_id extra the article is fetched through ArticleViewModel
 * and its HTML is drawn in the WebView. Without one, or when that fetch fails, the page at the url
 * extra is opened instead. The title extra fills the header until a fetched title replaces it. url
 * is kept in a field because both initViews and the failure branch of showContent fall back to
 * loadUrl.
 */
package com.renrara.www.ui.info

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.util.CommonUtils
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.ArticleContentResultBean
import com.renrara.www.http.ApiBaseResponse

/**
 * 资讯详情：extras url、article_id、title、img
 */
class NewInfoDetailActivity : MyBaseActivity() {
    private lateinit var articleViewModel: ArticleViewModel
    /**
     * Kept non-null so loadUrl can test its prefix directly; a missing extra just means nothing
     * gets loaded.
     */
    private var url = ""

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_info_detail
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        url = intent.getStringExtra("url") ?: ""
        // article_id 由调用方以 Int 或 String 传入
        val articleId = intent.extras?.get("article_id")?.toString() ?: ""
        findViewById<TextView>(R.id.tv_info_title).text = intent.getStringExtra("title") ?: ""
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.wv_info_content)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()

        articleViewModel = ViewModelProvider(this)[ArticleViewModel::class.java]
        // An empty id, including a missing extra, skips the network call and goes straight to the
        // url.
        if (articleId.isNotEmpty()) {
            articleViewModel.loadArticleContent(articleId).observe(this) { showContent(it) }
        } else {
            loadUrl()
        }
    }

    private fun showContent(response: ApiBaseResponse<ArticleContentResultBean>) {
        val article = response.data?.result
        // Both a 200 code and a non-null result are needed. Any other answer toasts the server
        // message and falls back to the url, so a failed fetch still shows the linked page when
        // one was given.
        if (response.code == 200 && article != null) {
            findViewById<TextView>(R.id.tv_info_title).text = article.title
            // Update time and view count share one line, two spaces apart.
            findViewById<TextView>(R.id.tv_info_time).text = "${article.update_time}  浏览 ${article.view_count}"
            findViewById<WebView>(R.id.wv_info_content).loadDataWithBaseURL(
                null, CommonUtils.fitHtmlMedia(article.content), "text/html", "utf-8", null
            )
        } else {
            showToast(response.msg)
            loadUrl()
        }
    }

    /** 没有文章内容时打开文章链接 */
    private fun loadUrl() {
        // Only values starting with http are loaded; for anything else the WebView stays blank.
        // The time line is hidden because this path has no article metadata.
        if (url.startsWith("http")) {
            findViewById<TextView>(R.id.tv_info_time).visibility = View.GONE
            findViewById<WebView>(R.id.wv_info_content).loadUrl(url)
        }
    }
}
