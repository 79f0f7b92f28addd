/*
 * Immutable value holder for one user's chat notice data.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * Generated equality compares all nine constructor properties.
 */
data class NoticeChatBarBean(val uid: Int, val nickname: String, val avatar: String, val gender: Int,
                             val pic: String, val txt: String, val audio: Int, val video: Int,
                             val game: Int) : JsonInterface
