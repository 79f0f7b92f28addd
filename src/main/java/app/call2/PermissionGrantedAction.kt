/*
 * Granted callback for the AndPermission request; it does nothing, so callers must check again.
 */
package app.call2

import com.yanzhenjie.permission.Action

//手机权限请求成功
internal object PermissionGrantedAction : Action<List<String>> {
    override fun onAction(permissions: List<String>?) {}
}
