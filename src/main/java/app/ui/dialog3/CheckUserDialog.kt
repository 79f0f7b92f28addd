/*
 * Shows a prompt asking the user to finish a verification step, in one of two variants chosen by
 * the constructor's type. setUiBeforShow looks up views in the inflated layout. It sets the tip
 * text and button label from string resources for that variant. It then attaches a listener class
 * that starts the matching activity and dismisses this dialog. TYPE_REAL_NAME selects the
 * real-name flow, and any other value, not only TYPE_AVATAR, selects the avatar flow.
 */
package app.ui.dialog3

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.draravia.fruit.flutter.EditInfoAct
import com.draravia.fruit.flutter.RealNameActivity
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BaseDialog

class CheckUserDialog: BaseDialog<CheckUserDialog> {

    val type: Int

    constructor(context: Context, type: Int) : super(context){
        this.type=type
    }

    companion object {
        const val TYPE_REAL_NAME = 1
        const val TYPE_AVATAR = 2
    }

    override fun onCreateView(): View=View.inflate(context, R.layout.dialog_check_user,null)

    override fun setUiBeforShow() {
        widthScale(0.85f)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        if(type== TYPE_REAL_NAME){
            findViewById<TextView>(R.id.tv_tips).text=context.getString(R.string.check_user_real_name_tips)
            findViewById<MaterialButton>(R.id.btn_ok).apply {
                text=context.getString(R.string.real_name_auth)
                setOnClickListener(RealNameClickListener(this,this@CheckUserDialog))
            }
        }else{
            findViewById<TextView>(R.id.tv_tips).text=context.getString(R.string.check_user_real_avatar_tips)
            findViewById<MaterialButton>(R.id.btn_ok).apply {
                text=context.getString(R.string.real_avatar_auth)
                setOnClickListener(AvatarAuthClickListener(this,this@CheckUserDialog))
            }
        }

    }

    /**
     * Starts the activity from the button's context, then dismisses the dialog it was given; the
     * view passed to onClick is ignored.
     */
    class RealNameClickListener(private val button:MaterialButton,private val dialog:CheckUserDialog):
        View.OnClickListener{
        override fun onClick(view: View?) {
            button.context.startActivity(Intent(button.context, RealNameActivity::class.java))
            dialog.dismiss()
        }
    }

    class AvatarAuthClickListener(private val button: MaterialButton,private val dialog: CheckUserDialog):
        View.OnClickListener{
        override fun onClick(view: View?) {
            button.context.startActivity(Intent(button.context, EditInfoAct::class.java))
            dialog.dismiss()
        }
    }



}
