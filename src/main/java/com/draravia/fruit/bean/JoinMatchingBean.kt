/*
 * Carries a list typed as List<Any>, so readers must cast its elements.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

data class JoinMatchingBean(val list: List<Any>) : JsonInterface
