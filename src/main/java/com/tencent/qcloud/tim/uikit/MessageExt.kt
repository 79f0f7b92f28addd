/*
 * Adds a TIMMessage extension that flattens a message into a JSON string. The header fields come
 * from the message and its conversation. Each element becomes an object holding its type, and the
 * three element kinds matched below also get their text or their decoded payloads.
 */
package com.tencent.qcloud.tim.uikit

import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import org.json.JSONArray
import org.json.JSONObject

/**
 * 对message 扩展一个输出json的方法
 */
fun TIMMessage.toJsonString():String{
    // A message without a conversation is written with type Invalid and an empty conversationId.
    val conversation = this.conversation
    var converstaionType = TIMConversationType.Invalid
    var conversationId = ""
    if(conversation != null){
        converstaionType = conversation.type
        conversationId = conversation.peer
    }

    val json = JSONObject()
    // Key names are written exactly as spelled here, so any reader of this JSON must use the same
    // spelling.
    json.put("converstaionType", converstaionType)
    json.put("conversationId", conversationId)
    json.put("msgId", msgId)
    json.put("msgSeq", seq)
    json.put("rand", rand)
    json.put("time", timestamp())
    json.put("isSelf", isSelf)
    json.put("status", status())
    json.put("sender", sender)

    val array = JSONArray()

    // Null elements are skipped, so the array can hold fewer entries than elementCount.
    for (i in 0 until elementCount){
        val elem = getElement(i)
        if(elem != null){
            val elemJson = JSONObject()
            elemJson.put("type", elem.type)
            // An element of any other kind is written with only its type.
            when(elem){//对如下三种类型进行特殊处理
                is TIMTextElem -> {
                    elemJson.put("content", elem.text)
                }
                is TIMCustomElem -> {
                    elemJson.put("content", elem.desc)
                    // Byte payloads are decoded as UTF-8, and malformed bytes turn into
                    // replacement characters instead of throwing.
                    elemJson.put("data", String(elem.data, Charsets.UTF_8))
                    elemJson.put("text", String(elem.ext, Charsets.UTF_8))
                }
                is TIMGroupSystemElem ->{
                    elemJson.put("data", String(elem.userData,Charsets.UTF_8))
                }
            }
            array.put(elemJson)
        }
    }

    json.put("elements", array)


    return json.toString()
}
