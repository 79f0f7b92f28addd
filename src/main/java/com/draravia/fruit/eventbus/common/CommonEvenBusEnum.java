package com.draravia.fruit.eventbus.common;

/**
 * EvenBus定义的名称集合
 */
public enum  CommonEvenBusEnum {
    Common_Chat_Cancel_Notice, //取消公告
    Common_Chat_Show_OnlineUser, //显示在线用户
    Common_WEBVIEW_CLOSE_PAGE,//关闭网页
    Common_Game_Invitation_Jump, //跳转游戏
    Common_Pay_Back,
    Common_Webview_DialogBar, //弹出任务窗口
    Common_Main_T_Offline,//被踢下线
    Common_Webview_Pay_Successful,//充值成功
    Common_Chat_UpdateNum,  //未读消息
    Common_Voice_Loading, //视频加载
    Common_Login_PersonalityHobby,//完善资料
    Common_Main_GiveGiftsOk,//赠送礼物成功
    Common_WebView_AudioPermissions,//麦克风权限
    Common_WebView_VideoPermissions,
    Common_Chat_AddSentences,//热门语句
    Common_Chat_SubStopRed, //疲劳度红色
    Common_Chat_UpdateSubscript,//角标
    Common_Chat_Total
}
