/*
 * Holds an image URL and its load state (NEW, LOADING, LOADED or ERROR) and can be passed through
 * a Parcel. Each method except the constructors first reads a static $ipChange; when it is set,
 * the call is handed to ipc$dispatch with the method's descriptor string and arguments, and that
 * result is returned instead of running the local body. Parceling writes url and then state.
 */
package com.taobao.selvodor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageBean implements Parcelable {
    /**
     * Shared by all instances and null by default, in which case every method runs its own body.
     */
    public static transient IpChange $ipChange;
    public static final int NEW     = 0;
    public static final int LOADING = 1;
    public static final int LOADED  = 2;
    public static final int ERROR   = 3;
    public String url;
    public int state;

    /**
     * The creator has its own $ipChange, separate from the one on ImageBean.
     */
    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        public static transient IpChange $ipChange;
        @Override
        public ImageBean createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
			return (ipChange!=null)?(ImageBean)ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/selvodor/bean/ImageBean;",new Object[]{this,in}):new ImageBean(in);
        }
        @Override
        public ImageBean[] newArray(int size) {
            IpChange ipChange = $ipChange;
			return (ipChange!=null)?(ImageBean[])ipChange.ipc$dispatch("newArray.(I)[Lcom/taobao/selvodor/bean/ImageBean;",new Object[]{this,new Integer(size)}):new ImageBean[size];
        }
    };

    public ImageBean(String url, int state) {
        this.url = url;
        this.state = state;
    }
    /**
     * A bean made from a URL alone starts in the NEW state.
     */
    public ImageBean(String url) {
        this.url = url;
        this.state = NEW;
    }
    /**
     * Must read url and then state, the same order in which writeToParcel writes them.
     */
    public ImageBean(Parcel in) {
        url = in.readString();
        state = in.readInt();
    }
    public String getUrl() {
        IpChange ipChange = $ipChange;
		return (ipChange!=null)?(String)ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;",new Object[]{this}):url;
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
		if (ipChange!=null) {ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V",new Object[]{this,url});return;}
        this.url = url;
    }

    public int getState() {
        IpChange ipChange = $ipChange;
		return (ipChange!=null)?((Number)ipChange.ipc$dispatch("getState.()I",new Object[]{this})).intValue():state;
    }

    public void setState(int state) {
        IpChange ipChange = $ipChange;
		if (ipChange!=null) {ipChange.ipc$dispatch("setState.(I)V",new Object[]{this,new Integer(state)});return;}
        this.state = state;
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
		return (ipChange!=null)?((Number)ipChange.ipc$dispatch("describeContents.()I",new Object[]{this})).intValue():0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
		if (ipChange!=null) {ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V",new Object[]{this,dest,new Integer(flags)});return;}
        dest.writeString(url);
        dest.writeInt(state);
    }
}
