package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 完成人脸识别
 */
class FaceDetectionEventBus(var status:String,var imgPath:String):JsonInterface
