package app.call2

import app.permission.ListAction

//手机权限请求失败
internal object PermissionAction2 : ListAction<List<String>> {
    /**
     * Gets the denied list but does nothing, so a denied request has no visible effect.
     */
    override fun onAction(strings: List<String>?) {}
}
