/*
 * Loads images into views through Glide, picking a bundled default mipmap that is shown while
 * loading and on failure, with optional circle, rounded-corner or fixed-size handling, and hashes
 * strings to MD5 hex. Each function builds its own request and none shares state, so they can be
 * called in any order.
 */
package com.renrara.www.common

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renrara.www.R
import java.security.MessageDigest

fun ImageView.url(url: String) {
    Glide.with(context)
        .load(url)
        .error(R.mipmap.img_pxs_defult_small) //加载失败图片
        .placeholder(R.mipmap.img_pxs_defult_small) //加载中图片
        .into(this)
}

fun ImageView.urlBg(url: String) {
    Glide.with(context)
        .load(url)
        .error(R.mipmap.img_pxs_defult_big) //加载失败图片
        .placeholder(R.mipmap.img_pxs_defult_big) //加载中图片
        .into(this)
}

fun ImageView.urlIcon(url: String) {
    Glide.with(context)
        .load(url)
        .error(R.mipmap.ic_default_icon) //加载失败图片
        .placeholder(R.mipmap.ic_default_icon) //加载中图片
        .into(this)
}

/**
 * This overload takes a resource id instead of a URL. Glide.with(this) binds the request to the
 * view, so it follows that view's lifecycle.
 */
fun ImageView.urlCircleImg(url: Int) {
    val options: RequestOptions = RequestOptions().circleCrop()
    Glide.with(this)
        .load(url)
        .error(R.mipmap.ic_default_icon) //加载失败图片
        .placeholder(R.mipmap.ic_default_icon) //加载中图片
        .apply(options).into(this)
}

fun ImageView.urlCircleImg(url: String) {
    val options: RequestOptions = RequestOptions().circleCrop()
    Glide.with(this)
        .load(url)
        .error(R.mipmap.ic_default_icon) //加载失败图片
        .placeholder(R.mipmap.ic_default_icon) //加载中图片
        .apply(options).into(this)
}

//圆角pic
fun ImageView.urlRoundImg(url: String, roundedCorners: Int) {
    // No placeholder is set, so the view keeps its old content until the load ends. CenterCrop
    // runs before RoundedCorners, so corners are cut on the cropped image.
    Glide.with(this)
        .load(url)
        .error(R.mipmap.img_pxs_defult_big) //加载失败图片
        .transform(CenterCrop(), RoundedCorners(roundedCorners))
        .into(this)
}

fun TextView.drawableTop(url: String){
    // The target requests a 58 by 58 pixel image, and onLoadCleared leaves the current drawable in
    // place.
    Glide.with(this).load(url).into(object : CustomTarget<Drawable>(58, 58) {
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // Only the top slot gets the image; start, end and bottom are cleared to null.
            this@drawableTop.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                resource,
                null,
                null
            )
        }

    })
}



fun String.md5(salt: String?): String {
    var text: String = this
    // A null salt hashes the text alone; otherwise the salt is appended after it.
    if (salt != null) {
        text += salt
    }
    val digest: MessageDigest = MessageDigest.getInstance("MD5")
    val messageDigest = digest.digest(text.toByteArray())

    // Create Hex String
    val hexString = StringBuilder()
    for (aMessageDigest in messageDigest) {
        // Masking with 0xFF maps a signed byte into 0..255, so -1 becomes "ff" rather than
        // "ffffffff".
        var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
        // Padding turns 0x0a into "0a", which keeps every hash 32 characters long.
        while (h.length < 2) h = "0$h"
        hexString.append(h)
    }
    return hexString.toString()
}
