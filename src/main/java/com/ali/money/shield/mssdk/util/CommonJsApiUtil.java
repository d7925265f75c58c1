/*
 * Builds four JS APIs that expose SecurityManager launches and checks to web pages, then adds them
 * to the shared bridge registry in one call. Each item catches its own exceptions, logs them and
 * returns null. The bridge then reports success with no data rather than an error.
 */
package com.ali.money.shield.mssdk.util;

import android.content.Context;

import com.ali.money.shield.mssdk.api.SecurityManager;
import com.ali.money.shield.mssdk.jsbridge.JsApiItem;
import com.ali.money.shield.mssdk.jsbridge.SecurityManagerJsBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import static com.ali.money.shield.mssdk.util.Constants.TAG;

public class CommonJsApiUtil {

    public static final String START_MONEY_SHIELD = "startMoneyshield";

    public static final String IS_MONEY_SHIELD_INSTALLED = "isMoneyshieldInstalled";

    public static final String START_MONEY_SHIELD_ANTI_VIRUS = "startMoneyshieldAntiVirus";

    public static final String GET_INSTALLED_MONEY_SHIELD_VERSION = "getInstalledMoneyshieldVersion";

    /**
     * The context is captured by all four items and passed to SecurityManager on every later call
     * from JavaScript.
     */
    public static void addAppJsApi(final Context context) {
        List<JsApiItem> apiList = new ArrayList<JsApiItem>();
        apiList.add(new JsApiItem() {

            @Override
            public String getApiName() {
                return START_MONEY_SHIELD;
            }

            @Override
            public String process(String data) {
                try {
                    // The launch APIs do not read the incoming data and always return null,
                    // whether or not the launch succeeds.
                    SecurityManager.startMoneyshield(context);
                } catch (Exception e) {
                    LogUtil.error(TAG, "js call startMoneyShield error : " + e.getMessage());
                }
                return null;
            }
        });
        apiList.add(new JsApiItem() {

            @Override
            public String getApiName() {
                return IS_MONEY_SHIELD_INSTALLED;
            }

            @Override
            public String process(String data) {
                String result = null;
                try {
                    JSONObject json = new JSONObject();
                    // A successful call returns a string such as {"isInstalled":true}; if anything
                    // throws, result stays null.
                    json.put("isInstalled", SecurityManager.isMoneyshieldInstalled(context));
                    result = json.toString();
                } catch (Exception e) {
                    LogUtil.error(TAG, "js call startMoneyShield error : " + e.getMessage());
                }
                return result;
            }
        });
        apiList.add(new JsApiItem() {

            @Override
            public String getApiName() {
                return START_MONEY_SHIELD_ANTI_VIRUS;
            }

            @Override
            public String process(String data) {
                try {
                    SecurityManager.startMoneyshieldAntiVirus(context);
                } catch (Exception e) {
                    LogUtil.error(TAG, "js call startMoneyshieldAntiVirus error : " + e.getMessage());
                }
                return null;
            }
        });
        apiList.add(new JsApiItem() {
            @Override
            public String getApiName() {
                return GET_INSTALLED_MONEY_SHIELD_VERSION;
            }

            @Override
            public String process(String data) {
                String result = null;
                try {
                    // The long is stored as a JSON number, giving for example {"version":123}; on
                    // failure the method returns null.
                    long version = SecurityManager.getInstalledMoneyshieldVersion(context);
                    JSONObject json = new JSONObject();
                    json.put("version", version);
                    result = json.toString();
                } catch (Exception e) {
                    LogUtil.error(TAG, "js call getInstalledMoneyshieldVersion error : " + e.getMessage());
                }
                return result;
            }
        });
        // Items are stored by name, so calling addAppJsApi again replaces the four earlier items
        // with new ones bound to the new context.
        SecurityManagerJsBridge.addJsApi(apiList);
    }

}
