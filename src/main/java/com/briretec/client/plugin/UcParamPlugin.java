/*
 * Answers bridge requests from web pages for expanded UC parameters, user ids and cached location
 * or city. execute dispatches on the action name, parses params into a JSON object that is empty
 * when params are missing or malformed, and replies through the callback. The parameter, url and
 * user-info actions wrap their payload as {"result": ...}, while the cached lookups send the
 * stored JSON string or null. An exception in any branch is printed and reported as "client
 * exception", and the method then returns false, as it does for unknown actions.
 */
package com.briretec.client.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.login4android.Login;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.prefs.PreferenceHelper;

public class UcParamPlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        PlatformLog.d("UCParamPlugin", action + "|" + params);
        try {
            if ("getUCParam".equals(action)) {
                JSONObject paramsObject = parseJsonOrEmpty(params);
                String keys = paramsObject.getString("keys");
                // Missing, empty or malformed params all reach here with no keys, giving "params
                // error".
                if (!TextUtils.isEmpty(keys)) {
                    Object obj = UCParamExpander.expandUCParam(keys);
                    // The expander's result is serialised and parsed back so it becomes a
                    // JSONObject that sendResult can nest.
                    String json = JSON.toJSONString(obj);
                    JSONObject jsonResult = JSON.parseObject(json);
                    sendResult(callback, jsonResult);
                } else {
                    callback.error("params error");
                }
                return true;
            } else if ("expandUCParam".equals(action)) {
                JSONObject paramsObject = parseJsonOrEmpty(params);
                String url = paramsObject.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    String target = UCParamExpander.expandUCParamFromUrl(url);
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put("url", target);
                    sendResult(callback, jsonResult);
                } else {
                    callback.error("params error");
                }
                return true;
            } else if ("getUserInfo".equals(action)) {
                // Replies even when the ids could not be read, with an empty object in that case.
                JSONObject jsonResult = buildUserInfo();
                sendResult(callback, jsonResult);
                return true;
            } else if ("getCachedLocation".equals(action)) {
                JSONObject paramsObject = parseJsonOrEmpty(params);
                String timeLimit = paramsObject.getString("timeLimit");
                // A null result, from no cache or an entry outside the window, is still passed to
                // success.
                String result = readCachedLocation(timeLimit);
                callback.success(result);
                return true;
            } else if ("getCachedCity".equals(action)) {
                JSONObject paramsObject = parseJsonOrEmpty(params);
                String timeLimit = paramsObject.getString("timeLimit");
                String result = readCachedCity(timeLimit);
                callback.success(result);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.error("client exception");
        }

        return false;
    }

    /**
     * An empty preference or an entry outside the time window gives null.
     */
    private String readCachedLocation(String timeLimit) {
        String cachedLocation = PreferenceHelper.getString("cachedLocation", "");
        if (!TextUtils.isEmpty(cachedLocation)) {
            JSONObject jsonObject = JSON.parseObject(cachedLocation);
            JSONObject result = filterByTime(timeLimit, jsonObject);
            if (result != null) {
                return result.toJSONString();
            }
        }
        return null;
    }

    /**
     * Same as readCachedLocation, for the "cachedCity" entry.
     */
    private String readCachedCity(String timeLimit) {
        String cachedCity = PreferenceHelper.getString("cachedCity", "");
        if (!TextUtils.isEmpty(cachedCity)) {
            JSONObject jsonObject = JSON.parseObject(cachedCity);
            JSONObject result = filterByTime(timeLimit, jsonObject);
            if (result != null) {
                return result.toJSONString();
            }
        }
        return null;
    }

    /**
     * Removes "time" and adds "ret": "HY_SUCCESS" on the object itself, then checks its age
     * against the named window. A null limit or "none" always passes and an unknown name always
     * fails. For example, an entry saved 10 minutes ago (600000 ms) fails "fiveMinutes" (300000)
     * but passes "halfHour" (1800000); the largest window, three days, is 259200000 ms and fits in
     * int arithmetic.
     */
    private JSONObject filterByTime(String timeLimit, JSONObject jsonObject) {
        // getLong is unboxed into a long, so the stored entry must carry a time; otherwise the
        // exception reaches the catch in execute.
        long savedTime = jsonObject.getLong("time");
        long now = System.currentTimeMillis();
        long offset = now - savedTime;
        jsonObject.remove("time");
        jsonObject.put("ret", "HY_SUCCESS");
        if (timeLimit == null) {
            return jsonObject;
        } else if ("fiveMinutes".equals(timeLimit) && offset <= 5 * 60 * 1000) {
            return jsonObject;
        } else if ("halfHour".equals(timeLimit) && offset <= 30 * 60 * 1000) {
            return jsonObject;
        } else if ("oneHour".equals(timeLimit) && offset <= 60 * 60 * 1000) {
            return jsonObject;
        } else if ("halfDay".equals(timeLimit) && offset <= 12 * 60 * 60 * 1000) {
            return jsonObject;
        } else if ("oneDay".equals(timeLimit) && offset <= 24 * 60 * 60 * 1000) {
            return jsonObject;
        } else if ("threeDays".equals(timeLimit) && offset <= 3 * 24 * 60 * 60 * 1000) {
            return jsonObject;
        } else if ("none".equals(timeLimit)) {
            return jsonObject;
        }
        return null;
    }

    /**
     * Null, empty or malformed params give an empty object, so callers read null for every key
     * instead of getting an exception.
     */
    private JSONObject parseJsonOrEmpty(String params) {
        try {
            if (!TextUtils.isEmpty(params)) {
                return JSON.parseObject(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    private JSONObject buildUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both ids are read before either is stored, so an exception from either lookup leaves
            // the object empty.
            String userId = Login.getUserId();
            String doctorId = DoctorPrefs.getInstance().getDoctorId();

            jsonObject.put("uid", userId);
            jsonObject.put("doctorId", doctorId);
        } catch (Exception ignored) {
        }
        return jsonObject;
    }

    /**
     * Wraps the payload as {"result": payload} and sends it as a string.
     */
    private void sendResult(WVCallBackContext callback, JSONObject jsonResult) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("result", jsonResult);
        callback.success(jsonObject.toString());
    }
}
