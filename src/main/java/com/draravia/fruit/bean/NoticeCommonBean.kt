/*
 * Immutable pair of notice strings, marked with JsonInterface.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

data class NoticeCommonBean(val info: String, val htxt: String) : JsonInterface
