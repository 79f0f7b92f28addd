/*
 * Tracks a fixed set of runtime permissions for one activity. checkPermissions refills
 * missingPermissions with those not yet granted, requestPermissions asks the system for exactly
 * that list, and allPermissionsGranted judges the result arrays. checkPermissions must therefore
 * run before each request, or the list is empty or stale.
 */
package app.permission2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限请求工具类
 */
public class PermissionHelper {
    public static final String TAG = "AndroidPermissions";

    public Activity activity;

    public List<String> missingPermissions = new ArrayList<>();
    public String[] permissions;

    public PermissionHelper(Activity activity, String... permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * 检测权限，未授予的权限记入缺少权限列表
     *
     * @return 是否已全部授予
     */
    public boolean checkPermissions() {
        // Runtime permissions start at API 23, so on 22 and below everything counts as granted and
        // missingPermissions is left untouched.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        // Clears missingPermissions first, so each call records only the currently denied
        // permissions.
        missingPermissions.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        return missingPermissions.isEmpty();
    }


    /**
     * 请求必要权限
     *
     * @param requestCode
     */
    public void requestPermissions(int requestCode) {
        // 再次请求所需的权限列表
        String[] missingPermissions = this.missingPermissions.toArray(new String[this.missingPermissions.size()]);
        StringBuilder sb = new StringBuilder();
        sb.append("Requesting permissions:\n");
        for (String permission : missingPermissions) {
            sb.append(permission).append("\n");
        }
        Log.i(TAG, sb.toString());
        // The outcome arrives in the activity's onRequestPermissionsResult with this requestCode.
        ActivityCompat.requestPermissions(activity, missingPermissions, requestCode);
    }

    /**
     * 处理权限请求结果
     *
     * @param permissions  权限列表
     * @param grantResults 请求权限结果
     * @return 是否全部授予
     */
    public boolean allPermissionsGranted(String[] permissions, int[] grantResults) {
        // Empty or null arrays count as not granted.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        Map<String, Integer> resultMap = new LinkedHashMap<>();
        // grantResults must be at least as long as permissions, since it is indexed by the same i.
        for (int i = 0; i < permissions.length; i++) {
            // For a name listed twice, the first result wins unless it was -1, the value of
            // PERMISSION_DENIED; then the later one replaces it. For example, CAMERA with -1 then
            // 0 ends as 0 and counts as granted.
            if (!resultMap.containsKey(permissions[i])) {
                resultMap.put(permissions[i], grantResults[i]);
            } else if (resultMap.containsKey(permissions[i]) && resultMap.get(permissions[i]) == -1) {
                resultMap.put(permissions[i], grantResults[i]);
            }
        }

        for (Map.Entry<String, Integer> entry : resultMap.entrySet()) {
            if (entry.getValue() != PackageManager.PERMISSION_GRANTED) {
                // 缺少权限
                return false;
            }
        }

        return true;
    }
}
