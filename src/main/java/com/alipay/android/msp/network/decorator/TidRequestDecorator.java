/*
 * Forms one link of a decorator chain that builds the body of a tid request. It ignores the
 * incoming bytes and assembles a JSON object of pa, ua, utdid and an action made from the request
 * config's type and method. The bytes are returned directly or passed, with the same request
 * config, to the next decorator, and undo returns null.
 */
package com.alipay.android.msp.network.decorator;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.drm.DrmManager;
import com.alipay.android.msp.framework.exception.AppErrorException;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.framework.helper.MspConfig;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
public class TidRequestDecorator extends BaseDecorator {

    public TidRequestDecorator(int nWorkIndex, BaseDecorator nextDecorator) {
        super(nWorkIndex, nextDecorator);
    }

    @Override
    public byte[] todo(byte[] data, String snapId) throws JSONException {
        JSONObject inputData = new JSONObject();
        GlobalHelper gh = GlobalHelper.getInstance();
        inputData.put("pa", MspConfig.getInstance().getPa(gh.getContext()));

        String apdid = PhoneCashierMspEngine.getMspBase().getApdidToken(gh.getContext());
        
        // A failing gray-switch lookup is logged and leaves the flag false, so the request is
        // still built.
        boolean isGrayEnablePrivateUa = false;
        try {
            isGrayEnablePrivateUa = (DrmManager.getInstance(gh.getContext())).isGray("enable_private_ua", false, gh.getContext());
        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
        }
        // An empty apdid token or one of 15 characters or fewer selects UA type 2; anything
        // longer, e.g. 16 characters, selects type 1.
        if (TextUtils.isEmpty(apdid) || apdid.length() <= 15) {
            // 获取UA
            inputData.put("ua", MspConfig.getInstance().getUserAgentByType(true, 2,isGrayEnablePrivateUa));
        } else {
            inputData.put("ua", MspConfig.getInstance().getUserAgentByType(true, 1,isGrayEnablePrivateUa));
        }

        inputData.put("utdid", GlobalHelper.getInstance().getUtdid(GlobalHelper.getInstance().getContext()));

        JSONObject action = new JSONObject();
        action.put("type", mRequestConfig.getType());
        action.put("method", mRequestConfig.getMethod());
        inputData.put("action", action);
        if (mDecorator != null) {
            mDecorator.setRequestConfig(mRequestConfig);
            return mDecorator.todo(inputData.toString().getBytes(), snapId);
        } else {
            return inputData.toString().getBytes();
        }
    }

    /**
     * Tid responses are not parsed here; callers always receive null.
     */
    @Override
    public String undo(Object obj) throws AppErrorException, JSONException {
        return null;
    }

}
