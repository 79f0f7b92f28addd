/*
 * Describes one anchor in a live room and can be passed between Android components as a
 * Parcelable. Identity rests only on userID: equals and hashCode compare nothing else, so two
 * entries with the same ID but different names or status count as the same anchor in sets and
 * maps. writeToParcel and the Parcel constructor must keep one shared field order.
 */
package com.draravia.fruit.live.roomutil.commondef;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 开播的主播信息
 *
 */
@Keep
public class  AnchorInfo implements Parcelable {
    public String userID;      // 主播ID
    public String userName;    // 主播昵称
    public String accelerateURL;
    public String userAvatar;  // 主播头像URL
    public int status;
    public  int customId;


    @Override
    public int hashCode() {
        return userID.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AnchorInfo)) return false;
        AnchorInfo that = (AnchorInfo) o;
        // Two null IDs match each other; otherwise plain String equality decides.
        return userID != null ? userID.equals(that.userID) : that.userID == null;
    }

    public AnchorInfo() {
    }

    @Override
    public String toString() {
        // status and customId are left out of this text.
        return "AnchorInfo{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", accelerateURL='" + accelerateURL + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }

    /**
     * Same rule as the PK event: status 2 marks the initiator.
     */
    public boolean isInitiator() {
        return status == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four strings and then two ints; the Parcel constructor reads them back in exactly
        // this order, so a new field must go in at the same position in both.
        dest.writeString(this.userID);
        dest.writeString(this.userName);
        dest.writeString(this.accelerateURL);
        dest.writeString(this.userAvatar);
        dest.writeInt(this.status);
        dest.writeInt(this.customId);
    }

    /**
     * status and customId keep their default of 0 here.
     */
    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }

    public AnchorInfo(Parcel in) {
        this.userID = in.readString();
        this.userName = in.readString();
        this.accelerateURL = in.readString();
        this.userAvatar = in.readString();
        this.status = in.readInt();
        this.customId = in.readInt();
    }

    /**
     * Required by the Parcelable contract to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Parcelable.Creator<AnchorInfo> CREATOR = new Parcelable.Creator<AnchorInfo>() {
        @Override
        public AnchorInfo createFromParcel(Parcel source) {return new AnchorInfo(source);}

        @Override
        public AnchorInfo[] newArray(int size) {return new AnchorInfo[size];}
    };
}
