package com.draravia.commlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Per-build settings kept while the app runs, reached through ARouter ("/utils/FlavorConfig"):
 * the clipboard text read at start, the invite key taken from it, the ekey and a shared text.
 */
public interface FlavorConfigService extends IProvider {

    void setBaseUrl(String url);

    String getBaseUrl();

    void removeConfig(String url);

    String getVersionName();

    void reset();

    void setAppName(String name);

    String getAppName();

    void setChannel(String channel);

    String getChannel();

    String getConfigById(int id);

    /**
     * The ekey, which the implementation keeps as its app name (set through setChannel).
     */
    default String getEkey() {
        return getAppName();
    }
}
