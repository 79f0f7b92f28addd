/*
 * Static helpers for an Android app: collection checks, a one-second throttle, recursive file
 * deletion, text spans and compound drawables, money and number formatting, SMS intents,
 * image-picker configs, a contacts export to JSON, drawable-to-bitmap conversion, and process, GPS
 * and asset queries. The only state is the static lastIntervalTime, read and rewritten by
 * isOneSecondPassed. clearFileOrDirectory and clearDirectory call each other, so a directory tree
 * is emptied depth first before each level is deleted with deleteFileOrThrow. The image-picker
 * builders all funnel into buildImageSelectConfig, and drawableToBitmap picks one of the two
 * vector renderers by drawable type.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.gson.JsonIOException;
import com.draravia.commlib.R;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUtils {
    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * Epoch millis of the previous isOneSecondPassed call; starting at 0 makes the first call
     * report true.
     */
    public static long lastIntervalTime = 0;

    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isCollectionNotEmpty(Collection collection) {
        return !isCollectionEmpty(collection);
    }

    public static boolean isMapEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    /**
     * 距上次调用是否已过一秒.
     *
     * @return true表示到时间了.
     */
    public static boolean isOneSecondPassed() {
        long nowTime = System.currentTimeMillis();
        // The stamp is rewritten on every call, even when false is returned, so a caller polling
        // every 500 ms never gets true: each gap is measured from the previous poll, not from the
        // last true result.
        boolean trigger = nowTime - lastIntervalTime >= MILLIS_PER_SECOND;
        lastIntervalTime = nowTime;
        return trigger;
    }

    /**
     * 删除文件或目录
     *
     * @param fileOrDirectory 需要清除缓存的文件或目录
     * @throws IOException 删除文件或目录出错时抛出异常
     */
    public static void clearFileOrDirectory(File fileOrDirectory) throws IOException {
        // A plain existing file is deleted directly; anything else, including a missing path, goes
        // through clearDirectory first and then deleteFileOrThrow, which quietly does nothing for
        // a path that does not exist.
        if (fileOrDirectory.isFile() && fileOrDirectory.exists()) {
            deleteFileOrThrow(fileOrDirectory);
        } else {
            clearDirectory(fileOrDirectory);
            // Children must be removed first because File.delete only removes an empty directory;
            // deleting before clearing would throw the IOException.
            deleteFileOrThrow(fileOrDirectory);
        }
    }

    /**
     * 清空Disk Cache的目录
     */
    public static void clearVideoCache(Context context) throws IOException {
        File cacheDirectory = getVideoCacheDir(context);
        // Only the contents are removed; the video-cache directory itself stays in place.
        clearDirectory(cacheDirectory);
    }

    /**
     * 删除文件
     *
     * @param file
     * @throws IOException 删除文件或目录出错时抛出异常
     */
    public static void deleteFileOrThrow(File file) throws IOException {
        // A missing file is not an error; only a failed delete of an existing file throws.
        if (file.exists()) {
            if (!file.delete()) {
                throw new IOException(String.format("File %s can't be deleted", file.getAbsolutePath()));
            }
        }
    }

    /**
     * 清空File对应的目录，但是不清空其本身
     *
     * @param fileOrDirectory
     * @throws IOException 删除文件或目录出错时抛出异常
     */
    public static void clearDirectory(File fileOrDirectory) throws IOException {
        if (!fileOrDirectory.exists()) {
            return;
        }
        File[] children = fileOrDirectory.listFiles();
        // listFiles returns null for a plain file or on an I/O error, and then nothing is cleared.
        if (children != null) {
            for (File child : children) {
                clearFileOrDirectory(child);
            }
        }
    }

    /**
     * 视频缓存的文件夹目录
     *
     * @param context
     * @return
     */
    public static File getVideoCacheDir(Context context) {
        return new File(context.getExternalCacheDir(), "video-cache");
    }

    /**
     * 最后一个字符用较小字体表示.
     *
     * @param text
     * @return
     */
    public static SpannableString shrinkLastChar(String text) {
        SpannableString ss = new SpannableString(text);
        RelativeSizeSpan span = new RelativeSizeSpan(0.6f);
        // The span covers only the last index, from length-1 to length; for example "12%" keeps
        // "12" full size and draws "%" at 0.6. An empty text gives a start of -1, which setSpan
        // rejects with an exception.
        ss.setSpan(span, text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * ￥25.00 typeface, normal color.
     */
    public static SpannableString highlightYuanPrefix(String amount) {
        // The currency sign is prepended at index 0 and only that one character is drawn at 0.6
        // size, so "25.00" becomes a six-character string with a smaller sign.
        SpannableString ss = new SpannableString("￥" + amount);
        RelativeSizeSpan span = new RelativeSizeSpan(0.6f);
        ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /*
     * 设置左边图标.
     */
    public static void setDrawableLeft(TextView view, int drawResId) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawResId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set here
        // from the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
        // The padding argument is in raw pixels, not dp.
        view.setCompoundDrawablePadding(5);
    }

    public static void setDrawableTop(TextView view, int drawResId) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Unlike the left and right variants, no drawable padding is set here.
        view.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * textView设置右边图标
     *
     * @param view
     * @param drawResId
     */
    public static void setDrawableRight(TextView view, int drawResId) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
        view.setCompoundDrawablePadding(5);
    }

    /// 小数点及之后的部分用较小的字体表示。///
    public static SpannableString highlightDecimalPart(String inputText) {
        SpannableString ss = new SpannableString(inputText);
        if (inputText.contains(".")) {
            RelativeSizeSpan span = new RelativeSizeSpan(0.6f);
            // The span runs from the first dot to the end: "12.50" keeps "12" at full size and
            // draws ".50" at 0.6. Text without a dot is returned unstyled.
            ss.setSpan(span, inputText.indexOf("."), inputText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static float dpToPx(Context context, float dp) {
        // Scales by the display density and returns an unrounded float; for example 10 dp at
        // density 2.0 gives 20.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void sendSmsTo(Context context, String message, List<String> receivers) {
        String separator = ";";
		// Recipients are joined with a comma for the manufacturer checked here and with a
		// semicolon otherwise; receivers a and b give smsto:a;b or smsto:a,b.
		if ("Samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
			separator = ",";
		}
        // A null or empty list gives a bare smsto: URI with no recipients.
        Uri uri = Uri.parse("smsto:" + (receivers != null && !receivers.isEmpty() ? TextUtils.join(separator, receivers) : ""));
        Intent intent = new Intent();
        intent.setData(uri);
        intent.putExtra("sms_body", message);
        intent.setAction(Intent.ACTION_SENDTO);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4(API19)
            // Setting the default SMS package sends the intent straight to that app; on releases
            // before API 19, or when none is set, the system resolves the intent itself.
            String defaultPackage = Telephony.Sms.getDefaultSmsPackage(context);
            if (defaultPackage != null) {
                intent.setPackage(defaultPackage);
            }
        }

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) { //上下文语境不是activity的情况下，比如是在application里，
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any failure to start, such as no app handling the intent, is swallowed, so the caller
        // gets no feedback.
        try {
            context.startActivity(intent);
        } catch (Exception e) { //能进到这里表示默认短信应用不存在
        }
    }

    /**
     * html文本转Spanned
     */
    public static Spanned fromHtmlCompat(String htmlText) {
        Spanned ss = null;
        // The overload taking flags exists from API 24; FROM_HTML_MODE_LEGACY gives the same block
        // handling as the one-argument call used on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ss = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
        } else {
            ss = Html.fromHtml(htmlText);
        }
        return ss;
    }

    /*
     * 元转分.
     */
    public static int yuanToFen(double amountInYuan) {
        // Locale.US fixes the dot as decimal separator, so Double.valueOf can parse the formatted
        // text whatever the device locale.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // The amount is first formatted to two decimals, then multiplied by 100 and rounded to
        // int. For example, 12.5 becomes "12.50" and then 1250.
        return (int) Math.round(Double.valueOf(df.format(amountInYuan)).doubleValue() * 100);
    }

    /*
     * 分转元.
     *
     * return 返回一个string
     */
    public static String formatFenAsYuan(double amount, int fractionDigits) {
        // Divides fen by 100 and formats in the default locale with no grouping and at most
        // fractionDigits decimals, dropping trailing zeros: 12345 with 2 digits gives "123.45",
        // 12300 gives "123". The locale decides the decimal separator.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(fractionDigits);
        return numberFormat.format(amount / 100.0);
    }
    //保留两位小数时补齐末尾的0
    public static String formatFenAsYuanFixed(double amount, int fractionDigits) {
        // Locale.US guarantees a dot as separator, which the indexOf search below relies on.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(fractionDigits);
        String getData=numberFormat.format(amount / 100.0);
        int pointCount=getData.indexOf(".");
        // Zeros are padded only when exactly 2 digits are asked for: 12300 gives "123" and then
        // "123.00"; 12350 gives "123.5" and then "123.50". Other digit counts are returned as
        // formatted.
        if (fractionDigits==2){
            if (pointCount==-1){
                getData=getData+".00";
            }else {
                if (getData.length()-1-pointCount==1){
                    getData=getData+"0";
                }
            }
        }
        Log.e("getData",getData);
        return getData;
    }

    /*
     * 生成保留指定小数位数的格式串.
     */
    public static String getFloatFormat(int fractionDigits) {
        // For example 2 gives "%.2f", ready for String.format.
        return "%." + fractionDigits + "f";
    }

    /**
     * 检查手机号码是否正确
     *
     * @param phoneNum 手机号
     * @return 正确返回true，错误返回false
     */
    public static boolean isValidPhoneNumber(String phoneNum) {
        // phoneNum must be non-null; the length check rejects anything but 11 characters before
        // the pattern is compiled.
        if (phoneNum.length() != 11) {
            return false;
        }
        //验证手机号码
        Pattern p = Pattern.compile("^((13[0-9])" +
                "|(14[579])" +
                "|(15([0-3]|[5-9]))" +
                "|(166)" +
                "|(17[0135678])" +
                "|(18[0-9])|(19[89]))\\d{8}$");
        // The pattern needs one of the listed three-digit prefixes followed by exactly eight
        // digits; under 15 only a third digit of 0-3 or 5-9 is accepted, so a prefix of 154 fails.
        Matcher m = p.matcher(phoneNum);
        if (!m.matches()) {
            return false;
        }
        return true;
    }

	public static String formatNumber(double number, int fractionDigits) {
        // Same rules as formatFenAsYuan without the division by 100: 3.14159 with 2 digits gives
        // "3.14" in a locale that uses a dot.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(fractionDigits);
		return numberFormat.format(number);
	}

    public static ISListConfig buildImageSelectConfig(boolean multiSelect, int maxSelectionCount, boolean needEdit, int cropWid, int cropHei) {
        // cropSize is always passed, but needCrop decides whether the picker crops; the first two
        // crop arguments are fixed at 1, remembering earlier selections is always off and the
        // colors are fixed.
        return new ISListConfig.Builder()
                // 是否多选, 默认true
                .multiSelect(multiSelect)
                // 是否记住上次选中记录, 仅当multiSelect为true的时候显示, 默认为true
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(Color.parseColor("#00000000"))
                // “确定”按钮文字颜色
                .btnTextColor(Color.parseColor("#666666"))
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#FFFFFFFF"))
                //返回图标ResId
                .backResId(R.drawable.ic_arrow_left)
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(Color.parseColor("#333333"))
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#FFFFFFFF"))
                // 裁剪大小。needCrop为true的时候配置
                .cropSize(1, 1, cropWid, cropHei)
                .needCrop(needEdit)
                // 第一个是否显示相机，默认true
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(maxSelectionCount)
                .build();
    }
    public static ISListConfig buildCroppedImageSelectConfig(boolean multiSelect, int maxSelectionCount, boolean needEdit) {
        // Crop size fixed at 200 by 200.
        return buildImageSelectConfig(multiSelect, maxSelectionCount, needEdit, 200, 200);
     }

    public static ISListConfig buildSimpleImageSelectConfig(boolean multiSelect, int maxSelectionCount) {
        // Cropping is always off.
        return buildCroppedImageSelectConfig(multiSelect, maxSelectionCount, false);
    }

    public static ISListConfig buildDefaultImageSelectConfig() {
        // Single selection, no crop, a maximum count of 9 and the 200 by 200 crop size.
        return buildCroppedImageSelectConfig(false, 9, false);
    }

    public static ISListConfig buildAvatarImageSelectConfig(boolean needEdit) {
        // Single selection with a 400 by 400 crop size; needEdit decides whether cropping is
        // enabled.
        return buildImageSelectConfig(false, 9, needEdit, 400, 400);
    }
    /**
     * 判断应用是否在前台
     *
     * @param context
     * @return 是否在前台显示
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Returns true only when a process with foreground importance has the same name as this
        // app's main process; other processes of the app, or lower importance levels, do not
        // count.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查询手机内所有联系
     */
    public static JSONArray readContactsAsJson(Activity activity) {
        Cursor phoneCursor = null;
        JSONArray jsons=null;
        try {
            // The array is created before the query, so a failed query still returns an empty
            // array, and the finally block closes the cursor on every path.
            jsons=new JSONArray();
            // 获取手机联系人
            phoneCursor = activity.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            //循环遍历
            if (phoneCursor != null) {
                // Each row of the Phone table is one number, so a contact with two numbers yields
                // two entries.
                while (phoneCursor.moveToNext()) {
                    // 取得联系人姓名
                    String phoneName = phoneCursor.getString(phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // 取得电话号码
                    String phoneNumber = phoneCursor.getString(phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    try {
                        // Numbers are normalized by PhoneNormalizer and skipped when EmptyChecker
                        // reports them empty; "checked" always starts as the string "0".
                        phoneNumber = PhoneNormalizer.normalize(phoneNumber);
                        if (!EmptyChecker.isEmpty(phoneNumber)){
                            JSONObject json=new JSONObject();
                            json.put("name",phoneName);
                            json.put("number",phoneNumber);
                            json.put("checked","0");
                            jsons.put(json);
                        }
                    } catch (JsonIOException e) {
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure, such as a SecurityException without contacts permission, stops
            // reading but keeps the rows already collected.
            e.printStackTrace();
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
        return  jsons;
    }
    /**
     * bitmap转Drawable对象
     *
     * @param context
     * @param drawable
     * @param width
     * @param height
     * @return
     */
    public static Drawable scaleDrawable(Context context, Drawable drawable, int width, int height) {
        // A BitmapDrawable's own bitmap is taken at its original size and then scaled with
        // filtering to width by height; vector drawables are already rendered at that size.
        Bitmap bitmap = drawableToBitmap(drawable, width, height);
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
    public static Bitmap captureViewBitmap(View view){
        // The cache is built first so getDrawingCache has a bitmap to return; false asks for it
        // without scaling to the screen density.
        view.buildDrawingCache();
        return view.getDrawingCache(false);
    }

    public static int randomInt(int from, int to) {
        Random r = new Random();
        // Both bounds are inclusive: from 3 to 5 calls nextInt(3) and yields 3, 4 or 5. to must be
        // at least from, or nextInt throws IllegalArgumentException.
        return from + r.nextInt(to - from + 1);
    }

    /**
     * Linear mapping without clamping: 5 in 0..10 mapped to 100..200 gives 150, values outside the
     * input range extrapolate, and equal input bounds give NaN or infinity.
     */
    public static double mapRange(double value, double input_start, double input_end, double output_start, double output_end) {
        // Mapping range.
        return (value - input_start) / (input_end - input_start) * (output_end - output_start) + output_start;
    }

    /**
     * When min exceeds max the result is max, because the outer Math.min applies last.
     */
    public static double clamp(double d, double min, double max) {
        // Restricts a number to be within a specified range.
        return Math.min(Math.max(d, min), max);
    }



    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // The existing bitmap is returned and width and height are ignored.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // The platform VectorDrawable class exists only from API 21, so the version is checked
        // before instanceof.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable instanceof VectorDrawable) {
            return vectorDrawableToBitmap((VectorDrawable) drawable, width, height);
        }

        if (drawable instanceof VectorDrawableCompat) {
            return vectorCompatToBitmap((VectorDrawableCompat) drawable, width, height);
        }

        // Any other type, such as shape or color drawables, is rejected.
        throw new IllegalArgumentException("Unsupported drawable type");
    }

    @TargetApi(21)
    public static Bitmap vectorDrawableToBitmap(VectorDrawable vectorDrawable, int width, int height) {
        // Rasterizes at exactly width by height in ARGB_8888, 4 bytes per pixel, by stretching the
        // drawable's bounds over the whole canvas.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }


    public static Bitmap vectorCompatToBitmap(VectorDrawableCompat vectorDrawable, int width, int height) {
        // Same rendering for the support-library vector type, which also works below API 21.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }
    public static void replaceFragment(Fragment fragment, int layoutId, FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // A null fragment leaves the transaction uncommitted, so nothing changes. The fragment's
        // simple class name becomes its tag, and commitAllowingStateLoss lets the commit run even
        // after the host state is saved.
        if (fragment != null) {
            transaction.replace(layoutId, fragment, fragment.getClass()
                    .getSimpleName()).commitAllowingStateLoss();
        }

    }

    /**
     * Checks only the GPS provider; other location providers being on does not count.
     */
    public static boolean isGpsEnabled(Context context) {
        //获取locationManager
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //判断Gps是否可用
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 获取指定pid的进程名。api>=28可以直接用Application.getProcessName()
     *
     * @param pid
     * @return 进程名。取不到时返回null
     */
    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        // A null process list, like no matching pid, returns null.
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 读取assets里的文本，如果读失败，会返回null
     *
     * @param filename assets文件夹内文件的路径
     */
    public static String readAssetFile(Context context, String filename) {
        // try-with-resources closes both readers on every path; the stream is decoded with the
        // platform default charset.
        try (InputStreamReader reader = new InputStreamReader(context.getResources().getAssets().open(filename));
             BufferedReader br = new BufferedReader(reader)) {

            String line;
            String content = "";
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator, so line breaks are dropped: a two-line file
                // "a" and "b" reads as "ab".
                content += line;
            }
            return content;
        } catch (Exception e) {
            // Any error, including a missing asset, is logged and null returned.
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isNumeric(String str) {
        // The digit part uses *, so an empty string and a lone "+" or "-" also match; decimals and
        // spaces do not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    public static String formatWan(long number, int fractionDigits) {
        // Below 10000 the number is returned unscaled, which includes every negative value.
        if (number < 10000) {
            return String.valueOf(number);
        }

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(fractionDigits);
        // Divides as float: 123456 with 1 digit gives 12.3456, then "12.3" plus the suffix.
        return numberFormat.format(number / 10000.0f) + "万";
    }

    public static String stripCitySuffix(String city) {
        // Only a trailing suffix is removed; the same character elsewhere in the text is left
        // alone. city must be non-null.
        if (!city.endsWith("市")) {
            return city;
        }
        int index = city.lastIndexOf("市");
        if (index == -1) {
            return city;
        }
        return city.substring(0, index);
    }
}
