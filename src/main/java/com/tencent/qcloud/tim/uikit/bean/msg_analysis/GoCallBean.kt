/*
 * Holds one integer media type, fixed at construction as a read-only property.
 */
package com.tencent.qcloud.tim.uikit.bean.msg_analysis

class GoCallBean( val mediaType:Int
)
