/*
 * Carries an end-of-room summary that can be passed between Android components as a Parcelable:
 * status, tm and a ResBean of counts and a percentage. Each class writes its fields in
 * writeToParcel and reads them back in its Parcel constructor in the same order. Android rebuilds
 * instances through the static CREATOR. Adding, removing or reordering a field means changing both
 * sides together, or the values read back shift onto the wrong fields.
 */
package com.draravia.fruit.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draravia.commlib.tool.JsonInterface;

public class LiveEndBean implements JsonInterface,Parcelable {
    public ResBean res;
    public String status;
    public int tm;

    public static final Creator<LiveEndBean> CREATOR = new Creator<LiveEndBean>() {
        @Override
        public LiveEndBean createFromParcel(Parcel in) {
            return new LiveEndBean(in);
        }
        @Override
        public LiveEndBean[] newArray(int size) {
            return new LiveEndBean[size];
        }
    };

    /**
     * No-argument constructor for building the object from its fields directly instead of from a
     * Parcel.
     */
    public LiveEndBean(){}

    public LiveEndBean(Parcel in) {
        // res is written with writeSerializable and read back with readSerializable, then cast to
        // ResBean; the other two fields follow in write order.
        res = (ResBean) in.readSerializable();
        status = in.readString();
        tm = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(res);
        dest.writeString(status);
        dest.writeInt(tm);
    }

    public static class ResBean implements JsonInterface,Parcelable{
        public String liveName;
        public int live_time;
        public int user_count;
        public int gift_user;
        public int guo;
        public int new_fen;
        /**
         * A double, read and written with readDouble and writeDouble as the last entry of the
         * parcel.
         */
        public double long_percent;

        public static final Creator<ResBean> CREATOR = new Creator<ResBean>() {
            @Override
            public ResBean createFromParcel(Parcel in) {
                return new ResBean(in);
            }

            @Override
            public ResBean[] newArray(int size) {
                return new ResBean[size];
            }
        };

        public ResBean(){}
        public ResBean(Parcel in) {
            liveName = in.readString();
            live_time = in.readInt();
            user_count = in.readInt();
            gift_user = in.readInt();
            guo = in.readInt();
            new_fen = in.readInt();
            long_percent = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(liveName);
            dest.writeInt(live_time);
            dest.writeInt(user_count);
            dest.writeInt(gift_user);
            dest.writeInt(guo);
            dest.writeInt(new_fen);
            dest.writeDouble(long_percent);
        }
    }
}
