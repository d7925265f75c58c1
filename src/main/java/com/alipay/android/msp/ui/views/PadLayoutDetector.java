/*
 * Checks where the container's main layout actually sits on the display and logs a pay event when
 * it looks misplaced. It compares the layout's window position against a centered position and
 * against the display bounds. Each event carries one shared map with the template id, template
 * versions, SDK version and source app. The center check runs only when requested; the bounds
 * check runs on every run, so one run can log up to two events.
 */
package com.alipay.android.msp.ui.views;

import android.view.Display;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.core.context.MspContext;
import com.alipay.android.msp.core.context.MspTradeContext;
import com.alipay.android.msp.core.frame.MspWindowFrame;
import com.alipay.android.msp.pay.CashierSceneDictionary;
import com.alipay.android.msp.utils.EventLogUtil;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.android.msp.utils.MspContextUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.HashMap;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class PadLayoutDetector
        implements Runnable
{
    final MspContainerActivity activity;
    final Display display;
    final boolean checkCenter;
    final MspContext mspContext;
    final MspWindowFrame windowFrame;

    PadLayoutDetector(MspContainerActivity mspContainerActivity, Display display, MspWindowFrame mspWindowFrame, MspContext mspContext, boolean checkCenter)
    {
        this.activity = mspContainerActivity;
        this.display = display;
        this.windowFrame = mspWindowFrame;
        this.mspContext = mspContext;
        this.checkCenter = checkCenter;
    }

    public void run()
    {
        // Stays empty unless the template JSON parses to a non-empty object.
        String version = "";
        int[] location = new int[2];
        this.activity.mMainLayout.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int viewWidth = this.activity.mMainLayout.getWidth();
        int viewHeight = this.activity.mMainLayout.getHeight();
        int displayWidth = this.display.getWidth();
        int displayHeight = this.display.getHeight();
        // Top-left corner the layout would have if centered; e.g. a display 1600 wide and a view
        // 1000 wide give expectX 300.
        int expectX = (displayWidth - viewWidth) / 2;
        int expectY = (displayHeight - viewHeight) / 2;
        Map<String, String> map = new HashMap<>();
        map.put("tpl_id", this.windowFrame.getTplId());
        String targetVersion;
        try
        {
            // A parse failure or an empty template gives empty version fields instead of stopping
            // the check.
            JSONObject tplJson = JSONObject.parseObject(this.windowFrame.getTplString());
            if ((tplJson != null) && (tplJson.size() > 0))
            {
                version = tplJson.getString("time");
                targetVersion = tplJson.getString("tplVersion");
            }
            else
            {
                targetVersion = "";
            }
        }
        catch (Throwable throwable)
        {
            LogUtil.printExceptionStackTrace(throwable);
            targetVersion = "";
        }
        map.put("targetVersion", targetVersion);
        map.put("version", version);
        map.put("sdkVersion", MspContextUtil.getMspVersion());
        // Requires a trade context; any other context type throws at this cast before either check
        // runs.
        map.put("source_app", CashierSceneDictionary.getInstance().getOuterPackageName(((MspTradeContext)this.mspContext).getOrderInfo()));
        // Allows up to 50 px of drift on each axis; e.g. expectX 300 with an actual x of 360
        // differs by 60 and is reported.
        if ((this.checkCenter) && ((Math.abs(expectX - x) > 50) || (Math.abs(expectY - y) > 50)))
        {
            map.put("detect_type", "center");
            EventLogUtil.logPayEvent("1010967", map);
            LogUtil.record(2, "MspContainerActivity:detectPadLayoutError Center", "tpl=" + this.windowFrame.getTplId() + " actualX=" + x + " actualY=" + y + " expectX=" + expectX + " expectY=" + expectY);
        }
        // Reports any part of the layout lying outside the display; e.g. y 200 plus height 1500
        // exceeds a display height of 1600.
        if ((x < 0) || (y < 0) || (x + viewWidth > displayWidth) || (y + viewHeight > displayHeight))
        {
            // The map is shared between both checks, so this replaces detect_type when the center
            // check has already logged.
            map.put("detect_type", "scope");
            EventLogUtil.logPayEvent("1010967", map);
            LogUtil.record(2, "MspContainerActivity:detectPadLayoutError Scope", "tpl=" + this.windowFrame.getTplId() + " actualX=" + x + " actualY=" + y + " viewWidth=" + viewWidth + " viewHeight=" + viewHeight + " activityWidth=" + displayWidth + " activityHeight=" + displayHeight);
        }
    }
}
