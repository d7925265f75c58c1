/*
 * Shows a DinamicX template as a full-screen dialog built from intent extras, animates it in and
 * out, and turns template click notifications into API actions. onCreate reads the template and
 * render data from the intent and finishes at once if either is missing. Otherwise it dispatches
 * event 1 to DialogEventHub, subscribes to click notifications and renders the view. A
 * "clickObtainView" click shows the loading view and passes the API call to the presenter.
 * onSuccess and onFailure hide the loading view, and onSuccess also re-renders with windowState
 * "1". finish runs the exit animation once before the real finish, and onDestroy unsubscribes and
 * dispatches event 2.
 */
package com.briretec.dialog.dximpl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.dialog.DxDialogMonitor;
import com.briretec.dialog.callback.DialogClickListener;
import com.briretec.dialog.callback.DialogResultCallback;
import com.briretec.dialog.event.DialogEventHub;
import com.briretec.dialog.res.R;
import com.briretec.dinamicX.notification.LegacyNotificationCenter;
import com.briretec.dinamicX.notification.LegacyNotificationListener;
import com.briretec.dinamicX.util.ToastUtils;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.ut.device.UTDevice;

import java.lang.reflect.Field;
import java.util.Locale;

public class AHDxDialogActivity extends AHBaseActivity implements DialogResultCallback {

    /**
     * Device id that is fetched lazily on the first obtain click and cached here. It becomes the
     * prefix of every request track id.
     */
    private String utdid;
    private View loadingView;
    private DialogClickListener dialogCallback;
    private DXTemplateItem templateInfo;
    private JSONObject renderData;
    private String dialogId;
    private AHDialogDxView dialogView;
    /**
     * True only when the data field "touchWindowOutsideIfClose" is exactly "1".
     */
    private boolean touchOutsideClose = false;
    /**
     * The default scrim colour. It is replaced only by a colour that Color.parseColor accepts.
     */
    private String backgroundColor = "#99000000";
    private View pageBackground;
    private LegacyNotificationListener clickListener;
    private DialogAnimator animator;
    /**
     * True while the exit animation runs, so repeated finish calls are ignored until the runnable
     * clears it.
     */
    boolean finishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 only, the locked orientation in the activity info is reset to unspecified
        // before super.onCreate runs.
        if(Build.VERSION.SDK_INT == 26){
            releaseFixedOrientation();
        }
        // Window features are requested here because they must be set before setContentView is
        // called below.
        animator = new DialogAnimator(this);
        animator.applyWindowFlags();
        overridePendingTransition(R.anim.ahdialog_fade_in_dialog, R.anim.ahdialog_fade_out_dialog);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ahdialog_dx_dialog_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A parse failure is logged and leaves the fields unset. The null check that follows then
        // closes the activity.
        try {
            parseIntent();
        } catch (Exception e) {
            e.printStackTrace();
            DxDialogMonitor.logInfo(dialogId, String.format(Locale.CHINA, "%s->acquireIntent:exception-->%s", "AHDxDialogActivity", e.toString()));
        }
        DxDialogMonitor.logInfo(dialogId, String.format("%s->onCreate", "AHDxDialogActivity"));
        // Closing here happens before the presenter, the listener and the views are set up.
        // Because dialogView is still null, finish takes its immediate path.
        if (templateInfo == null || renderData == null) {
            DxDialogMonitor.logInfo(dialogId, templateInfo == null ? "mTemplateInfo==null" : "mRenderData==null");
            this.finish();
            return;
        }

