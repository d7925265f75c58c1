/*
 * Shows one user's blood sugar measurement log as a paged, swipe-refreshable list filtered by a
 * start and an end date, which default to the 30 days ending today. onCreate sets the dates,
 * views, listeners and adapter, then asks BloodSugarAnalysisBusiness for the first page, and the
 * reply arrives in onSuccess or onError because the activity is the business's listener. Query and
 * pull-to-refresh restart at page 1 with the dates shown on screen, while load-more asks for the
 * next page with the dates last queried. Each reply is flattened by objectDecomposition into day
 * rows, measurement rows and optional expand/collapse rows, and clicking an expand/collapse row
 * flips that day's isAll flag and rebuilds the rows.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.ecoupon.adapter.ProviderAdapter;
import com.taobao.ecoupon.business.BloodSugarAnalysisBusiness;
import com.taobao.ecoupon.business.out.BloodSugarTrendListOutData;
import com.taobao.ecoupon.business.out.BloodSugarTrendOutData;
import com.taobao.ecoupon.business.out.MeasureData;
import com.taobao.ecoupon.model.MoreModel;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.provider.IItemBean;
import com.taobao.ecoupon.provider.IViewProvider;
import com.taobao.ecoupon.provider.impl.BloodSugarTrendProvider;
import com.taobao.ecoupon.provider.impl.MeasureProvider;
import com.taobao.ecoupon.provider.impl.UnfoldOrPackUpProvider;
import com.taobao.ecoupon.view.DateConfirmListener;
import com.taobao.ecoupon.view.DatePickerDialog;
import com.taobao.ecoupon.view.widget.MoreRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as the listener for refresh, clicks, list items, load-more and remote replies, so every
 * user action and server reply is handled in this class.
 */
