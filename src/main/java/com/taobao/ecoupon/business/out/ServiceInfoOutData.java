/*
 * Holds a service description and an int service type, and is Parcelable so it can move between
 * components. writeToParcel writes the string and then the int. The protected Parcel constructor,
 * which CREATOR calls, reads them back in that order.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.a_2;

public class ServiceInfoOutData implements Parcelable, a_2 {
    private String serviceInfo;
    private int serviceType;

    public String getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceInfo);
        dest.writeInt(this.serviceType);
    }

    /**
     * Empty constructor for code that fills the fields one by one; serviceInfo starts null and
     * serviceType starts at 0.
     */
    public ServiceInfoOutData() {
    }

    /**
     * serviceInfo must be read before serviceType to mirror writeToParcel, because a Parcel is
     * read in sequence and a swap would read the wrong slots.
     */
    protected ServiceInfoOutData(Parcel in) {
        this.serviceInfo = in.readString();
        this.serviceType = in.readInt();
    }

    public static final Parcelable.Creator<ServiceInfoOutData> CREATOR = new Parcelable.Creator<ServiceInfoOutData>() {
        @Override
        public ServiceInfoOutData createFromParcel(Parcel source) {
            return new ServiceInfoOutData(source);
        }

        @Override
        public ServiceInfoOutData[] newArray(int size) {
            return new ServiceInfoOutData[size];
        }
    };
}
