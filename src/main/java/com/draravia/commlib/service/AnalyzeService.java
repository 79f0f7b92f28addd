package com.draravia.commlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.draravia.commlib.bean.RequestBean;

import java.util.Map;

/**
 * Page tracking and the IM event hooks, reached through ARouter ("/utils/AnalyzeUtils").
 */
public interface AnalyzeService extends IProvider {

    void addIMEventListener();

    void onResume(String page, Map<String, Object> para);

    void onPause();

    void test(String msg);

    void uploadData(RequestBean bean);
}
