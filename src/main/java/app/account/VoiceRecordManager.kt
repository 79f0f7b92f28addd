/*
 * Shows a centered voice-recording overlay above an activity's content and runs one recording
 * through the shared AudioPlayer. When recording is successful, it hands the file to a listener.
 * showRecordingView must run before startRecording, stopRecording or setCancelPending, because it
 * stores the activity and builds inputHandler, which those methods read. inputHandler turns status
 * codes into overlay states, posting each change onto the overlay's view. startRecording checks
 * storage and audio permissions before recording. The completion callback uses the success flag,
 * the cancel flag and the duration to choose between an error state and delivering path and
 * duration to the RecordListener.
 */
package app.account

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialog.PermissionRationaleDialog
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import app.ui.stack.ActivityStackManager
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class VoiceRecordManager {
    /**
     * Only setRecording and startRecording write this: false when permissions are missing, true
     * otherwise. Nothing here resets it when a recording ends.
     */
    private var recording = false

    /**
     * Written by setCancelPending. onRecordComplete reads it, so a finished recording is dropped
     * with status 3 instead of being passed to the listener.
     */
    private var cancelPending = false

    private var recordListener: RecordListener? = null

    private lateinit var recordingGroup: RelativeLayout

    private lateinit var recordingIcon: ImageView

    private lateinit var recordingTips: TextView

    private lateinit var volumeAnim: AnimationDrawable

    private lateinit var activity: Activity

    private var dialog: AlertDialog? = null

    /**
     * Assigned in showRecordingView. Calling stopRecording or setCancelPending before that throws,
     * because this lateinit field is still unset.
     */
    private lateinit var inputHandler: InputLayout.ChatInputHandler

    companion object {
        @Volatile
        private var instance: VoiceRecordManager? = null

        /**
         * Double-checked locking: the volatile field is read once without a lock, then read again
         * under the companion's monitor, so concurrent first calls create only one manager.
         */
        fun getInstance(): VoiceRecordManager {
            var manager = instance
            if (manager == null) {
                synchronized(this) {
                    manager = instance
                    if (manager == null) {
                        manager = VoiceRecordManager()
                        instance = manager
                    }
                }
            }
            return manager!!
        }

        // 释放单例
        fun releaseInstance() {
            // The next getInstance then builds a fresh manager with no listener or views. Callers
            // already holding the old instance keep using it.
            instance = null
        }
    }

    private fun dismissDialog() {
        if (dialog != null) {
            dialog!!.cancel()
        }
    }

    fun setRecording(recording: Boolean) {
        this.recording = recording
    }

    fun isRecording(): Boolean {
        return this.recording
    }

    fun setRecordListener(listener: RecordListener) {
        recordListener = listener
    }

    /**
     * 显示语音录制中ui
     */
    fun showRecordingView(activity: Activity) {
        this.activity = activity
        // Inflated with a null parent, so size and position come from the FrameLayout params set
        // below: wrap-content and centered.
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_voice, null)
        recordingGroup = view.findViewById<RelativeLayout>(R.id.voice_recording_view)
        recordingIcon = view.findViewById<ImageView>(R.id.recording_icon)
        recordingTips = view.findViewById<TextView>(R.id.recording_tips)

        recordingIcon.setImageResource(R.drawable.recording_volume)
        // The cast requires recording_volume to be an animation-list drawable, otherwise a
        // ClassCastException is thrown here.
        volumeAnim = recordingIcon.getDrawable() as AnimationDrawable

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        view.setLayoutParams(params)

        // Adding to the decor view draws the overlay over the activity's content. Each call adds
        // another overlay, and the fields then refer to the newest one.
        var decorView = activity.getWindow().getDecorView()
        (decorView as ViewGroup).addView(view)

        // Every status method posts to the overlay's view, so the UI changes run on that view's
        // thread whichever thread reports the status.
        inputHandler = object : InputLayout.ChatInputHandler {
            // 1: 录音中, 2: 录音结束, 3: 取消发送, 4: 时间太短, 5: 录音失败
            override fun onRecordStatusChanged(status: Int) {
                // Other codes are ignored. Code 2 hides only after 500 ms, so if completion
                // reports 4 within that time, the failure text shows until the delayed hide runs.
                when (status) {
                    1 -> showSwipeToCancel()
                    3 -> showReleaseToCancel()
                    2 -> hideWithDelay()
                    4, 5 -> showFailure(status)
                }
            }

            fun onInputAreaClick() {
                recordingGroup.post(object : Runnable {
                    override fun run() {
                    }
                })
            }

            private fun showSwipeToCancel() {
                recordingGroup.post(object : Runnable {
                    override fun run() {
                        // Any playback on the shared player is stopped whenever the recording
                        // state is shown.
                        AudioPlayer.getInstance().stopPlay()
                        recordingGroup.setVisibility(View.VISIBLE)
                        recordingTips.setTextColor(Color.WHITE)
                        recordingTips.setText("手指上划 取消发送")
                        recordingIcon.setImageResource(R.drawable.recording_volume)
                        // The drawable is fetched again because showReleaseToCancel or showFailure
                        // may have replaced the icon, which would leave volumeAnim pointing at a
                        // drawable no longer displayed.
                        volumeAnim = recordingIcon.getDrawable() as AnimationDrawable
                        volumeAnim.start()
                        // Clears the red background set by showReleaseToCancel, so returning from
                        // the cancel state restores the plain tip.
                        recordingTips.setBackground(null)
                    }
                })
            }

            private fun showReleaseToCancel() {
                recordingGroup.post(object : Runnable {
                    override fun run() {
                        volumeAnim.stop()
                        recordingIcon.setImageResource(R.drawable.ic_volume_dialog_cancel)
                        recordingTips.setText("松开手指 取消发送")
                        recordingTips.setBackgroundResource(R.drawable.voice_red_btn_bg)
                    }
                })
            }

            private fun showFailure(err: Int) {
                recordingGroup.post(object : Runnable {
                    override fun run() {
                        volumeAnim.stop()
                        recordingIcon.setImageResource(R.drawable.ic_volume_dialog_length_short)
                        recordingTips.setTextColor(Color.WHITE)
                        // Only codes 4 and 5 reach this method, so anything other than 4 here is
                        // 5.
                        if (err == 4) {
                            recordingTips.setText("说话时间太短")
                        } else {
                            recordingTips.setText("录音失败")
                        }
                    }
                })
            }

            private fun hideWithDelay() {
                recordingGroup.postDelayed(object : Runnable {
                    override fun run() {
                        volumeAnim.stop()
                        recordingGroup.setVisibility(View.GONE)
                    }
                }, 500)
            }
        }
    }

    /**
     * requestPermissions asks for these three together, and hasPermissions checks the same three
     * one by one.
     */
    private val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO)

    /**
     * 申请存储和录音权限
     */
    private fun requestPermissions(activity: Activity) {
        // The request goes to the top activity of ActivityStackManager, not the activity argument.
        // Both the grant and deny actions are empty, so granting does not start a recording;
        // startRecording has to be called again.
        AndPermission.with(ActivityStackManager.getInstance().getTopActivity())
            .runtime() //申请权限列表
            .permission(*PERMISSIONS).rationale(PermissionRationaleDialog()) //设置权限说明弹窗
            .onGranted(
                object : Action<List<String>?> {
                    override fun onAction(data: List<String>?) {
                    }
                })
            .onDenied(object :
                Action<List<String>?> {
                override fun onAction(data: List<String>?) {
                }
            }).start()
    }

    /**
     * 开始录制
     */
    fun startRecording() {
        // Without permission, the method returns before any status change or recording, and
        // checkPermission has already launched a permission request.
        if (!this.hasPermissions(activity)) {
            recording = false
            return
        } else {
            recording = true
        }
        if (inputHandler != null) {
            inputHandler.onRecordStatusChanged(1)
        }
        // Completion goes to onRecordComplete, which reads duration and path from this same shared
        // player.
        AudioPlayer.getInstance().startRecord(object : AudioPlayer.Callback {
            override fun onCompletion(success: Boolean) {
                onRecordComplete(success)
            }
        })
    }

    fun stopRecording() {
        // Status 2 is sent before stopRecord, which starts the delayed hide. The completion
        // callback may then post a final state such as 4 or 5.
        inputHandler.onRecordStatusChanged(2)
        AudioPlayer.getInstance().stopRecord()
    }

    fun setCancelPending(pending: Boolean) {
        cancelPending = pending
        // true shows the release-to-cancel state, and false returns to the swipe hint and restarts
        // the volume animation.
        if (pending) {
            inputHandler.onRecordStatusChanged(3)
        } else {
            inputHandler.onRecordStatusChanged(1)
        }
    }

    private fun onRecordComplete(success: Boolean) {
        // Worked cases: failure or duration 0 gives status 5. cancelPending gives status 3 and
        // nothing is delivered. 800 gives status 4 (under one second). 1500 gives status 2, and
        // the listener receives the path and 1500.
        val duration = AudioPlayer.getInstance().getDuration()
        TUIKitLog.i("TAG", "recordComplete duration:" + duration)
        if (!success || duration == 0) {
            inputHandler.onRecordStatusChanged(5)
            return
        }
        if (cancelPending) {
            inputHandler.onRecordStatusChanged(3)
        } else if (duration < 1000) {
            //小于1秒时为录制失败
            inputHandler.onRecordStatusChanged(4)
        } else {
            inputHandler.onRecordStatusChanged(2)
            if (success) {
                // Without a listener, a valid recording is finished but not delivered anywhere.
                if (recordListener != null) {
                    recordListener!!.onRecordFinished(AudioPlayer.getInstance().getPath(), AudioPlayer.getInstance().getDuration())
                }
            } else {
                ToastUtil.toastLongMessage("录制失败")
            }
        }
    }

    private fun hasPermissions(activity: Activity): Boolean {
        // Checks stop at the first missing permission, so one call starts at most one permission
        // request.
        if (!checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false
        }

        if (!checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return false
        }

        if (!checkPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            return false
        }

        return true
    }

    private fun checkPermission(activity: Activity, permission: String?): Boolean {
        // Below API 23, permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, permission!!)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(activity)
                return false
            }
        }
        return true
    }

    /**
     * Receives only recordings that were neither failed, cancelled nor shorter than 1000.
     */
    interface RecordListener {
        fun onRecordFinished(audioPath: String, duration: Int)
    }
}
