package com.draravia.ydd;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import java.util.Map;

/**
 * The route table of the classes marked @Route, handed to ARouter at start, one group per first
 * path segment (ARouter's own scan reads dex files, which a JVM host has none of). Classes are named
 * as ARouter's generated tables name them; one that this build lacks is left out of its group.
 */
final class AppRoutes {

    private static final String[][] ROUTES = {
            {"/app/main", "com.draravia.fruit.im.main.MainActivity"},
            {"/h5/remote", "com.draravia.ydd.activity.ThirdPlatformWebViewActivity"},
            {"/h5/local", "com.draravia.ydd.activity.CommonLocalWebviewAct"},
            {"/http/UikitHttp", "com.draravia.fruit.http.UikitHttp"},
            {"/http/UikitDownloadHttpService", "com.draravia.fruit.http.UikitDownloadHttpService"},
            {"/http/UikitOrderHttp", "com.draravia.fruit.http.UikitOrderHttp"},
            {"/utils/FlavorConfig", "com.draravia.fruit.config.FlavorConfig"},
            {"/utils/AnalyzeUtils", "com.draravia.fruit.utils.AnalyzeUtils"},
    };

    private AppRoutes() {
    }

    /**
     * Before ARouter.init, as its build plugin registers the tables: init then finds ARouter's own
     * interceptor service (group "arouter"), without which every page navigation fails.
     */
    static void register() throws ReflectiveOperationException {
        LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        for (String group : new String[]{"app", "h5", "http", "utils"}) {
            LogisticsCenter.addRouteGroupDynamic(group, new IRouteGroup() {
                @Override
                public void loadInto(Map<String, RouteMeta> atlas) {
                    for (String[] route : ROUTES) {
                        if (route[0].startsWith("/" + group + "/")) {
                            add(atlas, route[0], route[1], group);
                        }
                    }
                }
            });
        }
    }

    private static void add(Map<String, RouteMeta> atlas, String path, String className, String group) {
        try {
            Class<?> destination = Class.forName(className);
            RouteType type = android.app.Activity.class.isAssignableFrom(destination) ? RouteType.ACTIVITY : RouteType.PROVIDER;
            atlas.put(path, RouteMeta.build(type, destination, path, group, null, -1, Integer.MIN_VALUE));
        } catch (ClassNotFoundException e) {
            // not in this build: the route stays unknown to ARouter
        }
    }
}
