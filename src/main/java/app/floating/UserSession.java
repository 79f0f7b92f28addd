package app.floating;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.draravia.fruit.bean.DictBean;
import com.draravia.fruit.bean.VideoChatConfigBean;
import com.draravia.ydd.bean.LoginInfoBean;
import com.draravia.ydd.bean.mine.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.config2.AppConfig;
import app.ui.stack.ActivityStackManager;
import app.util.SpUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The signed-in user's session, kept in the app's SharedPreferences (SpUtils): the login answer
 * ("sp_login_info": uid and token), the user's profile ("sp_user_info"), the config dictionary
 * ("sp_dict_info") and the H5 pages built from it, the ekey and check key, the signing of the
 * bodies of @Encrypt requests, and clipboard / device helpers.
 * <p>
 * The stored answers are parsed once and kept until the stored text changes or a clear call drops
 * the parsed copy, so changes made to the returned objects last for the session.
 */
public class UserSession {

    public static final String KEY_LOGIN_INFO = "sp_login_info";
    public static final String KEY_USER_INFO = "sp_user_info";
    public static final String KEY_DICT_INFO = "sp_dict_info";
    public static final String KEY_EKEY = "sp_global_invite_ekey";
    public static final String KEY_CHECK_KEY = "sp_check_key";
    public static final String KEY_OAID = "sp_oaid";
    public static final String KEY_FIRST_LOGIN = "sp_first_login";
    public static final String KEY_PUSH_ENABLED = "sp_push_enabled";

    /** avatar_stat of an avatar that passed the check. */
    public static final int AVATAR_STAT_OK = 5;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private static final String LOGIN_ACTIVITY = "com.draravia.cute.registerlogin.LoginTypeActivity";

    private static final Gson gson = new Gson();
    private static Context appContext;

    private static String loginRaw;
    private static LoginInfoBean.ResBean loginInfo;
    private static String userRaw;
    private static UserInfoBean.ResBean userInfo;
    private static String dictRaw;
    private static DictBean.ResBean dictRes;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context context() {
        if (appContext == null) {
            Activity top = ActivityStackManager.getInstance().getTopActivity();
            if (top != null) {
                appContext = top.getApplicationContext();
            }
        }
        return appContext;
    }

    private static String stored(String key) {
        Context context = context();
        return context == null ? "" : SpUtils.get(context, key, "");
    }

    /* ---------- login, user, dictionary ---------- */

    /**
     * The stored login answer's res (uid, token, check key), or null when signed out.
     */
    public static synchronized LoginInfoBean.ResBean getLoginInfo() {
        String raw = stored(KEY_LOGIN_INFO);
        if (!raw.equals(loginRaw)) {
            loginRaw = raw;
            LoginInfoBean bean = parse(raw, LoginInfoBean.class);
            loginInfo = bean == null ? null : bean.getRes();
        }
        return loginInfo;
    }

    /**
     * Drops the parsed login answer so the next read takes the stored one.
     */
    public static synchronized void clearLoginInfo() {
        loginRaw = null;
        loginInfo = null;
    }

    /**
     * The stored user profile, or an empty one when none is stored.
     */
    public static synchronized UserInfoBean.ResBean getUserInfo() {
        String raw = stored(KEY_USER_INFO);
        if (!raw.equals(userRaw) || userInfo == null) {
            userRaw = raw;
            UserInfoBean bean = parse(raw, UserInfoBean.class);
            userInfo = bean == null || bean.getRes() == null ? new UserInfoBean.ResBean() : bean.getRes();
        }
        return userInfo;
    }

    /**
     * Drops the parsed profile so the next read takes the stored one.
     */
    public static synchronized void clearUserInfo() {
        userRaw = null;
        userInfo = null;
    }

    /**
     * The dictionary's res, or null when no dictionary is stored.
     */
    public static synchronized DictBean.ResBean getDictRes() {
        String raw = stored(KEY_DICT_INFO);
        if (!raw.equals(dictRaw)) {
            dictRaw = raw;
            DictBean bean = parse(raw, DictBean.class);
            dictRes = bean == null ? null : bean.getRes();
        }
        return dictRes;
    }

