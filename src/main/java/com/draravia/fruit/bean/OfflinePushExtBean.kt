/*
 * Holds offline push extras; page and action may both be null.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

data class OfflinePushExtBean(val page: String?, val action: String?) : JsonInterface
