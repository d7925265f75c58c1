/*
 * Runs a drag-to-target check: a draggable slider view and a container view are placed in the root
 * layout at positions supplied by the security SDK's no-captcha component. Accepted slider moves
 * are fed to the component as trace records. Releasing the slider inside the container plays a
 * two-step animation and then asks the component to verify. SDK results and the fragment's own
 * steps all arrive as messages on one Handler, which passes outcomes to handleResult. handleResult
 * returns token, sig and session to the attached activity, or first sends them through a
 * captcha-check RPC when a "sid" argument was given, then logs a SlideResult event and finishes
 * the activity.
 */
package com.ali.user.mobile.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.data.DataRepository;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.register.model.OceanRegisterParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.register.model.OceanRegisterResponseData;
import com.ali.user.mobile.rpc.register.model.OceanRegisterResult;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.service.StorageService;
import com.ali.user.mobile.ui.widget.AppleView;
import com.ali.user.mobile.ui.widget.CartView;
import com.briretec.manager.R;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.nocaptcha.INoCaptchaComponent;

import java.util.HashMap;
import java.util.Properties;

/**
 * 无痕验证绘图界面
 */

public class AliUserVerificationFragment extends BaseFragment {

    /**
     * Receives verification outcomes from the handler; the only implementation, built in onCreate,
     * forwards onResult to handleResult and ignores back-press notices.
     */
    public interface IActivityCallback {

        /**
         * retInt is 102 for success and 104 or 105 for failures, as sent by the handler; the keys
         * in code depend on which case produced it.
         */
        void onResult(int retInt, HashMap<String, String> code);

        void onNotifyBackPressed();
    }

    public static final String LOG_TAG = "VerifyActivity";

    /**
     * Obtained in initViews; the INIT_START branch checks it for null, while the touch listener
     * and VERIFY_START use it directly, so those paths expect initViews to have run.
     */
    private INoCaptchaComponent ncComponent;
    /**
     * Storage app key at index 0, passed to both initNoCaptcha and noCaptchaVerification.
     */
    private String mAppKey;

    private AppleView mAppleView;
    private CartView mCartView;
    /**
     * Set on ACTION_DOWN only when the touch starts inside the slider's initial bounds; it gates
     * both moving the slider and starting verification on release.
     */
    public boolean isFingerValid = false;
    private TextView tipsTV; // Verify tip.
    private TextView tips2TV;
    private FrameLayout mVerifyRootView;
    /**
     * Wrap-content parameters reused each time the slider is re-added to the root.
     */
    private FrameLayout.LayoutParams lp;

    /**
     * Taken from the "sid" argument; when non-empty, a successful check goes through
     * DataRepository.captchaCheck instead of returning the SDK values directly.
     */
    private String sdkSessionId;

    /**
     * Static, so shared by every instance; written in initViews and swapped there so the width is
     * always the shorter side.
     */
    public static int mScreenWidth = 0; // 屏幕分辨率
    public static int mScreenHeight = 0;

    public static String PAGE_NAME = "Page_Slide";

    // 消息定义
    private final static int INIT_START = 10000;
    /**
     * These what values start at 10000 so they stay apart from the values 1 and 2 that the SDK
     * component posts to the same handler.
     */
    private final static int VERIFY_ANIMATION_START = 10001; // Verify animation start
    private final static int VERIFY_ANIMATION_END = 10002; // Verify animation end
    private final static int VERIFY_START = 10003; // Verify start

