package app.config2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings: hosts, keys and cache folders. Hosts and keys come from the settings file
 * {@value #SETTINGS_FILE} that ships with the app (src/main/resources); the system property
 * {@value #SETTINGS_PROPERTY} may name another file with the same keys, which then wins. Cache
 * folders are set by {@link #init(Context)} under the app's own storage.
 */
public class AppConfig {

    public static final String SETTINGS_FILE = "app-config.properties";
    public static final String SETTINGS_PROPERTY = "app.config.file";

    private static final String DEFAULT_HOST = "http://localhost:8080/";

    /** Main API host (GameApi and ApiClient). */
    public static String URL;
    /** Host of the order, goods and game endpoints called with whole URLs. */
    public static String baseUrl;
    /** Host that requests marked @JavaHost are sent to. */
    public static String ORDER_URL;
    /** Host of the H5 pages and their images. */
    public static String pageUrl;
    /** Host of the tracking endpoint. */
    public static String biUrl;
    /** Prefix of uploaded images. */
    public static String imageBaseUrl;
    /** The OSS endpoint that uploads go to (OssManager). */
    public static String ossEndpoint;
    public static String gobangCallbackUrl;
    public static String gameOrderMatchUrl;
    public static String gameOrderMatchAgreeUrl;
    public static String gameOrderListMarkUrl;
    public static String gamePlayerCommentUrl;
    public static String gameMatchV2Url;
    public static String gameOutMatchUrl;
    /** The one-tap number check (RapidAuthValidator). */
    public static String rapidAuthUrl;

    public static boolean isDebug;
    public static String globalConfigKey;
    public static String wechatMiniId;
    public static String tencentLiveKey;
    public static String tencentLiveAppId;
    public static String ossBucket;
    public static String faceRuleName;
    public static String faceLicenseFile;

    public static String webCacheDir;
    public static String animCacheDir;
    public static String CAMERA_DIR_PATH;

    static {
        load(readSettings());
    }

    private static Properties readSettings() {
        Properties settings = new Properties();
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String other = System.getProperty(SETTINGS_PROPERTY);
        if (other != null && !other.isEmpty()) {
            try (InputStream in = new FileInputStream(other)) {
                settings.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return settings;
    }

    private static void load(Properties settings) {
        String host = settings.getProperty("host", DEFAULT_HOST);
        URL = settings.getProperty("URL", host);
        baseUrl = settings.getProperty("baseUrl", host);
        ORDER_URL = settings.getProperty("ORDER_URL", host);
        pageUrl = settings.getProperty("pageUrl", host);
        biUrl = settings.getProperty("biUrl", host);
        imageBaseUrl = settings.getProperty("imageBaseUrl", host);
        ossEndpoint = settings.getProperty("ossEndpoint", host);
        gobangCallbackUrl = settings.getProperty("gobangCallbackUrl", host + "game/callback");
        gameOrderMatchUrl = settings.getProperty("gameOrderMatchUrl", host + "game/order/match");
        gameOrderMatchAgreeUrl = settings.getProperty("gameOrderMatchAgreeUrl", host + "game/order/match/agree");
        gameOrderListMarkUrl = settings.getProperty("gameOrderListMarkUrl", host + "game/order/list/mark");
        gamePlayerCommentUrl = settings.getProperty("gamePlayerCommentUrl", host + "game/player/comment");
        gameMatchV2Url = settings.getProperty("gameMatchV2Url", host + "game/match/v2");
        gameOutMatchUrl = settings.getProperty("gameOutMatchUrl", host + "game/match/out");
        rapidAuthUrl = settings.getProperty("rapidAuthUrl", host + "v5/rapidauth/validate");
        isDebug = Boolean.parseBoolean(settings.getProperty("isDebug", "false"));
        globalConfigKey = settings.getProperty("globalConfigKey", "");
        wechatMiniId = settings.getProperty("wechatMiniId", "");
        tencentLiveKey = settings.getProperty("tencentLiveKey", "");
        tencentLiveAppId = settings.getProperty("tencentLiveAppId", "");
        ossBucket = settings.getProperty("ossBucket", "");
        faceRuleName = settings.getProperty("faceRuleName", "");
        faceLicenseFile = settings.getProperty("faceLicenseFile", "");
    }

    /**
     * Sets the cache folders under the app's own storage; called once when the app starts.
     */
    public static void init(Context context) {
        File files = context.getFilesDir();
        webCacheDir = new File(files, "web").getPath() + File.separator;
        animCacheDir = new File(files, "anim").getPath() + File.separator;
        File pictures = context.getExternalFilesDir("camera");
        CAMERA_DIR_PATH = (pictures != null ? pictures : new File(files, "camera")).getPath() + File.separator;
    }
}
