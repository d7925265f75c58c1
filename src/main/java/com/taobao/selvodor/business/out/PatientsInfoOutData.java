/*
 * Holds one patient's profile as thirteen string fields, among them identity, contact details,
 * signed status and region code, and moves it between Android components as a Parcelable.
 * writeToParcel writes every field in declaration order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists form one contract. Each
 * getter and setter, like the parcel methods, first checks the static $ipChange. When it is set,
 * the call is forwarded to ipc$dispatch with a signature string and argument array, and the field
 * is left alone.
 */
package com.taobao.selvodor.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientsInfoOutData implements Parcelable, IMTOPDataObject {
	/**
	 * Read by every instance method through a local copy; while it is null, its default, the
	 * accessors work on the fields directly.
	 */
	public static transient IpChange $ipChange;
	 /**
	  * Android requires a public static CREATOR to unparcel this type; its anonymous class keeps
	  * its own static $ipChange, so setting the outer field does not redirect createFromParcel or
	  * newArray.
	  */
	 public static final Parcelable.Creator<PatientsInfoOutData> CREATOR = new Parcelable.Creator<PatientsInfoOutData>() {
	        public static transient IpChange $ipChange;

	        @Override
	        public PatientsInfoOutData createFromParcel(Parcel source) {
	        	IpChange ipChange = $ipChange;
	    		if ( ipChange != null ) {
	    			return (PatientsInfoOutData)ipChange.ipc$dispatch( "createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/selvodor/business/out/PatientsInfoOutData;", new Object[] {this,source} );
	    		}
	            // Every field comes from the Parcel constructor, so a parcel written with any
	            // other field order would shift values into the wrong fields.
	            return new PatientsInfoOutData(source);
	        }

	        @Override
	        public PatientsInfoOutData[] newArray(int size) {
	        	IpChange ipChange = $ipChange;
	    		if ( ipChange != null ) {
	    			return (PatientsInfoOutData[])ipChange.ipc$dispatch( "newArray.(I)[Lcom/taobao/selvodor/business/out/PatientsInfoOutData;", new Object[] {this,new Integer(size)} );
	    		}
	            // Returns an array of nulls of the requested size; a negative size throws
	            // NegativeArraySizeException.
	            return new PatientsInfoOutData[size];
	        }
	    };

	 
	 
	/**
	 * Every field is a String, including gender, signedStatus and havePeopleHealthArch, so callers
	 * compare text; this class neither checks nor normalizes any of them.
	 */
	private String userId;
	
	private  String userName;

	private  String nickName;

	private  String idNo;

	private  String idType;

	private  String gender;

	private String headPhotoUrl;

	private  String address;

	private  String phoneNum;
	
	private  String signedStatus;
	
	private String signApproveId;
	
	private String havePeopleHealthArch;
	
	private String regionCode;
	
	
	

	/**
	 * Setters store the argument as given, null included, with no validation.
	 */
	public void setUserId(String userId) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setUserId.(Ljava/lang/String;)V", new Object[] {this,userId} );
		} else {
			this.userId = userId;
		}
	}

	public String getUserId() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			// The dispatched result is cast straight to String; a result of any other type would
			// throw ClassCastException here.
			return (String)ipChange.ipc$dispatch( "getUserId.()Ljava/lang/String;", new Object[] {this} );
		}
		return userId;
	}

	
	public void setUserName(String userName) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setUserName.(Ljava/lang/String;)V", new Object[] {this,userName} );
		} else {
			this.userName = userName;
		}
	}


	public String getUserName() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getUserName.()Ljava/lang/String;", new Object[] {this} );
		}
		return userName;
	}

	
	public void setNickName(String nickName) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setNickName.(Ljava/lang/String;)V", new Object[] {this,nickName} );
		} else {
			this.nickName = nickName;
		}
	}


	public String getNickName() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getNickName.()Ljava/lang/String;", new Object[] {this} );
		}
		return nickName;
	}

	
	/**
	 * idNo and idType are stored independently; nothing here ties one to the other.
	 */
	public void setIdNo(String idNo) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setIdNo.(Ljava/lang/String;)V", new Object[] {this,idNo} );
		} else {
			this.idNo = idNo;
		}
	}


	public String getIdNo() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getIdNo.()Ljava/lang/String;", new Object[] {this} );
		}
		return idNo;
	}

	
	public void setIdType(String idType) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setIdType.(Ljava/lang/String;)V", new Object[] {this,idType} );
		} else {
			this.idType = idType;
		}
	}


	public String getIdType() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getIdType.()Ljava/lang/String;", new Object[] {this} );
		}
		return idType;
	}

	
	public void setGender(String gender) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setGender.(Ljava/lang/String;)V", new Object[] {this,gender} );
		} else {
			this.gender = gender;
		}
	}


	public String getGender() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getGender.()Ljava/lang/String;", new Object[] {this} );
		}
		return gender;
	}

	
	public void setHeadPhotoUrl(String headPhotoUrl) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setHeadPhotoUrl.(Ljava/lang/String;)V", new Object[] {this,headPhotoUrl} );
		} else {
			this.headPhotoUrl = headPhotoUrl;
		}
	}


	public String getHeadPhotoUrl() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getHeadPhotoUrl.()Ljava/lang/String;", new Object[] {this} );
		}
		return headPhotoUrl;
	}

	
	public void setAddress(String address) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setAddress.(Ljava/lang/String;)V", new Object[] {this,address} );
		} else {
			this.address = address;
		}
	}


	public String getAddress() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getAddress.()Ljava/lang/String;", new Object[] {this} );
		}
		return address;
	}

	
	/**
	 * This phoneNum has a setter and is written to the parcel, unlike the phoneNum in
	 * GetPhoneCallInfoOutData.
	 */
	public void setPhoneNum(String phoneNum) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setPhoneNum.(Ljava/lang/String;)V", new Object[] {this,phoneNum} );
		} else {
			this.phoneNum = phoneNum;
		}
	}


	public String getPhoneNum() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getPhoneNum.()Ljava/lang/String;", new Object[] {this} );
		}
		return phoneNum;
	}

	
	
	public void setSignedStatus(String signedStatus) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setSignedStatus.(Ljava/lang/String;)V", new Object[] {this,signedStatus} );
		} else {
			this.signedStatus = signedStatus;
		}
	}


	public String getSignedStatus() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String)ipChange.ipc$dispatch( "getSignedStatus.()Ljava/lang/String;", new Object[] {this} );
		}
		return signedStatus;
	}

	
	public String getSignApproveId() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String) ipChange.ipc$dispatch(
					"getSignApproveId.()Ljava/lang/String;", new Object[] { this });
		}
		return signApproveId;
	}

	public void setSignApproveId(String signApproveId) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setSignApproveId.(Ljava/lang/String;)V", new Object[] {this,signApproveId} );
		} else {
			this.signApproveId = signApproveId;
		}
	}

	/**
	 * Returned as the stored text; no conversion happens here.
	 */
	public String getHavePeopleHealthArch() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String) ipChange.ipc$dispatch(
					"getHavePeopleHealthArch.()Ljava/lang/String;", new Object[] { this });
		}
		return havePeopleHealthArch;
	}

	public void setHavePeopleHealthArch(String havePeopleHealthArch) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setHavePeopleHealthArch.(Ljava/lang/String;)V", new Object[] {this,havePeopleHealthArch} );
		} else {
			this.havePeopleHealthArch = havePeopleHealthArch;
		}
	}

	/**
	 * Returned as stored; no lookup or formatting is applied to the code.
	 */
	public String getRegionCode() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			return (String) ipChange.ipc$dispatch(
					"getRegionCode.()Ljava/lang/String;", new Object[] { this });
		}
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			ipChange.ipc$dispatch( "setRegionCode.(Ljava/lang/String;)V", new Object[] {this,regionCode} );
		} else {
			this.regionCode = regionCode;
		}
	}

	
	@Override
	public int describeContents() {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			// The result is cast to Number, so whatever numeric box the dispatch returns is
			// narrowed to int.
			return ((Number)ipChange.ipc$dispatch( "describeContents.()I", new Object[] {this} )).intValue();
		} else {
			// Zero signals that the contents hold no file descriptors.
			return 0;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		IpChange ipChange = $ipChange;
		if ( ipChange != null ) {
			// flags is boxed into an Integer to fit the Object argument array; the direct path
			// ignores it, since it only writes strings.
			ipChange.ipc$dispatch( "writeToParcel.(Landroid/os/Parcel;I)V", new Object[] {this,dest,new Integer(flags)} );
		} else {
			// Thirteen writeString calls run in declaration order. Adding, removing or reordering
			// one needs the same change in the Parcel constructor, or every later field is read
			// into the wrong slot. writeString accepts null, and readString gives it back as null.
			dest.writeString( userId );
			dest.writeString( userName );
			dest.writeString( nickName );
			dest.writeString( idNo );
			dest.writeString( idType );
			dest.writeString( gender );
			dest.writeString( headPhotoUrl );
			dest.writeString( address );
			dest.writeString( phoneNum );
			dest.writeString( signedStatus );
			dest.writeString( signApproveId );
			dest.writeString( havePeopleHealthArch );
			dest.writeString( regionCode );
		}
		
	}
	
	/**
	 * Leaves all thirteen fields null for filling through setters.
	 */
	public PatientsInfoOutData() {
	}
	
    /**
     * Runs without checking $ipChange and assigns fields directly. For example, if writeToParcel
     * wrote userId "u1" and userName "n1", the first two readString calls yield "u1" then "n1",
     * keeping positions aligned.
     */
    public PatientsInfoOutData(Parcel in) {
    	userId =  in.readString();
		userName =  in.readString();
		nickName =  in.readString();
		idNo =  in.readString();
		idType =  in.readString();
		gender =  in.readString();
		headPhotoUrl =  in.readString();
		address =  in.readString();
		phoneNum =  in.readString();
		signedStatus =  in.readString();
		signApproveId =  in.readString();
		havePeopleHealthArch =  in.readString();
		regionCode =  in.readString();
    }
}
