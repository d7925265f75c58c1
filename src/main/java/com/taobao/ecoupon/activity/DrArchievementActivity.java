/*
 * Shows a doctor's performance screen. onCreate sets up a pull-to-refresh list backed by a shared
 * item list, then sends a performance request using the doctor and hospital ids stored in
 * DoctorPrefs. Pulling the list or pressing the refresh button sends the same request again. The
 * activity is its own request listener: onSuccess rebuilds the items from the returned data and
 * then places the notice view, while onError shows the server's message as a toast. showNotice
 * puts the notice view either as a list footer or in a fixed bottom layout, depending on whether
 * the measured content fills the screen.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.adapter.HomeListAdapter;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.R;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.view.banner.DisplayUtils;
import com.taobao.ecoupon.adapter.home.ArchievementFlowItem;
import com.taobao.ecoupon.adapter.home.DoctorArchievementItem;
import com.taobao.ecoupon.business.DrArchievementBusiness;
import com.taobao.ecoupon.business.in.DoctorInfoInData;
import com.taobao.ecoupon.business.out.DrArchievementHeaderData;
import com.taobao.ecoupon.business.out.DrArchievementOutData;
import com.taobao.ecoupon.business.out.NoticeData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.tmall.wireless.ui.widget.TMListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 医生绩效
 */
public class DrArchievementActivity extends DdtBaseActivity implements View.OnClickListener,
        PullToRefreshBase.d, RequestListener {

    private DrArchievementBusiness business;

    private TMPullToRefreshListView listView;
    private HomeListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so onSuccess clears and refills it in place
     * rather than creating a new one.
     */
    private List<ViewProviderSupplier> items = new ArrayList<ViewProviderSupplier>();

    /**
     * Holds the last successful response; it is not cleared when a request fails.
     */
    private DrArchievementOutData archievementData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getConversationInfo, because that method looks up the list
        // and the bottom layout by id.
        setContentView(R.layout.selvodor_dr_archievement_layout);
        getConversationInfo();
        business = new DrArchievementBusiness();
        // The listener is registered before getContainer sends the first request, so that
        // request's result reaches onSuccess or onError.
        business.setRemoteBusinessRequestListener(this);
        getContainer();
    }

    private void getConversationInfo() {
        listView = (TMPullToRefreshListView) this.findViewById(R.id.achievement_list);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView)listView.getRefreshableView()).disablePreLoadOnScroll(false);
        listView.setOnRefreshListener(this);

        // The raw list of item classes tells HomeListAdapter which item types it can build views
        // for.
        List supplyClazz = new ArrayList();
        supplyClazz.add(DoctorArchievementItem.class);
        supplyClazz.add(ArchievementFlowItem.class);

        adapter = new HomeListAdapter(this, supplyClazz);
        adapter.setItems(items);
        listView.setAdapter(adapter);

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_view);
        // Inflated with no parent, so the view starts detached; showNotice attaches it either to
        // the list footer or to bottomLayout.
        moreView = View.inflate(this, R.layout.selvodor_archievement_more_layout, null);
    }

    private void getContainer() {
        beginAudioUpload();

        DoctorInfoInData inData = new DoctorInfoInData();
        // The hospital id is sent in the departId field of the request.
        inData.departId = DoctorPrefs.getInstance().getHospitalId();
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        business.requestArchievement(inData);
    }

    @Override
    public void onClick(View v) {
        int res = v.getId();

    }

    @Override
    public void a(PullToRefreshBase refreshView) {
        // Called on a pull-to-refresh gesture; it simply repeats the initial request.
        getContainer();
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        getContainer();
    }


    @Override
    public void onError(RemoteRequest request, final Object data, final int retCode,
                        final MtopResponse response) {

        showError();
        showError();
        listView.b();
        onShow();
        showToast(response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, final Object data, final int retCode,
                          final Object retObj) {
        showNetworkError();
        showError();
        listView.b();

        // A null result still stops the refresh above, but the previous items and notice stay on
        // screen.
        if (retObj == null) {
            return;
        }
        items.clear();

        archievementData = (DrArchievementOutData) retObj;
        // The adapter receives two entries: a header object wrapping the response, followed by the
        // response object itself.
        items.add(new DrArchievementHeaderData(archievementData));
        items.add(archievementData);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        showNotice(archievementData.notice);
    }

    private View moreView;
    private LinearLayout bottomLayout;

    private void showNotice(NoticeData notice) {

        if (bottomLayout == null || listView == null) {
            return;
        }
        // getHeight returns 0 until moreView has been laid out, so on the first call the notice
        // view adds nothing to the sum.
        int bottomViewHeight = moreView.getHeight();
        int listviewHeight = measureListHeight((ListView) listView.getRefreshableView());

        int actionBarHeight = getSupportActionBar().getHeight();
        int screenHeight = DisplayUtils.getScreenHeight(this);

        // 内容超出屏幕时放到列表底部, 否则固定在页面底部
        if (listviewHeight + getStatusBarHeight() + actionBarHeight + bottomViewHeight >= screenHeight
                && listView.getRefreshableView() != null) {

            int count = ((TMListView) listView.getRefreshableView()).getFooterViewsCount();

            // With fewer than two footers, the notice view is taken out of bottomLayout and added
            // as a list footer.
            if (count < 2) {
                bottomLayout.removeAllViews();
                ((TMListView) listView.getRefreshableView()).addFooterView(moreView);
            }else if(count == 2) {
                // With exactly two footers, the method returns early, so the notice text and its
                // click handler are not updated.
                return;
            }

        } else {
            if (bottomLayout.getChildCount() == 0) {
                bottomLayout.addView(moreView);
            }
        }

        if (notice != null) {
            TextView tv = (TextView) moreView.findViewById(R.id.more_message);
            tv.setText(notice.noticeTitle);
            tv.setOnClickListener(new NoticeClickListener(this, notice));
        }
    }


    @Override
    public void onDestroy() {
        if (business != null) {
            business.destroy();
            // The listener is cleared and the field is set to null, and the null check above makes
            // a repeated call do nothing.
            business.setRemoteBusinessRequestListener(null);
            business = null;
        }
        super.onDestroy();
    }

    public int measureListHeight(ListView mListView) {
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {

            // Each row is built fresh with no recycled view and measured with unspecified size, so
            // the result is the rows' natural height regardless of the list's own bounds.
            View listItem = listAdapter.getView(i, null, mListView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        // Dividers fall only between rows. For example, three 100 px rows with a 2 px divider give
        // 300 + 2 × 2 = 304.
        totalHeight += mListView.getDividerHeight() * (listAdapter.getCount() - 1);
        return totalHeight;
    }

    public int getStatusBarHeight() {
        try {
            // Reads the platform's internal status-bar dimension id by reflection, then converts
            // that id to pixels through the application's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            int sbar = GlobalConfig.getApplication().getResources().getDimensionPixelSize(x);
            return sbar;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned only when any step of the reflection throws.
        return 75;
    }
}
