/*
 * Base for home-screen fragments that handles the login-expired and identity-changed dialogs, a
 * login broadcast receiver and an optional floating view. loginReceiver is registered with the
 * application's LocalBroadcastManager for the "com.taobao.selvodor.login" action in onCreate.
 * onDestroy unregisters it together with logoutReceiver, dismisses the floating view and dismisses
 * the expired dialog. The floating view exists only after addFloatingView. It is hidden on pause,
 * readied on resume and placed by layoutFloatingView, which also applies homePageData.activityFW
 * through hideNoLogin. Subclasses supply updateLoginState.
 */
package com.taobao.ecoupon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.alijk.dr.view.OneButtonDialog;
import com.taobao.alijk.view.SimpleDialog;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.view.FloatingRangableView;
import com.taobao.mobile.dipei.login.LoginHelper;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

public abstract class BaseHomeFragment extends BaseFragment {
	protected OneButtonDialog identityChangedDialog;
	private FloatingRangableView floatingView;
	SimpleDialog loginExpiredDialog;
    protected final LoginHelper loginHelper = new LoginHelper();
	protected final BroadcastReceiver logoutReceiver = new CustomerServiceDialReceiver(this);
	protected final BroadcastReceiver loginReceiver = new BaseHomeLoginReceiver(this);
	protected HomePageOutData homePageData;

	protected void showNoLogin() {
		// A detached fragment, or one without an activity, has no window for a dialog, so it
		// returns quietly.
		if (this.isDetached() || getActivity() == null) {
			return;
		}
		// An earlier dialog that is still showing is dismissed before the reference is replaced,
		// which keeps only one on screen.
		if (loginExpiredDialog != null && loginExpiredDialog.isShowing()) {
			loginExpiredDialog.dismiss();
		}
		loginExpiredDialog = new SimpleDialog(getContext(), false, "登录提示", "您当前所在的互联网医院入驻协议已失效，请联系客服为您处理", "退出", "联系客服");
		loginExpiredDialog.configureAndShow(new BaseHomeDismissClickListener(this), new BaseHomeLogoutClickListener(this));
	}


	protected void saveAuthUrl(HomePageOutData homePageData) {
		// Every link in the chain is null-checked, so a partial response stores nothing instead of
		// throwing.
		if (homePageData == null || homePageData.doctorIsExistDTO == null
				|| homePageData.doctorIsExistDTO.reviewStatusView == null) {
			return;
		}
		SharedPrefsHelper.putPreference(getContext(), "sp_dr_auth_url_from_homepage", homePageData.doctorIsExistDTO.reviewStatusView.button1Url);
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("com.taobao.selvodor.login");
		// The application-level LocalBroadcastManager is used here and in onDestroy. Registration
		// and unregistration must go through the same instance.
		LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).registerReceiver(loginReceiver, loginFilter);
	}




	@Override
	public void onResume() {
		super.onResume();
		resumeFloatingView();
	}

	@Override
	public void onPause() {
		super.onPause();
		pauseFloatingView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // The field is cleared after dismissing, so the pause, resume and height helpers treat the
        // view as absent.
        if (floatingView != null) {
            floatingView.dismiss();
            floatingView = null;
        }
		LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).unregisterReceiver(loginReceiver);
		if (logoutReceiver != null) {
			LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).unregisterReceiver(logoutReceiver);
		}
		if (loginExpiredDialog != null) {
			loginExpiredDialog.dismiss();
		}
	}


	protected abstract void updateLoginState();

	protected void onViewReady() {
	}

	private boolean isInMultiWindow() {
        // isInMultiWindowMode exists only from API 24. Older devices are always treated as not in
        // multi-window mode. This needs a non-null activity.
        if (Build.VERSION.SDK_INT >= 24) {
            return getActivity().isInMultiWindowMode();
        }
		return false;
	}

    protected void addFloatingView(ViewGroup activityRootView) {
		// In multi-window mode no view is created, so floatingView stays null and every
		// floating-view helper returns early.
		if (isInMultiWindow()) {
			return;
		}
        floatingView = new FloatingRangableView(getActivity());
        floatingView.setOnClickListener(new ActivityEntryClickListener(this));
        // From JELLY_BEAN on, a global layout listener on the root does the follow-up work. Older
        // devices call updateLoginState directly instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new BaseHomeLayoutListener(this, activityRootView));
        } else {
            updateLoginState();
        }
    }

	protected void hideNoLogin() {
		if (floatingView == null) {
			return;
		}
		if (homePageData == null || homePageData.activityFW == null) {
			return;
		}

		floatingView.setTag(homePageData.activityFW);
		floatingView.setImageUrl(homePageData.activityFW.logo);
	}

	private void resumeFloatingView() {
		// onReady is called only when the view is not already showing, so resuming does not show
		// it twice.
		if (floatingView != null && !floatingView.isShowing()) {
			floatingView.onReady();
		}
	}

	private void pauseFloatingView() {
		if (floatingView != null) {
			floatingView.hide();
		}
	}

	protected void layoutFloatingView(Rect floatingRange) {
		if (floatingRange == null) {
			// A null range throws even when there is no floating view.
			throw new IllegalArgumentException("floatingRange can't be null!");
		}
		if (floatingView != null) {
            // The vertical position is the range's bottom minus 60. For example, a bottom of 1000
            // gives 940.
            floatingView.show(floatingRange.left, (floatingRange.bottom - 60), floatingRange);

			if (homePageData != null && homePageData.activityFW != null) {
				hideNoLogin();
			}
		}
	}

	protected int getFloatingHeight() {
		// Returns 0 when no view was created, for example in multi-window mode.
		final int height = (floatingView == null) ? 0 : floatingView.getFloatViewHeight();
		return height;
	}

	protected int getStatusBarHeight(final Context context) {
		if (context == null) {
			return 0;
		}
		int result = 0;
		// Looks up the platform's "status_bar_height" dimen. An id of 0 means it was not found,
		// and the result stays 0.
		final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}

		return result;
	}

	public void showIdentityChangedDialog() {
		// The dialog is created once and reused, and each call shows it again with the same texts.
		if (identityChangedDialog == null) {
			identityChangedDialog = new OneButtonDialog(getContext(), false);
		}
		identityChangedDialog.showDialog("您的身份已变更", "请退出登录后，重新登录", "退出登录", new BaseHomeCancelClickListener(this));
	}
}
