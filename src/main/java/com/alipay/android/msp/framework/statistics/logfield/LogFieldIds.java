/*
 * Holds the identifier part of a log record, namely tid, utdid, user id, session id and the
 * imsi/imei pair, and emits them as five values through the inherited format helper under the name
 * "ids". When no user id was set, format takes it from the wallet. The session id is read from
 * StatisticCache at each format rather than stored.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.text.TextUtils;

import com.alipay.android.msp.framework.statistics.cache.StatisticCache;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 日志字段--ids，成员形如：tid.utdid.user_id.session_id.imsi|imei
 *
 */
public class LogFieldIds extends LogField {

	public static transient IpChange $ipChange;

	private String tid;
	private String utdid;

	private String mUserId;

	private String mImsiAndImei;

	public LogFieldIds() {
		super("ids");
	}

	@Override
	public String format() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;",
					new Object[] {this});
		}

		// Lazy fill: only when the user id is null or empty is the wallet's user id fetched, and
		// it is then kept for later calls.
		if (TextUtils.isEmpty(mUserId)) {
			mUserId = PhoneCashierMspEngine.getMspWallet().getUserId();
		}

		// Read afresh on every format, so a session change shows up in the next record.
		String mSessionId = StatisticCache.getString(-1, "KeySessionId");

		return format(tid, utdid, mUserId, mSessionId, mImsiAndImei);
	}

	@Override
	public String getDefault() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;",
					new Object[] {this});
		}

		// Five parts, matching the five values format passes.
		return getDefault(5);
	}

	@Override
	public String getPrefix() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;",
					new Object[] {this});
		}

		return "";
	}

	public String getTid() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getTid.()Ljava/lang/String;",
					new Object[] {this});
		}

		// Read through the inherited getValue rather than returned raw.
		return getValue(tid);
	}

	public void setTid(String tid) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setTid.(Ljava/lang/String;)V",
					new Object[] {this, tid});
			return;
		}

		this.tid = tid;
	}

	public String getUtdid() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getUtdid.()Ljava/lang/String;",
					new Object[] {this});
		}

		return getValue(utdid);
	}

	public void setUtdid(String utdid) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setUtdid.(Ljava/lang/String;)V",
					new Object[] {this, utdid});
			return;
		}

		this.utdid = utdid;
	}

	public void setUserId(String userId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V",
					new Object[] {this, userId});
			return;
		}

		mUserId = userId;
	}

	/**
	 * set imsi and imei
	 * @param imsi
	 * @param imei
	 */
	public void setImsiAndImei(String imsi, String imei) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setImsiAndImei.(Ljava/lang/String;Ljava/lang/String;)V",
					new Object[] {this, imsi, imei});
			return;
		}

		// Joined with "|"; a null argument is concatenated as the text "null".
		mImsiAndImei = imsi + "|" + imei;
	}
}