public class BloodSugarTrendListActivity
        extends DdtBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener, IRemoteBusinessRequestListener,
        MoreRefreshListView.OnLoadMoreListener {

    /**
     * Sends the measurement-log requests; created in onCreate, then destroyed and nulled in
     * onDestroy.
     */
    private BloodSugarAnalysisBusiness mBloodSugarAnalysisBusiness;

    private Button mBtnQuery;
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private MoreRefreshListView mTrendList;
    private SwipeRefreshLayout mRefreshlayout;
    private ProviderAdapter mProviderAdapter;

    // 日历格式YYYY-MM-DD
    private SimpleDateFormat mSimpleDateFormat;
    // 保存查询开始时间
    private String mStartDate;
    // 保存查询结束时间
    private String mEndDate;

    /**
     * Day records from all pages loaded so far, and the only source objectDecomposition rebuilds
     * the rows from; page 1 replaces it and later pages append to it.
     */
    private List<BloodSugarTrendOutData> mBloodSugarTrendOutDataList = new ArrayList<>();

    /**
     * Page to request next: it starts at 1, goes up by one after each non-null reply and is reset
     * to 1 by Query and refresh, so a failed request leaves it unchanged and load-more asks for
     * the same page again.
     */
    private int mCurPage = 1;
    /**
     * Also used in onSuccess to decide whether more pages remain.
     */
    private int mPageSize = 10;

    /**
     * getStringExtra returns null when the intent has no "userId" extra, and that value is then
     * passed to each request.
     */
    private String mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_activity_blood_sugar_trend_list);
        showActionBar(getString(R.string.blood_sugar_title));

        // The default dates must be set before initView, which copies them into the two date
        // fields.
        mUserId = getIntent().getStringExtra("userId");

        // 设置默认时间
        initStartAndEndDate();
        //初始化界面
        initView();
        initViewListener();


        beginAudioUpload();

        //构建Adapter
        initProviders();
        // 构建业务
        mBloodSugarAnalysisBusiness = new BloodSugarAnalysisBusiness(this);
        // The listener is registered before the first request so that its reply reaches onSuccess
        // or onError.
        mBloodSugarAnalysisBusiness.setRemoteBusinessRequestListener(this);
        //获取血糖趋势列表
        mBloodSugarAnalysisBusiness.requestFindBloodSugerMeasureLog(mUserId, mStartDate, mEndDate, mCurPage, mPageSize);
    }


    /**
     * 默认时间
     */
    private void initStartAndEndDate() {
        // The same format parses and formats every date in compareDate, so the fields always hold
        // yyyy-MM-dd text.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DATE);
        // Moves the calendar back 29 days, giving an inclusive 30-day range; for example, 15 March
        // sets DATE to -14, which the calendar's default lenient mode rolls back to 14 February.
        c.set(Calendar.DATE, mDay - 29);
        Date dateStart = new Date(c.getTimeInMillis());
        mStartDate = mSimpleDateFormat.format(dateStart);
        Date dateEnd = new Date(System.currentTimeMillis());
        mEndDate = mSimpleDateFormat.format(dateEnd);
    }

    /**
     * 初始化界面
     */
    private void initView() {

        mBtnQuery = (Button) findViewById(R.id.query);
        mTvStartDate = (TextView) findViewById(R.id.start_date);
        mTvEndDate = (TextView) findViewById(R.id.end_date);
        mTrendList = (MoreRefreshListView) findViewById(R.id.trend_list);
        mTvEndDate.setText(mEndDate);
        mTvStartDate.setText(mStartDate);

        mRefreshlayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setColorSchemeResources(R.color.selvodor_loading_one,
                R.color.selvodor_loading_two);
        // Sets the start (30) and end (180) offsets, in pixels, of the spinner shown while
        // refreshing.
        mRefreshlayout.setProgressViewOffset(false, 30, 180);
    }

    private void initViewListener() {
        mTrendList.setOnItemClickListener(this);
        mTrendList.setMoreRefreshListener(this);

        mBtnQuery.setOnClickListener(this);
        mTvStartDate.setOnClickListener(this);
        mTvEndDate.setOnClickListener(this);
    }

    private void initProviders() {
        // Registers the three row kinds the list shows: a day header, one measurement, and the
        // expand/collapse row that objectDecomposition adds.
        List<Class<? extends IViewProvider>> providers = new ArrayList<Class<? extends IViewProvider>>();
        providers.add(BloodSugarTrendProvider.class);
        providers.add(MeasureProvider.class);
        providers.add(UnfoldOrPackUpProvider.class);
        mProviderAdapter = new ProviderAdapter(this, providers);
        mTrendList.setAdapter(mProviderAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check means a second call to onDestroy will not destroy the business again.
        if (mBloodSugarAnalysisBusiness != null) {
            mBloodSugarAnalysisBusiness.destroy();
            mBloodSugarAnalysisBusiness = null;
        }
    }

    /**
     * 获取日历控件
     */
    private void showDateDialog(final TextView textView, final int type) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        // If the field is empty, no dialog opens; otherwise the dialog starts on the date the
        // field shows.
        if (TextUtils.isEmpty(textView.getText().toString())) {
            return;
        }

        builder.setDate(textView.getText().toString());

        /**
         * 点击确定后日期显示在界面上
         */

        builder.setPositiveButton(new DateConfirmListener() {

            @Override
            public void onClick(DatePickerDialog dialog, int year,
                                int monthOfYear, int dayOfMonth) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Builds an unpadded "year-month-day" string such as "2024-3-5" and passes on the
                // month value exactly as the dialog gave it; compareDate parses the string and
                // writes it back padded, as "2024-03-05".
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(year);
                stringBuilder.append("-");
                stringBuilder.append(monthOfYear);
                stringBuilder.append("-");
                stringBuilder.append(dayOfMonth);
                compareDate(textView, type, stringBuilder);


            }
        });
        DatePickerDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Type 0 edits the start date, which is accepted only if it is not after the shown end date;
     * type 1 edits the end date, which must be neither after now nor before the shown start date.
     * Only the text changes, and no request is sent until Query or refresh. On a ParseException
     * the trace is printed and the field is left unchanged.
     */
    private void compareDate(final TextView textView, final int type, StringBuilder stringBuilder) {
        try {
            if (type == 0) {
                Date date = mSimpleDateFormat.parse(stringBuilder.toString());
                Date endDate = mSimpleDateFormat.parse(mTvEndDate.getText().toString());
                if (date.compareTo(endDate) <= 0) {
                    textView.setText(mSimpleDateFormat.format(date));
                } else {
                    MessageUtils.showToast(getString(R.string.less_than_the_end));
                }
            } else {
                Date date = mSimpleDateFormat.parse(stringBuilder.toString());
                Date startDate = mSimpleDateFormat.parse(mTvStartDate.getText().toString());
                // nowDate includes the time of day while the parsed date is midnight, so choosing
                // today passes this check.
                Date nowDate = new Date(System.currentTimeMillis());
                if (date.compareTo(nowDate) <= 0) {
                    if (date.compareTo(startDate) < 0) {
                        MessageUtils.showToast(getString(R.string.greater_than_the_start));
                    } else {
                        textView.setText(mSimpleDateFormat.format(date));
                    }
                } else {
                    MessageUtils.showToast(getString(R.string.less_than_the_current));
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each day adds its header, then its measurements. With 10 measurements and isAll false, it
     * adds indices 0 to 6, stops at i == 6 with type 1 and adds a type-1 MoreModel, giving 9 rows.
     * With isAll true, it adds all 10 and then a type-2 MoreModel, giving 12 rows. With exactly 7
     * measurements the loop breaks at the last one and type stays 0, and with fewer than 7 no
     * MoreModel row is added.
     */
    public List<IItemBean> objectDecomposition(List<BloodSugarTrendOutData> bloodSugerList) {
        List<IItemBean> datas = new ArrayList<>();
        for (BloodSugarTrendOutData bloodSugarTrendOutData : bloodSugerList) {
            datas.add(bloodSugarTrendOutData);
            List<MeasureData> measureDataList = bloodSugarTrendOutData.getMeasureData();
            if (measureDataList != null && measureDataList.size() > 0) {
                int size = measureDataList.size();
                int type = 0;
                for (int i = 0; i < size; i++) {
                    MeasureData measureData = measureDataList.get(i);
                    datas.add(measureData);
                    // 判断是否大于7，以实现数据逐条显示功能
                    if (i == 6) {
                        if (i == size - 1) {
                            break;
                        } else {
                            // 为逐条显示添加相关item模型对象
                            if (bloodSugarTrendOutData.isAll()) {
                                type = 2;
                            } else {
                                type = 1;
                                break;
                            }
                        }
                    }
                }
                if (type != 0) {
                    MoreModel moreModel = new MoreModel();
                    moreModel.setType(type);
                    datas.add(moreModel);
                }
            }
        }
        return datas;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        IItemBean iItemBean = mProviderAdapter.getItem(position);

        // Only expand/collapse rows react to clicks; every other row is ignored.
        if (iItemBean != null && iItemBean.getViewProviderClass() != null
                && iItemBean.getViewProviderClass().getName().equals(UnfoldOrPackUpProvider.class.getName())) {
            // 获取当前item对应的数据对象
            List<? extends IItemBean> iItemBeans = mProviderAdapter.getItemBeanList();
            // 获取当前item被点击的类型
            for (int i = position; i >= 0; i--) {
                IItemBean itemBean = iItemBeans.get(i);
                if (itemBean instanceof BloodSugarTrendOutData) {
                    BloodSugarTrendOutData bloodSugarTrendOutData = (BloodSugarTrendOutData) itemBean;
                    // Type 1 (collapsed) sets isAll to true and type 2 (expanded) sets it to
                    // false, so each click switches the state.
                    if (((MoreModel) iItemBean).getType() == 1) {
                        bloodSugarTrendOutData.setIsAll(true);
                    } else {
                        bloodSugarTrendOutData.setIsAll(false);
                    }

                    // Copies the flag to the first stored day whose measure date matches, because
                    // the rows are rebuilt from mBloodSugarTrendOutDataList.
                    for (BloodSugarTrendOutData bloodSugarTrend : mBloodSugarTrendOutDataList) {
                        if (bloodSugarTrendOutData.getMeasureDate().equals(bloodSugarTrend.getMeasureDate())) {
                            bloodSugarTrend.setIsAll(bloodSugarTrendOutData.isAll());
                            break;
                        }
                    }
                    break;
                }
            }
            mProviderAdapter.setItemBeanList(objectDecomposition(mBloodSugarTrendOutDataList));
            mProviderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Query and onRefresh are the only places where dates picked in the fields become the
        // request dates.
        if (v.getId() == R.id.query) {
            //当点击查询后，应该做一次刷新
            beginAudioUpload();
            mCurPage = 1;
            mStartDate = mTvStartDate.getText().toString();
            mEndDate = mTvEndDate.getText().toString();

            mBloodSugarAnalysisBusiness.requestFindBloodSugerMeasureLog(mUserId, mStartDate, mEndDate, mCurPage, mPageSize);
        } else if (v.getId() == R.id.start_date) {
            showDateDialog(mTvStartDate, 0);
        } else if (v.getId() == R.id.end_date) {
            showDateDialog(mTvEndDate, 1);
        }


    }

    /**
     * 底部加载更多回调
     */
    @Override
    public void onLoadMore() {
        // Uses the stored dates rather than the field text, so dates picked but not yet queried do
        // not mix into paging, and uses mCurPage as already advanced by the last success.
        mBloodSugarAnalysisBusiness.requestFindBloodSugerMeasureLog(mUserId, mStartDate, mEndDate, mCurPage, mPageSize);
    }

    @Override
    public void onRefresh() {
        beginAudioUpload();
        mCurPage = 1;
        mStartDate = mTvStartDate.getText().toString();
        mEndDate = mTvEndDate.getText().toString();
        mBloodSugarAnalysisBusiness.requestFindBloodSugerMeasureLog(mUserId, mStartDate, mEndDate, mCurPage, mPageSize);
    }


    @Override
    public void onError(RemoteBusiness remoteBusiness, Object context, int nRequestType, MtopResponse mtopResponse) {
        showError();
        mRefreshlayout.setRefreshing(false);

        // Network failures and expired sessions return early, before the list's load-failed state
        // is set.
        if (isNetworkFailure(mtopResponse)) {
            if (mCurPage == 1 && mBloodSugarTrendOutDataList.size() == 0) {
                showProgress();
            } else {
                showToast(mtopResponse.getRetMsg());
            }
            return;
        }

        if (isSessionExpired(mtopResponse)) {
            return;
        }

        mTrendList.showLoadFailed();
        // With nothing loaded on page 1, the empty message is shown; otherwise the server's
        // message appears as a toast and the loaded rows stay.
        if (mCurPage == 1 && mBloodSugarTrendOutDataList.size() == 0) {
            showEmptyMessage(getString(R.string.blood_sugar_empty));
        } else {
            showToast(mtopResponse.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object context, int nRequestType, Object data) {
        showError();
        mRefreshlayout.setRefreshing(false);
        showNetworkError();

        BloodSugarTrendListOutData bloodSugarTrendListOutData = (BloodSugarTrendListOutData) data;
        if (bloodSugarTrendListOutData == null) {
            MessageUtils.showToast(getString(R.string.blood_sugar_empty));
        } else {

            // Page 1 clears the old list and then takes the reply's list as the new one, so later
            // pages are appended to that list.
            if (mCurPage == 1) {
                mBloodSugarTrendOutDataList.clear();
                mBloodSugarTrendOutDataList = bloodSugarTrendListOutData.getBloodSugerList();
            } else {
                mBloodSugarTrendOutDataList.addAll(bloodSugarTrendListOutData.getBloodSugerList());
            }

            // Load-more stays on only while fewer rows than the total are held and the count is a
            // whole number of pages; for example, with a total of 25, it stays on at 10 and 20,
            // then turns off at 25. A short page such as 17 rows (17 % 10 != 0) also turns it off.
            if (mBloodSugarTrendOutDataList.size() < bloodSugarTrendListOutData.getTotalNum() && mBloodSugarTrendOutDataList.size() % mPageSize == 0) {
                mTrendList.onLoadComplete(true);
            } else {
                mTrendList.onLoadComplete(false);
            }

            mProviderAdapter.setItemBeanList(objectDecomposition(mBloodSugarTrendOutDataList));
            mProviderAdapter.notifyDataSetChanged();

            // Incremented only after the rows are rebuilt, so onLoadMore asks for the page after
            // the one just shown.
            mCurPage++;
        }
    }
}
