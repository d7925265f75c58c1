/*
 * Base fragment that gives its subclasses shared page behavior: an error or empty-state overlay, a
 * loading mask, a no-login page, animated activity launches and page tracking. The error and empty
 * overlays are created lazily and kept in fields. Showing one overlay clears the other before
 * reusing or building its own view. On each resume the fragment reports a page-enter event unless
 * manual tracking is set. Then, for subclasses that require login, it shows or hides the no-login
 * page, and on the first resume only it asks the LoginHelper to start a login, whose messages come
 * back through MessageCallback.
 */
package com.taobao.selvodor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.SafeFragment;

import com.briretec.client.base.view.JkExceptionView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.common.R;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.monitor.ActivityMonitorInfo;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.lifecycle.PageTrackable;
import com.taobao.selvodor.lifecycle.SpmConfigManager;
import com.taobao.selvodor.lifecycle.SpmInfo;
import com.taobao.selvodor.lifecycle.SpmUtils;
import com.taobao.selvodor.spm.SpmTracker;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.alijk.view.ClickRegistrable;
import com.taobao.diandian.util.NetworkUtils;
import com.taobao.diandian.util.StringUtils2;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.mobile.dipei.login.LoginHelper;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Subclasses customize it mainly by overriding the protected hooks such as requiresLogin,
 * shouldLoadOnResume, refreshData and retryLoad.
 */
public class BaseFragment extends SafeFragment implements IActionBarInterface, PageTrackable {

    /**
     * Built once in onCreate with a MessageCallback, and destroyed in onDestroy, so it must not be
     * used before onCreate or after onDestroy.
     */
    public LoginHelper presenter;
    /**
     * Optional parent for the error and empty overlays; when null, the fragment's root view is
     * used instead.
     */
    private ViewGroup container;
    private View loadingMask;
    private View noLoginView;
    /**
     * Lazily created overlays; each show call clears the other one first, so at most one is left
     * showing by these methods.
     */
    private ClickRegistrable errorView;
    private ClickRegistrable emptyView;
    /**
     * When true, onResume skips the page-enter report and onPause skips the page SPM update,
     * leaving both to the subclass.
     */
    private boolean manualTrack = false;
    /**
     * Counts onResume calls over the fragment's life; isFirstResume reads it.
     */
    private int mResumeCount = 0;

    /**
     * Acts only when the host is a DdtBaseActivity; the action bar is set up before the title is
     * shown so the title has a bar to go into.
     */
    public void showActivityMessage(String msg) {
        FragmentActivity activity = getActivity();
        if (null != activity && DdtBaseActivity.class.isInstance(activity)) {
            final DdtBaseActivity ddtBaseActivity = (DdtBaseActivity) activity;
            ddtBaseActivity.setupActionBar();
            ddtBaseActivity.showTitle(msg);
        }
    }

