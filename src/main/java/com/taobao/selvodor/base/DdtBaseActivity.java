package com.taobao.selvodor.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import com.briretec.client.base.view.JkExceptionView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.common.R;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.skin.ActionBarProvider;
import com.taobao.selvodor.skin.SkinManager;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.view.MenuItem;
import com.taobao.selvodor.view.IExceptionalView;
import com.taobao.alijk.view.ClickRegistrable;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.view.DefaultActionBar;
import com.taobao.alijk.view.MessageTag;
import com.taobao.diandian.util.NetworkUtils;
import com.taobao.diandian.util.StringUtils2;
import com.taobao.mobile.dipei.login.LoginHelper;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Base of the workbench screens: the custom action bar (title and text options), the loading mask
 * and loading dialog, and one error view and one empty view over the content, each made on first
 * use and reused; showing one of them clears the other. The names follow BaseFragment.
 */
public class DdtBaseActivity extends BaseActivity implements IActionBarInterface,
        CustomActionBar.OptionSelectedListener {

    public LoginHelper loginHelper;
    private CustomActionBar customActionBar;
    private MenuItem[] optionMenus;
    private ViewGroup exceptionContainer;
    private View loadingMask;
    private IExceptionalView netErrorView;
    private ClickRegistrable errorView;
    private ClickRegistrable emptyView;
    private View noLoginView;
    private int resumeCount = 0;
    private final View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRefreshBtnClicked(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new LoginHelper(new LoginCallback());
        setupActionBar();
    }

    @Override
    protected void onResume() {
        resumeCount++;
        super.onResume();
        updateLoginState();
    }

    @Override
    protected void onDestroy() {
        if (customActionBar != null) {
            customActionBar.setOptionSelectedListener(null);
        }
        if (loginHelper != null) {
            loginHelper.destroy();
        }
        super.onDestroy();
    }

    //---------- action bar ----------

    /**
     * Puts the skin's action bar (or the default one) into the support action bar, once; the bar
     * stays hidden until a title is shown.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null || customActionBar != null) {
            return;
        }
        ActionBarProvider provider = SkinManager.getInstance().getActionBarProvider();
        customActionBar = provider != null ? provider.createActionBar(this) : new DefaultActionBar(this);
        customActionBar.setOptionSelectedListener(this);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customActionBar.getView(), new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.hide();
    }

    public CustomActionBar getCustomActionBar() {
        setupActionBar();
        return customActionBar;
    }

    public void showTitle(String title) {
        showActionBar(title);
    }

    public void showTitleWithStyle(String title, CustomActionBar.Style style) {
        showActionBar(title);
        if (customActionBar != null && style != null) {
            customActionBar.setActionBarStyle(style);
        }
    }

    public void showActionBar(String title) {
        setupActionBar();
        if (customActionBar != null) {
            customActionBar.setTitle(title);
            customActionBar.setTitleVisible(View.VISIBLE);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /** Shows and hides the bar at once, without the slide. */
    public static void disableShowHideAnimation(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(false);
        }
    }

    @Override
    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void hideBackButton() {
        if (customActionBar != null) {
            customActionBar.setBackBtnVisible(View.GONE);
        }
    }

    public void setOptions(MessageTag... tags) {
        setupActionBar();
        if (customActionBar != null) {
            customActionBar.setOptions(tags);
        }
    }

    /**
     * The menus go into the options menu; a click reports the menu's id to onOptionSelected. Null
     * removes them.
     */
    public void setOptionMenus(MenuItem... menus) {
        optionMenus = menus;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (optionMenus != null) {
            for (MenuItem item : optionMenus) {
                if (item != null) {
                    String title = item.getTitle() != null ? item.getTitle() : item.getIconFont();
                    android.view.MenuItem added = menu.add(Menu.NONE, item.getId(), Menu.NONE, title);
                    if (item.getIcon() != 0) {
                        added.setIcon(item.getIcon());
                    }
                    added.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The back key goes to onBackPressed, as the action bar's back button does.
     */
    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onPanelKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        onOptionSelected(item.getItemId());
        return true;
    }

    /**
     * Shows or hides every item of the menu; a null menu is ignored.
     */
    public void setOptionsMenuEnabled(Menu menu, boolean enabled) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(enabled);
            menu.getItem(i).setEnabled(enabled);
        }
    }

    public void setOptionMenuEnabled(Menu menu, boolean enabled) {
        setOptionsMenuEnabled(menu, enabled);
    }

    /**
     * Called with the code of the option tapped in the action bar; passes it to
     * dispatchFragmentEvent unless a subclass handles it here.
     */
    @Override
    public void onOptionSelected(int option) {
        dispatchFragmentEvent(option);
    }

    /**
     * Subclasses that set options handle the tapped option's code here.
     */
    public void dispatchFragmentEvent(int eventId) {
    }

    //---------- loading ----------

    /**
     * Shows the loading mask over the content, adding it on first use to the content frame that holds
     * the top view (a top view that stacks its children would put the mask below the content).
     */
    public void beginAudioUpload() {
        loadingMask = findViewById(R.id.mask_layout);
        if (loadingMask == null) {
            if (!(getTopView() instanceof ViewGroup)) {
                return;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.ddt_loading_mask_layout, (ViewGroup) findViewById(android.R.id.content));
            loadingMask = view.findViewById(R.id.mask_layout);
        }
        ImageView loadingIV = (ImageView) loadingMask.findViewById(R.id.loadingView_heart);
        if (loadingIV != null && loadingIV.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingIV.getDrawable()).start();
        }
        loadingMask.setVisibility(View.VISIBLE);
        loadingMask.bringToFront();
    }

    /**
     * Hides the loading mask; nothing happens if it was never shown.
     */
    public void showError() {
        if (loadingMask != null) {
            ImageView loadingIV = (ImageView) loadingMask.findViewById(R.id.loadingView_heart);
            if (loadingIV != null && loadingIV.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) loadingIV.getDrawable()).stop();
            }
            loadingMask.setVisibility(View.GONE);
        }
    }

    //---------- error and empty views ----------

    public void setExceptionContainer(ViewGroup container) {
        this.exceptionContainer = container;
    }

    /**
     * A page may bring its own network-error view; showProgress then shows that one.
     */
    public void setNetErrorView(IExceptionalView view) {
        this.netErrorView = view;
    }

    public void showProgress() {
        if (netErrorView != null) {
            hideStateView(emptyView);
            netErrorView.showExceptionalView(retryListener);
            return;
        }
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

    public void showData(MtopResponse resp) {
        if (isNetworkFailure(resp)) {
            showProgress();
        } else {
            showServerError(null, null);
        }
    }

    public void showExceptionView(JkExceptionView.ExceptionViewType type, String text, String subText) {
        hideStateView(emptyView);
        if (errorView == null) {
            errorView = createExceptionView(type);
        } else if (errorView instanceof JkExceptionView) {
            ((JkExceptionView) errorView).applyViewType(type);
        }
        if (errorView instanceof JkExceptionView) {
            if (!TextUtils.isEmpty(text)) {
                ((JkExceptionView) errorView).setTitle(text);
            }
            if (!TextUtils.isEmpty(subText)) {
                ((JkExceptionView) errorView).setSubtitle(subText);
            }
        }
        errorView.setClickListener(retryListener);
    }

    public void hideProgress() {
        showEmptyView(null, null);
    }

    public void showEmptyMessage(String message) {
        showEmptyView(message, null);
    }

    public void showEmptyView(String text, String subText) {
        hideStateView(errorView);
        if (emptyView == null) {
            emptyView = createExceptionView(JkExceptionView.ExceptionViewType.EMPTY);
        } else if (emptyView instanceof JkExceptionView) {
            ((JkExceptionView) emptyView).applyViewType(JkExceptionView.ExceptionViewType.EMPTY);
        }
        if (emptyView instanceof JkExceptionView) {
            if (!TextUtils.isEmpty(text)) {
                ((JkExceptionView) emptyView).setTitle(text);
            }
            if (!TextUtils.isEmpty(subText)) {
                ((JkExceptionView) emptyView).setSubtitle(subText);
            }
        }
        emptyView.setClickListener(retryListener);
    }

    /**
     * Clears both the error and the empty view.
     */
    public void showNetworkError() {
        hideStateView(emptyView);
        hideStateView(errorView);
        if (netErrorView != null) {
            netErrorView.hideExceptionalView();
        }
    }

    public void hideStateView(ClickRegistrable registrable) {
        if (registrable != null) {
            registrable.clear();
        }
    }

    /**
     * Hosts the view in the container from setExceptionContainer, else, like the loading mask, in the
     * content frame that holds the top view (a top view that stacks its children would put it below
     * the content).
     */
    private JkExceptionView createExceptionView(JkExceptionView.ExceptionViewType type) {
        ViewGroup container = exceptionContainer != null ? exceptionContainer : (ViewGroup) findViewById(android.R.id.content);
        return new JkExceptionView(container, type);
    }

    /**
     * The retry button of the error and empty views; subclasses reload here.
     */
    public void onRefreshBtnClicked(View view) {
    }

    //---------- responses ----------

    /**
     * Offline, or with a null or blank message, the generic network string is shown instead.
     */
    public void showToast(String message) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext()) || message == null
                || StringUtils2.isEmpty(message.trim())) {
            DialogHelper.showToastResource(R.string.net_no_use);
        } else {
            DialogHelper.showToastOrNetworkError(message);
        }
    }

    /**
     * A null response counts as a network failure.
     */
    public boolean isNetworkFailure(MtopResponse resp) {
        return resp == null || resp.isNetworkError();
    }

    public boolean isSessionExpired(MtopResponse resp) {
        return resp != null && resp.isSessionInvalid();
    }

    //---------- keyboard ----------

    public void focusAndShowKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //---------- login ----------

    /**
     * Pages that need a signed-in doctor return true: they show the not-logged-in view and, on
     * their first resume, start the login.
     */
    protected boolean needsLogin() {
        return false;
    }

    /**
     * Checks the login state again: the not-logged-in view shows or hides to match it.
     */
    public void resetLoginState() {
        updateLoginState();
    }

    private void updateLoginState() {
        if (!needsLogin()) {
            return;
        }
        if (UserInfo.getInstance().isLogin()) {
            if (noLoginView != null) {
                noLoginView.setVisibility(View.GONE);
            }
        } else {
            showNoLogin();
            if (resumeCount <= 1 && loginHelper != null) {
                loginHelper.startLogin();
            }
        }
    }

    private void showNoLogin() {
        if (noLoginView == null && getTopView() instanceof ViewGroup) {
            ViewGroup top = (ViewGroup) getTopView();
            noLoginView = LayoutInflater.from(this).inflate(R.layout.selvodor_nologin_error_page, top, false);
            noLoginView.findViewById(R.id.ddt_nologin_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginHelper != null) {
                        loginHelper.startLogin();
                    }
                }
            });
            if (top instanceof FrameLayout || top instanceof RelativeLayout) {
                top.addView(noLoginView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (GlobalConfig.enableTracking) {
                showToast("只允许添加到FrameLayout或RelativeLayout");
            }
        }
        if (noLoginView != null) {
            noLoginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The login result: 1 (logged in) reloads the page through onRefreshBtnClicked.
     */
    private class LoginCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                if (noLoginView != null) {
                    noLoginView.setVisibility(View.GONE);
                }
                onRefreshBtnClicked(null);
            }
            return true;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Bundle bd = intent.getExtras();
        if (bd == null || "".equals(bd.getString("noAnimation", ""))) {
            setStartAnimation();
        }
    }

    @Override
    public void finish() {
        super.finish();
        setFinishAnimation();
    }

    /** The slide-in of a page this one opens; subclasses may skip it. */
    public void setStartAnimation() {
        overridePendingTransition(R.anim.ddt_slide_in_right, R.anim.ddt_slide_out_left);
    }

    /** The slide-out when this page closes; subclasses may skip it. */
    public void setFinishAnimation() {
        overridePendingTransition(R.anim.ahbase_slide_in_left, R.anim.ahbase_slide_out_right);
    }
}