    private static <T> T parse(String raw, Class<T> clazz) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            return gson.fromJson(raw, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getAuthToken() {
        LoginInfoBean.ResBean info = getLoginInfo();
        return info == null || info.getToken() == null ? "" : info.getToken();
    }

    /**
     * The token as stored, read again from storage.
     */
    public static String getSavedToken() {
        LoginInfoBean bean = parse(stored(KEY_LOGIN_INFO), LoginInfoBean.class);
        return bean == null || bean.getRes() == null || bean.getRes().getToken() == null ? "" : bean.getRes().getToken();
    }

    /**
     * The signed-in uid, 0 when signed out.
     */
    private static int uid() {
        LoginInfoBean.ResBean info = getLoginInfo();
        if (info != null && info.getUid() != 0) {
            return info.getUid();
        }
        return getUserInfo().getUid();
    }

    /**
     * The signed-in uid as text, "0" when signed out.
     */
    public static String getUidString() {
        return String.valueOf(uid());
    }

    public static String getAvatarUrl() {
        String avatar = getUserInfo().getAvatar();
        return avatar == null ? "" : avatar;
    }

    /**
     * The check state of the user's avatar (avatar_stat).
     */
    public static int getAvatarStat() {
        return getUserInfo().getAvatar_stat();
    }

    public static String getNickname() {
        String name = getUserInfo().getNickname();
        return name == null ? "" : name;
    }

    public static boolean isVip() {
        return getUserInfo().getIs_vip() == 1;
    }

    public static boolean isVerified() {
        return getUserInfo().getVerfy_stat() == 1;
    }

    public static String getVerifiedText() {
        return isVerified() ? "已认证" : "未认证";
    }

    public static boolean isTypeFive(int avatarStat) {
        return avatarStat == AVATAR_STAT_OK;
    }

    public static boolean isAvatarStatOk() {
        return isTypeFive(getUserInfo().getAvatar_stat());
    }

    public static boolean isFemale() {
        return getUserInfo().getGender() == GENDER_FEMALE;
    }

    /** Whether the user is a man: every caller reads it so (a man's greetings, a woman's otherwise). */
    public static boolean isGenderKnown() {
        return getUserInfo().getGender() == GENDER_MALE;
    }

    public static String getGenderName(int gender) {
        if (gender == GENDER_MALE) {
            return "男";
        } else if (gender == GENDER_FEMALE) {
            return "女";
        }
        return "";
    }

    public static int indexOfGender(String name) {
        if ("男".equals(name)) {
            return GENDER_MALE;
        } else if ("女".equals(name)) {
            return GENDER_FEMALE;
        }
        return 0;
    }

    public static boolean isInfoComplete2() {
        return getUserInfo().getInfo_complete() == 1;
    }

    public static boolean isCoinComplete2() {
        return getUserInfo().getCoin_complete() == 1;
    }

    public static boolean isGodPlayer() {
        UserInfoBean.ResBean.PwBean pw = getUserInfo().getPw();
        return pw != null && pw.getIs_god_player() == 1;
    }

    public static int getTeacherFlag() {
        return getUserInfo().getIs_teacher();
    }

    /**
     * Whether chat tips for women are on; on unless turned off.
     */
    public static Boolean isFemaleTipsOn() {
        Context context = context();
        return context == null ? Boolean.TRUE : SpUtils.get(context, KEY_PUSH_ENABLED, true);
    }

    public static void setPushEnabled(boolean enabled) {
        SpUtils.putBoolean(context(), KEY_PUSH_ENABLED, enabled);
    }

    public static void markFirstLogin() {
        SpUtils.putBoolean(context(), KEY_FIRST_LOGIN, true);
    }

    public static long getUnlockLiaoBeans() {
        DictBean.ResBean res = getDictRes();
        return res == null ? 0 : res.unlockLiaoBeans;
    }

    public static VideoChatConfigBean getVideoChatConfig() {
        DictBean.ResBean res = getDictRes();
        if (res == null || res.videoChatConfig == null) {
            return new VideoChatConfigBean(0, 0, 0);
        }
        return res.videoChatConfig;
    }

    public static long getStoreId() {
        DictBean.ResBean res = getDictRes();
        return res == null ? 0 : res.storeId;
    }

    public static long getGoodsCategoryId() {
        DictBean.ResBean res = getDictRes();
        return res == null ? 0 : res.goodsCategoryId;
    }

    /**
     * Signs out: the stored login and profile go, then the login screen opens on a new task.
     */
    public static void logout(Context context) {
        Context app = context != null ? context : context();
        SpUtils.put(app, KEY_LOGIN_INFO, null);
        SpUtils.put(app, KEY_USER_INFO, null);
        SpUtils.put(app, KEY_CHECK_KEY, null);
        clearLoginInfo();
        clearUserInfo();
        gotoLogin(app);
    }

    public static void gotoLogin(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Signs out and opens the login screen with the uid to sign in with next.
     */
    public static void switchAccount(Activity activity, String userId) {
        SpUtils.put(activity, KEY_LOGIN_INFO, null);
        SpUtils.put(activity, KEY_USER_INFO, null);
        clearLoginInfo();
        clearUserInfo();
        Intent intent = new Intent();
        intent.setClassName(activity, LOGIN_ACTIVITY);
        intent.putExtra("uid", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Deletes the app's cache folders and the downloaded H5 bundles.
     */
    public static void clearAppCaches() {
        Context context = context();
        if (context != null) {
            deleteRecursively(context.getCacheDir());
            deleteRecursively(context.getExternalCacheDir());
        }
        if (AppConfig.webCacheDir != null) {
            deleteRecursively(new File(AppConfig.webCacheDir));
        }
    }

    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /* ---------- H5 pages ---------- */

    /**
     * The extras an H5 screen opens a dictionary page with.
     */
    public static Bundle buildH5Bundle(DictBean.ResBean.CommonH5PageBean page) {
        Bundle bundle = new Bundle();
        if (page == null) {
            return bundle;
        }
        bundle.putString("extras.title", page.getName());
        bundle.putString("extras.url", page.getPath());
        bundle.putInt("extras.version", page.getVersion());
        bundle.putString("extras.downloadurl", page.getDownUrl());
        bundle.putString("extras.localpath", page.getLocalPath());
        return bundle;
    }

    /**
     * The page address with the session's parameters, the order id when given and the page
     * version when it is not -1.
     */
    public static String buildH5Url(String url, String orderId, int version) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        if (version != -1) {
            params.put("v", version);
        }
        return appendQuery(addCommonParams(url), params);
    }

    /**
     * The page address with the session's parameters and the path of the page to show.
     */
    public static String buildH5UrlToUser(String url, String pagePath) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pagePath", pagePath);
        return appendQuery(addCommonParams(url), params);
    }

    /**
     * Adds token, uid and the app version to the address.
     */
    public static String addCommonParams(String url) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("token", getAuthToken());
        params.put("uid", getUidString());
        params.put("version", getInsideVersion());
        return appendQuery(url, params);
    }

    /**
     * Appends the parameters as a query, after "?" or "&" as the address needs; values are URL
     * encoded, null values left out.
     */
    public static String appendQuery(String url, Map<String, ?> params) {
        if (url == null) {
            url = "";
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean hasQuery = url.contains("?");
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (!hasQuery) {
                builder.append('?');
                hasQuery = true;
            } else if (builder.charAt(builder.length() - 1) != '?' && builder.charAt(builder.length() - 1) != '&') {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(encode(String.valueOf(entry.getValue())));
        }
        return builder.toString();
    }

    public static String appendParams(String url, Map<String, ?> params) {
        return appendQuery(url, params);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            return value;
        }
    }

    /**
     * The query parameters of an address, in order.
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * The path of an address without scheme, host or query ("http://h/a/b.html?x=1" gives
     * "/a/b.html"); a plain path keeps its form without the query.
     */
    public static String getUriPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path;
    }

