/*
 * Plays a video file or URL inside this frame layout, using a SurfaceView from the inflated layout
 * and one MediaPlayer. The surface callback attaches the player's display, start begins
 * asynchronous preparation, and the prepared listener starts playback.
 */
package com.renrara.www.views.video

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import com.renrara.www.R
import app.util.CommonUtils
import java.io.IOException

class BeyoundVideoView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // Created on first access, which is the listener setup later in init.
    private val mediaPlayer by lazy {
        MediaPlayer()
    }

    init {
       val view =  LayoutInflater.from(context).inflate(R.layout.layout_beyound_videoview, this, true)
        val surfaceView: SurfaceView = view.findViewById(R.id.surfaceView)
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                CommonUtils.doNothing("BeyoundVideoView->onCreated")
                // Runs on every surface creation, so a recreated surface is re-attached.
                mediaPlayer.setDisplay(holder)//在这个里面设置setDisplay。
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                CommonUtils.doNothing("BeyoundVideoView->onDestroyed")
            }

        })

        mediaPlayer.apply {
            setOnPreparedListener {
                //在这个里面进行start
                //视频预加载，会在这个方法回调的时候，自动start
                CommonUtils.doNothing("BeyoundVideoView->OnPrepared")
                mediaPlayer.start()
            }
            //播放完毕
            setOnCompletionListener {
                CommonUtils.doNothing("BeyoundVideoView->OnCompletion")
            }
            setOnErrorListener { _, _, _ ->
                CommonUtils.doNothing("BeyoundVideoView->OnError")
                // Returning false makes MediaPlayer also invoke the completion listener after an
                // error.
                false
            }
        }
    }

    @Throws(IOException::class)
    public fun start(path: String) {
        // The player accepts a data source only while idle, so a second call without reset throws
        // IllegalStateException.
        mediaPlayer.setDataSource(path)
        // Returns at once; playback begins in the prepared listener.
        mediaPlayer.prepareAsync()
    }

}
