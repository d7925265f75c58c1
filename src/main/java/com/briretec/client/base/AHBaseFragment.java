/*
 * Base fragment that adds page tracking, a loading mask, slide transitions and an optional
 * not-logged-in overlay to the support Fragment. onCreate builds the tracker through the
 * overridable createPageTracker and copies the host AHBaseActivity's isSkipUt value. onResume and
 * onPause report to the tracker only when that copied value is true and this fragment's isSkipUt
 * is false. onResume also counts resumes and runs a login check, which returns at once unless a
 * subclass enables isLoginPageEnabled.
 */
package com.briretec.client.base;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.briretec.client.base.tracking.PageTracker;
import com.briretec.client.resources.ResourceIds.AnimationResIds;
import com.briretec.client.resources.ResourceIds.LayoutIds;
import com.briretec.client.resources.ResourceIds.ViewIds;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.lifecycle.PageTrackable;

import java.util.Map;

public class AHBaseFragment extends Fragment implements PageTrackable {

    /**
     * 是否禁用ut打点 默认false, 打点
     */
    private boolean skipUt = false;
    private ViewGroup container;
    /**
     * Created in onCreate and null-checked before every tracking call, because an overriding
     * createPageTracker may return null.
     */
    private PageLifecycleListener pageTracker;
    /**
     * Set by showLoading; hideLoading does nothing until it has been set.
     */
    private View maskView;
    /**
     * Built on the first showNotLoginView call and afterwards only switched between VISIBLE and
     * GONE.
     */
    private View notLoginView;

    /**
     * Subclasses override this to supply another tracker; it is called once in each onCreate.
     */
    protected PageLifecycleListener createPageTracker() {
        return new PageTracker();
    }

    /**
     * Only acts when the fragment is attached to an AHBaseActivity; otherwise it does nothing.
     */
    public void notifyActivityLogin() {
        FragmentActivity activity = getActivity();
        if (activity != null && AHBaseActivity.class.isInstance(activity)) {
            ((AHBaseActivity)activity).hideActionBar();
        }
    }

