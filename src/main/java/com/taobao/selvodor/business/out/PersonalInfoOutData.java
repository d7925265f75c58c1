/*
 * Holds the counts and profile strings for a user's personal page as an MTOP data object, and
 * carries them between Android components as a Parcelable. Most setters store what they are given.
 * Five count setters turn negative values into 0: those for dd, waimai, unpayCount, unprizeCount
 * and attentionCount. writeToParcel and the Parcel constructor must handle the same 29 fields in
 * the same order. CREATOR is the link the framework uses to reach that constructor.
 */
package com.taobao.selvodor.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PersonalInfoOutData implements IMTOPDataObject,Parcelable{
	private int dd;//嘀嗒消息
	private int waimai;//外卖未读数
	/**
	 * nick, pic, the two mealcard texts and mobile start as empty strings, but their setters store
	 * any value, null included. The Parcel constructor can also restore a null that was written.
	 */
	private String nick = "";//用户昵称
	public int getRushSeatCount() {
		return rushSeatCount;
	}
	public void setRushSeatCount(int rushSeatCount) {
		this.rushSeatCount = rushSeatCount;
	}
	/**图片URL*/
	private String pic = "";
	/**待支付流程 */
	private int unpayCount;
	/**待付款处方单 */
	private int unprizeCount;
	/**有预约单 */ 
	private int reserveCount;
	/**关注医生 */
	private int attentionCount;
	/**优惠券数量 */
	private int couponCount;
	/**红包数量 */
	private int hongbaoCount;
	/**会员卡数量 */
	private int memberCardCount;
	/**充值卡数量 */
	private int fangCardCount;
	/**问诊消息数量*/
	private int tipCount;
	/**已过期代金券数量*/
	private int voucherExpiredCount;
	/**未使用代金券数量*/
	private int voucherUnusedCount;
	/**已过期兑换券数量*/
	private int exchangeExpiredCount;
	/**未使用兑换券数量*/
	private int exchangeUnusedCount;
	/**已过期红包数量*/
	private int hongbaoExpiredCount;
	/**待评价数量*/
	private int unrateCount;
	
	private int allOrderCount;
	/**未使用已抢到号数 */
	private int unuseRushSeatCount;
	/**抢号数 */
	private int rushSeatCount;
	/**领取的压岁红包 */
	private boolean hasNewRedPacket;
	/**助理未评价标记 */
	private boolean hasNewUnrate;
	/**
	 * The two mealcard strings are parcelled as a pair, right after unuseRushSeatCount and before
	 * rushSeatCount.
	 */
	private String mealcardDescribe = "";
	private String mealcardDisplay = "";
	/**嘀嗒信使未读数  */
	private int ddNoticeCount;
	/**图文咨询未读数  */
	private int photoNoticeCount;
	//手机号脱敏
	private String mobile = "";
	public int getDdNoticeCount() {
		return ddNoticeCount;
	}
	public void setDdNoticeCount(int ddNoticeCount) {
		this.ddNoticeCount = ddNoticeCount;
	}
	public int getPhotoNoticeCount() {
		return photoNoticeCount;
	}
	public void setPhotoNoticeCount(int photoNoticeCount) {
		this.photoNoticeCount = photoNoticeCount;
	}
	public int getAllOrderCount() {
		return allOrderCount;
	}
	public void setAllOrderCount(int allOrderCount) {
		this.allOrderCount = allOrderCount;
	}
	public String getMealcardDisplay() {
		return mealcardDisplay;
	}
	public void setMealcardDisplay(String mealcardDisplay) {
		this.mealcardDisplay = mealcardDisplay;
	}
	public String getMealcardDescribe() {
		return mealcardDescribe;
	}
	public void setMealcardDescribe(String mealcardDescribe) {
		this.mealcardDescribe = mealcardDescribe;
	}
	public int getVoucherExpiredCount() {
		return voucherExpiredCount;
	}
	public void setVoucherExpiredCount(int voucherExpiredCount) {
		this.voucherExpiredCount = voucherExpiredCount;
	}
	public int getVoucherUnusedCount() {
		return voucherUnusedCount;
	}
	public void setVoucherUnusedCount(int voucherUnusedCount) {
		this.voucherUnusedCount = voucherUnusedCount;
	}
	
	public int getUnuseRushSeatCount() {
		return unuseRushSeatCount;
	}
	public void setUnuseRushSeatCount(int unuseRushSeatCount) {
		this.unuseRushSeatCount = unuseRushSeatCount;
	}
	public int getExchangeExpiredCount() {
		return exchangeExpiredCount;
	}
	public void setExchangeExpiredCount(int exchangeExpiredCount) {
		this.exchangeExpiredCount = exchangeExpiredCount;
	}
	public int getExchangeUnusedCount() {
		return exchangeUnusedCount;
	}
	public void setExchangeUnusedCount(int exchangeUnusedCount) {
		this.exchangeUnusedCount = exchangeUnusedCount;
	}
	public int getHongbaoExpiredCount() {
		return hongbaoExpiredCount;
	}
	public void setHongbaoExpiredCount(int hongbaoExpiredCount) {
		this.hongbaoExpiredCount = hongbaoExpiredCount;
	}
	public int getUnrateCount() {
		return unrateCount;
	}
	public void setUnrateCount(int unrateCount) {
		this.unrateCount = unrateCount;
	}
	/**
	 * tipCount is stored as given, negatives included; its getter appears further down.
	 */
	public void setTipCount(int tipCount) {
		this.tipCount = tipCount;
	}
	public int getCouponCount() {
		return couponCount;
	}
	public void setCouponCount(int couponCount) {
		this.couponCount = couponCount;
	}
	public int getHongbaoCount() {
		return hongbaoCount;
	}
	public void setHongbaoCount(int hongbaoCount) {
		this.hongbaoCount = hongbaoCount;
	}
	public int getMemberCardCount() {
		return memberCardCount;
	}
	public void setMemberCardCount(int memberCardCount) {
		this.memberCardCount = memberCardCount;
	}
	public int getFangCardCount() {
		return fangCardCount;
	}
	public void setFangCardCount(int fangCardCount) {
		this.fangCardCount = fangCardCount;
	}
	public int getWaimai() {
		return waimai;
	}
	public void setWaimai(int waimai) {
		// Negative unread counts are stored as 0, so setWaimai(-1) leaves waimai at 0 while
		// setWaimai(4) stores 4.
		this.waimai = waimai < 0? 0 : waimai;
	}
	public int getDd() {
		return dd;
	}
	public void setDd(int dd) {
		// Same clamp as setWaimai: any value below 0 becomes 0.
		this.dd = dd < 0 ? 0 : dd;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public int getUnpayCount() {
		return unpayCount;
	}
	public void setUnpayCount(int unpayCount) {
		// Clamped to zero like dd and waimai. Setters for the other counters in this class, such
		// as reserveCount or couponCount, keep negative values.
		this.unpayCount = unpayCount < 0 ? 0 : unpayCount;
	}
	public int getUnprizeCount() {
		return unprizeCount;
	}
	public void setUnprizeCount(int unprizeCount) {
		this.unprizeCount = unprizeCount < 0 ? 0 : unprizeCount;
	}
	public int getTipCount() {
		return tipCount;
	}
	public int getReserveCount() {
		return reserveCount;
	}
	public void setReserveCount(int reserveCount) {
		this.reserveCount = reserveCount;
	}
	public int getAttentionCount() {
		return attentionCount;
	}
	public void setAttentionCount(int attentionCount) {
		// attentionCount is the last of the five clamped counters; the Parcel constructor bypasses
		// all five clamps and restores raw values.
		this.attentionCount = attentionCount < 0 ? 0 : attentionCount;
	}
	/**
	 * Rebuilds the object by reading fields in exactly the order writeToParcel writes them, dd
	 * first and mobile last. Adding, removing or reordering a field on one side only shifts every
	 * later read, so later fields receive another field's value or a value of the wrong type.
	 */
	public PersonalInfoOutData(Parcel in){
		dd = in.readInt();
		waimai = in.readInt();
		nick = in.readString();
		pic = in.readString();
		unpayCount = in.readInt();
		unprizeCount = in.readInt();
		reserveCount = in.readInt();
		attentionCount = in.readInt();
		couponCount = in.readInt();
		hongbaoCount = in.readInt();
		memberCardCount = in.readInt();
		fangCardCount = in.readInt();
		tipCount = in.readInt();
		voucherExpiredCount = in.readInt();
		voucherUnusedCount = in.readInt();
		exchangeExpiredCount = in.readInt();
		exchangeUnusedCount = in.readInt();
		hongbaoExpiredCount = in.readInt();
		unrateCount = in.readInt();
		allOrderCount = in.readInt();
		unuseRushSeatCount = in.readInt();
		mealcardDescribe = in.readString();
		mealcardDisplay = in.readString();
		rushSeatCount = in.readInt();
		// Booleans travel as one byte each. Any nonzero byte reads back as true, matching the 1 or
		// 0 written by writeToParcel.
		hasNewRedPacket = in.readByte() != 0; 
		hasNewUnrate = in.readByte() != 0; 
		ddNoticeCount = in.readInt();
		photoNoticeCount = in.readInt();
		mobile = in.readString();
	}
	/**
	 * Leaves every field at its declared default: counts 0, flags false and strings empty.
	 */
	public PersonalInfoOutData(){
		
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public void setHasNewRedPacket(boolean hasNewRedPacket) {
		this.hasNewRedPacket = hasNewRedPacket;
	}
	/**
	 * Both boolean getters use the get prefix rather than is, so callers must use
	 * getHasNewRedPacket and getHasNewUnrate.
	 */
	public boolean getHasNewRedPacket() {
		return hasNewRedPacket;
	}
	public boolean getHasNewUnrate() {
		return hasNewUnrate;
	}
	public void setHasNewUnrate(boolean hasNewUnrate) {
		this.hasNewUnrate = hasNewUnrate;
	}
	/**
	 * Returning 0 declares that the parcelled contents hold no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}
	/**
	 * flags is ignored. All 29 fields are written unconditionally, and writeString accepts null
	 * strings.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(dd);
		dest.writeInt(waimai);
		dest.writeString(nick);
		dest.writeString(pic);
		dest.writeInt(unpayCount);
		dest.writeInt(unprizeCount);
		dest.writeInt(reserveCount);
		dest.writeInt(attentionCount);
		dest.writeInt(couponCount);
		dest.writeInt(hongbaoCount);
		dest.writeInt(memberCardCount);
		dest.writeInt(fangCardCount);
		dest.writeInt(tipCount);
		dest.writeInt(voucherExpiredCount);
		dest.writeInt(voucherUnusedCount);
		dest.writeInt(exchangeExpiredCount);
		dest.writeInt(exchangeUnusedCount);
		dest.writeInt(hongbaoExpiredCount);
		dest.writeInt(unrateCount);
		dest.writeInt(allOrderCount);
		dest.writeInt(unuseRushSeatCount);
		dest.writeString(mealcardDescribe);
		dest.writeString(mealcardDisplay);
		dest.writeInt(rushSeatCount);
		// Writes 1 for true and 0 for false; the constructor reads these two bytes back in the
		// same position.
		dest.writeByte(hasNewRedPacket ? (byte) 1 : 0);
		dest.writeByte(hasNewUnrate ? (byte) 1 : 0);
		dest.writeInt(ddNoticeCount);
		dest.writeInt(photoNoticeCount);
		dest.writeString(mobile);
	}
	/**
	 * The Android framework looks up this static CREATOR field to unparcel instances;
	 * createFromParcel just delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<PersonalInfoOutData> CREATOR = new Parcelable.Creator<PersonalInfoOutData>(){
		public PersonalInfoOutData createFromParcel(Parcel in) {
		    return new PersonalInfoOutData(in);
		}
		// newArray only allocates the array, whose slots start as null.
		public PersonalInfoOutData[] newArray(int size) {
		    return new PersonalInfoOutData[size];
		}
	};
}
