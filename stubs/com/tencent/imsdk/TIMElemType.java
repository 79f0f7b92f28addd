// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: message element kinds.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, GroupSystem, Video
}
