/*
 * Keeps a game resource package in the web cache up to date and reports on it through the single
 * ResourceCallback held by the shared instance. checkResourceValidity compares the url's last path
 * segment with the name saved under sp_game_dir and checks the resource folder, calling
 * downloadResource when either is off. Download progress is reported on the main thread, and
 * reaching 100 percent triggers installResource, which unzips the archive, saves the new name and
 * deletes the archive.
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

import java.io.File;

import okhttp3.Headers;

import timber.log.Timber;

public class GameResourceManager {
    public static GameResourceManager instance;
    public GameResourceManager.ResourceCallback callback;

    public static GameResourceManager getInstance(){
        if(instance == null){
            instance = new GameResourceManager();
        }

        return instance;
    }

    /**
     * onProgress gets a 0 to 100 percent, onResult the download outcome and onSuccess the unzip
     * outcome.
     */
    public interface ResourceCallback{
        void onSuccess(boolean success);
        void onResult(boolean success);
        void onProgress(int value);
    }

    public void setCallback(ResourceCallback callback){
        this.callback = callback;
    }

    public void checkResourceValidity(){
        String lastResName = (String) SpUtils.get(BaseApplication.getAppContext(), "sp_game_dir", "");
        String resUrl = YddApp.getDictInfo().getRes().getGameRecFile().getSrc();

        if(TextUtils.isEmpty(resUrl)){
            return;
        }

        // A changed file name forces a new download before the folder is inspected, e.g. a saved
        // game_v2.zip against a url now ending in /game_v3.zip.
        if(!getInstance().resolveFileName(resUrl).equals(lastResName)){
            getInstance().downloadResource(resUrl);
            return;
        }
        //webCacheDir + WebServiceConfig.game.getUrlDir() 文件夹内容是否可以
        File gameResFile = new File(getInstance().getResourceDir());
        if(!gameResFile.exists()){
            getInstance().downloadResource(resUrl);
            return;
        }

        File[] lsFiles = gameResFile.listFiles();

        // listFiles returns null when the path is not a readable directory, so that case downloads
        // again; a folder with any entry is accepted.
        if(lsFiles == null){
            getInstance().downloadResource(resUrl);
            return;
        }

        if(lsFiles.length>0){
            return;
        }else {
            File indexFile = new File(gameResFile, "index.html");

            if(indexFile.exists()){
                return;
            }else {
                getInstance().downloadResource(resUrl);
                return;
            }
        }
    }

    public void downloadResource(String url){
        // The ETag saved by the previous download is passed to ResourceSaver together with the url
        // and the target folder.
        String etag = (String) SpUtils.get(BaseApplication.getAppContext(), "sp_game_etag", "");

        ResourceSaver.download(url,  AppConfig.webCacheDir,  etag, new DownloadCallback() {
            @Override
            public void onResponse(Headers headers) {
                // Without headers the download is reported as failed and no ETag is stored.
                if(headers == null){
                    if (callback != null)
                        callback.onResult(false);
                    return;
                }

                String newETag = headers.get("ETag");

                if(!TextUtils.isEmpty(newETag)){
                    SpUtils.put(BaseApplication.getAppContext(), "sp_game_etag", newETag);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null)
                    callback.onResult(false);
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes, boolean done) {
                YddApp.postOnMainThread(() ->{
                    // Integer division truncates, e.g. 512 of 2048 bytes gives 25; a total of 0
                    // reports 0 instead of dividing by zero.
                    int percent = totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : 0;
                    Timber.i("download  %d", percent);
                    if (callback != null)
                        callback.onProgress(percent);

                    // Installation starts only when the computed percent is exactly 100, right
                    // after onResult(true).
                    if(percent == 100){
                        if (callback != null)
                            callback.onResult(true);

                        installResource();
                    }
                });
            }
        });
    }

    private void installResource(){
        String resUrl = YddApp.getDictInfo().getRes().getGameRecFile().getSrc();

        if(TextUtils.isEmpty(resUrl)){
            if(callback != null) callback.onSuccess(false);
            return;
        }

        // The archive is found in webCacheDir by the file name UserSession derives from the url;
        // if it is missing, onSuccess(false) is reported.
        File res = new File(AppConfig.webCacheDir +  UserSession.getFileNameFromUrl(resUrl));

        if (!res.exists()){
            if(callback != null) callback.onSuccess(false);
            return;
        }

        // The name is stored only after a successful unzip, so a failed unzip keeps the old name
        // and the next check downloads again.
        String dir = resolveFileName(resUrl);

        boolean success = UserSession.unzipFile(res, AppConfig.webCacheDir);
        Timber.i("%s", success);

        if(success){
            //保存到shared preference
            SpUtils.put(BaseApplication.getAppContext(), "sp_game_dir", dir);
            //删除zip文件
            FileUtils.deleteRecursively(AppConfig.webCacheDir +  UserSession.getFileNameFromUrl(resUrl));
        }

        if(callback != null) callback.onSuccess(success);
    }

    public String getResourceDir(){
        return AppConfig.webCacheDir + WebServiceConfig.game.getUrlDir();
    }

    /**
     * Returns the text after the last slash, or the whole url when there is no slash because
     * lastIndexOf gives -1; an empty url yields the current System.nanoTime() as text.
     */
    public String resolveFileName(String url){
        if(EmptyChecker.isEmpty(url)){
            return String.valueOf(System.nanoTime());
        }

        return url.substring(url.lastIndexOf("/") + 1);
    }
}
