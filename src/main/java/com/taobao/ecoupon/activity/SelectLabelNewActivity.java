/*
 * Shows the doctor's patient tags as a selectable list and passes the chosen tags on to the
 * MassActivity screen. On creation it sends a tag-list request through UnsignedPatientBusiness,
 * with this activity as the listener, and the adapter starts with no data. When the response
 * arrives, onSuccess drops the tags that have no patients, keeps the rest in mList and hands them
 * to the adapter. mList is then shared by the action-bar select-all toggle and the next button,
 * which reads each item's isSelected flag. On destroy the business object is released and a
 * per-doctor preference entry is cleared.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.adapter.SelectLabelNewAdapter;
import com.taobao.ecoupon.business.UnsignedPatientBusiness;
import com.taobao.ecoupon.business.out.DoctorTagOutData;
import com.taobao.ecoupon.business.out.DoctorTagResultItem;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.mobile.dipei.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 群发患者标签选择页面
 */
public class SelectLabelNewActivity extends DdtBaseActivity implements IRemoteBusinessRequestListener {

    /**
     * Tags from the last successful response, with patientNum 0 entries removed. It is null until
     * then, and both the next and select-all handlers do nothing while it is null.
     */
    private List<DoctorTagResultItem> mList;
    private SelectLabelNewAdapter mSelectLabelAdapter;
    private ListView mSelectLabelList;
    private TextView mTvSelectedAll;
    private String mDoctorId = "";
    private UnsignedPatientBusiness mUnsignedPatientBusiness;
    private Button mBtnNext;
    /**
     * Select-all toggle state: false means the next tap selects every tag, true means it clears
     * them. Only the select-all handler changes it.
     */
    private boolean isAll = false;
    /**
     * Only onCreate passes these paging and tag-type arguments. The refresh path calls
     * lableListCount with just the doctor id.
     */
    private int pageNo = 1;
    private int pageSize = 1000;
    private int tagType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jk_activity_select_label);
        initActionBar();
        // The doctor id is read before the request below, which is sent for this doctor.
        mDoctorId = DoctorStorage.getInstance().getDoctorId();
        mUnsignedPatientBusiness = new UnsignedPatientBusiness(this);
        // The listener is set before the request is sent, so its result is delivered to onSuccess
        // or onError below.
        mUnsignedPatientBusiness.setRemoteBusinessRequestListener(this);
        mUnsignedPatientBusiness.newlableListCount(mDoctorId,pageNo,pageSize,tagType);
        // onSuccess calls setData on the adapter created here, so the response is expected to
        // arrive after initView has run.
        initView();
        beginAudioUpload();
    }

    private void initView() {
        mBtnNext = (Button)findViewById(R.id.next);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList != null){
                    boolean isSelectd = false;
                    // Stops at the first selected tag; this loop only decides between opening the
                    // next screen and showing the toast.
                    for(DoctorTagResultItem item : mList){
                        if(item.isSelected){
                            isSelectd = true;
                            break;
                        }
                    }
                    if (isSelectd){
                        Bundle bundle = new Bundle();
                        ArrayList<String> tagNames = new ArrayList<>();
                        ArrayList<String> tagCodes = new ArrayList<>();
                        // Names and codes are added together in list order, so index i of both
                        // lists describes the same tag. For example, selecting A and C out of A,
                        // B, C gives names [A, C] and codes in the same order.
                        for (int i = 0,len = mList.size();i < len;i++){
                            DoctorTagResultItem item = mList.get(i);
                            if (item.isSelected){
                                tagNames.add(item.tagName);
                                tagCodes.add(item.tagCode);
                            }
                        }
                        bundle.putStringArrayList("tagCodes",tagCodes);
                        bundle.putStringArrayList("tagNames",tagNames);
                        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(SelectLabelNewActivity.this,"com.briretec.manager","com.taobao.ecoupon.activity.MassActivity",bundle);
                        UTHelper.ctrlClicked("Page_Mass_Message_Next_Button");
                    }else {
                        MessageUtils.showToast(getString(R.string.select_the_recipient));
                    }
                }

            }
        });

        mSelectLabelList = (ListView) findViewById(R.id.select_label_list);
        // Starts with null data; rows appear once onSuccess supplies the filtered list.
        mSelectLabelAdapter = new SelectLabelNewAdapter(this,null);
        mSelectLabelList.setAdapter(mSelectLabelAdapter);

    }

    private void initActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            View actionbarView = LayoutInflater.from(this).inflate(R.layout.jk_actionbar_edit_save, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(Constants.screen_width, ViewGroup.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(actionbarView, params);
            mActionBar.show();
            actionbarView.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            final TextView textView = (TextView) actionbarView.findViewById(R.id.actionbar_title);
            textView.setText(getString(R.string.jk_dr_patient_mass));

            mTvSelectedAll = (TextView) actionbarView.findViewById(R.id.actionbar_save);
            mTvSelectedAll.setText(getString(R.string.select_all));
            mTvSelectedAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(mList !=null){
                        for (DoctorTagResultItem item : mList){
                            // Sets every tag to the opposite of isAll, so the first tap selects
                            // all tags and the next tap clears them.
                            item.isSelected = isAll ?false : true;
                        }
                        isAll = !isAll;
                        mSelectLabelAdapter.notifyDataSetChanged();
                    }
                }
            });
            // The shared action-bar layout also has an edit control, which this page hides.
            actionbarView.findViewById(R.id.actionbar_edit).setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        super.onRefreshBtnClicked(v);
        beginAudioUpload();
        // Refresh re-requests with lableListCount and only the doctor id, and its result goes
        // through the same listener callbacks.
        mUnsignedPatientBusiness.lableListCount(mDoctorId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public String getPageName() {
        return "Page_Mass_Message";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy keeps a second onDestroy from releasing it again.
        if (mUnsignedPatientBusiness != null) {
            mUnsignedPatientBusiness.destroy();
            mUnsignedPatientBusiness = null;
        }
        cleanCache();
    }

    private void cleanCache(){
        // Clears the entry for the current doctor by storing an empty string. The key is
        // "text_mass" plus the doctor id, so each doctor has a separate entry.
        SharedPreferencesUtils.setParam(this,"text_mass"+  DoctorStorage.getInstance().getDoctorId(),"");
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object o, int requestType, MtopResponse mtopResponse) {
        showError();
        // Only request type 108 gets extra handling. With no tags shown yet it calls showProgress;
        // otherwise it keeps the current list and shows the server's message as a toast.
        if (requestType == 108) {
            if(mList == null || mList.size() == 0){
                showProgress();
            }else {
                MessageUtils.showToast(mtopResponse.getRetMsg());
            }
        }

    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object o, int requestType, Object data) {
        TaoLog.Loge("SelectLabelActivity", String.valueOf(data));
        showError();
        showNetworkError();
        if (data != null) {
            if (requestType == 108) {
                DoctorTagOutData doctorTagOutData = ( DoctorTagOutData )data;
                List< DoctorTagResultItem > tangResult = doctorTagOutData.result;
                // If result is null, mList keeps its previous value, and that value is passed to
                // the adapter again.
                if(tangResult != null) {
                    // drop tags that have no patients
                    Iterator<DoctorTagResultItem> iterator = tangResult.listIterator();
                    // Removing through the iterator lets entries be dropped during the loop
                    // without a ConcurrentModificationException. For example, patient counts 3, 0,
                    // 5 leave two tags.
                    while (iterator.hasNext()){
                        DoctorTagResultItem item = iterator.next();
                        if(item.patientNum == 0){
                            iterator.remove();
                        }
                    }
                    // The response's list object itself becomes mList, so later selection flags
                    // are set on these same items.
                    mList = tangResult;
                }
                mSelectLabelAdapter.setData(mList);
                mSelectLabelAdapter.notifyDataSetChanged();
            }
        }

    }

}
