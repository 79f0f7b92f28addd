package com.draravia.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.service.FlavorConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.account.DictHelper;
import app.config2.AppConfig;
import app.config2.GameApi;
import app.util.SpUtils;
import server.StandInServerTest;

/** The start: the Application's set-up, and the config dictionary from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class YddAppTest extends StandInServerTest {

    @Test
    public void applicationSetsUpItsModulesRoutesAndSettings() {
        YddApp app = YddApp.getYddApp();
        assertNotNull(app);
        assertEquals(app, BaseApplication.getAppContext());
        assertNotNull(KoinJavaComponent.get(GameApi.class));
        Object flavor = ARouter.getInstance().build("/utils/FlavorConfig").navigation();
        assertTrue(flavor instanceof FlavorConfigService);
        assertTrue(AppConfig.webCacheDir.startsWith(app.getFilesDir().getPath()));
        assertNotNull(app.getDaoSession().getSearchRecordBeanDao());
    }

    @Test
    public void dictionaryComesFromTheServerAndIsCachedForTheNextStart() throws Exception {
        assertEquals(server.baseUrl(), AppConfig.baseUrl);
        DictHelper.requestDict(1);
        for (int i = 0; i < 100 && YddApp.getDictInfo() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(YddApp.getDictInfo());
        assertEquals(3, YddApp.getDictInfo().getRes().tabBar.size());
        String cached = SpUtils.get(YddApp.getYddApp(), "sp_dict_info", "");
        assertTrue(cached.contains("matchPage"));

        YddApp.setDictInfo(null);
        assertTrue(DictHelper.hasLocalDict());
        assertEquals("h5/match/index.html", YddApp.getDictInfo().getRes().matchPage.path);
    }
}
