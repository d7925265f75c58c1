/*
 * Holds one album search result (shop and store ids, store name, city, address and coordinates,
 * plus two origin flags) and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor are a pair that must keep the same field order. CREATOR
 * is the hook Android uses to rebuild instances through that constructor. Every accessor and
 * parcel method first checks the static $ipChange; when it holds an IpChange, the call goes to
 * ipc$dispatch and the local body is skipped.
 */
package com.taobao.selvodor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class AlbumSearchResultModel implements Parcelable {
    /**
     * Null by default, and instanceof is false for null, so each method runs its own body. Once
     * set, calls go to ipc$dispatch with a method signature string, the receiver and the arguments
     * boxed into an Object array.
     */
    public static transient IpChange $ipChange;
    public String shopId;
    public String storeId;
    public String storeName;
    public String cityId;
    /**
     * 搜索结果的地址
     */
    public String address;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double latitude;

    /**
     * 是否是店铺搜索
     */
    private boolean fromStore = false;
    /**
     * Public with no accessor in this class, yet it is still parcelled, as the last byte after
     * fromStore.
     */
    public boolean fromComment = false;

    public String getShopId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getShopId.()Ljava/lang/String;", new Object[]{this}) : this.shopId;
    }

    public void setShopId(String shopId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShopId.(Ljava/lang/String;)V", new Object[]{this, shopId});
        } else {
            this.shopId = shopId;
        }
    }

    public boolean isFromStore() {
        IpChange ipChange = $ipChange;
        // A dispatched result comes back as an Object and is unboxed from Boolean; the local path
        // returns the field directly.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isFromStore.()Z", new Object[]{this})).booleanValue() : this.fromStore;
    }

    public void setFromStore(boolean fromStore) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFromStore.(Z)V", new Object[]{this, new Boolean(fromStore)});
        } else {
            this.fromStore = fromStore;
        }
    }

    public double getLongitude() {
        IpChange ipChange = $ipChange;
        // Dispatched doubles are read through Number, so any numeric box the dispatcher returns is
        // converted with doubleValue.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getLongitude.()D", new Object[]{this})).doubleValue() : this.longitude;
    }

    public void setLongitude(double longitude) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLongitude.(D)V", new Object[]{this, new Double(longitude)});
        } else {
            this.longitude = longitude;
        }
    }

    public double getLatitude() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getLatitude.()D", new Object[]{this})).doubleValue() : this.latitude;
    }

    public void setLatitude(double latitude) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLatitude.(D)V", new Object[]{this, new Double(latitude)});
        } else {
            this.latitude = latitude;
        }
    }

    public String getCityId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getCityId.()Ljava/lang/String;", new Object[]{this}) : this.cityId;
    }

    public void setCityId(String cityId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCityId.(Ljava/lang/String;)V", new Object[]{this, cityId});
        } else {
            this.cityId = cityId;
        }
    }

    public String getAddress() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAddress.()Ljava/lang/String;", new Object[]{this}) : this.address;
    }

    public void setAddress(String address) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAddress.(Ljava/lang/String;)V", new Object[]{this, address});
        } else {
            this.address = address;
        }
    }

    public String getStoreId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getStoreId.()Ljava/lang/String;", new Object[]{this}) : this.storeId;
    }

    public void setStoreId(String storeId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStoreId.(Ljava/lang/String;)V", new Object[]{this, storeId});
        } else {
            this.storeId = storeId;
        }
    }

    public String getStoreName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getStoreName.()Ljava/lang/String;", new Object[]{this}) : this.storeName;
    }

    public void setStoreName(String storeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStoreName.(Ljava/lang/String;)V", new Object[]{this, storeName});
        } else {
            this.storeName = storeName;
        }
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Zero means the parcelled data carries no file descriptors, which fits since only
        // strings, doubles and bytes are written.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            // Returning here stops the fields from also being written locally after a dispatched
            // write.
            return;
        }
        // The order is shopId, storeId, storeName, cityId, address, longitude, latitude,
        // fromStore, fromComment. The Parcel constructor reads back by position only, so a field
        // inserted here without the same insertion there shifts every later value into the wrong
        // field.
        dest.writeString(this.shopId);
        dest.writeString(this.storeId);
        dest.writeString(this.storeName);
        dest.writeString(this.cityId);
        dest.writeString(this.address);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.fromStore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fromComment ? (byte) 1 : (byte) 0);
    }


    /**
     * Leaves the strings null, both coordinates 0.0 and both flags false.
     */
    public AlbumSearchResultModel() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. For example, the sixth read is a double and
     * lands in longitude only because longitude was the sixth value written.
     */
    public AlbumSearchResultModel(Parcel in) {
        this.shopId = in.readString();
        this.storeId = in.readString();
        this.storeName = in.readString();
        this.cityId = in.readString();
        this.address = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        // Any non-zero byte reads as true, so the 1/0 encoding round-trips.
        this.fromStore = in.readByte() != 0;
        this.fromComment = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild instances; createFromParcel simply hands
     * the Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<AlbumSearchResultModel> CREATOR = new Parcelable.Creator<AlbumSearchResultModel>() {
        // An instance field of the anonymous creator, separate from the outer class's static
        // $ipChange.
        public transient IpChange $ipChange;

        public AlbumSearchResultModel createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (AlbumSearchResultModel) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/selvodor/model/AlbumSearchResultModel;", new Object[]{this, source}) : new AlbumSearchResultModel(source);
        }

        public AlbumSearchResultModel[] newArray(int size) {
            IpChange ipChange = $ipChange;
            // Returns an array of the requested size with every slot null; a size of 0 yields an
            // empty array.
            return ipChange instanceof IpChange ? (AlbumSearchResultModel[]) ipChange.ipc$dispatch("newArray.(I)[Lcom/taobao/selvodor/model/AlbumSearchResultModel;", new Object[]{this, new Integer(size)}) : new AlbumSearchResultModel[size];
        }
    };
}
