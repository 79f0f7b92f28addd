/*
 * Denied callback for the AndPermission request; it does nothing, so a denial has no follow-up.
 */
package app.call2

import com.yanzhenjie.permission.Action

//手机权限请求失败
internal object PermissionDeniedAction : Action<List<String>> {
    override fun onAction(permissions: List<String>?) {}
}
