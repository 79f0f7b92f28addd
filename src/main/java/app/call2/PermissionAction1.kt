package app.call2

import app.permission.ListAction

//手机权限请求成功
internal object PermissionAction1 : ListAction<List<String>> {
    /**
     * Gets the granted list but does nothing, so callers must re-check permission.
     */
    override fun onAction(strings: List<String>?) {}
}
