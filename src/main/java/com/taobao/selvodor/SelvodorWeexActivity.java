/*
 * Hosts a Weex page inside an activity, loading it from the "url" extra. onCreate derives the
 * render URL from that URL's query parameters and attaches a WXPageFragment to weex_layout. If the
 * page fails in a way that qualifies, it falls back to an H5 address built from the same URL and
 * closes itself. The Weex navigator reaches the IActivityNavBarSetter methods with JSON strings,
 * and these drive the custom action bar, its option menus and back handling. Local broadcasts
 * either forward global events into the page or close the activity when a pop tag matches. Shared
 * state: handleBack (set by setNavBarLeftItem, read by onBackPressed), isShowRefresh (set in
 * initIntentParams, read by initActionBar and setNavBarRightItem) and mPopTag.
 */
package com.taobao.selvodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.manager.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.selvodor.view.ICustomBack;
import com.taobao.selvodor.view.MenuItem;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.StringParseUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SelvodorWeexActivity extends DdtBaseActivity implements IActivityNavBarSetter {
    private static final String TAG = "weex.page";
    public static final String FLAG_CLEAR_TASK = "clearTask";
    public static final String FLAG_SINGLE_TOP = "singleTop";
    public static final String INTENT_KEY_URL = "url";
    public static final String URL_PARAMS_WH_WEEX = "wh_weex";
    public static final String URL_PARAMS_WEEX_TPL = "_wx_tpl";
    public static final String URL_PARAMS_REFRESH_ENABLE = "refreshEnable";
    public static final String URL_PARAMS_POP_TAG = "poptag";
    public static final String EVENT_CLICK_BACK = "clickleftitem";
    public static final String EVENT_CLICK_RIGHT_MENU = "clickrightitem";
    /**
     * Assigned in onCreate only after the render URL check passes; the back, result, option and
     * broadcast handlers all call into it.
     */
    private WXPageFragment mFragment;
    /**
     * The overlay popup from showFrame; hidFrame dismisses it and resets the field to null.
     */
    private PopupWindow mFrameWindow;
    /**
     * Holds the _wx_tpl value, or bundleUrl itself when wh_weex is "true". Otherwise it stays null
     * and onCreate finishes the activity.
     */
    private String renderUrl;
    String bundleUrl;
    private boolean isShowRefresh = false;
    /**
     * When true, a back press is sent to the page as the clickleftitem event instead of closing
     * the activity.
     */
    private boolean handleBack = false;
    /**
     * Value of the poptag query parameter. A POP broadcast carrying the same tag finishes this
     * activity.
     */
    private String mPopTag = null;
    /**
     * Set on the first H5 fallback, so later exceptions from the same instance do not open a
     * second H5 page.
     */
    boolean isDowngraded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_weex_container);

        // Must run before initActionBar, which reads isShowRefresh set here.
        initIntentParams(getIntent());

        if (TextUtils.isEmpty(renderUrl)) {
            MessageUtils.showToast("url不符合规则");
            finish();
            return;
        }

        initActionBar();

        setOptionMenuEnabled(null, false);
        // bundleUrl is non-empty here, because renderUrl is only set when it is. The fragment gets
        // a lowercased bundle URL, while renderUrl keeps its case.
        mFragment = (WXPageFragment) WXPageFragment.newInstanceWithUrl(this, WXPageFragment.class,
                bundleUrl.toLowerCase(), renderUrl, null, null, R.id.weex_layout);
        mFragment.setRenderListener(new WeexPageFragment.WXRenderListenerAdapter() {
            @Override
            public View onCreateView(WXSDKInstance instance, View view) {
                TaoLog.Logd(TAG, "onCreateView:" + instance.getBundleUrl());
                return super.onCreateView(instance, view);
            }

            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                TaoLog.Logd(TAG, "onViewCreated");
                super.onViewCreated(instance, view);
            }

            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                super.onRenderSuccess(instance, width, height);
                TaoLog.Logd(TAG, "onRenderSuccess:" + width + " " + height);
                MotuHelper.getInstance().commitSuccess("Page_Weex", "weex_load");
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                super.onRefreshSuccess(instance, width, height);
                TaoLog.Logd(TAG, "onRefreshSuccess:" + width + " " + height);
            }

            @Override
            public void onException(WXSDKInstance instance, boolean shouldDegrade, String errCode, String msg) {
                TaoLog.Loge(TAG, "onException:errCode=" + errCode + " msg=" + msg + " shouldDegrade=" + shouldDegrade);
                String h5Url = getH5Url();
                TaoLog.Logd(TAG, "h5Url=" + h5Url);
                // The main code is compared against the render-error list, but the raw errCode is
                // still reported alongside it in commitFail.
                String mainCode = getErrorCode(errCode, msg);
                // Falls back only when there is an H5 address to go to, and either the SDK asks to
                // degrade or the main code is a listed render error.
                if ((shouldDegrade || isRenderError(mainCode)) && !TextUtils.isEmpty(h5Url)) {
                    if (isDowngraded) {
                        TaoLog.Loge(TAG, "duplicate downgrade");
                        return;
                    }
                    isDowngraded = true;
                    MotuHelper.getInstance().commitFail("Page_Weex", "weex_load", bundleUrl, errCode, mainCode);
                    // The H5 page is opened before finish so the user lands on it rather than on
                    // the previous screen.
                    Util.openSelvodor(SelvodorWeexActivity.this, h5Url, false);
                    finish();
                }
            }
        });

        // Registered last and unregistered in onDestroy.
        registerReceivers();
    }

    private void registerReceivers() {
        // Both actions share mReceiver, which branches on the action string.
        IntentFilter filter = new IntentFilter("com.selvodor.weex.broadcast.WEEX_EVENT");
        filter.addAction("com.selvodor.weex.broadcast.POP");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    /**
     * Exact, case-sensitive match against four codes; any other code, such as a JS error, does not
     * force a fallback.
     */
    final boolean isRenderError(String code) {
        if (code.equals("wx_create_instance_error")) return true;
        if (code.equals("wx_network_error")) return true;
        if (code.equals("wx_user_intercept_error")) return true;
        if (code.equals("createInstanceError")) return true;
        return false;
    }

    /**
     * Picks the code to classify an error. If errCode parses to a non-zero number and msg has a
     * colon after its first character, the text before the colon is returned. Example: errCode
     * "-2013" with msg "wx_network_error:timeout" gives "wx_network_error". A zero or unparsable
     * errCode (code stays 0 if parsing throws), an empty msg, or no usable colon all return
     * errCode unchanged.
     */
    final String getErrorCode(String errCode, String msg) {
        int code = 0;
        try {
            code = StringParseUtil.parseInt(errCode);
        } catch (Exception e) {
        }
        if (code != 0 && !TextUtils.isEmpty(msg)) {
            int end = msg.indexOf(":");
            // end > 0 rules out a leading colon, which would give an empty code.
            if (end > 0) {
                return msg.substring(0, end);
            }
        }
        return errCode;
    }

    /**
     * A null intent or an empty url extra leaves renderUrl null, and onCreate then finishes the
     * activity.
     */
    private void initIntentParams(Intent intent) {
        if (intent == null) {
            return;
        }
        bundleUrl = intent.getStringExtra(INTENT_KEY_URL);
        if (!TextUtils.isEmpty(bundleUrl)) {
            Uri uri = Uri.parse(bundleUrl);
            String tpl = uri.getQueryParameter(URL_PARAMS_WEEX_TPL);
            String whWeex = uri.getQueryParameter(URL_PARAMS_WH_WEEX);
            mPopTag = uri.getQueryParameter(URL_PARAMS_POP_TAG);
            // _wx_tpl wins over wh_weex. A query "_wx_tpl=T&wh_weex=true" renders T, not the
            // bundle URL.
            if (!TextUtils.isEmpty(tpl)) {
                renderUrl = tpl;
            } else if ("true".equals(whWeex)) {
                renderUrl = bundleUrl;
            }
            // Only the exact string "true" turns on the refresh menu.
            isShowRefresh = "true".equals(uri.getQueryParameter(URL_PARAMS_REFRESH_ENABLE));
        }
    }

    /**
     * Rebuilds scheme, "://", host and path, then re-adds every query parameter except _wx_tpl and
     * wh_weex. Port and fragment are not carried over. Values come back decoded by
     * getQueryParameter and are appended without re-encoding. Repeated names keep only their first
     * value. Example: query "_wx_tpl=T&a=1&wh_weex=true" yields the path followed by "?a=1".
     * Returns null when bundleUrl is empty.
     */
    final String getH5Url() {
        if (!TextUtils.isEmpty(bundleUrl)) {
            Uri uri = Uri.parse(bundleUrl);
            String url = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            Set<String> names = uri.getQueryParameterNames();
            // "?" is added before filtering, so a query holding only Weex parameters leaves a bare
            // "?". The trim below removes it, along with any trailing "&".
            if (names.size() > 0) {
                url += "?";
            }
            for (String name : names) {
                if (!URL_PARAMS_WEEX_TPL.equals(name) && !URL_PARAMS_WH_WEEX.equals(name)) {
                    String value = uri.getQueryParameter(name);
                    url += name + "=" + value + "&";
                }
            }
            if (url.endsWith("?") || url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);
            }
            return url;
        }
        return null;
    }

    private void initActionBar() {
        this.showActionBar("");
        // The refresh item appears only when tracking is enabled globally and the URL asked for
        // refreshEnable=true.
        if (GlobalConfig.enableTracking) {
            if (isShowRefresh) {
                setOptionMenus(createRefreshMenu());
            }
        }
    }

    private MenuItem createRefreshMenu() {
        return new MenuItem(R.id.refresh_button, "刷新"
                , getResources().getColor(R.color.selvodor_ui_color_green_00b4a4));
    }

    /**
     * Shows a non-focusable, unanimated popup of width by height filled with color, placed under
     * the action bar. showAsDropDown offsets from the anchor's bottom, so subtracting the bar
     * height makes y measured from the bar's top. Example: y=300 with a 120px bar gives offsetY
     * 180, landing 300px below the bar's top.
     */
    public void showFrame(int color, int x, int y, int width, int height) {
        View innerView = new View(this);
        mFrameWindow = new PopupWindow(innerView, width, height, false);
        mFrameWindow.setBackgroundDrawable(new ColorDrawable(color));
        mFrameWindow.setAnimationStyle(0);

        int offsetY = y - getCustomActionBar().getView().getHeight();
        mFrameWindow.showAsDropDown(getCustomActionBar().getView(), x, offsetY);

        // Tapping the overlay closes it and tells the page through the hideoverlay event.
        innerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFrameWindow.dismiss();
                mFragment.fireEvent("hideoverlay", null);
            }
        });
    }

    /**
     * Can be called when no frame is showing; the reference is always cleared.
     */
    public void hidFrame() {
        if (mFrameWindow != null && mFrameWindow.isShowing()) {
            mFrameWindow.dismiss();
        }
        mFrameWindow = null;
    }

    @Override
    public boolean isUTEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
        // Dismisses any overlay before the window goes away.
        hidFrame();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (handleBack) {
            mFragment.fireEvent(EVENT_CLICK_BACK, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed only to the fragment, so the Weex page receives them.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onOptionSelected(int viewId) {
        // The refresh item reloads the page; the right item set by setNavBarRightItem is forwarded
        // as clickrightitem.
        if (viewId == R.id.refresh_button) {
            mFragment.reload();
        } else if (viewId == R.id.wx_actionbar_menu_right) {
            mFragment.fireEvent(EVENT_CLICK_RIGHT_MENU, null);
        }
    }

    /**
     * For WEEX_EVENT, the weex.params string is parsed as a JSON object and passed under the key
     * "data". If parsing yields null, the raw string is passed instead. Empty params send null
     * data, and an empty action sends nothing. For POP, the activity finishes only on a non-empty
     * tag equal to mPopTag, so pages opened without poptag ignore it.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("com.selvodor.weex.broadcast.WEEX_EVENT".equals(intent.getAction())) {
                String action = intent.getStringExtra("weex.action");
                String params = intent.getStringExtra("weex.params");
                TaoLog.Logi(TAG, "onReceive:" + action + " " + params);
                if (!TextUtils.isEmpty(action)) {
                    HashMap<String, Object> data = null;
                    if (!TextUtils.isEmpty(params)) {
                        data = new HashMap<String, Object>();
                        JSONObject jsonParams = JSON.parseObject(params);
                        if (jsonParams != null) {
                            data.put("data", jsonParams);
                        } else {
                            data.put("data", params);
                        }
                    }
                    mFragment.fireGlobalEventCallback(action, data);
                }
            } else if ("com.selvodor.weex.broadcast.POP".equals(intent.getAction())) {
                String popTag = intent.getStringExtra("weex.poptag");
                if (!TextUtils.isEmpty(popTag) && popTag.equals(mPopTag)) {
                    finish();
                }
            }
        }
    };

    /**
     * Parses strings such as "#00FF00" with Color.parseColor. An empty or unparsable value falls
     * back to the green theme color.
     */
    private int getColor(String str) {
        int defaultColor = getResources().getColor(R.color.selvodor_ui_color_green_00b4a4);
        if (!TextUtils.isEmpty(str)) {
            try {
                return Color.parseColor(str);
            } catch (Exception e) {
                return defaultColor;
            }
        }
        return defaultColor;
    }

    @Override
    public boolean push(String params) {
        TaoLog.Logd(TAG, "push:" + params);
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = JSON.parseObject(params);
                String url = json.getString("url");
                json.getBoolean("animated");
                boolean popSelf = json.getBooleanValue("popSelf");

                Intent target = Util.getIntent(this, url, false);
                if (target == null) {
                    return true;
                }

                String flag = json.getString("flag");
                if (FLAG_CLEAR_TASK.equals(flag)) {
                    target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else if (FLAG_SINGLE_TOP.equals(flag)) {
                    target.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                if (popSelf) {
                    finish();
                }
                startActivity(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean pop(String params) {
        TaoLog.Logd(TAG, "pop:" + params);
        finish();
        return true;
    }

    @Override
    public boolean setNavBarRightItem(String params) {
        TaoLog.Logd(TAG, "setNavBarRightItem:" + params);
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = JSON.parseObject(params);
                if (json != null) {
                    String title = json.getString("title");
                    if (!TextUtils.isEmpty(title)) {
                        final int color = getColor(json.getString("titleColor"));
                        ArrayList<MenuItem> menus = new ArrayList<>();
                        menus.add(new MenuItem(R.id.wx_actionbar_menu_right, title, color));
                        if (GlobalConfig.enableTracking && isShowRefresh) {
                            menus.add(createRefreshMenu());
                        }
                        setOptionMenus(menus.toArray(new MenuItem[0]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean clearNavBarRightItem(String params) {
        TaoLog.Logd(TAG, "clearNavBarRightItem:" + params);
        setOptionMenus((MenuItem[]) null);
        return true;
    }

    @Override
    public boolean setNavBarLeftItem(String params) {
        if (params == null) return true;
        if (!(getCustomActionBar() instanceof ICustomBack)) return true;
        try {
            JSONObject json = JSON.parseObject(params);
            ICustomBack backBar = (ICustomBack) getCustomActionBar();
            String title = json.getString("title");
            int titleColor = getColor(json.getString("titleColor"));
            handleBack = json.getBooleanValue("handleBack");
            if (!TextUtils.isEmpty(title)) {
                backBar.setBackBtnText(title);
            } else {
                // TODO 图标
                backBar.setBackBtnIconFont(null);
            }
            backBar.setBckBtnColor(titleColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean clearNavBarLeftItem(String params) {
        return false;
    }

    @Override
    public boolean setNavBarMoreItem(String params) {
        return false;
    }

    @Override
    public boolean clearNavBarMoreItem(String params) {
        return false;
    }

    @Override
    public boolean setNavBarTitle(String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = JSON.parseObject(params);
                if (json != null && json.containsKey("title")) {
                    getCustomActionBar().setTitle(json.getString("title"));
                } else {
                    getCustomActionBar().setTitle(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
