/*
 * Holds cache configuration (block size plus compress, encrypt and removable flags) and moves it
 * across Android Parcels. writeToParcel writes one int and then three bytes, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must change
 * together. When the static $ipChange hook is set, each method passes this and its arguments, with
 * a signature string, to ipc$dispatch and returns that result instead of running its own body.
 */
package com.taobao.nbcache;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

/**缓存配置参数
 * */
public class ConfigObject implements Parcelable {
	
    public transient static IpChange $ipChange;
	/**
	 * 缓存覆盖粒度，默认为2
	 * */
	public int blockSize = 2;
    public boolean isCompress = true;
    public boolean isEncrypt = true;
    /**是否可移除，默认开启*/
    public boolean isRemovable = true;
    public ConfigObject(Parcel in) {
        blockSize = in.readInt();
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        isCompress = in.readByte() != 0x00;
        isEncrypt = in.readByte() != 0x00;
        isRemovable = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        IpChange ipChange$ = $ipChange;
		if (ipChange$ != null) {
			Object[] args$ = new Object[1];
			args$[0] = this;
			return ((Number)
					(ipChange$.ipc$dispatch("describeContents.()I", args$))).intValue();
		}
		// Returning 0 reports no special contents such as file descriptors.
		return 0; 
    }

    	@Override
    	public void writeToParcel(Parcel dest, int flags) {
            IpChange ipChange$ = $ipChange;
			if (ipChange$ != null) {
				Object[] args$ = new Object[3];
				args$[0] = this;
				args$[1] = dest;
				args$[2] = (flags);
				
				ipChange$.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", args$);
			}else {
	        dest.writeInt(blockSize);
	        dest.writeByte((byte) (isCompress ? 0x01 : 0x00));
	        dest.writeByte((byte) (isEncrypt ? 0x01 : 0x00));
	        dest.writeByte((byte) (isRemovable ? 0x01 : 0x00));
			}
    }
	/**
	 * The no-arg constructor keeps the field defaults: block size 2 and all three flags true.
	 */
	public ConfigObject() {
		super();
	}
@SuppressWarnings("unused")
	public static final Creator<ConfigObject> CREATOR = new Creator<ConfigObject>() {
		public transient static IpChange $ipChange;
		@Override
		public ConfigObject createFromParcel(Parcel in) {
			IpChange ipChange$ = $ipChange;
			if (ipChange$ != null) {
				Object[] args$ = new Object[2];
				args$[0] = this;
				args$[1] = in;
				return ((ConfigObject)
						(ipChange$.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/nbcache/ConfigObject;", args$)));
			}
			return new ConfigObject(in);
		}

		@Override
		public ConfigObject[] newArray(int size) {
			IpChange ipChange$ = $ipChange;
			if (ipChange$ != null) {
				Object[] args$ = new Object[2];
				args$[0] = this;
				args$[1] = (size);
				return ((ConfigObject[])
						(ipChange$.ipc$dispatch("newArray.(I)[Lcom/taobao/nbcache/ConfigObject;", args$)));
			}
			// The elements start as null.
			return new ConfigObject[size];
		}
	};
}
