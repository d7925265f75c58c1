/*
 * Shows QR codes as a pager with one card for each item in the returned qrcodeImageUrlList, and
 * closes itself on failure-style callbacks. onBindingInflated hides the action bar and sets the
 * layout. When the view model delivers data, onMainDataChanged passes it to showQrCodes, which
 * looks up the views and builds MyQrCodeDialogPagerAdapter. The adapter creates every card view up
 * front, so paging only adds and removes those same views. finish is overridden to drop the
 * closing animation.
 */
package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.dr.portal.databinding.SelvodorDrPortalMyQrCodeDialogBinding;
import com.taobao.selvodor.mvvm.view.MVVMBaseActivityView;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.view.MyQrCodeDialogItemView;
import com.taobao.alijk.viewmodel.MyQrCodeViewModel;
import com.taobao.ecoupon.business.out.MyQrCodeOutData;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class MyQrCodeDialogActivity extends MVVMBaseActivityView<SelvodorDrPortalMyQrCodeDialogBinding, MyQrCodeViewModel>{

    private View container;
    private ViewPager viewPager;
    private MyQrCodeDialogPagerAdapter adapter;
    
    @Override
    protected void onBindingInflated() {
        hideActionBar();
        setContentView(PortalResources.Layout2.selvodor_dr_portal_my_qr_code_dialog);
        
    }
    
    private void showQrCodes(MyQrCodeOutData myQrCodeOut){
        container = (View) findViewById(PortalResources.Id.container);
        viewPager = (ViewPager)findViewById(PortalResources.Id.viewpager);
        // A click on the outer container is handled by MyQrCodeSaveListener.
        container.setOnClickListener(new MyQrCodeSaveListener(this));
        
        adapter = new MyQrCodeDialogPagerAdapter(myQrCodeOut);
        viewPager.setAdapter(adapter);
    }

    private class MyQrCodeDialogPagerAdapter extends PagerAdapter {

        /**
         * Fraction of the pager width given to each page. The constructor sets it to 0.92 when
         * there are several cards, which leaves part of the neighbouring card visible, or to 1.0
         * for a single card.
         */
        private float pageWidth = 0.92f;

        /**
         * Prebuilt card views indexed by pager position; instantiateItem returns them as the page
         * keys.
         */
        private List<MyQrCodeDialogItemView> itemViews = new ArrayList<>();

        MyQrCodeDialogPagerAdapter(MyQrCodeOutData myQrCodeOut) {
            itemViews.clear();
            List<MyQrCodeOutData.QrCodeItem> qrCodeItems = myQrCodeOut.qrcodeImageUrlList;
            for (int i = 0; i < qrCodeItems.size(); i++) {
                MyQrCodeOutData.QrCodeItem qrCodeItem = qrCodeItems.get(i);
                MyQrCodeOutData outData = null;
                try {
                    // Each card works on a clone carrying the title and background for its
                    // codeType. Other types keep the cloned values and only get the URL.
                    outData = (MyQrCodeOutData) myQrCodeOut.clone();

                    if ("followUp".equals(qrCodeItem.codeType)) {
                        outData.cardTitle = "诊后随访";
                        outData.backgroundDrawableId = PortalResources.Drawable2.selvodor_dr_portal_my_qr_code_item_screen_bg_green;
                    } else if ("revisitPrecribe".equals(qrCodeItem.codeType)) {
                        outData.cardTitle = "复诊开方";
                        outData.backgroundDrawableId = PortalResources.Drawable2.selvodor_dr_portal_my_qr_code_item_screen_bg_blue;
                    }
                    outData.qrcodeImageUrl = qrCodeItem.originUrl;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                // The boolean passed to the card is true only for followUp items.
                MyQrCodeDialogItemView itemView = new MyQrCodeDialogItemView(MyQrCodeDialogActivity.this, "followUp".equals(qrCodeItem.codeType));
                itemView.setData(outData);

                RelativeLayout.LayoutParams itemLp;
                LinearLayout container = itemView.getContainer();
                itemLp = (RelativeLayout.LayoutParams) container.getLayoutParams();

                // With two cards, the first gets 15dp margins on both sides, while the last only
                // has its right margin set. A single card gets both margins.
                if (qrCodeItems.size() > 1) {
                    if (i == qrCodeItems.size() - 1) {
                        itemLp.rightMargin = SystemUtils.dp2px(MyQrCodeDialogActivity.this, 15.0F);
                    } else {
                        itemLp.leftMargin = SystemUtils.dp2px(MyQrCodeDialogActivity.this, 15.0F);
                        itemLp.rightMargin = SystemUtils.dp2px(MyQrCodeDialogActivity.this, 15.0F);
                    }
                    // The value depends only on the list size, so every pass through the loop
                    // writes the same width.
                    pageWidth = 0.92f;
                } else {
                    itemLp.leftMargin = SystemUtils.dp2px(MyQrCodeDialogActivity.this, 15.0F);
                    itemLp.rightMargin = SystemUtils.dp2px(MyQrCodeDialogActivity.this, 15.0F);
                    pageWidth = 1.0f;
                }
                container.setLayoutParams(itemLp);
                itemViews.add(itemView);
            }
        }

        @Override
        public int getCount() {
            if (itemViews == null) {
                return 0;
            }
            return itemViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if(itemViews != null && itemViews.size() > 0){
                // Adds the prebuilt view and returns it as the key, which isViewFromObject matches
                // by identity.
                container.addView(itemViews.get(position));
                return itemViews.get(position);
            }

            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(itemViews != null && itemViews.size() > 0) {
                // Removes the view from the pager but keeps it in itemViews for when the page
                // comes back.
                container.removeView(itemViews.get(position));
            }
        }

        @Override
        public float getPageWidth(int position) {
            return pageWidth;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

	@Override
	protected int getLayoutId() {
		return PortalResources.Layout2.selvodor_dr_portal_my_qr_code_dialog;
	}

	/**
	 * 数据修改后回调
	 */
	@Override
    protected void onMainDataChanged(Object modelMainData) {

        MyQrCodeOutData myQrCodeOut = (MyQrCodeOutData)modelMainData;
        showQrCodes(myQrCodeOut);
    }
    
	/**
	 * All three callbacks below close the screen with a toast instead of showing progress or data.
	 * hideProgress uses the data-error text; the other two use the network-error text.
	 */
	@Override
	public void hideProgress() {
		showMessageAndFinish("数据异常，请稍后再试");
	}

	@Override
	public void showProgress() {
		showMessageAndFinish("网络异常，请稍后再试");
	}

    @Override
    public void showData(MtopResponse response) {
        showMessageAndFinish("网络异常，请稍后再试");
    }

    public void showMessageAndFinish(String msg){
	    // The toast is skipped for an empty message, but the screen always closes.
	    if(!TextUtils.isEmpty(msg)){
            DialogHelper.showToastOrNetworkError(msg);
        }

	    finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

	@Override
	protected boolean isActionBarEnabled() {
		return true;
	}

	@Override
	protected String getPageTitle() {
		return null;
	}

	@Override
	protected boolean getConversationInfo() {
		return true;
	}

	@Override
	protected CustomActionBar.Style getActionBarStyle() {
		return null;
	}
}