    /**
     * Returns null before the view is created or after it is destroyed, instead of calling
     * findViewById on a null root.
     */
    public View findViewSafely(int viewId){
        View parentView = getView();
        if(parentView != null ){
            return parentView.findViewById(viewId);
        }
        return null;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void startActivity(Intent intent) {
        // The animation is overridden after the launch because overridePendingTransition applies
        // to the transition just started. A missing bundle, or a noAnimation extra that is absent
        // or empty, selects the slide; any non-empty value keeps the default.
        super.startActivity(intent);
        Bundle bundle=intent.getExtras();
        //如果没有noAnimation这个字段需要，允许页面跳转动画
        if(bundle==null || "".equals(bundle.getString("noAnimation", "")))
        {
            getActivity().overridePendingTransition(AnimationResIds.ahbase_slide_in_right, AnimationResIds.ahbase_slide_out_left);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Uses the same noAnimation rule as startActivity.
        super.startActivityForResult(intent, requestCode);
        Bundle bundle=intent.getExtras();
        //如果没有noAnimation这个字段需要，允许页面跳转动画
        if(bundle==null || "".equals(bundle.getString("noAnimation", "")))
        {
            getActivity().overridePendingTransition(AnimationResIds.ahbase_slide_in_right, AnimationResIds.ahbase_slide_out_left);
        }

    }

    /**
     * Reuses a mask that is already inside targetView; otherwise it inflates the mask layout into
     * targetView, which is cast to ViewGroup for that.
     */
    public void showLoading(View targetView){
        maskView = targetView.findViewById(ViewIds.mask_layout);
        if(maskView == null){
            LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
            // inflate with a root attaches the layout and returns the root, so the mask is looked
            // up again by its id.
            maskView = inflater.inflate(LayoutIds.ahbase_loading_mask_layout, (ViewGroup)targetView).findViewById(ViewIds.mask_layout);
        }
        ImageView animation = (ImageView)maskView.findViewById(ViewIds.loadingView_heart);
        // If this fails, for example because the drawable is not an AnimationDrawable, the error
        // is swallowed and the mask is shown without animation.
        try {
            AnimationDrawable drawable = (AnimationDrawable) animation.getDrawable();
            drawable.start();
        } catch (Exception e) {
        }
        maskView.setVisibility(View.VISIBLE);
        // bringToFront moves the mask last among its siblings, so it is drawn over the content.
        maskView.bringToFront();
    }

    public void hideLoading(){
        if(maskView != null){
            ImageView animation = (ImageView)maskView.findViewById(ViewIds.loadingView_heart);
            try {
                AnimationDrawable drawable = (AnimationDrawable) animation.getDrawable();
                drawable.stop();
            } catch (Exception e) {
            }
            maskView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        pageTracker = createPageTracker();
        // skipUt stays false for any other host, which turns off tracking in onResume and onPause.
        if(getActivity() != null && AHBaseActivity.class.isInstance(getActivity())){
            skipUt = ((AHBaseActivity)getActivity()).isSkipUt();
        }
    }

    @Override
    @Deprecated
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Counts onResume calls; isFirstResume treats a count of 0 or 1 as the first resume.
     */
    private int resumeCount = 0;

    @Override
    public void onResume() {
        // Incremented first, so checkLoginState sees a count of 1 during the first resume.
        resumeCount++;
        super.onResume();
        if(skipUt && !isSkipUt() && pageTracker != null) {
            pageTracker.trackPageAppear(this);
        }
        checkLoginState();
    }

    @Override
    public void onPause() {
        // Uses the same test as onResume so that appear and disappear reports come in pairs.
        if(skipUt && !isSkipUt() && pageTracker != null) {
            pageTracker.trackPageDisappear(this);
        }
        super.onPause();
    }

    /**
     * Returns true before any resume (count 0) and during the first one (count 1), and false from
     * the second resume on.
     */
    protected boolean isFirstResume() {
        return resumeCount <= 1;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every resume. When it is enabled, an enabled ConfigFlag hides the overlay and a
     * disabled one shows it.
     */
    private void checkLoginState() {
        if (!isLoginPageEnabled()) {
            return;
        }
        ConfigFlag flag = ServiceRegistry.getInstance().get(ConfigFlag.class);

        if (flag.isEnabled()) {
            hideNotLoginView();
        } else {
            showNotLoginView();
            if (isFirstResume() && shouldCheckLogin()) {
                ServiceRegistry.getInstance().get(ConfigFlag.class);
            }
        }
    }

    /**
     * Inflated against the root for layout params but not attached by inflate; addToContainer
     * attaches it. Overrides may return another view or null.
     */
    protected View createNotLoginView() {
        notLoginView = LayoutInflater.from(getContext()).inflate(LayoutIds.ahbase_notlogin_page, (ViewGroup) getView(), false);
        notLoginView.findViewById(ViewIds.ddt_nologin_button).setOnClickListener(new NoLoginListener(this));
        addToContainer(notLoginView);
        return notLoginView;
    }

    private void showNotLoginView() {
        if (notLoginView == null) {
            notLoginView = createNotLoginView();
        }
        // Checked again because an overriding createNotLoginView may return null.
        if (notLoginView != null) {
            notLoginView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNotLoginView() {
        if (notLoginView != null) {
            notLoginView.setVisibility(View.GONE);
        }
    }

    /**
     * The overlay is added at full size only under a FrameLayout or RelativeLayout root, where it
     * can cover the content. Any other root gets no overlay, plus a toast when
     * GlobalConfig.enableTracking is set.
     */
    private void addToContainer(View notLoginView) {
        if (getView() == null || notLoginView == null) {
            return;
        }
        if (FrameLayout.class.isInstance(getView())
                || RelativeLayout.class.isInstance(getView())) {
            ((ViewGroup) getView()).addView(notLoginView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (GlobalConfig.enableTracking) {
                MessageUtils.showToast("只允许添加到FrameLayout或RelativeLayout");
            }
        }
    }
    /**
     * 重试回调
     */
    protected void onRetry () {

    }

    /**
     * When this returns false, the first-resume branch in checkLoginState is skipped.
     */
    protected boolean shouldCheckLogin() {
        return true;
    }
    /**
     * The default returns false for every key code; subclasses override it.
     */
    public boolean handleKeyEvent(int keyCode) {
        return false;
    }

    /**
     * Forwards clicks to onRetry.
     */
    private View.OnClickListener retryClickListener = new FragmentRetryListener(this);

    @Override
    @Deprecated
    public String getPageSpmB() {
        return null;
    }

    @Override
    public String getspm() {
        return null;
    }

    @Override
    public String getEvct() {
        return null;
    }

    @Override
    public Map<String, String> getPageUTParams() {
        return null;
    }

    /**
     * Returning true stops the tracking calls in onResume and onPause unless a subclass overrides
     * this.
     */
    @Override
    public boolean isSkipUt() {
        return true;
    }

    /**
     * Returning false makes checkLoginState return at once, so no overlay is built unless a
     * subclass enables it.
     */
    protected boolean isLoginPageEnabled() {
        return false;
    }

    public boolean isAutoTracked() {
        return false;
    }
}
