/*
 * Applies nav bar settings to the container activity. The left, right and center settings are each
 * an optional JSON string. When present, a setting is parsed and its text, size, color and, for
 * the center, image are written onto the activity's nav views, and the matching visibility flag on
 * the activity is set. The two buttons get click listeners that call back into this object's
 * actions. Afterwards, unless the nav bar is disabled, the stored flags decide each view's
 * visibility, or the whole bar is hidden when the nav bar config says not to show it.
 */
package com.alipay.android.msp.ui.views;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.ui.base.NavBarClickAction;
import com.alipay.android.msp.utils.BraletroUtil;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.android.msp.utils.ResUtils;
import com.alipay.android.msp.utils.UIUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class NavBarUpdater
        implements Runnable
{
    final MspContainerActivity activity;
    /**
     * JSON with keys type, text, textSize and textColor; it is applied only when type equals
     * "text".
     */
    final String leftBtn;
    final String rightBtn;
    final NavBarClickAction leftAction;
    final NavBarClickAction rightAction;
    /**
     * JSON with optional keys text, image, textSize, textColor and imageWidth.
     */
    final String centerConf;

    NavBarUpdater(MspContainerActivity mspContainerActivity, String leftBtn, NavBarClickAction leftAction, String rightBtn, NavBarClickAction rightAction, String centerConf)
    {
        this.activity = mspContainerActivity;
        this.leftBtn = leftBtn;
        this.leftAction = leftAction;
        this.rightBtn = rightBtn;
        this.rightAction = rightAction;
        this.centerConf = centerConf;
    }

    public void run()
    {
        try
        {
            // A null or empty string leaves the left button and its flag untouched; this code only
            // ever sets flags to true, so a flag set by an earlier run stays in force.
            if (!TextUtils.isEmpty(this.leftBtn))
            {
                JSONObject leftJson = JSON.parseObject(this.leftBtn);
                // A missing type, or any type other than "text", skips the left button entirely:
                // no flag, no text and no listener.
                if ((leftJson.containsKey("type")) && (TextUtils.equals(leftJson.getString("type"), "text")))
                {
                    this.activity.mLeftBtnVisible = true;
                    String leftText = leftJson.getString("text");
                    // Size and color each get their own try, so a bad value, such as a color
                    // string Color.parseColor rejects, loses only that attribute and the text is
                    // still set.
                    try
                    {
                        if (leftJson.containsKey("textSize"))
                        {
                            float textSize = leftJson.getFloat("textSize");
                            this.activity.mLeftBtn.setTextSize(textSize);
                        }
                    }
                    catch (Exception e)
                    {
                        LogUtil.printExceptionStackTrace(e);
                    }
                    try
                    {
                        if (leftJson.containsKey("textColor"))
                        {
                            String textColor = leftJson.getString("textColor");
                            this.activity.mLeftBtn.setTextColor(Color.parseColor(textColor));
                        }
                    }
                    catch (Exception e)
                    {
                        LogUtil.printExceptionStackTrace(e);
                    }
                    this.activity.mLeftBtn.setText(leftText);
                    // The listener reads leftAction from this object when clicked, so a null
                    // action gives a visible button that does nothing.
                    this.activity.mLeftBtn.setOnClickListener(new LeftNavClickListener(this));
                }
            }
            if (!TextUtils.isEmpty(this.rightBtn))
            {
                // Unlike the left button, the right button has no type check, so any non-empty
                // string that parses turns it on.
                JSONObject rightJson = JSON.parseObject(this.rightBtn);
                String rightText = rightJson.getString("text");
                this.activity.mRightBtnVisible = true;
                try
                {
                    if (rightJson.containsKey("textSize"))
                    {
                        float textSize = rightJson.getFloat("textSize");
                        this.activity.mRightBtn.setTextSize(textSize);
                    }
                }
                catch (Exception e)
                {
                    LogUtil.printExceptionStackTrace(e);
                }
                try
                {
                    if (rightJson.containsKey("textColor"))
                    {
                        String textColor = rightJson.getString("textColor");
                        this.activity.mRightBtn.setTextColor(Color.parseColor(textColor));
                    }
                }
                catch (Exception e)
                {
                    LogUtil.printExceptionStackTrace(e);
                }
                this.activity.mRightBtn.setText(rightText);
                this.activity.mRightBtn.setOnClickListener(new RightNavClickListener(this));
            }
            if (!TextUtils.isEmpty(this.centerConf))
            {
                JSONObject centerJson = JSON.parseObject(this.centerConf);
                String centerText = centerJson.getString("text");
                String centerImage = centerJson.getString("image");
                this.activity.mCenterTitleVisible = true;
                // Size, color and text share one try here, so a bad color also stops the title
                // text from being set, even though the visibility flag is already true.
                try
                {
                    if (centerJson.containsKey("textSize"))
                    {
                        float textSize = centerJson.getFloat("textSize");
                        this.activity.mCenterTitle.setTextSize(textSize);
                    }
                    if (centerJson.containsKey("textColor"))
                    {
                        String textColor = centerJson.getString("textColor");
                        this.activity.mCenterTitle.setTextColor(Color.parseColor(textColor));
                    }
                    this.activity.mCenterTitle.setText(centerText);
                }
                catch (Exception e)
                {
                    LogUtil.printExceptionStackTrace(e);
                }
                try
                {
                    // The image and its flag are set only when the name resolves to a drawable; an
                    // unknown name leaves the image flag as it was.
                    if (!TextUtils.isEmpty(centerImage))
                    {
                        Drawable drawable = ResUtils.getDrawableId(this.activity, centerImage);
                        if (drawable != null)
                        {
                            this.activity.mCenterImageVisible = true;
                            this.activity.mCenterImage.setImageDrawable(drawable);
                        }
                    }
                    if (centerJson.containsKey("imageWidth"))
                    {
                        // The width is scaled by UIUtil.getDp and used for both sides, making the
                        // image square; e.g. imageWidth 24 with getDp returning 3.0 gives 72 by 72
                        // px. A null value throws and is caught below.
                        int imageWidth = centerJson.getInteger("imageWidth").intValue();
                        ViewGroup.LayoutParams layoutParams = this.activity.mCenterImage.getLayoutParams();
                        layoutParams.width = ((int)(imageWidth * UIUtil.getDp(this.activity)));
                        layoutParams.height = ((int)(imageWidth * UIUtil.getDp(this.activity)));
                        this.activity.mCenterImage.setLayoutParams(layoutParams);
                    }
                }
                catch (Throwable throwable)
                {
                    LogUtil.printExceptionStackTrace(throwable);
                }
            }
        }
        catch (JSONException e)
        {
            // Only parse errors land here, and they skip every section after the failing one, but
            // the visibility pass below still runs.
            e.printStackTrace();
        }
        // With the nav bar disabled, no visibility is changed at all and the views keep their
        // current state.
        if (!this.activity.mNavBarDisabled)
        {
            // Flags are applied only here, so a view whose flag was set by an earlier run is shown
            // even when this run's settings were empty.
            if (BraletroUtil.isShowNavBar(this.activity.mNavBarConfig))
            {
                // The listener is told the bar is shown before the individual views change.
                if (this.activity.mNavBarListener != null)
                    this.activity.mNavBarListener.onNavBarShown();
                this.activity.mLeftBtn.setVisibility(this.activity.mLeftBtnVisible ? View.VISIBLE : View.GONE);
                this.activity.mRightBtn.setVisibility(this.activity.mRightBtnVisible ? View.VISIBLE : View.GONE);
                this.activity.mCenterTitle.setVisibility(this.activity.mCenterTitleVisible ? View.VISIBLE : View.GONE);
                this.activity.mCenterImage.setVisibility(this.activity.mCenterImageVisible ? View.VISIBLE : View.GONE);
                return;
            }
            // Hiding covers the bar and all four child views, then onNavBarHidden runs; the
            // visibility flags themselves are left as they are.
            this.activity.mNavBar.setVisibility(View.GONE);
            this.activity.mLeftBtn.setVisibility(View.GONE);
            this.activity.mRightBtn.setVisibility(View.GONE);
            this.activity.mCenterTitle.setVisibility(View.GONE);
            this.activity.mCenterImage.setVisibility(View.GONE);
            this.activity.onNavBarHidden();
        }
    }

}
