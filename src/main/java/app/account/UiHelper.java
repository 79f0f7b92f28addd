/*
 * Android UI shortcuts: locate the Activity behind a Context, open screens with a slide-in
 * transition, launch another app by package, show one-button dialogs, set a left drawable, pick
 * from a string list and preview an image. The startActivityWithAnim variants rely on
 * findActivity, so the transition is applied only when the context wraps an Activity.
 * showMessageDialog is showActionDialog with no click action.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.draravia.ydd.R;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

import app.toast.ToastUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.Objects;

public class UiHelper {

    /**
     * Unwraps base contexts until an Activity is found. A chain that ends without one, as with the
     * application context, returns null.
     */
    public static Activity findActivity(Context context) {
        Context ctx = context;
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) return (Activity) ctx;
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    public static void launchApp(Context context, String packageName) {
        launchAppPackage(context, packageName, (Bundle) null);
    }

    public static NormalDialog showMessageDialog(Context context, String title) {
        return showActionDialog(context, title, null);
    }

    public static void startActivityWithAnim(Context context, Class<?> c) {
        Intent i = new Intent();
        i.setClass(context, c);
        context.startActivity(i);
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public static void startActivityWithAnim(Context context, Class<?> c, Bundle data) {
        Intent i = new Intent();
        i.putExtras(data);
        i.setClass(context, c);
        context.startActivity(i);
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public static void startActivityWithAnim(Context context, Intent i) {
        context.startActivity(i);
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }


    /**
     * 启动应用
     */
    public static void launchAppPackage(Context context, String packageName, Bundle bundleExtra) {
        try {
            // getLaunchIntentForPackage returns null for a package that is missing or has no
            // launcher activity. getComponent then throws, and the catch shows the toast.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // A fresh MAIN/LAUNCHER intent targets the same component. NEW_TASK lets this work
            // from a non-Activity context.
            Intent localIntent = new Intent(Intent.ACTION_MAIN);
            localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setComponent(intent.getComponent());
            if (bundleExtra != null) {
                localIntent.putExtras(bundleExtra);
            }
            context.startActivity(localIntent);
        } catch (Exception e) {
            ToastUtils.showCenterToast("" + packageName + "");
            e.printStackTrace();
        }
    }

    public static void setTextOrEmpty(TextView textView, String value) {
        // A null or empty value clears the view instead of leaving old text.
        String text = TextUtils.isEmpty(value) ? "" : value;
        textView.setText(text);
    }

    public static NormalDialog showActionDialog(Context context, String title, OnBtnClickL action) {
        // One button, no title, centred content. The button dismisses the dialog before running
        // the action, so the action runs after it closes. Cancelling with back dismisses without
        // running the action.
        final NormalDialog dialog = new NormalDialog(context);
        ((NormalDialog) dialog
                .btnNum(1)
                .isTitleShow(false)
                .contentGravity(Gravity.CENTER)
                .content(title))
                .btnText(new String[]{""});
        dialog.setOnBtnClickL(new OnBtnClickL[]{() -> {
            dialog.dismiss();
            if (action != null) {
                action.onBtnClick();
            }
        }});
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    public static void setDrawableLeft(Context ctx, TextView textView, @DrawableRes int drawableId) {
        // A zero id clears the left drawable. setCompoundDrawables draws a drawable at its current
        // bounds, so bounds are set to the minimum size or nothing would show.
        Drawable drawable = drawableId == 0 ? null : ContextCompat.getDrawable(ctx, drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void showOptionPicker(
            Context ctx, final ArrayList<String> optionsList,
            TextView bindingTextView, TextView hintTextView, String headerTitle
    ) {
        // The chosen item is written to hintTextView. bindingTextView only supplies the picker
        // title. options1 indexes optionsList.
        com.bigkoo.pickerview.view.OptionsPickerView<String> optionPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(ctx, (options1, option2, options3, v) -> {
            String item = optionsList.get(options1);
            setTextOrEmpty(hintTextView, item);
        })
                .setTitleText(bindingTextView.getText().toString())
                .setLabels(headerTitle, "", "")
                .setSelectOptions(optionsList.size() / 2)
                .build();
        optionPicker.setPicker(optionsList);
        optionPicker.show();
    }

    public static void showImagePreview(Context ctx, String coverUrl) {
        try {
            View layout = LayoutInflater.from(ctx).inflate(R.layout.dialog_preview_pic, null);
            final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
            ImageView largeImage = layout.findViewById(R.id.large_image);
            dialog.setView(layout);
            // A transparent window shows only the image. If there is no window, requireNonNull
            // throws and the catch swallows it, so no preview appears.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
            CenterInside previewImageTransform = new CenterInside();

            ImageLoader.load(coverUrl, largeImage, 0, 0, new Transformation[]{previewImageTransform});
            // Tapping anywhere on the layout closes the preview.
            layout.setOnClickListener(v -> dialog.cancel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
