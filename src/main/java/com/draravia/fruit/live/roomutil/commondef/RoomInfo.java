package com.draravia.fruit.live.roomutil.commondef;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 进入 / 创建直播间用的房间信息，随 fragment 参数传递
 */
@Keep
public class RoomInfo implements Parcelable {
    public String live_name = "直播间";   // 直播间名称，未设置时用默认名
    public long live_id;                  // 直播间ID，创建房间时还没有

    public RoomInfo() {
    }

    public RoomInfo(Parcel in) {
        this.live_name = in.readString();
        this.live_id = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.live_name);
        dest.writeLong(this.live_id);
    }

    public static final Parcelable.Creator<RoomInfo> CREATOR = new Parcelable.Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel source) {return new RoomInfo(source);}

        @Override
        public RoomInfo[] newArray(int size) {return new RoomInfo[size];}
    };
}
