/*
 * Plays one video from a URL passed as an intent extra, using the platform VideoView with a
 * MediaController. launch builds the intent, init reads the URL and hands it to the view, and
 * setListeners attaches listeners so playback starts once the player is prepared. closeActivity
 * undoes that wiring before finishing.
 */
package com.draravia.fruit.activity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.MediaController
import android.widget.VideoView
import app.log2.LogDispatcher
import app.ui.stack.ActivityStackManager
import com.draravia.commlib.base.BaseActivity
import com.draravia.ydd.R

class SimpleVideoActivity : BaseActivity() {

    companion object {
        var videoUrlKey = "VIDEO_URL"
        fun launch(videoUrl: String) {
            val intent = Intent()
            intent.putExtra(videoUrlKey, videoUrl)
            // Both the class target and startActivity use the stack manager's top activity, so
            // launch takes no caller context but needs some activity on the stack.
            intent.setClass(ActivityStackManager.getInstance().topActivity, SimpleVideoActivity::class.java)
            ActivityStackManager.getInstance().topActivity.startActivity(intent)
        }
    }
    var videoView: VideoView? = null

    /**
     * The single nullable View parameter matches the shape of an android:onClick handler. Clearing
     * the prepared listener before finish keeps a late prepare from calling start on a closing
     * screen, and nulling the field makes the later safe calls do nothing.
     */
    fun closeActivity(view: View?) {
        LogDispatcher.filteredEvent("", "closeActivity", "SimpleVideoActivity", "dev", "2020/9/22")

        videoView?.run {
            if (isPlaying) {
                pause()
            }
            setOnCompletionListener(null)
            setOnPreparedListener(null)
        }
        videoView = null
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.act_simple_video
    }

    override fun init() {
        hideTitleBarView()
        videoView = findView<VideoView>(R.id.video_view)

        val uri = Uri.parse(intent.getStringExtra(videoUrlKey))

        videoView?.setMediaController(MediaController(this))
        videoView?.setVideoURI(uri)
    }

    override fun setListeners() {
        // Relies on init having already set videoView; while it is null, these safe calls attach
        // nothing.
        videoView?.setOnCompletionListener(PlayerCompletionListener())
        videoView?.setOnPreparedListener(PlayerPreparedListener)
    }

    class PlayerCompletionListener : MediaPlayer.OnCompletionListener {
        override fun onCompletion(player: MediaPlayer?) {
        }
    }

    /**
     * 准备完成后开始播放
     */
    private object PlayerPreparedListener : MediaPlayer.OnPreparedListener {
        /**
         * A stateless singleton, so sharing it across activity instances keeps no reference to any
         * of them.
         */
        override fun onPrepared(player: MediaPlayer) {
            player.start()
        }
    }
}
