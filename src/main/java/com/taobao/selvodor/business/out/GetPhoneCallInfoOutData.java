/*
 * Carries call information for one user: id, remaining call count as text, name, avatar URL and
 * phone number. It is filled by setters or rebuilt from a Parcel through CREATOR, which calls the
 * Parcel constructor. writeToParcel writes four strings, and that constructor reads them back in
 * the same order. getCurrTimeRemainInt turns the text count into an int, and each method apart
 * from the constructors first checks a static $ipChange and forwards to ipc$dispatch when it is
 * set.
 */
package com.taobao.selvodor.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetPhoneCallInfoOutData implements Parcelable, IMTOPDataObject {
	public static transient IpChange $ipChange;
	/**
	 * Android's Parcelable contract requires this public static field named CREATOR; its anonymous
	 * class has its own static $ipChange, separate from the outer class's field.
	 */
	public static final Parcelable.Creator<GetPhoneCallInfoOutData> CREATOR = new Parcelable.Creator<GetPhoneCallInfoOutData>() {
        public static transient IpChange $ipChange;

        @Override
        public GetPhoneCallInfoOutData createFromParcel(Parcel source) {
        	IpChange ipChange = $ipChange;
    		if ( ipChange != null ) {
    			return (GetPhoneCallInfoOutData)ipChange.ipc$dispatch( "createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/selvodor/business/out/GetPhoneCallInfoOutData;", new Object[] {this,source} );
    		}
            // Fields come from the Parcel constructor, so the result depends on the write order
            // used in writeToParcel.
            return new GetPhoneCallInfoOutData(source);
        }

        @Override
        public GetPhoneCallInfoOutData[] newArray(int size) {
        	IpChange ipChange = $ipChange;
    		if ( ipChange != null ) {
    			return (GetPhoneCallInfoOutData[])ipChange.ipc$dispatch( "newArray.(I)[Lcom/taobao/selvodor/business/out/GetPhoneCallInfoOutData;", new Object[] {this,new Integer(size)} );
    		}
            return new GetPhoneCallInfoOutData[size];
        }
    };
    
    

    private String userId;
    
    /**
     * Kept as raw text; getCurrTimeRemainInt parses it on demand.
     */
    private String currTimeRemain;
    
    private String userName;
    
    private String headUrl;

    private String phoneNum;
    

    public String getUserId() {
    	IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getUserId.()Ljava/lang/String;", new Object[] {this} );
		}
		return userId;
	}

    public void setUserId(String userId) {
    	IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setUserId.(Ljava/lang/String;)V", new Object[] {this,userId} );
		} else {
			this.userId = userId;
		}
	}

	public String getCurrTimeRemain() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getCurrTimeRemain.()Ljava/lang/String;", new Object[] {this} );
		}
		return currTimeRemain;
	}
	/**
	 * 剩余通话次数。注意：无法解析时返回0
	 */
	public int getCurrTimeRemainInt() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			// The dispatched result is cast to Number rather than Integer, so any boxed numeric
			// type is accepted and narrowed to int.
			return ((Number)ipChange.ipc$dispatch( "getCurrTimeRemainInt.()I", new Object[] {this} )).intValue();
		}
		// Starts at 0 so any parse failure leaves this value. For example "12" gives 12, while
		// null, "", " 5" with a space, "3.0" or "2147483648" beyond int range all throw and give
		// 0.
		int remain = 0;
		try {
			remain = Integer.valueOf(currTimeRemain);
		} catch (Exception e) {
			// Only a fixed tag and message go to TaoLog, not the exception or the text that failed
			// to parse.
			TaoLog.Loge("GetPhoneCallInfoOutData", "getCurrTimeRemainInt throw execption");
		}
		return remain;
	}

	public void setCurrTimeRemain(String currTimeRemain) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setCurrTimeRemain.(Ljava/lang/String;)V", new Object[] {this,currTimeRemain} );
		} else {
			this.currTimeRemain = currTimeRemain;
		}
	}

	public String getUserName() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getUserName.()Ljava/lang/String;", new Object[] {this} );
		}
		return userName;
	}

	public void setUserName(String userName) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setUserName.(Ljava/lang/String;)V", new Object[] {this,userName} );
		} else {
			this.userName = userName;
		}
	}

	public String getHeadUrl() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getHeadUrl.()Ljava/lang/String;", new Object[] {this} );
		}
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setHeadUrl.(Ljava/lang/String;)V", new Object[] {this,headUrl} );
		} else {
			this.headUrl = headUrl;
		}
	}

	/**
	 * The patient's phone number, dialled directly when no call minutes are left. Not parcelled.
	 */
	public String getPhoneNum() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getPhoneNum.()Ljava/lang/String;", new Object[] {this} );
		}
		return phoneNum;
	}

	@Override
	public int describeContents() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return ((Number)ipChange.ipc$dispatch( "describeContents.()I", new Object[] {this} )).intValue();
		} else {
			// Zero means the parcel carries no file descriptors.
			return 0;
		}
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "writeToParcel.(Landroid/os/Parcel;I)V", new Object[] {this,dest,new Integer(flags)} );
		} else {
			// Strings in a Parcel are read back by position, so adding, removing or reordering a
			// write here needs the same change in the Parcel constructor.
			dest.writeString( userId );
			dest.writeString( currTimeRemain );
			dest.writeString( userName );
			dest.writeString( headUrl );
		}		
	}
	
	/**
	 * No-argument constructor leaves every field null.
	 */
	public GetPhoneCallInfoOutData() {
	}
	
    /**
     * Runs without checking $ipChange and assigns fields directly, reading the four strings in the
     * order writeToParcel wrote them, so phoneNum stays null on a rebuilt copy.
     */
    public GetPhoneCallInfoOutData(Parcel in) {
    	userId =  in.readString();
    	currTimeRemain =  in.readString();
		userName =  in.readString();
		headUrl =  in.readString();
    }
}
