// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize.bean.SHARE_MEDIA), which no registry here serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    MORE
}