    /**
     * The last path segment of an address, without its query.
     */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Unpacks a zip file into the folder; false when it can't be read or an entry would leave the
     * folder.
     */
    public static boolean unzipFile(File zip, String dir) {
        File target = new File(dir);
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            String root = target.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static DictBean.ResBean.CommonH5PageBean page(String name) {
        DictBean.ResBean res = getDictRes();
        if (res == null) {
            return null;
        }
        switch (name) {
            case "matchFamilyPage": return res.matchFamilyPage;
            case "matchPage": return res.matchPage;
            case "userPosterPage": return res.userPosterPage;
            case "userRankPage": return res.userRankPage;
            case "gamePage": return res.gamePage;
            case "gobangPage": return res.gobangPage;
            case "commonPage": return res.commonPage;
            case "blackHallPage": return res.blackHallPage;
            case "chargePage": return res.chargePage;
            case "groupChatPage": return res.groupChatPage;
            case "landingPage": return res.landingPage;
            case "liveAgreementPage": return res.liveAgreementPage;
            case "myVideoPage": return res.myVideoPage;
            case "nobilityPage": return res.nobilityPage;
            case "petPage": return res.petPage;
            case "publishVideoPage": return res.publishVideoPage;
            case "realCertificationPage": return res.realCertificationPage;
            case "starPage": return res.starPage;
            case "sharePage": return res.sharePage;
            case "lantaRen": return res.lantaRen;
            case "payAgreementPage": return res.payAgreementPage;
            case "pwAgreementPage": return res.pwAgreementPage;
            default: return null;
        }
    }

    public static DictBean.ResBean.CommonH5PageBean getMatchFamilyPage() {
        return page("matchFamilyPage");
    }

    public static DictBean.ResBean.CommonH5PageBean getMatchPage() {
        DictBean.ResBean.CommonH5PageBean matchPage = page("matchPage");
        return matchPage == null ? new DictBean.ResBean.CommonH5PageBean() : matchPage;
    }

    public static DictBean.ResBean.CommonH5PageBean getUserPosterPage() {
        return page("userPosterPage");
    }

    public static DictBean.ResBean.CommonH5PageBean getUserRankPage() {
        return page("userRankPage");
    }

    public static String getGameH5Url() {
        DictBean.ResBean.CommonH5PageBean game = page("gamePage");
        return game == null ? "" : game.getPath();
    }

    public static String getGobangPath() {
        DictBean.ResBean.CommonH5PageBean gobang = page("gobangPage");
        return gobang == null ? "" : gobang.getPath();
    }

    public static Bundle getUserPosterBundle() {
        return buildH5Bundle(page("userPosterPage"));
    }

    public static Bundle getCommonBundle() {
        return buildH5Bundle(page("commonPage"));
    }

    public static Bundle getBlackHallBundle() {
        return buildH5Bundle(page("blackHallPage"));
    }

    public static Bundle getChargeBundle() {
        return buildH5Bundle(page("chargePage"));
    }

    public static Bundle getGroupChatBundle() {
        return buildH5Bundle(page("groupChatPage"));
    }

    /**
     * The voice room's H5 page.
     */
    public static Bundle getH5Bundle() {
        return buildH5Bundle(page("lantaRen"));
    }

    public static Bundle getLandingPageBundle() {
        return buildH5Bundle(page("landingPage"));
    }

    public static Bundle getLiveAgreementBundle() {
        return buildH5Bundle(page("liveAgreementPage"));
    }

    public static Bundle getMyVideoBundle() {
        return buildH5Bundle(page("myVideoPage"));
    }

    public static Bundle getNobilityBundle() {
        return buildH5Bundle(page("nobilityPage"));
    }

    public static Bundle getPetBundle() {
        return buildH5Bundle(page("petPage"));
    }

    public static Bundle getPublishVideoBundle() {
        return buildH5Bundle(page("publishVideoPage"));
    }

    public static Bundle getRealCertificationBundle() {
        return buildH5Bundle(page("realCertificationPage"));
    }

    public static Bundle getShareBundle() {
        return buildH5Bundle(page("sharePage"));
    }

    public static Bundle getStarBundle() {
        return page("starPage") == null ? null : buildH5Bundle(page("starPage"));
    }

    /**
     * The agreement pages live under AppConfig.pageUrl's copyright folder unless the dictionary
     * names them.
     */
    private static Bundle agreement(String pageName, String title, String file) {
        DictBean.ResBean.CommonH5PageBean page = page(pageName);
        if (page != null) {
            return buildH5Bundle(page);
        }
        Bundle bundle = new Bundle();
        bundle.putString("extras.title", title);
        bundle.putString("extras.url", AppConfig.pageUrl + "copyright/" + file);
        return bundle;
    }

    public static Bundle getPayAgreementBundle() {
        return agreement("payAgreementPage", "充值协议", "pay_protocol.html");
    }

    public static Bundle getPwAgreementBundle() {
        return agreement("pwAgreementPage", "陪玩协议", "receive_protocol.html");
    }

    public static Bundle getProtocolBundle() {
        return agreement("", "用户协议", "protocol.html");
    }

    public static Bundle getLicenceBundle() {
        return agreement("", "隐私协议", "licence.html");
    }

    public static Bundle getRulesBundle() {
        return agreement("", "用户行为规范", "rules.html");
    }

    /* ---------- keys and request signing ---------- */

    public static String getCheckKey() {
        return stored(KEY_CHECK_KEY);
    }

    public static void setCheckKey(String checkKey) {
        SpUtils.putString(context(), KEY_CHECK_KEY, checkKey);
    }

    public static String getEkey() {
        return stored(KEY_EKEY);
    }

    /**
     * Asks the server for this install's ekey (userinfo/IpGetEkey on AppConfig.URL), stores it and
     * then runs the callback on the main thread, also when the request fails.
     */
    public static void fetchEkey(Runnable callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Request request = new Request.Builder()
                        .url(AppConfig.URL + "userinfo/IpGetEkey")
                        .header("token", getAuthToken())
                        .post(RequestBody.create(MediaType.parse("application/json"), "{}"))
                        .build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                        JsonObject res = json.has("res") && json.get("res").isJsonObject() ? json.getAsJsonObject("res") : null;
                        if (res != null && res.has("ekey")) {
                            SpUtils.putString(context(), KEY_EKEY, res.get("ekey").getAsString());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                main.post(callback);
            }
        }).start();
    }

    /**
     * Wraps the JSON body of an @Encrypt request for the wire: {"data": base64 of the body,
     * "sign": md5 of data and the ekey}.
     */
    public static String encryptParam(String json) {
        String data = Base64.encodeToString((json == null ? "" : json).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        JsonObject wire = new JsonObject();
        wire.addProperty("data", data);
        wire.addProperty("sign", md5(data + getEkey()));
        return wire.toString();
    }

    /**
     * Unwraps an @Encrypt answer of the form encryptParam writes: the JSON inside, or null when
     * the text is not of that form or its sign does not match.
     */
    public static String decryptParam(String wire) {
        if (TextUtils.isEmpty(wire)) {
            return null;
        }
        try {
            JsonObject json = JsonParser.parseString(wire).getAsJsonObject();
            if (!json.has("data") || !json.has("sign")) {
                return null;
            }
            String data = json.get("data").getAsString();
            if (!md5(data + getEkey()).equals(json.get("sign").getAsString())) {
                return null;
            }
            return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /* ---------- device, clipboard, other apps ---------- */

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOaid() {
        return stored(KEY_OAID);
    }

    /**
     * The app's version name, sent with every request.
     */
    public static String getInsideVersion() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void copyToClipboard(String content) {
        Context context = context();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
        }
    }

    /**
     * The text of the clipboard's item at the index (the last item when there are fewer), or ""
     * when the clipboard is empty.
     */
    public static String getClipboardText(int index) {
        Context context = context();
        if (context == null) {
            return "";
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip() == null) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(Math.min(Math.max(index, 0), clip.getItemCount() - 1)).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void openWeChat(Activity activity) {
        openApp(activity, "com.tencent.mm");
    }

    public static void openQq(Activity activity) {
        openApp(activity, "com.tencent.mobileqq");
    }

    private static void openApp(Activity activity, String packageName) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
    /**
     * Downloads an update package into the app's download folder and installs it once written.
     * Progress and failure go to the callback registered for the url, as ResourceSaver does.
     */
    public static void downloadResource(Context context, String url, app.net2.DownloadCallback callback) {
        File dir = context.getExternalFilesDir("download");
        final String path = (dir != null ? dir : new File(context.getFilesDir(), "download")).getPath()
                + File.separator + getFileNameFromUrl(url);
        app.net2.HttpUtils.putCallback(url, callback);
        app.filekit.core.util.io.FileUtils.prepareFile(new File(path));
        app.net2.HttpUtils.fetchData(url, null).enqueue(new retrofit2.Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
                if (response.code() == 200 && response.body() != null) {
                    callback.onResponse(response.headers());
                    app.core.module.floating.ResourceSaver.saveResponse(response, url, path, true);
                } else {
                    app.net2.HttpUtils.removeCallback(url);
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
                app.net2.HttpUtils.removeCallback(url);
                callback.onFailure();
            }
        });
    }
}
