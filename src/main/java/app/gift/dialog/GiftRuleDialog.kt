/*
 * Shows a bottom sheet whose only content is a rules image fetched from a fixed path under
 * AppConfig.pageUrl. It can be closed with the close icon, with back, or by touching outside.
 */
package app.gift.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.config2.AppConfig
import app.util.ImageLoader
import com.draravia.ydd.R
import com.bumptech.glide.load.resource.bitmap.FitCenter

class GiftRuleDialog(context: Context?) : com.flyco.dialog.widget.base.BottomBaseDialog<GiftRuleDialog>(context) {
    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Landscape halves the sheet width, as in the gift picker.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthScale(0.5f)
        }
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_rule, null)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        inflate.findViewById<ImageView>(R.id.dialog_gift_rule_close).setOnClickListener { dismiss() }
        return inflate
    }

    override fun setUiBeforShow() {
        // Loaded in setUiBeforShow, after onCreateView has supplied the content, so findViewById
        // can find the image view. FitCenter scales the image to fit inside that view.
        ImageLoader.load(AppConfig.pageUrl + "match-img/static/images/3.15/luck_gift_rule.png",
                findViewById(R.id.dialog_gift_rule_content), R.drawable.goods_item_bg, R.drawable.goods_item_bg, FitCenter())
    }
}
