/*
 * Shows the user's QR codes in a two-page pager with sliding tabs, built once the view model
 * delivers data through onMainDataChanged. showQrCodes creates both MyQrCodeFragment pages, wires
 * up the adapter and the tab strip, and then sorts the returned items by codeType. Each page
 * receives its own data object. When there is no revisitPrecribe URL, only the second page gets
 * data, the tabs are hidden and the pager is parked on that page.
 */
package com.taobao.selvodor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.dr.portal.databinding.SelvodorActMyQrCodeBinding;
import com.taobao.selvodor.fragment.MyQrCodeFragment;
import com.taobao.selvodor.mvvm.view.MVVMBaseActivityView;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.viewmodel.MyQrCodeViewModel;
import com.taobao.ecoupon.business.out.MyQrCodeOutData;
import com.taobao.mobile.dipei.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class MyQrCodeActivity extends MVVMBaseActivityView<SelvodorActMyQrCodeBinding, MyQrCodeViewModel> {

	/**
	 * Titles by pager position; they must stay in step with the order of the fragments list.
	 */
	private static final String[] tabTitles = { "复诊开方", "诊后随访" };

	/**
	 * Null until data arrives, so before then the adapter reports zero pages.
	 */
	private List<MyQrCodeFragment> fragments;
	private MyQrCodeFragment followUpFragment, revisitFragment;

	@Override
	protected int getLayoutId() {
		return PortalResources.Layout2.selvodor_act_my_qr_code;
	}

	/**
	 * 数据修改后回调
	 */
	@Override
	protected void onMainDataChanged(Object modelMainData) {
		showQrCodes((MyQrCodeOutData) modelMainData);
	}

	private void showQrCodes(MyQrCodeOutData myQrCodeOut) {
		fragments = new ArrayList<>();

		// The first page, titled by tabTitles[0], is flagged isRevisitFragment true and later
		// receives the revisitPrecribe URL.
		followUpFragment = new MyQrCodeFragment();
		Bundle followUpBundle = new Bundle();
		followUpBundle.putBoolean("isRevisitFragment", true);
		followUpFragment.setArguments(followUpBundle);

		revisitFragment = new MyQrCodeFragment();
		Bundle revisitBundle = new Bundle();
		revisitBundle.putBoolean("isRevisitFragment", false);
		revisitFragment.setArguments(revisitBundle);

		// The order of adding sets the pager positions: 0 for followUpFragment, 1 for
		// revisitFragment.
		fragments.add(followUpFragment);
		fragments.add(revisitFragment);

		pagerAdapter = new MyQrCodeFragmentAdapter(this.getSupportFragmentManager());
		getBinding().viewPager.setAdapter(pagerAdapter);

		getBinding().slidingTab.setCustomTabView(PortalResources.Layout2.selvodor_dr_portal_my_qr_code_tab_layout, PortalResources.Id.tab_txt);
		getBinding().slidingTab.setSelectedAndNormalColors(getResources().getColor(PortalResources.Color2.selvodor_ui_color_00caab), getResources().getColor(PortalResources.Color2.selvodor_ui_color_272636));
		getBinding().slidingTab.setBackgroundColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_white));
		getBinding().slidingTab.setDividerColors(getResources().getColor(PortalResources.Color2.transparent));
		// Indicator padding per side. With tabIndex 1080 and 60dp at 180px, this gives (1080 −
		// 180) / 4 = 225px.
		int marginWidth = (AppConstants.tabIndex - SystemUtils.dp2px(this, 60.0F)) / 4;
		getBinding().slidingTab.setSelectedIndicatorPaddingOneSide(marginWidth);
		getBinding().slidingTab.setTextSizeDP(18);
		getBinding().slidingTab.setViewPager(getBinding().viewPager);
		getBinding().slidingTab.setBottomBorderColor(getResources().getColor(PortalResources.Color2.transparent));

		boolean hasWechat = false;
		String followUpUrl = null, revisitUrl = null;
		// If several items share a codeType, the URL of the last one wins. A wechat item only sets
		// the flag.
		List<MyQrCodeOutData.QrCodeItem> qrCodeItems = myQrCodeOut.qrcodeImageUrlList;
		if (qrCodeItems != null) {
			for (MyQrCodeOutData.QrCodeItem qrCodeItem : qrCodeItems) {
				if ("followUp".equals(qrCodeItem.codeType)) {
					followUpUrl = qrCodeItem.originUrl;
				} else if ("revisitPrecribe".equals(qrCodeItem.codeType)) {
					revisitUrl = qrCodeItem.originUrl;
				} else if ("wechat".equals(qrCodeItem.codeType)) {
					hasWechat = true;
				}
			}
		}

		// Each page gets a separate clone before its URL is set, and only the first page receives
		// the wechat flag.
		if (!TextUtils.isEmpty(revisitUrl)) {
			try {
				MyQrCodeOutData outData = (MyQrCodeOutData) myQrCodeOut.clone();
				outData.qrcodeImageUrl = revisitUrl;
				outData.showWechat = hasWechat;
				followUpFragment.setMyQrCodeData(outData);
			} catch (CloneNotSupportedException e) {
			}
			try {
				MyQrCodeOutData outData = (MyQrCodeOutData) myQrCodeOut.clone();
				outData.qrcodeImageUrl = followUpUrl;
				revisitFragment.setMyQrCodeData(outData);
			} catch (CloneNotSupportedException e) {
			}
		} else {
			// Without a revisit URL, the original object itself goes to the second page. The tab
			// strip is hidden, and the pager is set to page 1 with setNoScroll(true).
			myQrCodeOut.qrcodeImageUrl = followUpUrl;
			revisitFragment.setMyQrCodeData(myQrCodeOut);
			getBinding().slidingTab.setVisibility(View.GONE);
			getBinding().viewPager.setCurrentItem(1);
			getBinding().viewPager.setNoScroll(true);
		}
	}

	@Override
	protected boolean isActionBarEnabled() {
		return true;
	}

	@Override
	protected String getPageTitle() {
		return "我的二维码";
	}

	@Override
	protected boolean getConversationInfo() {
		return true;
	}

	@Override
	protected CustomActionBar.Style getActionBarStyle() {
		return null;
	}

	/* 有意不保存实例状态 */
	@Override
	@SuppressLint("MissingSuperCall")
	protected void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * Rebuilt on each data delivery, together with the fragments it serves.
	 */
	private MyQrCodeFragmentAdapter pagerAdapter;

	private class MyQrCodeFragmentAdapter extends FragmentPagerAdapter {

		MyQrCodeFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Zero until showQrCodes builds the list.
			if (fragments == null) {
				return 0;
			} else {
				return fragments.size();
			}
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Relies on positions 0 and 1 only, which match the two fragments.
			return tabTitles[position];
		}
	}
}
