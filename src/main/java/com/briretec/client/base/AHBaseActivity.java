/*
 * Gives every page built on BaseActivity a hidden full-width custom action bar at creation, and
 * reports onCreate, onResume, onPause and onDestroy to AHMonitor under the runtime class's simple
 * name. startActivity, startActivityForResult and finish play a slide transition unless the
 * relevant intent carries a non-empty "noAnimation" string extra. Loading, error and empty states
 * are overlays in the exception container, and showing the error state clears the empty one and
 * vice versa. On each resume, subclasses whose requiresLogin returns true get a not-login overlay
 * shown or hidden from the ConfigFlag service.
 */
package com.briretec.client.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.briretec.client.base.view.ErrorViewContract;
import com.briretec.client.base.view.JkExceptionView;
import com.briretec.client.resources.ResourceIds;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.view.AHDefaultActionBar;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.alijk.view.ClickRegistrable;
import com.taobao.diandian.util.LogFacade;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AHBaseActivity extends BaseActivity implements ErrorViewContract.OptionSelectedListener {

    /**
     * Mask found or inflated by showProgress; kept so showLoading can stop its animation and hide
     * it.
     */
    private View loadingMask;
    /**
     * Parent for state views; getExceptionContainer falls back to the top view unless one was set
     * through setExceptionContainer.
     */
    private ViewGroup exceptionContainer;
    /**
     * Empty-state view, created on the first showEmptyView and reused afterwards with its type
     * reapplied.
     */
    private ClickRegistrable emptyStateView;
    /**
     * Error-state view, created on the first showExceptionView and reused afterwards; the empty
     * and error views clear each other when shown.
     */
    private ClickRegistrable defaultStateView;
    /**
     * Set in onDestroy; isDestroyed falls back to it below API 17 or when the platform call
     * throws.
     */
    private boolean destroyed;
    /**
     * Simple name of the runtime subclass, so a subclass named OrderActivity logs as
     * "OrderActivity"; used as the page tag in every lifecycle log.
     */
    public final String pageName = getClass().getSimpleName();
    /**
     * Listener that bindRetryListener attaches to each state view this class shows.
     */
    private View.OnClickListener retryClickListener;
    /**
     * Custom action-bar view; nulled in onDestroy, after which title and view calls become no-ops.
     */
    private ErrorViewContract actionBarView;
    /**
     * Not-login overlay, created the first time the login check fails.
     */
    private View notLoginView;

    /**
     * Incremented at the start of onResume, so it equals 1 during the first resume; read by
     * isFirstResume.
     */
    private int resumeCount = 0;

    /**
     * The retry listener is built here, before onCreate, so it exists for any state view shown
     * later.
     */
    public AHBaseActivity() {
        retryClickListener = new ActivityRefreshListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; returns early if there is no support action bar.
        initActionBar();
        AHMonitor.log(new AHMLog("PAGE", pageName, "onCreate"));
    }

    @Override
    public void setContentView(int layoutId) {
        try {
            super.setContentView(layoutId);
        } catch (InflateException e) {
            // With tracking enabled the inflate failure is rethrown; otherwise it is printed and
            // logged, a toast is shown and the activity finishes.
            if (GlobalConfig.enableTracking) {
                throw e;
            } else {
                e.printStackTrace();
                LogFacade.error(getClass().getSimpleName(), "InflateException:" + e.getMessage());
                MessageUtils.showToast("系统服务不稳定，请稍后再试");
                finish();
            }
        }
    }

    /**
     * Sets the support action bar to show only a custom view and hides it; showTitleBar makes it
     * visible later.
     */
    protected void initActionBar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.hide();
        // Reuses an existing custom view so a repeated call does not build a second one.
        if (actionBarView == null) {
            actionBarView = createActionBarView();
        }
        ActionBar.LayoutParams layoutParams;
        try {
            // Width is the screen width in pixels and height is -1, which is MATCH_PARENT, so the
            // custom view spans the whole bar; any failure here is only printed.
            layoutParams = new ActionBar.LayoutParams(this.getResources().getDisplayMetrics().widthPixels, -1);
            actionBar.setCustomView(actionBarView.getView(), layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses can override to supply their own bar; the default returns the current view or a
     * new AHDefaultActionBar.
     */
    protected ErrorViewContract createActionBarView() {
        return actionBarView != null ? actionBarView : new AHDefaultActionBar(this);
    }

    /**
     * Sets and shows the title on the custom view, then shows the action bar with its show/hide
     * animation turned off.
     */
    public void showTitleBar(String title) {
        if (actionBarView != null) {
            actionBarView.setTitle(title);
            actionBarView.setTitleVisible(View.VISIBLE);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            disableShowHideAnimation(actionBar);
            actionBar.show();
        }
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            disableShowHideAnimation(actionBar);
            actionBar.hide();
        }
    }

    /**
     * Adds views to the custom action bar; ignored before initActionBar has created it or after
     * onDestroy.
     */
    protected void setActionBarViews(View... views) {
        if (actionBarView != null) {
            actionBarView.addViews(views);
        }
    }

    /**
     * Passes an action-bar option to the attached fragments in list order; non-AHBaseFragment
     * entries are skipped and the first whose handleKeyEvent returns true stops the loop.
     */
    @Override
    public void onOptionSelected(int option) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment frag : fragmentList) {
            if (frag != null && AHBaseFragment.class.isInstance(frag)) {
                boolean consumed = ((AHBaseFragment) frag).handleKeyEvent(option);
                if (consumed) {
                    break;
                }
            }
        }
    }

    /**
     * Turns off the bar's show/hide animation by reflection. getDeclaredMethod finds only a method
     * declared on the bar's own runtime class; if that lookup or call fails, the fallback reads
     * the mActionBar field declared on its superclass and, on that object, sets
     * mShowHideAnimationEnabled to false and clears mCurrentShowAnim. Failures in the fallback are
     * swallowed, so the method never throws.
     */
    public static void disableShowHideAnimation(ActionBar actionBar) {
        try {
            Method mShowHide = actionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", boolean.class);
            mShowHide.invoke(actionBar, false);
        } catch (Exception e) {
            try {
                ActionBar actionBar2 = actionBar;
                Field mActionBarField = actionBar2.getClass().getSuperclass().getDeclaredField("mActionBar");
                mActionBarField.setAccessible(true);
                Object icsActionBar = mActionBarField.get(actionBar2);
                Field mShowHideAnimationEnabledField = icsActionBar.getClass().getDeclaredField("mShowHideAnimationEnabled");
                mShowHideAnimationEnabledField.setAccessible(true);
                mShowHideAnimationEnabledField.set(icsActionBar, false);
                Field mCurrentShowAnimField = icsActionBar.getClass().getDeclaredField("mCurrentShowAnim");
                mCurrentShowAnimField.setAccessible(true);
                mCurrentShowAnimField.set(icsActionBar, null);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Adds the view over the top view at MATCH_PARENT (-1) both ways. Only FrameLayout or
     * RelativeLayout parents are accepted; any other returns without adding, with a toast only
     * when tracking is enabled.
     */
    private void addToTopView(View view) {
        if (getTopView() != null && view != null) {
            ViewGroup parentView = (ViewGroup) getTopView();
            boolean isFrameLayoutCompat = FrameLayout.class.isInstance(parentView);
            boolean isRelativeLayoutCompat = RelativeLayout.class.isInstance(parentView);
            if (!isFrameLayoutCompat && !isRelativeLayoutCompat) {
                if (GlobalConfig.enableTracking) {
                    showToast("只允许添加到FrameLayout或RelativeLayout");
                }
                return;
            }
            ViewGroup.LayoutParams layoutParams;
            layoutParams = new ViewGroup.LayoutParams(-1, -1);
            parentView.addView(view, layoutParams);
        }
    }

    /**
     * An IllegalArgumentException is printed and null returned, the same result as when no sticky
     * intent matches.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            return super.registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same guard as the two-argument overload, for the variant with permission and handler.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        try {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The transition is picked after launching: any non-empty "noAnimation" string extra, such as
     * "true", gives overridePendingTransition(0, 0); a missing or empty value, or no extras, plays
     * applyEnterAnimation.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Bundle options = intent.getExtras();
        if (options != null) {
            if (!"".equals(options.getString("noAnimation", ""))) {
                overridePendingTransition(0, 0);
            } else {
                applyEnterAnimation();
            }
        } else {
            applyEnterAnimation();
        }
    }

    /**
     * Same transition choice as startActivity, for launches that return a result.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        Bundle options = intent.getExtras();
        if (options != null) {
            if (!"".equals(options.getString("noAnimation", ""))) {
                overridePendingTransition(0, 0);
            } else {
                applyEnterAnimation();
            }
        } else {
            applyEnterAnimation();
        }
    }

    /**
     * resumeCount is incremented before super.onResume, so the first resume sees 1 (true) and the
     * second sees 2 (false); before any resume the count is 0, which also gives true.
     */
    protected boolean isFirstResume() {
        return resumeCount <= 1;
    }

    @Override
    protected void onResume() {
        resumeCount += 1;
        super.onResume();
        // Checked on every resume, so a login change made while the page was hidden shows up on
        // return.
        refreshLoginState();
        AHMonitor.log(new AHMLog("PAGE", pageName, "onResume"));
    }

    @Override
    protected void onPause() {
        AHMonitor.log(new AHMLog("PAGE", pageName, "onPause"));
        super.onPause();
    }

    /**
     * Clears the action-bar view's option listener before dropping the view, then flags the page
     * as destroyed ahead of the platform teardown.
     */
    @Override
    protected void onDestroy() {
        AHMonitor.log(new AHMLog("PAGE", pageName, "onDestroy"));
        if (actionBarView != null) {
            actionBarView.setOptionSelectedListener(null);
            actionBarView = null;
        }
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Reads the extras of the intent that started this activity, so the "noAnimation" extra that
     * skipped the entry transition also skips the exit one; otherwise applyExitAnimation plays.
     */
    @Override
    public void finish() {
        super.finish();
        Bundle options = this.getIntent().getExtras();
        if (options != null) {
            if (!"".equals(options.getString("noAnimation", ""))) {
                overridePendingTransition(0, 0);
            } else {
                applyExitAnimation();
            }
        } else {
            applyExitAnimation();
        }
    }

    /**
     * featureId is compared with the settings and back key codes: the settings code is consumed
     * and the back code goes to onBackPressed; other values get default handling.
     */
    @Override
    protected boolean onPanelKeyDown(int featureId, KeyEvent event) {
        if (KeyEvent.KEYCODE_SETTINGS == featureId) {
            return true;
        }
        if (KeyEvent.KEYCODE_BACK == featureId) {
            onBackPressed();
            return true;
        }
        return super.onPanelKeyDown(featureId, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Auto-repeated back and volume-down events are consumed, so holding either key acts only
        // on the first press.
        if (event.getRepeatCount() > 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releases of the settings key are consumed and never reach the default handling.
        if (KeyEvent.KEYCODE_SETTINGS == keyCode) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns true without inflating anything, so the options menu is enabled but empty unless a
     * subclass adds items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Every item is reported as handled; only the home item triggers onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Hides the soft keyboard for the focused view; does nothing when no view has focus.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * If the default back handling throws, the activity is finished instead; the keyboard is
     * hidden on both paths.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
        hideKeyboard();
    }

    /**
     * The new page slides in from the right while the old one slides out to the left;
     * applyExitAnimation plays the reverse.
     */
    protected void applyEnterAnimation() {
        overridePendingTransition(ResourceIds.AnimationResIds.ahbase_slide_in_right, ResourceIds.AnimationResIds.ahbase_slide_out_left);
    }

    protected void applyExitAnimation() {
        overridePendingTransition(ResourceIds.AnimationResIds.ahbase_slide_in_left, ResourceIds.AnimationResIds.ahbase_slide_out_right);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * A null response or a network error counts as failed; a non-null response with any other
     * error does not.
     */
    public boolean isResponseFailed(MtopResponse mtopResponse) {
        return mtopResponse == null || mtopResponse.isNetworkError();
    }

    public void showToast(String message) {
        MessageUtils.showToast(message);
    }

    /**
     * Reuses a mask already in the hierarchy, else inflates the mask layout into the top view;
     * with a root given, inflate attaches the layout and returns the root, so the mask is looked
     * up by id under it. Starting the heart animation is best effort: a missing image or a
     * drawable that is not an AnimationDrawable is ignored. bringToFront lifts the mask over views
     * added after it.
     */
    public void showProgress() {
        loadingMask = findViewById(ResourceIds.ViewIds.mask_layout);
        if (loadingMask == null) {
            LayoutInflater lf = LayoutInflater.from(this);
            View maskLayout = lf.inflate(ResourceIds.LayoutIds.ahbase_loading_mask_layout, (ViewGroup) getTopView());
            loadingMask = maskLayout.findViewById(ResourceIds.ViewIds.mask_layout);
        }
        ImageView heartBeat = (ImageView) loadingMask.findViewById(ResourceIds.ViewIds.loadingView_heart);
        AnimationDrawable animationDrawable = null;
        try {
            animationDrawable = (AnimationDrawable) heartBeat.getDrawable();
            animationDrawable.start();
        } catch (Exception ignored) {  }
        loadingMask.setVisibility(View.VISIBLE);
        loadingMask.bringToFront();
    }

    /**
     * Stops the heart animation and sets the mask GONE; does nothing if showProgress has never
     * run.
     */
    public void showLoading() {
        if (loadingMask != null) {
            ImageView heartBeat = (ImageView) loadingMask.findViewById(ResourceIds.ViewIds.loadingView_heart);
            AnimationDrawable animationDrawable = null;
            try {
                animationDrawable = (AnimationDrawable) heartBeat.getDrawable();
                animationDrawable.stop();
            } catch (Exception ignored) {  }
            loadingMask.setVisibility(View.GONE);
        }
    }


    public void setExceptionContainer(ViewGroup exceptionContainer) {
        this.exceptionContainer = exceptionContainer;
    }

    /**
     * A container that is neither FrameLayout nor RelativeLayout is still returned; only tracking
     * builds toast a warning.
     */
    protected ViewGroup getExceptionContainer() {
        if (exceptionContainer == null) {
            exceptionContainer = (ViewGroup) getTopView();
        }
        boolean isFrameLayoutCompat = FrameLayout.class.isInstance(exceptionContainer);
        boolean isRelativeLayoutCompat = RelativeLayout.class.isInstance(exceptionContainer);
        if (GlobalConfig.enableTracking) {
            if (!isFrameLayoutCompat && !isRelativeLayoutCompat) {
                showToast("ExceptionalViewContainer can only FrameLayout or RelativeLayout");
            }
        }
        return exceptionContainer;
    }

    /**
     * Shows the network-error state view with its default texts, the same as
     * showNetworkErrorMessage(null).
     */
    public void hideLoading() {
        showExceptionView(JkExceptionView.ExceptionViewType.NETERROR, null, null);
    }

    public void showNetworkErrorMessage(String networkErrorMessage) {
        showExceptionView(JkExceptionView.ExceptionViewType.NETERROR, networkErrorMessage, null);
    }

    public void showServerError() {
        showExceptionView(JkExceptionView.ExceptionViewType.SERVERERROR, null, null);
    }

    public void showGeneralError() {
        showExceptionView(JkExceptionView.ExceptionViewType.ERROR, null, null);
    }

    public void showGeneralErrorMessage(String errorMessage) {
        showExceptionView(JkExceptionView.ExceptionViewType.ERROR, errorMessage, null);
    }

    /**
     * Null or network-error responses show the network-error view through hideLoading; any other
     * response shows the server-error view.
     */
    public void showFailure(MtopResponse mtopResponse) {
        if (isResponseFailed(mtopResponse)) {
            hideLoading();
        } else {
            showServerError();
        }
    }

    /**
     * Clears the empty view first, then creates the error view on first use or reapplies the type
     * to the existing one. Null or empty texts leave the view's current title and subtitle, so
     * text from an earlier call stays until replaced. The retry listener is rebound on each call.
     */
    public void showExceptionView(JkExceptionView.ExceptionViewType type, String errorMessage, String retryButtonText) {
        showStateView(emptyStateView);
        if (defaultStateView == null) {
            defaultStateView = createExceptionView(type);
        } else if (defaultStateView instanceof  JkExceptionView) {
            ((JkExceptionView) defaultStateView).applyViewType(type);
        }
        if (defaultStateView instanceof JkExceptionView) {
            if (!TextUtils.isEmpty(errorMessage)) {
                ((JkExceptionView) defaultStateView).setTitle(errorMessage);
            }
            if (!TextUtils.isEmpty(retryButtonText)) {
                ((JkExceptionView) defaultStateView).setSubtitle(retryButtonText);
            }
        }
        bindRetryListener(defaultStateView, retryClickListener);
    }

    public void onAttach() {
        // Shows the empty state with default texts, clearing any error view.
        showEmptyView((String) null, (String) null);
    }

    public void showEmptyMessage(String emptyMessage) {
        showEmptyView(emptyMessage, null);
    }

    /**
     * Counterpart of showExceptionView for the EMPTY type: clears the error view, then creates or
     * retypes the empty view and applies only non-empty texts.
     */
    public void showEmptyView(String emptyMessage, String retryButtonText) {
        showStateView(defaultStateView);
        JkExceptionView.ExceptionViewType type = JkExceptionView.ExceptionViewType.EMPTY;
        if (emptyStateView == null) {
            emptyStateView = createExceptionView(type);
        } else if (emptyStateView instanceof JkExceptionView) {
            ((JkExceptionView) emptyStateView).applyViewType(type);
        }
        if (emptyStateView instanceof JkExceptionView) {
            if (!TextUtils.isEmpty(emptyMessage)) {
                ((JkExceptionView) emptyStateView).setTitle(emptyMessage);
            }
            if (!TextUtils.isEmpty(retryButtonText)) {
                ((JkExceptionView) emptyStateView).setSubtitle(retryButtonText);
            }
        }
        bindRetryListener(emptyStateView, retryClickListener);
    }

    /**
     * Builds a state view inside getExceptionContainer; subclasses may override to supply their
     * own.
     */
    protected JkExceptionView createExceptionView(JkExceptionView.ExceptionViewType type) {
        return new JkExceptionView(getExceptionContainer(), type);
    }

    public void bindRetryListener(ClickRegistrable stateView, View.OnClickListener retryListener) {
        // stateView must be non-null; both callers pass a view they have just created or reused.
        stateView.setClickListener(retryListener);
    }

    /**
     * Calls clear on the given state view, and does nothing for null; the show methods use it on
     * the opposite state view.
     */
    public void showStateView(ClickRegistrable emptyStateView) {
        if (emptyStateView != null) {
            emptyStateView.clear();
        }
    }

    /**
     * Clears whichever state views have been created.
     */
    public void onDetach() {
        if (emptyStateView != null) {
            showStateView(emptyStateView);
        }
        if (defaultStateView != null) {
            showStateView(defaultStateView);
        }
    }

    /**
     * Below API 17 the flag set in onDestroy is the only source; from API 17 the platform answer
     * is used, with the flag as fallback if that call throws.
     */
    @Override
    public boolean isDestroyed() {
        boolean isDestroyed;
        if (Build.VERSION.SDK_INT < 17) {
            isDestroyed = destroyed;
        } else {
            try {
                isDestroyed = super.isDestroyed();
            } catch (Throwable e) {
                isDestroyed = destroyed;
            }
        }
        return isDestroyed;
    }

    //region not login
    protected View createNotLoginView() {
        // Inflated with attachToRoot false so addToTopView can add it at MATCH_PARENT; its button
        // gets a LoginRetryListener. The view is returned and cached even when addToTopView
        // rejects the parent and leaves it unattached.
        LayoutInflater inflater = getLayoutInflater();
        notLoginView = inflater.inflate(ResourceIds.LayoutIds.ahbase_notlogin_page, (ViewGroup) getTopView(), false);
        View button = notLoginView.findViewById(ResourceIds.ViewIds.ddt_nologin_button);
        button.setOnClickListener(new LoginRetryListener(this));
        addToTopView(notLoginView);
        return notLoginView;
    }

    /**
     * Creates the overlay on first need, then makes it visible.
     */
    private void showNotLoginView() {
        if (notLoginView == null) {
            notLoginView = createNotLoginView();
        }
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
     * Subclasses return true to get the login check on each resume; the default skips it.
     */
    protected boolean requiresLogin() {
        return false;
    }

    /**
     * Read together with isFirstResume in refreshLoginState when the check fails.
     */
    protected boolean allowLoginGuide() { return true; }

    /**
     * Returns at once when requiresLogin is false. Otherwise the ConfigFlag service's isEnabled
     * result decides: true hides the overlay, false shows it, creating it on first need.
     */
    private void refreshLoginState() {
        if (!requiresLogin()) {
            //这个页面不要求登录
            return;
        }

        //判断是否登录
        boolean isLogin = ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled();

        if (isLogin) {
            hideNotLoginView();
        } else {
            showNotLoginView();
            // Reached only on the first resume, and only while allowLoginGuide returns true.
            if (isFirstResume() && allowLoginGuide()) {
                ServiceRegistry.getInstance().get(ConfigFlag.class);
            }
        }
    }

    /**
     * Empty by default; subclasses may override.
     */
    public void onRefreshBtnClicked(View view) {

    }
    //endregion not login
}
