package helper

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.bean.http.BannerImage

/**
 * Opens the target of a home banner, routed like the home navigation grid (HomeAdapterCore):
 * api_jump_type 1 opens the app screen named by api_jump_view, 2 opens api_jump_param in the web
 * screen. Any other banner opens its url in the web screen when it has one. Screens are named by
 * class name, so this helper does not depend on the screen classes.
 */
object BannerNavigator {
    private const val UI = "com.renrara.www.ui."

    fun open(activity: FragmentActivity, banner: BannerImage) {
        val intent = when (banner.api_jump_type) {
            1 -> when (banner.api_jump_view) {
                "publish_view" -> screen(activity, "main.MainActivity").putExtra("main_new_intent", 2)
                "transfer_list" -> screen(activity, "order.NewTransferOutOrdersActivity")
                "find_list" -> screen(activity, "order.NewTransferInOrdersActivity")
                "join_list" -> screen(activity, "business.BusinessListActivity")
                "article_list" -> screen(activity, "info.ArticleActivity").putExtra("tabName", banner.title)
                "shop_success" -> screen(activity, "order.NewSuccessOrdersActivity").putExtra("from", "1")
                "demand_list" -> screen(activity, "project.ProjectHomeListActivity")
                "join_list_new" -> screen(activity, "brand.BrandJoinedListActivity")
                else -> null
            }
            2 -> screen(activity, "info.WebViewActivity").putExtra("url", banner.api_jump_param)
            else -> if (banner.url.isNotEmpty()) {
                screen(activity, "info.WebViewActivity").putExtra("url", banner.url)
            } else null
        } ?: return
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
    }

    private fun screen(activity: FragmentActivity, name: String): Intent =
        Intent().setClassName(activity, UI + name)
}