    /**
     * The host must implement IActionBarInterface or the cast throws. A detached fragment does
     * nothing.
     */
    @Override
    public void hideActionBar() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ((IActionBarInterface) activity).hideActionBar();
    }

    /**
     * Hides the host DdtBaseActivity's back button; other hosts and a detached fragment are left
     * alone.
     */
    protected void dismissDialog() {
        FragmentActivity activity = getActivity();
        if (null != activity && DdtBaseActivity.class.isInstance(activity)) {
            final DdtBaseActivity ddtBaseActivity = (DdtBaseActivity) activity;
            ddtBaseActivity.hideBackButton();
        }
    }

    /**
     * 直接从内容区域中找View，返回view，提供给子类效率快捷方式
     */
    public View findViewInContent(int viewId) {
        // Returns null before the view is created or after it is destroyed, so callers get null
        // rather than an exception.
        View root = getView();
        if (root != null) {
            return root.findViewById(viewId);
        }
        return null;
    }

    public void showViewById(int viewId) {
        View v = findViewInContent(viewId);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The found view is cast to TextView, so id must name a TextView; a null root or a missing id
     * changes nothing.
     */
    protected void setTextById(View view, int id, CharSequence value) {
        if (view != null) {
            TextView tv = (TextView) view.findViewById(id);
            if (tv != null) {
                tv.setText(value);
            }
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Shows the overlay in its NETERROR type with default text; the wrappers below differ only in
     * type and text.
     */
    public void showProgress() {
        showExceptionView(JkExceptionView.ExceptionViewType.NETERROR, null, null);
    }

    public void showNetworkErrorMessage(String message) {
        showExceptionView(JkExceptionView.ExceptionViewType.NETERROR, message, null);
    }

    public void showServerError(String title, String message) {
        showExceptionView(JkExceptionView.ExceptionViewType.SERVERERROR, title, message);
    }

    public void onShow() {
        showExceptionView(JkExceptionView.ExceptionViewType.ERROR, null, null);
    }

    public void showMessage(String message) {
        showExceptionView(JkExceptionView.ExceptionViewType.ERROR, message, null);
    }

    /**
     * A null response counts as a network failure and gets the NETERROR overlay; any other
     * response gets the SERVERERROR overlay with default text.
     */
    public void showData(MtopResponse resp) {
        if (isNetworkFailure(resp)) {
            showProgress();
        } else {
            showServerError(null, null);
        }
    }

    /**
     * Example: a first call with SERVERERROR builds the error view in that type, and a later call
     * with NETERROR reuses it and reapplies the type. Null or empty text and subText are not
     * passed on, so this method leaves the current title and subtitle untouched. The retry
     * listener is bound again on every call.
     */
    public void showExceptionView(JkExceptionView.ExceptionViewType type, String text
            , String subText) {
        hideStateView(emptyView);
        if (null == errorView) {
            errorView = createExceptionView(type);
        } else {
            if (errorView instanceof JkExceptionView) {
                ((JkExceptionView)errorView).applyViewType(type);
            }
        }

        if (errorView instanceof JkExceptionView) {
            if (!TextUtils.isEmpty(text)) {
                ((JkExceptionView)errorView).setTitle(text);
            }
            if (!TextUtils.isEmpty(subText)) {
                ((JkExceptionView)errorView).setSubtitle(subText);
            }
        }
        bindRetryListener(errorView, retryListener);
    }

    /**
     * Shows the EMPTY overlay with default text, clearing any error overlay.
     */
    public void hideProgress() {
        showEmptyView(null, null);
    }

    public void showEmptyMessage(String message) {
        showEmptyView(message, null);
    }

    /**
     * Mirrors showExceptionView with the EMPTY type: it clears the error overlay, builds or
     * retypes the empty one, applies only non-empty text and binds the retry listener.
     */
    public void showEmptyView(String text, String subText) {
        hideStateView(errorView);
        if (null == emptyView) {
            emptyView = createExceptionView(JkExceptionView.ExceptionViewType.EMPTY);
            JkExceptionView.ExceptionViewType type = JkExceptionView.ExceptionViewType.EMPTY;
        } else {
            if (emptyView instanceof JkExceptionView) {
                ((JkExceptionView)emptyView).applyViewType(JkExceptionView.ExceptionViewType.EMPTY);
            }
        }

        if (emptyView instanceof JkExceptionView) {
            if (!TextUtils.isEmpty(text)) {
                ((JkExceptionView)emptyView).setTitle(text);
            }
            if (!TextUtils.isEmpty(subText)) {
                ((JkExceptionView)emptyView).setSubtitle(subText);
            }
        }
        bindRetryListener(emptyView, retryListener);
    }

    /**
     * Attaches the overlay to the container set by setContainer when there is one, otherwise to
     * the fragment's root view, which must then be a ViewGroup.
     */
    private JkExceptionView createExceptionView(JkExceptionView.ExceptionViewType type) {
        JkExceptionView ret;
        if (container == null) {
            ret = new JkExceptionView((ViewGroup)getView(), type);
        } else {
            ret = new JkExceptionView(container, type);
        }
        return ret;
    }

    /**
     * registrable must not be null; both callers pass an overlay that has just been created or
     * reused.
     */
    public void bindRetryListener(ClickRegistrable registrable, View.OnClickListener listener) {
        registrable.setClickListener(listener);
    }

    private View.OnClickListener retryListener = new FragmentClickListener(this);

    /**
     * Null is ignored, so an overlay that was never created needs no check by the caller.
     */
    public void hideStateView(ClickRegistrable registrable) {
        if (registrable != null) {
            registrable.clear();
        }
    }

    /**
     * Clears both the empty and the error overlay, whichever exist, leaving no state view shown.
     */
    public void showNetworkError() {
        if (null != emptyView) {
            hideStateView(emptyView);
        }
        if (null != errorView) {
            hideStateView(errorView);
        }
    }

    /**
     * A detached fragment is treated as online. When offline, or when the message is null or
     * blank, the net_no_use string resource is shown; otherwise the message goes to DialogHelper.
     */
    public void showToast(String message) {
        boolean netConnected;
        Activity activity = getActivity();
        if (activity != null) {
            netConnected = NetworkUtils.isNetworkAvailable(activity.getApplicationContext());
        } else {
            netConnected = true;
        }
        if (netConnected == false || message == null || StringUtils2.isEmpty(message.trim())) {
            DialogHelper.showToastResource(R.string.net_no_use);
        } else {
            DialogHelper.showToastOrNetworkError(message);
        }
    }

    public boolean isNetworkFailure(MtopResponse resp) {
        return null == resp || resp.isNetworkError();
    }

    /**
     * A null response is not treated as an expired session.
     */
    public boolean isSessionExpired(MtopResponse resp) {
        if (resp != null && resp.isSessionInvalid()) {
            return true;
        }
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        // The slide transition must follow the start call directly to apply to this launch. Any
        // non-empty noAnimation string extra skips it, while an absent or empty one keeps the
        // slide.
        super.startActivity(intent);
        Bundle bd = intent.getExtras();
        if ((bd != null) && !("".equals(bd.getString("noAnimation", "")))) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.ddt_slide_in_right,
                R.anim.ddt_slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same noAnimation rule and transition as startActivity.
        super.startActivityForResult(intent, requestCode);
        Bundle bd = intent.getExtras();
        if ((bd != null) && !("".equals(bd.getString("noAnimation", "")))) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.ddt_slide_in_right,
                R.anim.ddt_slide_out_left);
    }

    /**
     * 显示加载动画遮罩，没有时填充到rootView中
     * @param rootView 最外层的视图
     */
    public void showLoadingMask(View rootView) {
        // Reuses a mask already inside rootView. Otherwise, inflating with rootView as root
        // attaches the layout and returns rootView itself, which is why the mask is then looked up
        // inside it.
        loadingMask = rootView.findViewById(R.id.mask_layout);
        if (loadingMask == null) {
            View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.ddt_loading_mask_layout, (ViewGroup) rootView);
            loadingMask = view.findViewById(R.id.mask_layout);
        }
        ImageView loadingIV = (ImageView) loadingMask.findViewById(R.id.loadingView_heart);
        // A missing drawable, or one that is not an AnimationDrawable, is ignored, so the mask
        // still shows without animation.
        try {
            AnimationDrawable drawable = (AnimationDrawable) loadingIV.getDrawable();
            drawable.start();
        } catch (Exception e) {
        }
        loadingMask.setVisibility(View.VISIBLE);
        // Raised above its siblings so the mask covers the content.
        loadingMask.bringToFront();
    }

    /**
     * Ends a load: hides the loading mask, as DdtBaseActivity.showError does.
     */
    public void showError() {
        hideLoading();
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        // Does nothing until showLoadingMask has run once; the animation is stopped before the
        // mask is hidden.
        if (loadingMask != null) {
            ImageView loadingIV = (ImageView) loadingMask.findViewById(R.id.loadingView_heart);
            try {
                AnimationDrawable drawable = (AnimationDrawable) loadingIV.getDrawable();
                drawable.stop();
            } catch (Exception e) {
            }
            loadingMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // A presenter already assigned before onCreate is kept rather than replaced.
        if (null == presenter) {
            presenter = new LoginHelper(new MessageCallback());
        }
    }

    private class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages arriving when no login is in progress are dropped. Other what values are
            // ignored, and returning true marks every message as handled.
            if (presenter.isLoginProcessing()) {
                switch (msg.what){
                    case 1:
                        refreshData();
                        break;
                    case 0:
                    case 3:
                        retryLoad();
                        break;
                    default:
                        break;
                }

            }
            return true;
        }
    };

    /**
     * The base versions only clear the login-in-progress flag. An override that skips super leaves
     * the flag set, so MessageCallback keeps dispatching later messages.
     */
    public void refreshData() {
        presenter.setLoginProcessing(false);
    }

    public void retryLoad() {
        presenter.setLoginProcessing(false);
    }

    @Override
    public String getPageName() {
        // Uses the UT name from the configured SPM point, falling back to the class's simple name.
        SpmInfo info = SpmConfigManager.getInstance().findPoint(this);
        return info != null ? info.getUtName() : getClass().getSimpleName();
    }

    @Override
    public String getPageSpmB() {
        // A page spm-b already recorded by SpmTracker for this page name wins over the configured
        // one.
        String spmUrl = SpmTracker.getInstance().getPageSpmb(getPageName());
        if (null != spmUrl) {
            return spmUrl;
        }
        return SpmConfigManager.getInstance().getSpmOf(this);
    }


    @Override
    public void onResume() {
        // Counted before super so that isFirstResume is correct for any work done during this
        // resume. Example: the first resume makes it 1 and isFirstResume true; the second makes it
        // 2 and false.
        mResumeCount++;
        super.onResume();
        if (!manualTrack) {
            reportPageEnter(getActivity());
        }
        // Runs on every resume after the page-enter report, so a login made elsewhere hides the
        // no-login page on return.
        updateLoginState();
    }

    @Override
    public void onPause() {
        if (!manualTrack) {
            SpmUtils.updatePageSpm(this);
        }
        super.onPause();
    }

    protected boolean isFirstResume() {
        return mResumeCount <= 1;
    }

    /**
     * Sends the UT page-enter event, then records an ENTER entry in the monitor stream and logs
     * it. The arguments bundle is serialized only when present and non-empty, and the hash code
     * tells apart instances of the same class.
     */
    public void reportPageEnter(Context context) {
        UTHelper.pageEnterObject(this, getPageName(), getPageUTParams());

        ActivityMonitorInfo activityInfo = new ActivityMonitorInfo();
        activityInfo.type = ActivityMonitorInfo.ENTER;
        activityInfo.activityName = "Fragement_" + this.getClass().getSimpleName();
        activityInfo.activityHash = String.valueOf(this.hashCode());
        activityInfo.timeStr = TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss + SSS");
        Bundle bundle = this.getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            activityInfo.bundleStr = SystemUtils.bundleToString(bundle);
        }
        MonitorStreamManager.getInstance().addStreamInfo(activityInfo);
        TaoLog2.info("MONITOR_STREAM", activityInfo.toString());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the helper created in onCreate before the fragment itself is torn down.
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Does nothing unless the subclass requires login. When not logged in on a later resume, it
     * only shows the no-login page. The login flow starts automatically only on the first resume,
     * and only if shouldLoadOnResume allows it.
     */
    private void updateLoginState() {
        if (!requiresLogin()) {
            return;
        }
        if (UserInfo.getInstance().isLogin()) {
            hideNoLogin();
        } else {
            showNoLogin();

            if (isFirstResume() && shouldLoadOnResume()) {
                presenter.startLogin();
            }
        }
    }

    /**
     * Hook; returning false keeps the first resume from starting the login flow.
     */
    protected boolean shouldLoadOnResume() {
        return true;
    }

    /**
     * Hook; the base fragment needs no login, so updateLoginState returns at once.
     */
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    public Map<String, String> getPageUTParams() {
        return null;
    }

    /**
     * Inflated without attaching so addToContent can add it full size; its button gets an
     * ActionClickListener bound to this fragment. Call only after the view exists, since the root
     * view serves as both inflation parent and container.
     */
    protected View createNoLoginView() {
        noLoginView = LayoutInflater.from(getContext()).inflate(R.layout.selvodor_nologin_error_page, (ViewGroup) getView(), false);
        noLoginView.findViewById(R.id.ddt_nologin_button).setOnClickListener(new ActionClickListener(this));
        addToContent(noLoginView);
        return noLoginView;
    }

    private void showNoLogin() {
        if (noLoginView == null) {
            noLoginView = createNoLoginView();
        }
        if (noLoginView != null) {
            noLoginView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoLogin() {
        if (noLoginView != null) {
            noLoginView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加view到Fragment的content区域
     */
    private void addToContent(View child) {
        // Only a FrameLayout or RelativeLayout root receives the child, sized to match the parent
        // so it covers the content. Other roots leave it detached and, when
        // GlobalConfig.enableTracking is set, show a toast instead.
        if (getView() != null && child != null) {
            ViewGroup content = (ViewGroup) getView();
            if (content instanceof FrameLayout || content instanceof RelativeLayout) {
                content.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                if (GlobalConfig.enableTracking) {
                    showToast("只允许添加到FrameLayout或RelativeLayout");
                }
            }
        }
    }

    /**
     * Set before onResume to take over page-enter and SPM reporting.
     */
    public void setManualTrack(boolean manualTrack) {
        this.manualTrack = manualTrack;
    }

    /**
     * These tracking getters return null or false by default; subclasses override them to supply
     * their own values.
     */
    @Override
    public String getspm() {
        return null;
    }

    @Override
    public boolean isSkipUt() {
        return false;
    }

    @Override
    public String getEvct() {
        return null;
    }

    /**
     * Default hooks: no caching, no API interception and no pre-load work.
     */
    public boolean isCacheEnabled() {
        return false;
    }

    public boolean shouldIntercept(int apiId) {
        return false;
    }

    protected void onPreLoad() {

    }
}
