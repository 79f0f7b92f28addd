package com.draravia.fruit.live.evenbus;

/**
 * Tag stored in LiveObjectEvenBus.evenBusEnum to say which room action an event reports.
 */
public enum LiveEvenBusEnum {
    Live_EvenBus_Create,//创建房间
    Live_EvenBus_Close,//关闭房间
    Live_EvenBus_PK,//开启pk
    Live_EvenBus_PK_End,//关闭pk
    Live_EvenBus_Lianmai,//开启连麦
    Live_EvenBus_Lianmai_End,//关闭连麦
    Live_EvenBus_SaveLive,//保存直播记录
    Live_EvenBus_SwitchCamera,//切换摄像头
    Live_EvenBus_Beauty,//美颜
    Live_EvenBus_OthersHome,//查看个人信息
    Live_EvenBus_SpecifyLiveRoom,
    Live_EvenBus_Anchor_Go_Away,
    Live_EvenBus_Update_LiveState,
    Live_EvenBus_Update_livePkState;//pk状态通知
}
