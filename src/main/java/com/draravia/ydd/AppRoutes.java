package com.draravia.ydd;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draravia.fruit.config.FlavorConfig;
import com.draravia.fruit.http.UikitDownloadHttpService;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.http.UikitOrderHttp;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.utils.AnalyzeUtils;
import com.draravia.ydd.activity.CommonLocalWebviewAct;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;

/**
 * The route table of the classes marked @Route, one group per first path segment, handed to ARouter
 * at start (ARouter's own scan reads dex files, which a JVM host has none of).
 */
final class AppRoutes {

    private AppRoutes() {
    }

    static void register() {
        ARouter router = ARouter.getInstance();
        router.addRouteGroup(atlas -> atlas.put("/app/main", route(RouteType.ACTIVITY, MainActivity.class, "/app/main")));
        router.addRouteGroup(atlas -> {
            atlas.put("/h5/remote", route(RouteType.ACTIVITY, ThirdPlatformWebViewActivity.class, "/h5/remote"));
            atlas.put("/h5/local", route(RouteType.ACTIVITY, CommonLocalWebviewAct.class, "/h5/local"));
        });
        router.addRouteGroup(atlas -> {
            atlas.put("/http/UikitHttp", route(RouteType.PROVIDER, UikitHttp.class, "/http/UikitHttp"));
            atlas.put("/http/UikitDownloadHttpService", route(RouteType.PROVIDER, UikitDownloadHttpService.class, "/http/UikitDownloadHttpService"));
            atlas.put("/http/UikitOrderHttp", route(RouteType.PROVIDER, UikitOrderHttp.class, "/http/UikitOrderHttp"));
        });
        router.addRouteGroup(atlas -> {
            atlas.put("/utils/FlavorConfig", route(RouteType.PROVIDER, FlavorConfig.class, "/utils/FlavorConfig"));
            atlas.put("/utils/AnalyzeUtils", route(RouteType.PROVIDER, AnalyzeUtils.class, "/utils/AnalyzeUtils"));
        });
    }

    private static RouteMeta route(RouteType type, Class<?> destination, String path) {
        return RouteMeta.build(type, destination, path, path.substring(1, path.indexOf('/', 1)), null, -1, Integer.MIN_VALUE);
    }
}
