package app.floating;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.commlib.widget.MyImageSpan;
import com.draravia.commlib.widget.TagTextView;
import com.draravia.ydd.R;

import com.bumptech.glide.Glide;
import app.util.ImageLoader;
import app.util.CommonUtils;
import app.util.EmptyChecker;
import app.network.NetworkExtKt;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public class BindingAdapters {


    /**
     * 绑定图片地址、圆角大小及是否四角圆角
     */
    @BindingAdapter(value = {"imageUrl", "radiusSize", "isFullRadius"}, requireAll = false)
    public static void bindImageUrl(ImageView imageView, String imgUrl, int radiusSize, boolean isFullRadius) {
        Timber.i("imageUrl  %s", imgUrl + isFullRadius + radiusSize);
        // A null URL becomes "" so the placeholder is shown.
        imgUrl = imgUrl == null ? "" : imgUrl;
        if (radiusSize == 0) {
            ImageLoader.load(imageView, imgUrl, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0);
        } else if (radiusSize == -1) {
            // 圆形图片
            ImageLoader.load(imageView, imgUrl, R.drawable.head_portrait, R.drawable.head_portrait, -1);
        } else {
            // 四角都是圆角
            if (isFullRadius)
                ImageLoader.load(imageView, imgUrl, R.drawable.goods_item_bg, R.drawable.goods_item_bg, radiusSize);
            else
                ImageLoader.loadImageCorners(imgUrl, imageView, R.drawable.goods_item_bg, R.drawable.goods_item_bg, new int[]{radiusSize, radiusSize, radiusSize, radiusSize});
        }
    }


    @BindingAdapter(value = "imageOrderUrl", requireAll = false)
    public static void bindImageOrderUrl(ImageView imageView, String imgUrl) {
        imgUrl = imgUrl == null ? "" : imgUrl;
        ImageLoader.load(imageView, imgUrl, R.drawable.order_head_portrait, R.drawable.order_head_portrait, -1);
    }

    @BindingAdapter(value = {"imageVoiceUrl"}, requireAll = false)
    public static void bindImageVoiceUrl(ImageView imageView, String imgUrl) {
        imgUrl = imgUrl == null ? "" : imgUrl;
        ImageLoader.load(imageView, imgUrl, R.drawable.bg_voice_room_nobody, R.drawable.bg_voice_room_nobody, -1);
    }

    /**
     * 价格样式的展示
     */
    @BindingAdapter("textPrice")
    public static void bindPrice(TextView textView, String priceText) {
        textView.setText(CommonUtils.highlightYuanPrefix(priceText));
    }

    /**
     * 门店类型图标
     */
    @BindingAdapter("store_type")
    public static void bindStoreType(ImageView imageView, int shopType) {
        if (shopType == 1 || shopType == 3 || shopType == 4) {
            imageView.setImageResource(R.drawable.ic_address_store);
        } else if (shopType == 2) {
            imageView.setImageResource(R.drawable.ic_manager_store);
        } else {
            imageView.setImageResource(R.drawable.ic_zt_store);
        }
    }


    /**
     * 直接设置src数据
     */
    @BindingAdapter("android:src")
    public static void bindImageRes(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    /**
     * 分类图片，gif 单独加载
     */
    @BindingAdapter(value = {"cateImgUrl"}, requireAll = false)
    public static void bindCateImage(ImageView imageView, String imgUrl) {
        // Only text that ends in "gif" takes the first path. A query string after the extension
        // sends it to ImageLoader.
        imgUrl = imgUrl == null ? "" : imgUrl;
        if (imgUrl.endsWith("gif")) {
            Glide.with(imageView.getContext()).asGif().load(imgUrl).into(imageView);
        } else {
            ImageLoader.load(imageView, imgUrl, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0);
        }

    }


    @BindingAdapter(value = "tv_flats", requireAll = false)
    public static void bindFlatStrike(TextView textView, @ColorInt int color) {
        //中间横线
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @BindingAdapter(value = {"rv_strokeColor", "rv_backgroundColor"}, requireAll = false)
    public static void bindRadiusColors(RadiusTextView radiusTextView,
                                        @ColorInt int strokeColor,
                                        @ColorInt int color) {
        radiusTextView.getDelegate().setStrokeColor(strokeColor);
        radiusTextView.getDelegate().setBackgroundColor(color);
    }

    /**
     * 标签的绑定
     */
    @BindingAdapter(value = {"rv_tag", "tv_content"})
    public static void bindTagText(TagTextView tagTextView, List<String> tags, String content) {
        // Null tags leave the view unchanged.
        if (tags == null) return;
        tagTextView.setContentAndBgTag(tags, content);
    }

    /**
     * 优惠券标签的绑定，按状态选择背景色
     */
    @BindingAdapter(value = {"couponStatus", "rvTag", "tvContent"})
    public static void bindCouponTag(TagTextView tagTextView, int couponStatus, String tag, String couponMsg) {
        // Only status 1 gets R.color.vf93b3b. Every other status uses R.color.vd9d9d9.
        if (couponStatus == 1)
            tagTextView.setContentAndBgTag(ContextCompat.getColor(tagTextView.getContext(), R.color.vf93b3b),
                    tag,
                    couponMsg);
        else tagTextView.setContentAndBgTag(ContextCompat.getColor(tagTextView.getContext(), R.color.vd9d9d9),
                tag,
                couponMsg);
    }


    /**
     * 起始文字 + 变色的内容 + 结尾文字
     */
    @BindingAdapter(value = {"startText", "contentText", "textColorCommon", "endText"}, requireAll = false)
    public static void bindSpannableText(TextView textView,
                                         String extraSpaceStart,
                                         String content,
                                         @ColorInt int extraSpaceStartColor,
                                         String extraSpaceEnd) {
        // The receiver chain runs before the setSpan arguments, so builder.length() already
        // includes content. For example, start "共", content "3" and end "件" colour only "3".
        // EXCLUSIVE_EXCLUSIVE keeps the end text uncoloured.
        extraSpaceStart = TextUtils.isEmpty(extraSpaceStart) ? "" : extraSpaceStart;
        content = TextUtils.isEmpty(content) ? "" : content;
        extraSpaceEnd = EmptyChecker.isEmpty((CharSequence) extraSpaceEnd) ? "" : extraSpaceEnd;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(extraSpaceStart).append(content)
                .setSpan(new ForegroundColorSpan(extraSpaceStartColor), extraSpaceStart.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(extraSpaceEnd);
        textView.setText(builder);
    }


    /**
     * 多种样式的拼接，可加删除线
     */
    @BindingAdapter(
            value = {"startText", "contentText", "endText", "isStrike"}, requireAll = false)
    public static void bindStrikeText(TextView textView,
                                      String extraSpaceStart,
                                      String content,
                                      String extraSpaceEnd,
                                      boolean isStrike) {
        // A null or empty start or end becomes "". A null content still appends the text "null".
        extraSpaceStart = EmptyChecker.isEmpty((CharSequence) extraSpaceStart) ? "" : extraSpaceStart;
        extraSpaceEnd = EmptyChecker.isEmpty((CharSequence) extraSpaceEnd) ? "" : extraSpaceEnd;
        textView.setText(new StringBuffer()
                .append(extraSpaceStart)
                .append(content)
                .append(extraSpaceEnd).toString());
        if (isStrike) {
            // setFlags replaces every paint flag, so anti-alias is added back with the strike
            // flag.
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            textView.getPaint().setFlags(textView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * 金额的展示方式
     */
    @BindingAdapter(value = {"goodsPrice"}, requireAll = false)
    public static void bindGoodsPrice(TextView textView, String priceText) {
        textView.setText(CommonUtils.highlightDecimalPart(priceText));
    }

    //增加平台标签
    @BindingAdapter(value = {"contentText", "flag"})
    public static void bindFlagText(TextView textView, String content, int flag) {
        textView.setText(buildFlagSpan(textView.getContext(), flag, content));
    }

    @BindingAdapter(value = {"totalPrice", "pricePrefix"}, requireAll = false)
    public static void bindTotalPrice(TextView textView, int totalPrice, String pricePrefix) {
        pricePrefix = pricePrefix == null ? "" : pricePrefix;
        // Values below 10000 are shown whole. Larger ones are divided into 万 with two decimals,
        // e.g. 12345 with prefix "¥" gives "¥1.23万".
        if (totalPrice <(10000)) {
            textView.setText(String.format(Locale.CHINA,"%s%s",pricePrefix,totalPrice));
        }else {
            textView.setText(String.format(Locale.CHINA,"%s%.2f万",pricePrefix,totalPrice/10000f));
        }
    }

    public static SpannableString buildFlagSpan(Context context, int flag, String goodsTitle) {
        Timber.i("flag  %s", flag);
        // Two leading spaces: the span over 0 to 1 swaps the first for the icon, and the second
        // separates the icon from the title.
        SpannableString spannableString = new SpannableString("  " + goodsTitle);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable
                .ic_small_pdd);
        // Flag 3, 2 and 4 pick their own icons. Flag 1 and any unknown flag use the pdd icon.
        if (3 == flag) {
            drawable = ContextCompat.getDrawable(context, R.drawable
                    .ic_small_jg);
        } else if (1 == flag) {
            drawable = ContextCompat.getDrawable(context, R.drawable
                    .ic_small_pdd);
        } else if (2 == flag) {
            drawable = ContextCompat.getDrawable(context, R.drawable
                    .ic_small_taobao);
        } else if (4 == flag) {
            drawable = ContextCompat.getDrawable(context, R.drawable
                    .icon_fruit);
        }
        // The icon is a square of dp_15 on each side.
        drawable.setBounds(0, 0, context.getResources().getDimensionPixelOffset(R
                .dimen.dp_15), context.getResources().getDimensionPixelOffset(R.dimen
                .dp_15));
        spannableString.setSpan(new MyImageSpan(drawable),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @BindingAdapter("clickDelay")
    public static void bindClickDelay(View view, View.OnClickListener delayListener) {
        NetworkExtKt.clickDelay(view, 300, new Function1<View, Unit>() {
            // 第二个泛型 Unit 相当于 Void
            @Override
            public Unit invoke(View clicked) {
                // The listener receives the bound view, not the clicked argument.
                delayListener.onClick(view);
                return null;
            }
        });
    }


}
