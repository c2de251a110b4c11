/*
 * Holds the update offer and carries it between screens as a Parcelable. The Parcel constructor
 * reads the six fields in the order writeToParcel writes them: url, size, version code, version
 * name, force flag, log. Changing one order without the other shifts every later field. CREATOR
 * rebuilds instances through that constructor.
 */
package com.mirinix.mirinix.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The newest version offered by the server's c_ver, handed to the update screen as the "apk_info"
 * extra. Setters return this so MainActivity can chain them.
 */
public class ApkUpdateInfo implements Parcelable {
    private String apkUrl;
    private long fileSize;
    private int prodVersionCode;
    private String prodVersionName;
    private int forceUpdateFlag;
    private String updateLog;

    /**
     * Leaves the numbers at 0 and the strings null until the setters fill them.
     */
    public ApkUpdateInfo() {
    }

    /**
     * A null string written by writeString reads back as null, so a missing url or log survives
     * the trip.
     */
    protected ApkUpdateInfo(Parcel in) {
        apkUrl = in.readString();
        fileSize = in.readLong();
        prodVersionCode = in.readInt();
        prodVersionName = in.readString();
        forceUpdateFlag = in.readInt();
        updateLog = in.readString();
    }

    /**
     * Android looks up this static field, named CREATOR, to rebuild the object from a Parcel.
     */
    public static final Creator<ApkUpdateInfo> CREATOR = new Creator<ApkUpdateInfo>() {
        @Override
        public ApkUpdateInfo createFromParcel(Parcel in) {
            return new ApkUpdateInfo(in);
        }

        @Override
        public ApkUpdateInfo[] newArray(int size) {
            return new ApkUpdateInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apkUrl);
        dest.writeLong(fileSize);
        dest.writeInt(prodVersionCode);
        dest.writeString(prodVersionName);
        dest.writeInt(forceUpdateFlag);
        dest.writeString(updateLog);
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    /**
     * Each setter returns this. For example, new ApkUpdateInfo().setApkUrl(u).setFileSize(n)
     * builds the object in one expression.
     */
    public ApkUpdateInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** Size of the APK in bytes. */
    public long getFileSize() {
        return fileSize;
    }

    public ApkUpdateInfo setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public int getProdVersionCode() {
        return prodVersionCode;
    }

    public ApkUpdateInfo setProdVersionCode(int prodVersionCode) {
        this.prodVersionCode = prodVersionCode;
        return this;
    }

    public String getProdVersionName() {
        return prodVersionName;
    }

    public ApkUpdateInfo setProdVersionName(String prodVersionName) {
        this.prodVersionName = prodVersionName;
        return this;
    }

    /** 1 = the user may not skip this update, 0 = optional. */
    public int getForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public ApkUpdateInfo setForceUpdateFlag(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public ApkUpdateInfo setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }
}
