/*
 * Holds one picked media entry, video or image, as plain public fields with getters and setters,
 * and carries it between Android components as a Parcelable. A list adapter fills position on each
 * bind and uses isSelected and selectedOrder to track picking, and it treats duration as
 * milliseconds. writeToParcel and the Parcel constructor must keep the same field order, and
 * CREATOR connects them for the framework.
 */
package com.draravia.fruit.ugc.basic;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class TCVideoFileInfo implements Parcelable {
    public int fileId;     // 视频ID
    public String filePath; // 视频路径
    public String fileName; // 文件名称
    public String thumbPath; // 封面图片路径
    /**
     * Read as milliseconds by the adapter, which divides it by 1000 for display and checks sums
     * against 3 * 60 * 1000.
     */
    public long duration = 0; // 视频时长

    public Uri uri;
    /**
     * Rewritten on every bind, and deselection uses it to find the row to refresh.
     */
    public int position; // 当前在 Adapter 的位置
    public boolean isSelected = false; // Adapter 选择的状态
    /**
     * Shown to the user as selectedOrder + 1, so the first pick reads 1.
     */
    public int selectedOrder = -1; // 选中的状态的文件按顺序的编号，没选中为 -1
    public int type = TYPE_VIDEO; // 当前文件的类型

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setSelectedOrder(int selectedOrder) {
        this.selectedOrder = selectedOrder;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getType() {
        return type;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Uri getUri() {
        return uri;
    }

    public int getSelectedOrder() {
        return selectedOrder;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Leaves out uri, type, position and selectedOrder.
     */
    @NonNull
    @Override
    public String toString() {
        return "TCVideoFileInfo{" +
                "fileId=" + fileId +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", isSelected=" + isSelected +
                ", duration=" + duration +
                '}';
    }

    public TCVideoFileInfo() {
    }

    /**
     * The int duration is widened to long. uri stays null on this path, while the Uri overload
     * below leaves filePath null.
     */
    public TCVideoFileInfo(int fileId, String filePath, String fileName, String thumbPath, int duration) {
        this.fileId = fileId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.thumbPath = thumbPath;
        this.duration = duration;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public TCVideoFileInfo(int fileId, Uri uri, String fileName, String thumbPath, int duration) {
        this.fileId = fileId;
        this.uri = uri;
        this.fileName = fileName;
        this.thumbPath = thumbPath;
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format, because the Parcel constructor reads the same
        // sequence, so adding, removing or reordering a field needs the same change in both
        // places. position and selectedOrder are not written, so a copy read back has position 0
        // and selectedOrder -1.
        dest.writeInt(this.fileId);
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeString(this.thumbPath);
        // The flag is written as one byte, 1 or 0, and is read back with any nonzero byte meaning
        // true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeLong(this.duration);
        dest.writeInt(this.type);
        dest.writeParcelable(this.uri, flags);
    }

    public TCVideoFileInfo(Parcel in) {
        this.fileId = in.readInt();
        this.filePath = in.readString();
        this.fileName = in.readString();
        this.thumbPath = in.readString();
        this.isSelected = in.readByte() != 0;
        this.duration = in.readLong();
        this.type = in.readInt();
        // Uri's class loader is passed so the nested Parcelable can be rebuilt.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<TCVideoFileInfo> CREATOR = new Creator<TCVideoFileInfo>() {
        @Override
        public TCVideoFileInfo createFromParcel(Parcel source) {
            return new TCVideoFileInfo(source);
        }

        @Override
        public TCVideoFileInfo[] newArray(int size) {
            return new TCVideoFileInfo[size];
        }
    };
}