        // The presenter is given this activity, which implements DialogResultCallback.
        dialogCallback = new DialogCouponPresenter(this);
        // 1: dialog shown
        DialogEventHub.getInstance().dispatch(1, dialogId);
        registerClickListener();
        bindViews();
        showDialogView();
    }

    /**
     * Each extra that is absent leaves its field unchanged. A JSON parse exception propagates to
     * onCreate.
     */
    private void parseIntent() throws Exception {
        Intent intent = getIntent();
        if (intent.hasExtra("sef_dialog_id")) {
            dialogId = intent.getStringExtra("sef_dialog_id");
        }
        if (intent.hasExtra("dx_template")) {
            templateInfo = JSONObject.parseObject(intent.getStringExtra("dx_template"), DXTemplateItem.class);
        }
        if (intent.hasExtra("dx_data")) {
            renderData = JSONObject.parseObject(intent.getStringExtra("dx_data"), JSONObject.class);

            if(renderData != null){
                // Every dialog starts in windowState "0". onSuccess later switches it to "1".
                renderData.put("windowState", "0");
                JSONObject itemData = renderData.getJSONObject("itemData");
                if(itemData != null){
                    JSONObject data = itemData.getJSONObject("data");
                    if(data != null){
                        touchOutsideClose = "1".equals(data.getString("touchWindowOutsideIfClose"));
                        String bgColor = data.getString("backgroundColor");
                        if(!TextUtils.isEmpty(bgColor)){
                            try {
                                // parseColor serves only as a validator here. A value it rejects,
                                // such as "#zz", throws, so the default colour is kept.
                                Color.parseColor(bgColor);
                                backgroundColor = bgColor;
                            } catch (Exception ignore) {
                            }
                        }
                    }
                }
            }
        }
    }

    private void bindViews() {
        pageBackground = findViewById(R.id.page_bg);
        if (pageBackground != null) {
            pageBackground.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        dialogView = findViewById(R.id.layout_container);
        loadingView = findViewById(R.id.ahdialog_loading_root);
        // The listener sits on the content view, so only taps that no child view handles close the
        // dialog.
        if (touchOutsideClose) {
            getWindow().getDecorView().findViewById(android.R.id.content)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AHDxDialogActivity.this.finish();
                        }
                    });
        }
    }

    private void showDialogView() {
        // The view stays hidden during rendering. On failure, dialogView is set to null so that
        // finish skips the exit animation.
        dialogView.setVisibility(View.GONE);
        boolean success = dialogView.renderTemplate(templateInfo, renderData);
        if(success){
            animator.animateIn(pageBackground, dialogView);
            dialogView.setVisibility(View.VISIBLE);
        }else {
            dialogView = null;
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While a request is loading, back does not close the dialog. It calls onDismiss on the
        // presenter and hides the loading view.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            dialogCallback.onDismiss();
            loadingView.setVisibility(View.GONE);
        } else {
            this.finish();
        }
    }

    @Override
    public void finish() {
        if (finishing) {
            return;
        }
        // With no view or no animator there is nothing to animate, so the activity closes
        // immediately.
        if (dialogView == null || animator == null) {
            super.finish();
            overridePendingTransition(R.anim.ahdialog_fade_in_dialog, R.anim.ahdialog_fade_out_dialog);
        } else {
            finishing = true;
            // The runnable calls super.finish rather than finish, so it does not re-enter this
            // override, where the finishing flag would block it.
            animator.animateOut(pageBackground, dialogView, new Runnable() {
                @Override
                public void run() {
                    finishing = false;
                    AHDxDialogActivity.super.finish();
                    overridePendingTransition(R.anim.ahdialog_fade_in_dialog, R.anim.ahdialog_fade_out_dialog);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogCallback != null) {
            // Runs after super.onDestroy. The presenter is only non-null if onCreate got past its
            // data check.
            dialogCallback.onShow();
        }
        if (clickListener != null) {
            LegacyNotificationCenter.removeListener("dxDialogClickNotification", clickListener);
        }
        // 2: dialog gone
        DialogEventHub.getInstance().dispatch(2, dialogId);
    }

    /**
     * The lambda is stored in clickListener so that onDestroy can remove the same instance.
     */
    private void registerClickListener() {
        LegacyNotificationCenter.addListener("dxDialogClickNotification",
                clickListener = (params) -> {
                    handleDxEvent(params);
                });
    }

    /**
     * A notification carries either a "viewId" for a click or a "stateInfo" JSON string. Anything
     * else is ignored.
     */
    private void handleDxEvent(JSONObject eventParams) {
        if (eventParams != null && eventParams.containsKey("viewId")) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                //已点击过，正在请求，无法重复点击
                return;
            }
            String viewId = eventParams.getString("viewId");
            DxDialogMonitor.logInfo(dialogId, String.format("%s->%s->%s", "AHDxDialogActivity", "clickView", eventParams.toJSONString()));
            if ("clickObtainView".equals(viewId)) {
                // The loading view is shown before validation. It is hidden again if there is no
                // presenter or no apiName.
                loadingView.setVisibility(View.VISIBLE);
                String apiName = eventParams.getString("apiName");
                JSONObject apiParams = eventParams.getJSONObject("apiParams");

                if (dialogCallback == null || TextUtils.isEmpty(apiName)) {
                    loadingView.setVisibility(View.GONE);
                    return;
                }
                if (TextUtils.isEmpty(utdid)) {
                    utdid = UTDevice.getUtdid(getApplicationContext());
                }
                // The track id is the utdid concatenated with the current milliseconds. For
                // example, "abc" and 1234 give "abc1234".
                String requestTrackId = utdid + System.currentTimeMillis();
                dialogCallback.onAction(apiName, requestTrackId, apiParams);
            } else if ("clickCloseView".equals(viewId)) {
                this.finish();
            } else if ("clickGoCouponPageView".equals(viewId)) {
                this.finish();
            } else if ("clickNotAgainView".equals(viewId)) {
                this.finish();
            }
        }else if (eventParams != null && eventParams.containsKey("stateInfo")) {
            try {
                // stateInfo arrives as a string and is parsed before being placed under the
                // "stateInfo" key. If parsing fails, the exception is printed and the view is left
                // unchanged.
                String json = eventParams.getString("stateInfo");
                JSONObject jsonObject = JSON.parseObject(json);
                if(dialogView!=null&&renderData!=null && jsonObject!=null){
                    // updateRenderData receives a new JSONObject instance wrapping the updated
                    // render data.
                    renderData = new JSONObject(renderData);
                    renderData.put("stateInfo", jsonObject);
                    dialogView.updateRenderData(renderData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean isSkipUt() {
        return true;
    }

    /**
     * The request succeeded: hide the loading view, toast any non-empty message and re-render with
     * windowState "1".
     */
    @Override
    public void onSuccess(String result) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(result)){
            ToastUtils.showToastWithDuration(result, Toast.LENGTH_SHORT);
        }
        if(dialogView!=null&&renderData!=null){
            renderData = new JSONObject(renderData);
            renderData.put("windowState", "1");
            dialogView.updateRenderData(renderData);
        }
    }

    /**
     * The request failed: hide the loading view and toast any non-empty message. windowState is
     * left as it was, so the obtain view can be clicked again.
     */
    @Override
    public void onFailure(String errorMessage) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(errorMessage)){
            ToastUtils.showToastWithDuration(errorMessage, Toast.LENGTH_SHORT);
        }
    }


    /**
     * 释放被禁止的屏幕方向
     * @return true : 成功
     */
    private boolean releaseFixedOrientation() {
        try {
            // Reaches Activity's private mActivityInfo through reflection. Any failure is printed
            // and returns false, and onCreate ignores the result.
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo)activityInfoField.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
