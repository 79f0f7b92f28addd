/*
 * Shows a dialog that cannot be cancelled by the user. It explains why a permission group is
 * needed and reports which of its two buttons was pressed. The permission type given to the
 * constructor drives the content: setUiBeforShow uses it to choose the heading message, up to two
 * icons and up to two labels, and hides the rows that lack data. setUiBeforShow reads views from
 * the layout that onCreateView inflates. Button clicks go to the Listener stored by setListener.
 * The dialog dismisses itself only when built through show(), whose wrapper listener closes it
 * after forwarding each click.
 */
package app.permission

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.commlib.permission.PermissionType
import com.yuyh.library.imgsel.R
import com.flyco.dialog.widget.base.BaseDialog

/**
 * permissionType may be null. In that case the heading is blank and no icon, label or row
 * visibility is changed.
 */
class PermissionDialog(
        context: Context?,
        private val permissionType: PermissionType?
) : BaseDialog<PermissionDialog>(context) {

    /**
     * Nullable: with no listener set, both buttons do nothing, because their handlers use a safe
     * call.
     */
    var clickListener: Listener? = null

    fun setListener(listener: Listener) {
        this.clickListener = listener
    }

    /**
     * Maps each listed type to its heading text. RECORDING and CHAT_RECORDING share icons and
     * labels but get different headings. Any other type falls through to a generic message.
     */
    private fun getPermissionMessage(permissionType: PermissionType): String = when (permissionType) {

        PermissionType.PERMISSION_IMEI -> "为了确定确定本机号码和设备ID，以保证账户登录的安全性，需获取您以下权限："

        PermissionType.PERMISSION_RECORDING -> "语音厅上麦功能需获取您以下权限："

        PermissionType.PERMISSION_CHAT_RECORDING -> "使用语音功能需获取您以下权限："

        PermissionType.PERMISSION_IMAGE -> "使用图片或视频的拍摄相关的功能，需获取您以下权限："

        PermissionType.PERMISSION_VIDEO -> "使用视频通话功能需获取您以下权限："

        PermissionType.PERMISSION_POSITION -> "为了获取您的个人信息定位，需获取您以下权限："

        PermissionType.PERMISSION_RECOMMEND_POSITION -> "为了根据您所在位置推荐本地相关信息，需获取您以下权限："

        PermissionType.PERMISSION_NOTICE -> "为了确保您及时接收活动、反馈、私聊、打赏消息，需获取您以下权限："

        PermissionType.PERMISSION_READ_CONTACTS -> "请允许示例APP访问您的通讯录功能，以读取通讯录中的好友信息"

        else -> "使用些功能，需要以后权限"
    }

    override fun onCreateView(): View {

        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission, null)

        // Back presses and touches outside the dialog do not close it. It goes away only when code
        // calls dismiss, as the wrapper in show() does.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        // Both handlers only forward to the listener, so a dialog built directly with the
        // constructor stays open after a click.
        view.findViewById<RadiusTextView>(R.id.dialog_permission_open).setOnClickListener {
            clickListener?.onOpenNowClick()

        }

        view.findViewById<TextView>(R.id.dialog_permission_cancel).setOnClickListener {
            clickListener?.onNotOpenClick()
        }
        widthScale(0.85f)

        return view
    }

    override fun setUiBeforShow() {

        findViewById<TextView>(R.id.dialog_permission_title).let {
            // A null type sets the text to null, which a TextView displays as empty.
            it.text = permissionType?.let { getPermissionMessage(it) }
        }

        //设置权限图标
        (permissionType?.let { getPermissionIcons(it) })?.apply {

            // An empty list, as for unlisted types, changes no visibility. A null first drawable
            // hides both rows and the divider. A second entry that is null or absent hides only
            // the second row and the divider.
            if (this.isNotEmpty()) {
                if (this[0] != null) {

                    findViewById<ImageView>(R.id.dialog_permission_one_icon).background = this[0]

                    if (this.size > 1) {
                        if (this[1] != null)
                            findViewById<ImageView>(R.id.dialog_permission_two_icon).background = this[1]
                        else {
                            findViewById<TextView>(R.id.dialog_permission_line).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.dialog_permission_two).visibility = View.GONE
                        }
                    } else {

                        findViewById<TextView>(R.id.dialog_permission_line).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.dialog_permission_two).visibility = View.GONE
                    }
                } else {

                    findViewById<LinearLayout>(R.id.dialog_permission_one).visibility = View.GONE
                    findViewById<TextView>(R.id.dialog_permission_line).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.dialog_permission_two).visibility = View.GONE
                }
            }
        }

        //设置权限说明
        (permissionType?.let { getPermissionTitles(it) })?.apply {

            // Labels follow the same hiding rules as the icons. For every listed type both lists
            // have the same length, one or two entries, so the two blocks agree on which rows stay
            // visible.
            if (this.isNotEmpty()) {
                if (this[0] != null) {

                    findViewById<TextView>(R.id.dialog_permission_one_desc).text = this[0]

                    if (this.size > 1) {
                        if (this[1] != null)
                            findViewById<TextView>(R.id.dialog_permission_two_desc).text = this[1]
                        else {
                            findViewById<TextView>(R.id.dialog_permission_line).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.dialog_permission_two).visibility = View.GONE
                        }
                    } else {

                        findViewById<TextView>(R.id.dialog_permission_line).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.dialog_permission_two).visibility = View.GONE
                    }
                } else {

                    findViewById<LinearLayout>(R.id.dialog_permission_one).visibility = View.GONE
                    findViewById<TextView>(R.id.dialog_permission_line).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.dialog_permission_two).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds a fresh list each call. Recording and image or video types get two entries with the
     * file icon first; the other listed types get one; any other type gets an empty list. The
     * order matches getPermissionTitles, and entries may be null when a drawable cannot be loaded.
     */
    private fun getPermissionIcons(permissionType: PermissionType): List<Drawable?> {
        val drawables: MutableList<Drawable?> = ArrayList()
        drawables.clear()
        when (permissionType) {
            PermissionType.PERMISSION_IMEI -> drawables.add(getIcon(R.mipmap.icon_permission_phone))
            PermissionType.PERMISSION_RECORDING, PermissionType.PERMISSION_CHAT_RECORDING -> {
                drawables.add(getIcon(R.mipmap.icon_permission_file))
                drawables.add(getIcon(R.mipmap.icon_permission_recording))
            }

            PermissionType.PERMISSION_IMAGE, PermissionType.PERMISSION_VIDEO -> {
                drawables.add(getIcon(R.mipmap.icon_permission_file))
                drawables.add(getIcon(R.mipmap.icon_permission_camera))
            }
            PermissionType.PERMISSION_POSITION,
            PermissionType.PERMISSION_RECOMMEND_POSITION -> drawables.add(getIcon(R.mipmap.icon_permission_position))

            PermissionType.PERMISSION_NOTICE -> drawables.add(getIcon(R.mipmap.icon_permission_notice))

            // Reuses the same phone icon that PERMISSION_IMEI shows.
            PermissionType.PERMISSION_READ_CONTACTS -> drawables.add(getIcon(R.mipmap.icon_permission_phone))

            else -> {
            }
        }
        return drawables
    }

    /**
     * Parallel to getPermissionIcons: index 0 becomes the first row's label and index 1 the second
     * row's label.
     */
    private fun getPermissionTitles(permissionType: PermissionType): List<String> {
        val strings: MutableList<String> = ArrayList()
        strings.clear()
        when (permissionType) {
            PermissionType.PERMISSION_IMEI -> strings.add("手机信息IMEI权限")

            PermissionType.PERMISSION_RECORDING,
            PermissionType.PERMISSION_CHAT_RECORDING -> {
                strings.add("文件权限")
                strings.add("录音权限")
            }
            PermissionType.PERMISSION_IMAGE,
            PermissionType.PERMISSION_VIDEO -> {
                strings.add("文件权限")
                strings.add("相机权限")
            }

            PermissionType.PERMISSION_POSITION,
            PermissionType.PERMISSION_RECOMMEND_POSITION -> strings.add("定位权限")

            PermissionType.PERMISSION_NOTICE -> strings.add("通知权限")

            PermissionType.PERMISSION_READ_CONTACTS -> strings.add("通讯录权限")

            else -> {
            }
        }
        return strings
    }

    /**
     * ContextCompat.getDrawable can return null, which setUiBeforShow treats as a missing icon and
     * hides the matching rows.
     */
    private fun getIcon(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(mContext, id)
    }

    /**
     * Called from the click handlers set up in onCreateView. Closing the dialog is left to the
     * implementation, as the wrapper in show() does.
     */
    interface Listener {

        // 取消打开权限按钮事件
        fun onNotOpenClick()

        // 立即打开按钮事件
        fun onOpenNowClick()
    }

    companion object {
        /**
         * Shows the dialog for the type. Either button reports to the listener and then closes it.
         */
        @JvmStatic
        fun show(context: Context?, permissionType: PermissionType?, listener: Listener) {
            // Each call builds a new dialog. The anonymous wrapper below captures that instance so
            // either handler can dismiss it, and the caller's listener is always run first.
            val dialog = PermissionDialog(context, permissionType)
            dialog.setListener(object : Listener {
                override fun onNotOpenClick() {
                    listener.onNotOpenClick()
                    dialog.dismiss()
                }

                override fun onOpenNowClick() {
                    listener.onOpenNowClick()
                    dialog.dismiss()
                }
            })
            // The dialog is shown right away, and this method keeps no reference to it after
            // returning.
            dialog.show()
        }
    }
}
