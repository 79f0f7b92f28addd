package com.draravia.fruit.utils.webserver;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.draravia.commlib.utils.NetworkUtils;

import app.util.FileUtils;
import app.account.GameResourceManager;
import app.account.PageCache;
import app.config2.AppConfig;
import app.floating.UserSession;

public enum WebServiceConfig {


    game("/fruit-h5/"),

    five_game("/game/game-five/"),

    snake_game("/game/snake/"),

    /**
     * Its url is "", so the URL methods give just the server address for it.
     */
    LastUrl("");
    public String url;
    /**
     * Matches the port used by WebService.getInstance.
     */
    public static final int port = 9088;

    WebServiceConfig(String url) {
        this.url = url;
    }

    public String getCommonDir() {
        return url;
    }

    /**
     * Checks the given directory under AppConfig.webCacheDir and appends that directory, not this
     * constant's url.
     */
    public String getCommonUrl(String currentLocalRootDir) {
        String logicServer = getLogicServer();
        String localCurrentIndexPage = AppConfig.webCacheDir + UserSession.getUriPath(currentLocalRootDir);

        if (!TextUtils.isEmpty(logicServer) && !"no_host".equals(logicServer) && FileUtils.exists(localCurrentIndexPage)) {
           return logicServer + currentLocalRootDir;
        } else {
            return "";
        }
    }


    /**
     * The existence check uses GameResourceManager's resource directory whichever constant it is
     * called on.
     */
    public String getUrl() {


        String logicServer = getLogicServer();
        String localCurrentIndexPage = GameResourceManager.getInstance().getResourceDir();

        if (!TextUtils.isEmpty(logicServer) && !"no_host".equals(logicServer) && FileUtils.exists(localCurrentIndexPage)) {
            return logicServer + url;
        } else {
            return "";
        }


    }

    public String getUrlDir(){
       return url;
    }


    /**
     * 五子棋游戏
     */
    public String getFiveGameUrl() {
        String logicServer = getLogicServer();
        // Existence is checked in the directory cached under "sp_five_game_dir", but the returned
        // path is the calling constant's url.
        String localCurrentIndexPage = PageCache.getInstance("sp_five_game_dir").getCommonDirUrl();

        if (!TextUtils.isEmpty(logicServer) && !"no_host".equals(logicServer) && FileUtils.exists(localCurrentIndexPage)) {
            return logicServer + url;
        } else {
            return "";
        }
    }

    /**
     * 贪吃蛇游戏
     */
    public String getSnakeGameUrl() {
        String logicServer = getLogicServer();
        // Same pattern as getFiveGameUrl, with the directory cached under "sp_snake_game_dir".
        String localCurrentIndexPage = PageCache.getInstance("sp_snake_game_dir").getCommonDirUrl();

        if (!TextUtils.isEmpty(logicServer) && !"no_host".equals(logicServer) && FileUtils.exists(localCurrentIndexPage)) {
            return logicServer + url;
        } else {
            return "";
        }
    }



    @SuppressLint("LogNotTimber")
    public String getLogicServer() {
        //仅在获取到网络地址时返回本地服务地址

        String netIPAddr = NetworkUtils.getIpAddress();
        Log.d("netIPAddr: ", netIPAddr);
        if (TextUtils.isEmpty(netIPAddr)) {
            return "";
        } else {
            return "http://localhost:" + WebServiceConfig.port;
        }
    }
}
