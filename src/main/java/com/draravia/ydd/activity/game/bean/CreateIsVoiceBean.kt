/*
 * Holds two integer fields, is_voice and role, as a serializable JSON bean.
 */
package com.draravia.ydd.activity.game.bean

import com.draravia.commlib.tool.JsonInterface

import java.io.Serializable

data class CreateIsVoiceBean(val is_voice: Int, val role: Int) : JsonInterface, Serializable {

}