    private IActivityCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; it has to be set before INIT_START calls initNoCaptcha.
        mAppKey = ServiceFactory.getService(StorageService.class).getAppKey(0);
        Bundle argBundle = getArguments();
        if (argBundle != null) {
            sdkSessionId = argBundle.getString("sid");
        }
        // Created here, so it is non-null from onCreate on; the handler's null checks only matter
        // for messages arriving earlier.
        callback = new IActivityCallback() {
            @Override
            public void onResult(int retInt, HashMap<String, String> code) {
                handleResult(retInt, code);
            }

            @Override
            public void onNotifyBackPressed() {

            }
        };
    }

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_verification;
    }

    /**
     * Subclasses can override these four getters to change the images handed to AppleView and
     * CartView in initViews.
     */
    public int /* @DrawableRes */ getSliderDrawableResource() {
        return R.drawable.aliuser_ball1;
    }

    public int /* @DrawableRes */ getActiveSliderDrawableResource() {
        return R.drawable.aliuser_ball3;
    }

    public int /* @DrawableRes */ getContainerDrawableResource() {
        return R.drawable.aliuser_verification_frame;
    }

    public int /* @DrawableRes */ getActiveContainerDrawableResource() {
        return R.drawable.aliuser_verification_frame2;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mVerifyRootView = rootView.findViewById(R.id.aliuser_verify_root);
        tipsTV = rootView.findViewById(R.id.aliuser_verify_tips);
        tips2TV = rootView.findViewById(R.id.aliuser_verify_tips2);
        // 滑块
        mAppleView = new AppleView(getContext(), getSliderDrawableResource(), getActiveSliderDrawableResource());
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // 获取屏幕物理分辨率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // 获取屏幕逻辑分辨率
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm1 = new DisplayMetrics();
        display.getMetrics(dm1);

        // Swap so the values describe portrait, e.g. a 1920x1080 report becomes width 1080 and
        // height 1920; INIT_START and the move bounds rely on this.
        if (mScreenWidth > mScreenHeight) {// 如果宽大于高 交换宽和高，保证竖屏模式是正确的
            int tempYY = mScreenHeight;
            mScreenHeight = mScreenWidth;
            mScreenWidth = tempYY;
        }

        mCartView = new CartView(getContext(), getContainerDrawableResource(), getActiveContainerDrawableResource());
        // Gives the container view a size of at least 300x300 before its real size is known.
        mCartView.setMinimumHeight(300);
        mCartView.setMinimumWidth(300);

        mAppleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Coordinates are relative to the touched slider view; a press outside its
                        // initial bounds marks the gesture invalid, so later moves and the release
                        // are ignored.
                        if (event.getX() < mAppleView.getInitLeft() ||
                                event.getX() > mAppleView.getInitRight()
                                || event.getY() < mAppleView.getInitTop()
                                || event.getY() > mAppleView.getInitBottom()) {
                            isFingerValid = false;

                        } else {
                            isFingerValid = true;
                        }
                        break;
                    // A cancelled gesture is handled like a release.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Releasing outside the container's initial bounds snaps the slider back;
                        // releasing inside starts verification only if the press began on the
                        // slider.
                        if (event.getX() < mCartView.getInitLeft() ||
                                event.getX() > mCartView.getInitRight()
                                || event.getY() < mCartView.getInitTop()
                                || event.getY() > mCartView.getInitBottom()) { // 释放时苹果不在框内
                            mAppleView.resetPostion();
                            mAppleView.invalidate();
                        } else { // 释放时苹果在框内
                            if (isFingerValid) {
                                requestForVerification();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move is dropped when the touch radius would cross a screen edge or the
                        // bottom of the root view. With radius 40 and width 1080, x is accepted
                        // only between 40 and 1040.
                        if (event.getX() < mAppleView.getRadiusTouch() ||
                                event.getX() > mScreenWidth - mAppleView.getRadiusTouch()
                                || event.getY() < mAppleView.getRadiusTouch()
                                || event.getY() > mVerifyRootView.getBottom() - mVerifyRootView.getTop()
                                - mAppleView.getRadiusTouch()) {
                        } else {
                            if (isFingerValid) {
                                mAppleView.setPosition(event.getX(), event.getY());
                                mAppleView.invalidate();
                                // Every accepted move is recorded as a trace point for the SDK,
                                // which later evaluates it in noCaptchaVerification.
                                ncComponent.putNoCaptchaTraceRecord(event);
                            }
                        }
                        break;
                }
                // Returns true for every action so the slider keeps receiving the rest of the
                // gesture.
                return ret;
            }
        });

        ncComponent = SecurityGuardManager.getInstance(getContext()).getNoCaptchaComp();
        // Posting to the root view delays init until after layout, so INIT_START can usually read
        // real root bounds; if the bottom is still 0 it falls back to a screen-based estimate.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                handler.post(initTask);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes initTask if it has not run yet, so init does not start after the fragment stops;
        // messages already queued on the handler are not removed.
        handler.removeCallbacks(initTask);
    }

    @Override
    public boolean onBackPressed() {
        // Reports the back button, notifies the callback, and returns false so the press is not
        // consumed here.
        UserTrackAdapter.sendControlUT(PAGE_NAME, "Button-Back");
        if(callback != null){
            callback.onNotifyBackPressed();
        }
        return false;
    }

    /* 提交验证 */
    public void requestForVerification() {
        // Verification begins with the animation; VERIFY_START is reached only through the two
        // delayed animation steps.
        handler.sendEmptyMessage(VERIFY_ANIMATION_START);
    }

    /* 待验证组件初始化task */
    public Runnable initTask = new Runnable() {
        @Override
        public void run() {
            // Turns the posted runnable into an INIT_START message, so init runs on the same
            // handler as everything else.
            handler.sendEmptyMessage(INIT_START);
        }
    };

    /* 验证事件处理 */
    public Handler handler = new Handler() {
        // Every field is read from the bundle up front, even for the fragment's own empty
        // messages, where they read as 0 or null and are unused.
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            int status = bd.getInt("status");
            int errorCode = bd.getInt("errorCode");
            float x1 = bd.getFloat("x1");/* 苹果图像初始位置 */
            float y1 = bd.getFloat("y1");
            float x2 = bd.getFloat("x2");/* 容器图像初始位置 */
            float y2 = bd.getFloat("y2");
            String token = bd.getString("token");
            String sig = bd.getString("sig");
            String sessionID = bd.getString("sessionId");
            // what 1 (init result) and 2 (verify result) come from the SDK component, which
            // received this handler in initNoCaptcha.
            switch (msg.what) {
                case 1: /* 初始化 */
                    switch (status) {
                        // Each view is detached before being added again because this case can
                        // repeat, and adding a view that already has a parent throws
                        // IllegalStateException.
                        case 101:  /* 初始化验证组件成功 */
                            tipsTV.setVisibility(View.VISIBLE);// 文案显示
                            tips2TV.setVisibility(View.VISIBLE);

                            mAppleView.initPostion(x1, y1);
                            mCartView.initPostion(x2, y2);
                            if (mCartView.getParent() != null) {
                                mVerifyRootView.removeView(mCartView);
                            }
                            mVerifyRootView.addView(mCartView);
                            if (mAppleView.getParent() != null) {
                                mVerifyRootView.removeView(mAppleView);
                            }
                            mVerifyRootView.addView(mAppleView, lp);
                            break;
                        // Reported as 104, so handleResult takes its failure branch; no errorCode
                        // is put in the map here.
                        case 104: /* 初始化安全组件失败 */
                            if(callback != null){
                                stringStringHashMap.put("token", token);
                                stringStringHashMap.put("sig", sig);
                                stringStringHashMap.put("sessionId", sessionID);
                                callback.onResult(104, stringStringHashMap);
                            }
                            break;
                        // Error 1207 also shows a network-error toast, in addition to the failure
                        // result sent to the callback.
                        case 105: /* 初始化验证组件失败 */
                            if(callback != null){
                                stringStringHashMap.put("errorCode", String.valueOf(errorCode));
                                callback.onResult(105, stringStringHashMap);
                            }
                            if (1207 == errorCode) {
                                Toast.makeText(getContext(), getString(R.string.aliuser_network_error), Toast.LENGTH_LONG).show();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 2: /* 校验 */
                    switch (status) {
                        // Hides the puzzle while the SDK works on the result.
                        case 100: /* 隐藏验证视图 */
                            mVerifyRootView.removeView(mCartView);
                            mVerifyRootView.removeView(mAppleView);
                            tipsTV.setVisibility(View.INVISIBLE);
                            tips2TV.setVisibility(View.INVISIBLE);
                            break;
                        // Both 102 and 104 are sent as 102 (success). The key here is "sessionID",
                        // unlike the init case's "sessionId", and handleResult reads "sessionID".
                        case 102:
                        case 104: /* 以验证成功回调结果 */
                            if(callback != null){
                                stringStringHashMap.put("token", token);
                                stringStringHashMap.put("sig", sig);
                                stringStringHashMap.put("sessionID", sessionID);
                                callback.onResult(102, stringStringHashMap);
                            }
                            break;
                        // Restores the views exactly as case 101 does, at the fresh positions the
                        // SDK sent, so the user can try again.
                        case 103: /* 校验异常，重新显示验证视图 */
                            tipsTV.setVisibility(View.VISIBLE);// 文案显示
                            tips2TV.setVisibility(View.VISIBLE);
                            mAppleView.initPostion(x1, y1);
                            mCartView.initPostion(x2, y2);

                            if (mCartView.getParent() != null) {
                                mVerifyRootView.removeView(mCartView);
                            }
                            mVerifyRootView.addView(mCartView);
                            if (mAppleView.getParent() != null) {
                                mVerifyRootView.removeView(mAppleView);
                            }
                            mVerifyRootView.addView(mAppleView, lp);
                            break;
                        case 105:/* 校验验证组件失败 */
                            if(callback != null){
                                stringStringHashMap.put("errorCode", String.valueOf(errorCode));
                                callback.onResult(105, stringStringHashMap);
                            }
                            if (1207 == errorCode) {
                                Toast.makeText(getContext(), getString(R.string.aliuser_network_error), Toast.LENGTH_LONG).show();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                // Computes the area given to the SDK as the free space minus the container width.
                // With no layout yet, screen height 1920, status bar 72 and container 290:
                // 1920-72-112=1736 > 290, so height is 1446 and width is 1080-290=790. If the
                // space is not larger than the container, it is used whole.
                case INIT_START: { /* 初始化验证 */
                    int mCartWidth = 290;
                    if (mCartView != null) {
                        mCartWidth = mCartView.getCartWidth();
                    }
                    int height;
                    int width;
                    if(mVerifyRootView.getBottom() <= 0){
                        if (mScreenHeight - getStatusBarHeight() - 112 > mCartWidth) {
                            height = mScreenHeight - getStatusBarHeight() - 112 - mCartWidth;
                        } else {
                            height = mScreenHeight - getStatusBarHeight() - 112;
                        }
                    }else{
                        if (mVerifyRootView.getBottom() - mVerifyRootView.getTop() > mCartWidth) {
                            height = mVerifyRootView.getBottom() - mVerifyRootView.getTop() - mCartWidth;
                        } else {
                            height = mVerifyRootView.getBottom() - mVerifyRootView.getTop();
                        }
                    }
                    if (mScreenWidth > mCartWidth) {
                        width = mScreenWidth - mCartWidth;
                    } else {
                        width = mScreenWidth;
                    }
                    if (ncComponent != null) {
                        // 调用SDK服务API，初始化安全组件，后续将appKey传给无痕验证服务接口
                        ncComponent.initNoCaptcha(mAppKey, AliUserVerificationFragment.class.getSimpleName(), width, height, 5, handler);
                    }
                }
                break;
                // Phase 1 marks both views active and moves the slider toward the container
                // centre; the end phase follows 200 ms later.
                case VERIFY_ANIMATION_START: /* 验证动画开始 */
                    mCartView.setStatus(1);
                    mCartView.invalidate();
                    mAppleView.setStatus(1);
                    mAppleView.setPositionFinish(mCartView.getCenterX(), mCartView.getCenterY());
                    mAppleView.invalidate();
                    handler.sendEmptyMessageDelayed(VERIFY_ANIMATION_END, 200);
                    break;
                // Phase 2 settles the slider on the container's second centre point, then
                // verification is requested 300 ms later.
                case VERIFY_ANIMATION_END: /* 验证动画结束 */
                    mCartView.setStatus(2);
                    mCartView.invalidate();
                    mAppleView.setStatus(2);
                    mAppleView.setPositionEnd(mCartView.getCenterX1(), mCartView.getCenterY1());
                    mAppleView.invalidate();
                    handler.sendEmptyMessageDelayed(VERIFY_START, 300);
                    break;
                // The SDK answers this call with a what=2 message on this handler.
                case VERIFY_START: /* 验证请求 */
                    // 校验安全组件
                    ncComponent.noCaptchaVerification(mAppKey);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @return 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name in the "android" package, in
        // pixels.
        return Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem()
                        .getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * Every call ends by finishing the attached activity, either right away or once the
     * captcha-check RPC answers.
     */
    private void handleResult(int ret, HashMap<String, String> dataMap) {
        // Only 102 counts as success; 104 and 105 both take the failure branch.
        if (ret == 102) {
            /* 验证成功 */
            if (TextUtils.isEmpty(sdkSessionId)) {
                /* 原有流程 */
                Intent intent = new Intent();
                // The result extras use "sid" for the SDK session, taken from the "sessionID" key
                // set in the handler's what=2 case.
                intent.putExtra("token", dataMap.get("token"));
                intent.putExtra("sig", dataMap.get("sig"));
                intent.putExtra("sid", dataMap.get("sessionID"));

                mAttachedActivity.setResult(Activity.RESULT_OK, intent);
                slideUT("T", "102", "");
                mAttachedActivity.finish();
            } else {
                // Maps the SDK's session, signature and token into the register parameters, and
                // adds the session received as the "sid" argument.
                OceanRegisterParam param = new OceanRegisterParam();
                param.ncSessionId = dataMap.get("sessionID");
                param.ncSignature = dataMap.get("sig");
                param.ncToken = dataMap.get("token");
                param.sessionId = sdkSessionId;

                // The RPC answers asynchronously, and each of its three callbacks sets the
                // activity result and finishes the activity.
                DataRepository.captchaCheck(param, new RpcRequestCallback() {

                    @Override
                    public void onSuccess(RpcResponse response) {
                        OceanRegisterResponseData data = (OceanRegisterResponseData) response;
                        Intent intent = new Intent();
                        // returnValue is assumed to be an OceanRegisterResult; registerToken and
                        // sessionId are added only when it is present.
                        if (data != null && data.returnValue != null) {
                            intent.putExtra("registerToken", ((OceanRegisterResult) data.returnValue).registerToken);
                            intent.putExtra("sessionId", ((OceanRegisterResult) data.returnValue).sdkSessionId);
                        }
                        if (data != null) {
                            intent.putExtra("actionType", data.actionType);
                        }
                        mAttachedActivity.setResult(Activity.RESULT_OK, intent);
                        // Success is logged with code 3000 and the response's actionType, or an
                        // empty one when data is null.
                        slideUT("T", "3000", data == null ? "" : data.actionType);
                        mAttachedActivity.finish();

                    }

                    @Override
                    public void onSystemError(RpcResponse response) {
                        // System errors and ordinary errors are handled the same way: a toast,
                        // RESULT_CANCELED, and a failure event logged with code 406.
                        onVerifyFail(response);
                        mAttachedActivity.setResult(Activity.RESULT_CANCELED);
                        slideUT("F", "406", "");
                        mAttachedActivity.finish();
                    }

                    @Override
                    public void onError(RpcResponse rpcResponse) {
                        onVerifyFail(rpcResponse);
                        mAttachedActivity.setResult(Activity.RESULT_CANCELED);
                        slideUT("F", "406", "");
                        mAttachedActivity.finish();
                    }
                });
            }
        } else {
            /* 验证失败 */
            toast(getString(R.string.aliuser_sever_error), Toast.LENGTH_SHORT);
            // For a 104 result the map has no "errorCode", so slideUT logs the text "null" because
            // it joins "" with the null value.
            slideUT("F", dataMap.get("errorCode"), "");
            mAttachedActivity.setResult(Activity.RESULT_CANCELED);
            mAttachedActivity.finish();
        }
    }

    /**
     * Always sets is_success; errorCode is added only for "F", and actionType only when non-empty.
     */
    private void slideUT(String isSuccess, String errorCode, String actionType) {
        Properties prop = new Properties();
        prop.put("is_success", isSuccess);
        if (TextUtils.equals("F", isSuccess)) {
            prop.put("errorCode", "" + errorCode);
        }
        if (!TextUtils.isEmpty(actionType)) {
            prop.put("actionType", actionType);
        }
        UserTrackAdapter.sendUT(PAGE_NAME, "SlideResult", prop);
    }

    /**
     * Shows the server's message unless the response is null or its code is 4; in those cases it
     * shows the generic server-error string.
     */
    private void onVerifyFail(final RpcResponse rpcResponse) {
        if (rpcResponse != null && rpcResponse.code != 4) {
            toast(rpcResponse.message, Toast.LENGTH_SHORT);
        } else {
            toast(getString(R.string.aliuser_sever_error), Toast.LENGTH_SHORT);
        }
    }
}
