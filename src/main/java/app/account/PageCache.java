/*
 * Downloads zipped web-page bundles into AppConfig.webCacheDir, unzips them and records what was
 * installed in SharedPreferences under the instance's dirKey. downloadPage hands the URL to
 * ResourceSaver with a DownloadListener. Progress is posted to the main thread. When progress
 * reaches 100, listeners are told the download finished and installPage unzips on a new thread,
 * then reports the install result. Events go both to the single listener field and to per-URL
 * lists in downloadListeners, whose key is the download URL string itself.
 */
package app.account;

import android.text.TextUtils;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.ydd.YddApp;

import app.config2.AppConfig;
import app.core.module.floating.ResourceSaver;
import app.floating.UserSession;
import app.net2.DownloadCallback;
import app.util.FileUtils;
import app.util.SpUtils;
import app.util.EmptyChecker;
import okhttp3.Headers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageCache {
    /**
     * Chooses the preference key written after install and the folder used by getCommonDirUrl and
     * getBaseUrl; setDirKey can change it later.
     */
    public String dirKey;
    public static PageCache gameInstance;
    public static PageCache fiveGameInstance;
    public static PageCache snakeGameInstance;
    public static PageCache rootInstance;
    public static PageCache otherInstance;
    public static PageCache familyInstance;
    public static PageCache shareInstance;

    /**
     * Download URL to listeners. A list is created by addListener and dropped after an install
     * result or a failed download, so callers must register with the exact URL later given to
     * downloadPage.
     */
    public final Map<String, List<PageListener>> downloadListeners = new HashMap<>();

    // 缓存页面监听器
    public PageListener listener;

    /**
     * onProgress gets a 0–100 percentage, onDone reports whether the download finished, and
     * onSuccess reports whether the unzip succeeded.
     */
    public interface PageListener {

        void onSuccess(boolean success);

        void onDone(boolean suc);

        void onProgress(int progress);
    }

    public PageCache(String dirKey) {
        this.dirKey = dirKey;
    }

    /**
     * Each known key gets one lazily created instance. Any other key shares otherInstance, which
     * keeps the dirKey it was first built with. For example, getInstance("a") then
     * getInstance("b") returns the same object, whose dirKey is "a".
     */
    public static PageCache getInstance(String dirKey) {
        PageCache instance;
        switch (dirKey) {
            case "sp_snake_game_dir":
                if (snakeGameInstance == null) {
                    snakeGameInstance = new PageCache(dirKey);
                }
                instance = snakeGameInstance;
                break;
            case "sp_five_game_dir":
                if (fiveGameInstance == null) {
                    fiveGameInstance = new PageCache(dirKey);
                }
                instance = fiveGameInstance;
                break;
            case "sp_game_dir":
                if (gameInstance == null) {
                    gameInstance = new PageCache(dirKey);
                }
                instance = gameInstance;
                break;
            case "sp_family_page_dir":
                if (familyInstance == null) {
                    familyInstance = new PageCache(dirKey);
                }
                instance = familyInstance;
                break;
            case "sp_share_page_dir":
                if (shareInstance == null) {
                    shareInstance = new PageCache(dirKey);
                }
                instance = shareInstance;
                break;
            default:
                if (otherInstance == null) {
                    otherInstance = new PageCache(dirKey);
                }
                instance = otherInstance;
                break;
        }
        return instance;
    }

    /**
     * 下载页面资源
     */
    public void downloadPage(String downPageUrl) {
        // The stored ETag is read from the five-game key whatever dirKey is;
        // DownloadListener.onResponse writes new ETags back to that same key.
        String eTag = (String) SpUtils.get(BaseApplication.getAppContext(), "sp_five_game_etag", "");
        ResourceSaver.download(downPageUrl, AppConfig.webCacheDir, eTag, new DownloadListener(this, downPageUrl));
    }

    @Deprecated
    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    @Deprecated
    public PageListener getListener() {
        return listener;
    }

    public void removeListener(String key, PageListener pageListener) {
        List<PageListener> listeners = downloadListeners.get(key);
        if (listeners != null) {
            listeners.remove(pageListener);
        }
    }

    public void addListener(String key, PageListener pageListener) {
        List<PageListener> listeners = downloadListeners.get(key);
        if (listeners == null) {
            listeners = new ArrayList<>();
            downloadListeners.put(key, listeners);
        }
        listeners.add(pageListener);
    }

    /**
     * On failure the list is removed, so a later retry needs fresh registrations. On success it is
     * kept so the same listeners can still receive the install result.
     */
    private void notifyDownloaded(String key, boolean result) {
        List<PageListener> listeners = downloadListeners.get(key);
        if (listeners == null) return;
        for (PageListener listener : listeners) {
            listener.onDone(result);
        }
        if (!result) {
            downloadListeners.remove(key);
        }
    }

    private void notifyProgress(String key, int progress) {
        List<PageListener> listeners = downloadListeners.get(key);
        if (listeners == null) return;
        for (PageListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    /**
     * The list is removed after either outcome, making each registration good for one
     * download-and-install cycle.
     */
    private void notifyInstalled(String key, boolean result) {
        List<PageListener> listeners = downloadListeners.get(key);
        if (listeners == null) return;
        for (PageListener listener : listeners) {
            listener.onSuccess(result);
        }
        downloadListeners.remove(key);
    }

    /**
     * 安装缓存
     */
    private void installPage(String downPageUrl) {
        // An empty URL fails both notification paths without touching the disk.
        if (TextUtils.isEmpty(downPageUrl)) {
            if (listener != null) {
                listener.onSuccess(false);
            }
            notifyInstalled(downPageUrl, false);
            return;
        }
        // The zip path must match where ResourceSaver saved the file; both derive it from the URL.
        String zipUrl = AppConfig.webCacheDir + UserSession.getFileNameFromUrl(downPageUrl);
        File zipFile = new File(zipUrl);
        if (!zipFile.exists()) {
            if (listener != null) {
                listener.onSuccess(false);
            }
            notifyInstalled(downPageUrl, false);
            return;
        }
        // Taken before unzipping. It is the marker saved for most keys, so refreshPage can later
        // compare it with a new URL's file name.
        String fileName = extractFileName(downPageUrl);
        boolean unZipFile = UserSession.unzipFile(zipFile, AppConfig.webCacheDir);
        timber.log.Timber.i("", unZipFile);
        // The zip is deleted only after a successful unzip. A dirKey outside the switch saves no
        // marker, and the snake page saves the configured version instead of the file name.
        if (unZipFile) {
            switch (dirKey) {
                case "sp_game_dir":
                    SpUtils.put(BaseApplication.getAppContext(), "sp_game_dir", fileName);
                    break;
                case "sp_five_game_dir":
                    SpUtils.put(BaseApplication.getAppContext(), "sp_five_game_dir", fileName);
                    break;
                case "sp_family_page_dir":
                    SpUtils.put(BaseApplication.getAppContext(), "sp_family_page_dir", fileName);
                    break;
                case "sp_snake_game_dir":
                    SpUtils.put(BaseApplication.getAppContext(), "sp_snake_game_dir"
                            , YddApp.getDictInfo().getRes().getSnakePage().getVersion());
                    break;
                case "sp_share_page_dir":
                    SpUtils.put(BaseApplication.getAppContext(), "sp_share_page_dir", fileName);
                    break;
            }
            FileUtils.deleteRecursively(zipUrl);
        }
        if (listener != null) {
            listener.onSuccess(unZipFile);
        }
        notifyInstalled(downPageUrl, unZipFile);
    }

    public void setDirKey(String dirKey) {
        this.dirKey = dirKey;
    }

    /**
     * Downloads again when the file name in the gobang-page URL differs from the one saved under
     * the five-game key, when the folder is missing, or when listing it gives null or nothing. For
     * example, URL ".../page_v3.zip" with saved "page_v3.zip" and a non-empty folder does nothing.
     * Work is done on getInstance(pageKey), not on this.
     */
    public void refreshPage(String pageKey) {
        String oldFileName = (String) SpUtils.get(BaseApplication.getAppContext(), "sp_five_game_dir", "");
        String newDownFilePath = YddApp.getDictInfo().getRes().getGobangPage().getDownUrl();
        if (TextUtils.isEmpty(newDownFilePath)) {
            return;
        }
        if (!getInstance(pageKey).extractFileName(newDownFilePath).equals(oldFileName)) {
            getInstance(pageKey).downloadPage(newDownFilePath);
            return;
        }
        String folderUrl = getInstance(pageKey).getCommonDirUrl();
        File file = new File(folderUrl);
        if (!file.exists()) {
            getInstance(pageKey).downloadPage(newDownFilePath);
            return;
        }
        File[] files = file.listFiles();
        if (files != null && (files.length > 0 || new File(file, "index.html").exists())) {
            return;
        }
        getInstance(pageKey).downloadPage(newDownFilePath);
    }

    /**
     * Only the snake key uses the snake folder; every other dirKey falls back to the five-game
     * common folder.
     */
    public String getCommonDirUrl() {
        String folderUrl;
        switch (dirKey) {
            case "sp_five_game_dir":
                folderUrl = AppConfig.webCacheDir + WebServiceConfig.five_game.getCommonDir();
                break;
            case "sp_snake_game_dir":
                folderUrl = AppConfig.webCacheDir + WebServiceConfig.snake_game.getCommonDir();
                break;
            default:
                folderUrl = AppConfig.webCacheDir + WebServiceConfig.five_game.getCommonDir();
                break;
        }
        return folderUrl;
    }

    /**
     * Only the snake key uses the snake URL folder; every other dirKey uses the general game
     * folder.
     */
    public String getBaseUrl() {
        String baseUrl;
        switch (dirKey) {
            case "sp_five_game_dir":
                baseUrl = AppConfig.webCacheDir + WebServiceConfig.game.getUrlDir();
                break;
            case "sp_snake_game_dir":
                baseUrl = AppConfig.webCacheDir + WebServiceConfig.snake_game.getUrlDir();
                break;
            default:
                baseUrl = AppConfig.webCacheDir + WebServiceConfig.game.getUrlDir();
                break;
        }
        return baseUrl;
    }

    /**
     * downFilePath 下载地址  /abc.zip
     */
    public String extractFileName(String downFilePath) {
        // An empty path yields a nanoTime string, which will not equal a previously saved name.
        if (EmptyChecker.isEmpty((CharSequence) downFilePath)) {
            return String.valueOf(System.nanoTime());
        }
        // "/res/abc.zip" gives "abc.zip"; with no slash, lastIndexOf returns -1 and the whole
        // string is returned.
        int index = downFilePath.lastIndexOf("/");
        return downFilePath.substring(index + 1);
    }

    /**
     * Bridges ResourceSaver callbacks to the owning cache; key is the download URL used for both
     * the listener lookup and installPage.
     */
    private class DownloadListener implements DownloadCallback {

        private final PageCache cache;
        private final String key;

        DownloadListener(PageCache cache, String key) {
            this.cache = cache;
            this.key = key;
        }

        @Override
        public void onResponse(Headers headers) {
            // Missing headers are treated as a failed download; otherwise only the ETag is saved
            // and completion is left to onProgress.
            if (headers == null) {
                if (cache.getListener() != null) {
                    cache.getListener().onDone(false);
                }
                cache.notifyDownloaded(key, false);
                return;
            }
            String eTag = headers.get("ETag");
            if (!TextUtils.isEmpty(eTag))
                SpUtils.put(BaseApplication.getAppContext(), "sp_five_game_etag", eTag);
        }

        @Override
        public void onFailure() {
            if (cache.getListener() != null) {
                cache.getListener().onDone(false);
            }
            cache.notifyDownloaded(key, false);
        }

        @Override
        public void onProgress(long downloaded, long total, boolean done) {
            // The done flag is ignored; completion is inferred from the computed percentage on the
            // main thread.
            YddApp.postOnMainThread(new ProgressTask(downloaded, total));
        }

        private class ProgressTask implements Runnable {

            private final long downloaded;
            private final long total;

            ProgressTask(long downloaded, long total) {
                this.downloaded = downloaded;
                this.total = total;
            }

            @Override
            public void run() {
                // Integer percent, 0 when total is unknown. For example, 512 of 1024 bytes gives
                // 50. With total 0 it never reaches 100, so installation is never started.
                int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                timber.log.Timber.i("download  %d", progress);
                if (cache.getListener() != null) {
                    cache.getListener().onProgress(progress);
                }
                cache.notifyProgress(key, progress);
                if (progress == 100) {
                    if (cache.getListener() != null) {
                        cache.getListener().onDone(true);
                    }
                    cache.notifyDownloaded(key, true);

                    // 下载成功，安装缓存
                    // The unzip runs off the main thread; the listeners post their UI work back.
                    new Thread(() -> cache.installPage(key)).start();
                }

            }
        }
    }
}
