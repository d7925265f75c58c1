/*
 * Keeps a count of remaining attempts to reset client data for each user and engine type, and
 * saves that map as JSON in shared preferences. resetUserData either finishes at once and asks the
 * server whether a reset is needed, or re-initializes the IM engine. A positive server answer sets
 * three chances through grantResetChances, and each initialization result updates the count
 * through onResetResult. When a reset succeeds or the chances run out, the entry is dropped and
 * the outcome is uploaded, but only for the DingTalk engine type.
 */
package com.briretec.imkit.reset;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.AHIMEngine;
import com.briretec.im.AHIMEngine.EngineType;
import com.briretec.im.adapter.ErrorConverter;
import com.briretec.him.HimEngine;
import com.briretec.im.model.AHIMUserId;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 修复历史数据管理
 */
public class ResetDataManager {
	
	static final String TAG = "com.briretec.imkit.reset.a";
	
	private static String resetMapKey = "SP_KEY_RESET_IM_DB_USER_MAP";

	private static ResetDataManager instance;
	
    public interface ResetFinishListener {
        void onFinish();
	}

	public static ResetDataManager getInstance() {
		if (instance == null) {
			synchronized (ResetDataManager.class) {
				if (instance == null) {
					instance = new ResetDataManager();
				}
			}
		}
		return instance;
	}
	
	private Context context;
	private ResetDataBusiness business;
	
	/**
	 * Keyed by buildUserKey and holding the attempts left; it is loaded in the constructor and
	 * written back to preferences after each change.
	 */
	private ConcurrentHashMap<String, Integer> resetChances;
	
	private ResetDataManager() {
		context = GlobalConfig.getApplication();
		
		business = new ResetDataBusiness();
		
		resetChances = new ConcurrentHashMap<String, Integer>();
        try {
            // A missing or empty preference keeps the empty map, and a parse failure is logged and
            // also leaves the map empty.
            String json = (String) SharedPrefsHelper.getPreference(context, resetMapKey, "");
            if (!TextUtils.isEmpty(json)) {
                resetChances = JSON.parseObject(json, ConcurrentHashMap.class);
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "ResetDataManager init error: " + e.getMessage());
        }
	}

	public void resetUserData(EngineType type, AHIMUserId userId, final ResetFinishListener resetCallback) {
		String chatKey = buildUserKey(type, userId);
		int leftResetChance = 0;
		// A missing key or a null value counts as zero chances.
		if (resetChances.containsKey(chatKey) && null != resetChances.get(chatKey)) {
			leftResetChance = resetChances.get(chatKey);
		}
		// The reset path is taken when chances remain, or when the engine is HIM and HimEngine
		// reports it unavailable for this user. Otherwise the caller is released at once and the
		// server is queried, so any granted chances only apply to a later call. Example: zero
		// chances with a DingTalk engine finishes and queries, while zero chances with an
		// unavailable HIM engine re-initializes.
		if (leftResetChance <= 0 && !(type == EngineType.AHIMEngineTypeHIM && !HimEngine.isAvailable(ErrorConverter.toAimUid(userId)))) {
			LogFacade.warn(TAG, "no need to reset user data, userId is " + userId + ", type is " + type);
			resetCallback.onFinish();
			queryNeedReset(type, userId);
		} else {
			LogFacade.warn(TAG, "try ResetUserData, leftResetChance is " + leftResetChance + ", userId is " + userId + ", type is " + type);
			// The chat key and the chance count travel in ResetCallback so they come back
			// unchanged to onResetResult.
			AHIMEngine.initialize(type, userId, new ResetCallback(this, userId, type, chatKey, leftResetChance, resetCallback));
		}
	}

	private synchronized void queryNeedReset(EngineType type, AHIMUserId userId) {
		business.queryIsNeedReset(userId, new QueryNeedResetCallback(this, userId, type));
	}

	final void grantResetChances(EngineType type, AHIMUserId userId) {
        if (null == type || null == userId) {
            return;
        }
        String userKey = buildUserKey(type, userId);
        // Sets three attempts, overwriting any count still left.
        resetChances.put(userKey, 3);
        SharedPrefsHelper.putPreference(context, resetMapKey, JSON.toJSONString(resetChances));
	}

	final void onResetResult(boolean isSuccess, EngineType type, AHIMUserId userId, String userKey, int leftResetChance) {
	    // Example: success with 2 left gives 0 and removes the entry. Failure with 3 left stores
	    // 2. Failure with 1 left gives 0, drops the entry and uploads a failed result.
	    leftResetChance = isSuccess ? 0 : leftResetChance - 1;

	    if(leftResetChance <= 0) {
	    	resetChances.remove(userKey);
	    	uploadResetResult(isSuccess, type, userId);
	    } else {
	    	resetChances.put(userKey, leftResetChance);
	    }
	    SharedPrefsHelper.putPreference(context, resetMapKey, JSON.toJSONString(resetChances));
		
	}

	private void uploadResetResult(boolean isSuccess, EngineType type, AHIMUserId userId) {
		// Other engine types get no upload.
		if(type != EngineType.AHIMEngineTypeDingTalk) {
			// 目前先只走钉钉
			
			return;
		}
		business.uploadResetResult(userId, isSuccess, new UploadResultCallback(this, userId, type));
	}
	
	private String buildUserKey(EngineType type, AHIMUserId userId) {
		if (null != userId && null != type) {
			// The key joins the user's string form with the engine type; if either is null the key
			// is empty.
			return userId.toString() + type;
		} else {
			return "";
		}
	}
}
