package com.draravia.fruit.eventbus.voice;

/**
 * EvenBus定义的名称集合
 */
public enum VoiceEvenBusEnum {
    Voice_EvenBus_Play_Src, //播放链接
    Voice_EvenBus_Detect_Play, //播放勾选
    Voice_EvenBus_Play_Stop,//停止播放
    Voice_EvenBus_Push,//推流传输
    Voice_EvenBus_Push_Start,//开始推流
    Voice_EvenBus_Push_Stop,//结束推流
    Voice_EvenBus_Mute,//禁麦
    Voice_EvenBus_Play_Mute,//摄像头控制
    Voice_EvenBus_Play_Animation,
    Voice_EvenBus_DetectionPermission
}
