/*
 * Lets message beans supply body text, image URL and title, each possibly null.
 */
package com.tencent.qcloud.tim.uikit.bean.msg_analysis

interface TextImage {

    fun getTextStr():String?



    fun getImageUrl():String?



    fun getTitleStr():String?



}
