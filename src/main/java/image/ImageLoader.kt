package image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.renrara.www.common.drawableTop
import com.renrara.www.common.url
import com.renrara.www.common.urlCircleImg
import com.renrara.www.common.urlRoundImg

/**
 * The app's one image loader: every form the screens call goes to Glide through the
 * ImageView/TextView extensions in com.renrara.www.common. A null url loads as "" (shows the
 * error placeholder).
 */
object ImageLoader {
    fun load(imageView: ImageView, url: String?) {
        imageView.url(url ?: "")
    }

    /** Center-cropped with rounded corners of radius px. */
    fun load(imageView: ImageView, url: String?, radius: Int) {
        imageView.urlRoundImg(url ?: "", radius)
    }

    fun loadImage(imageView: ImageView, url: String?) {
        imageView.url(url ?: "")
    }

    fun loadImage(imageView: ImageView, url: String?, radius: Int) {
        imageView.urlRoundImg(url ?: "", radius)
    }

    fun loadImage(imageView: ImageView, resId: Int) {
        Glide.with(imageView).load(resId).into(imageView)
    }

    /** The image becomes the TextView's top drawable. */
    fun loadImage(textView: TextView, url: String?) {
        textView.drawableTop(url ?: "")
    }

    @JvmName("loadImageInto")
    fun ImageView.loadImage(url: String?) {
        this.url(url ?: "")
    }

    fun loadRounded(imageView: ImageView, url: String?, radius: Int) {
        imageView.urlRoundImg(url ?: "", radius)
    }

    fun loadRoundImage(imageView: ImageView, url: String?, radius: Int) {
        imageView.urlRoundImg(url ?: "", radius)
    }

    fun url(imageView: ImageView, url: String?, radius: Int) {
        imageView.urlRoundImg(url ?: "", radius)
    }

    fun loadAvatar(imageView: ImageView, url: String?) {
        imageView.urlCircleImg(url ?: "")
    }

    fun loadAvatarResource(imageView: ImageView, resId: Int) {
        imageView.urlCircleImg(resId)
    }

    fun setIconEnable(textView: TextView, url: String?) {
        textView.drawableTop(url ?: "")
    }

    fun showIcon(textView: TextView, url: String?) {
        textView.drawableTop(url ?: "")
    }

    /** Lays the (detached) view out at width x height px and draws it into a bitmap. */
    fun viewToBitmap(view: View, width: Int, height: Int): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
