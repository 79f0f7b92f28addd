/*
 * Immutable pairing of an ekey with a url, marked as a JsonInterface.
 */
package com.draravia.fruit.flutter.bean

import com.draravia.commlib.tool.JsonInterface

data class ShareImageBean(val ekey: String, val url: String) : JsonInterface
