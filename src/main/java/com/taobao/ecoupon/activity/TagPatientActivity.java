/*
 * Screen showing one tag's patients, with a header for the tag name and member count, driven by a
 * TagPatientPresenter built from the intent extras. The extras carry tag_title, tag_name, tag_code
 * and new_tag, and changes are written back into the activity's own intent. A new tag has no code,
 * so it starts without a request or pull-to-refresh and cannot add members until a rename returns
 * a code. That rename result updates the intent, passes the extras to the presenter and model, and
 * posts a PatientRefreshEvent, which this activity also receives.
 */
package com.taobao.ecoupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.dr.business.out.PatientsListOutData;
import com.taobao.selvodor.dr.event.PatientRefreshEvent;
import com.taobao.alijk.dr.patient.R;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.view.BaseListActivityView;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.ecoupon.model.TagPatientModel;
import com.taobao.ecoupon.presenter2.TagPatientPresenter;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;

public class TagPatientActivity extends BaseListActivityView implements
View.OnClickListener {
    private TMPullToRefreshListView listView;
    private View header;
    private View nameLayout;
    private View memberLayout;
    private TextView nameText;
    private TextView memberCountText;

    @Override
    protected MvpContract.StateListener createPresenter() {
        return createTagPatientPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    protected TagPatientPresenter createTagPatientPresenter() {
        return new TagPatientPresenter(this, getIntent().getExtras());
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("tag_title");
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.selvodor_dr_patient_activity_tag_patients, null);
        listView = (TMPullToRefreshListView) view
                .findViewById(R.id.selvodor_dr_patient_list);
        // The header is inflated on its own and passed to listView.a, so its views are looked up
        // on header rather than on view.
        header = LayoutInflater.from(this).inflate(
                R.layout.selvodor_dr_patient_activity_tag_patients_header, null);
        nameLayout = header.findViewById(R.id.selvodor_dr_patient_tag_name_layout);
        memberLayout = header
                .findViewById(R.id.selvodor_dr_patient_tag_member_layout);
        // Member clicks are always handled; name clicks are set up only in initContent, for
        // editable tags.
        memberLayout.setOnClickListener(this);
        nameText = (TextView) header.findViewById(R.id.selvodor_dr_patient_tag_name);
        memberCountText = (TextView) header
                .findViewById(R.id.selvodor_dr_patient_tag_member_count);
        listView.a(header);
        return view;
    }

    @Override
    public void initContent() {
        super.initContent();
        // getExtras is used directly, so the launching intent must carry extras.
        boolean newTag = getIntent().getExtras().getBoolean("new_tag", false);
        // A new tag has no code yet, so pull-to-refresh stays off until onActivityResult receives
        // one.
        if (newTag) {
            listView.setPullToRefreshEnabled(false);
        }

        String tagName = getIntent().getStringExtra("tag_name");
        if (TextUtils.isEmpty(tagName)){
            nameText.setText("未设置");
        }else {
            nameText.setText(tagName);
        }
        listView.setOnItemLongClickListener(new TagPatientLongClickListener(
                this));
        String code = getIntent().getStringExtra("tag_code");
        // 分组代码为 "1" 或 "2" 时不可修改名称
        if ("1".equals(code) || "2".equals(code)) {
            header.findViewById(R.id.selvodor_dr_patient_name_right_arrow)
            .setVisibility(View.GONE);
        } else {
            header.findViewById(R.id.selvodor_dr_patient_name_right_arrow)
            .setVisibility(View.VISIBLE);
            // Only editable tags register the name click, so for codes "1" and "2" taps on the
            // name row do nothing.
            nameLayout.setOnClickListener(this);
        }
    }

    /**
     * The empty body replaces the base class's hideProgress for this screen, so calls to it do
     * nothing here.
     */
    @Override
    public void hideProgress() {
    }

    @Override
    protected TMPullToRefreshListView createListView() {
        return listView;
    }

    @Override
    protected boolean shouldRequestOnCreate() {
        return !getIntent().getExtras().getBoolean("new_tag", false);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected CustomActionBar.Style getActionBarStyle() {
        return null;
    }

    public void showMemberCount(PatientsListOutData data) {
        // totalCount is a string: for example "12" shows as 12人, and an empty or null count clears
        // the text. data must not be null.
        if (!TextUtils.isEmpty(data.totalCount)) {
            memberCountText.setText(data.totalCount + "人");
        } else {
            memberCountText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selvodor_dr_patient_tag_name_layout) {
            // Request code 1 is the one onActivityResult handles; the current extras, including
            // any code, go to the rename screen.
            ActivityJumpUtil.getInstance().openActivityForResult(this,
                    ModifyTagNameActivity.class, getIntent().getExtras(), 1);
        } else if (v.getId() == R.id.selvodor_dr_patient_tag_member_layout) {
            // This reads the intent, so a code written back by onActivityResult makes members
            // addable without reopening the screen.
            if (TextUtils.isEmpty(getIntent().getStringExtra("tag_code"))){
                DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_patient_new_tag_input_tag_name_toast));
                return;
            }
            ActivityJumpUtil.getInstance().openActivityWithBundle(this,
                    TagAddPatientActivity.class, getIntent().getExtras());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 is handled, and data is expected to be non-null
        // here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String tagName = data.getStringExtra("tag_name");
                String tagCode = data.getStringExtra("tag_code");
                if (!TextUtils.isEmpty(tagName)) {
                    nameText.setText(tagName);
                    // Writing back into the activity's intent means later getIntent reads, such as
                    // the member click and the extras passed below, see the new values.
                    getIntent().putExtra("tag_name", tagName);
                    showTitle(tagName);
                }
                if (!TextUtils.isEmpty(tagCode)){
                    getIntent().putExtra("tag_code", tagCode);
                    // Getting a code turns a new tag into a saved one, so refresh is allowed from
                    // now on.
                    listView.setPullToRefreshEnabled(true);
                }
                ((TagPatientPresenter) getPresenter()).setBundle(getIntent()
                        .getExtras());
                ((TagPatientModel) ((TagPatientPresenter) getPresenter())
                        .getModel()).setArguments(getIntent().getExtras());
                // Both this activity and TagListActivity receive this event, and each calls its
                // presenter's onStop.
                EventBus.getDefault().post(new PatientRefreshEvent());
            }
        }
    }

    public void onEventMainThread(PatientRefreshEvent event) {
        if (event != null) {
            ((TagPatientPresenter) getPresenter()).onStop();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
