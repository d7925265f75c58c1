/*
 * Holds the details of one offline-package resource match, such as its URL, timings, error code
 * and file path, and moves them across Android Parcels. writeToParcel and the Parcel constructor
 * must use the same field order, and that order starts with url before appName rather than
 * following the declarations. When the static $ipChange hook is set, describeContents,
 * writeToParcel and both CREATOR methods pass their arguments to its ipc$dispatch with a signature
 * string and return that result without running their own bodies.
 */
package com.taobao.zcachecorewrapper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class ResourceItemInfo implements Parcelable {
    public static transient IpChange $ipChange;

    // 离线包资源名
    public String appName;
    // 资源请求 URL
    public String url;
    // 序列
    public long seq;
    // 拦截请求到匹配完成的时间
    public double matchTime;
    // 从磁盘读取数据的时间
    public double readAppResTime;
    // 匹配错误码
    public int errCode;
    // 匹配错误码描述
    public String errMsg;
    public String md5;
    // 包路径
    public String filePath;
    // 是否首次访问
    public boolean isFirstVisit;

    public boolean isAppInstalled;

    public String trigger;

    public ResourceItemInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value, for example reading a long where a string was written.
     */
    public ResourceItemInfo(Parcel in) {
        url = in.readString();
        appName = in.readString();
        seq = in.readLong();
        matchTime = in.readDouble();
        readAppResTime = in.readDouble();
        errCode = in.readInt();
        errMsg = in.readString();
        md5 = in.readString();
        filePath = in.readString();
        // Booleans travel as a single byte: writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        isFirstVisit = in.readByte() != 0;
        isAppInstalled = in.readByte() != 0;
        trigger = in.readString();
    }

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }
        dest.writeString(url);
        dest.writeString(appName);
        dest.writeLong(seq);
        dest.writeDouble(matchTime);
        dest.writeDouble(readAppResTime);
        dest.writeInt(errCode);
        dest.writeString(errMsg);
        dest.writeString(md5);
        dest.writeString(filePath);
        dest.writeByte((byte) (isFirstVisit ? 1 : 0));
        dest.writeByte((byte) (isAppInstalled ? 1 : 0));
        dest.writeString(trigger);
    }

    /**
     * Parcelable requires this static field name. Its methods consult ResourceItemInfo.$ipChange,
     * since the anonymous Creator declares no hook of its own, and they pass the creator itself
     * rather than an item as the first dispatch argument.
     */
    public static final Parcelable.Creator<ResourceItemInfo> CREATOR = new Creator<ResourceItemInfo>() {
        @Override
        public ResourceItemInfo createFromParcel(Parcel source) {
            IpChange change = $ipChange;
            if (change != null) {
                return (ResourceItemInfo) change.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/zcachecorewrapper/model/ResourceItemInfo;",
                        new Object[]{this, source});
            }
            return new ResourceItemInfo(source);
        }

        @Override
        public ResourceItemInfo[] newArray(int size) {
            IpChange change = $ipChange;
            if (change != null) {
                return (ResourceItemInfo[]) change.ipc$dispatch("newArray.(I)[Lcom/taobao/zcachecorewrapper/model/ResourceItemInfo;",
                        new Object[]{this, Integer.valueOf(size)});
            }
            return new ResourceItemInfo[size];
        }
    };
}
