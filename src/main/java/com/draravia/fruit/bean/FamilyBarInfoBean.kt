/*
 * Immutable summary of a family bar: name, avatar, user counts, and play and newer values.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

data class FamilyBarInfoBean(
    val family_name:String,
    val family_avatar:String,
    val all_user:Int,
    val active_user:Int,
    val play:Int,
    val newer:Long
):JsonInterface
