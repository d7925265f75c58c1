package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.storage.FDdictionaryStorage;
import com.taobao.ecoupon.business.DiabetesBusiness;
import com.taobao.ecoupon.business.out.DiabetesInfoOutData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 糖尿病档案
 */
public class DiabetesInfoActivity extends DdtBaseActivity implements IRemoteBusinessRequestListener {
    transient public static IpChange $ipChange;
    /**
     * These are the gender codes compared against getGender().
     */
    public static final String DM_MALE = "0";
    public static final String DM_FEMALE = "1";

    // 基础资料
    private String mUserId;
    private TextView mName; // 姓名
    private TextView mUserBirthday; // 生日
    private TextView mUserGender; // 性别
    private TextView mUserArea; // 所在地区
    private TextView mUserHeight; // 身高
    private TextView mUserWeight; // 体重
    private TextView mUserLabor; // 劳动强度
    // 糖尿病
    private TextView mUserType; // 糖尿病类型
    private TextView mUserConfirmDate; // 初次确诊日期
    private TextView mUserSymptom; // 发病症状
    private TextView mUserTreatment; // 治疗方式
    private TextView mUserHypoglycemiaFrequency; // 低血糖频率
    private TextView mUserNoSymptom; // 无症状低血糖
    private TextView mUserOtherDisease; // 其他疾病
    private TextView mUserPregnancy; // 妊娠情况
    private TextView mUserOperationHospital; // 住院手术情况
    private TextView mUserBreakfastTime; // 作息 ---早餐
    private TextView mUserLunchTime; // 午餐
    private TextView mUserDinnerTime; // 晚餐

    private DiabetesInfoOutData mInfoData;
    private DiabetesBusiness mProfileBusiness;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($ipChange != null) {
            // When a patch handler is set, the body below, super.onCreate included, is skipped. A
            // patched body reaches the superclass through ipc$super.
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd_activity_diabetes_person_info);
        mUserId = getIntent().getStringExtra("userId");
        // A missing or empty userId ends the activity before any view or request is set up.
        // mProfileBusiness then stays null, which onDestroy allows for.
        if (TextUtils.isEmpty(mUserId)) {
            finish();
            return;
        }

        initView();
        initActionBar();
        beginAudioUpload();
        mProfileBusiness = new DiabetesBusiness();
        // The listener is set before the request is sent, so the reply reaches onSuccess or
        // onError on this activity.
        mProfileBusiness.setRemoteBusinessRequestListener(this);
        mProfileBusiness.getUserDetailInfo(mUserId);
    }

    public void initView() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        mName = (TextView) findViewById(R.id.ddt_user_name);
        mUserBirthday = (TextView) findViewById(R.id.ddt_user_birthday);
        mUserGender = (TextView) findViewById(R.id.ddt_user_gender);
        mUserArea = (TextView) findViewById(R.id.ddt_user_area);
        mUserHeight = (TextView) findViewById(R.id.ddt_user_height);
        mUserWeight = (TextView) findViewById(R.id.ddt_user_weight);
        mUserLabor = (TextView) findViewById(R.id.ddt_user_labor);
        mUserType = (TextView) findViewById(R.id.ddt_user_type);
        mUserConfirmDate = (TextView) findViewById(R.id.ddt_user_confirm_date);
        mUserSymptom = (TextView) findViewById(R.id.ddt_user_symptom);
        mUserTreatment = (TextView) findViewById(R.id.ddt_user_treatment);
        mUserHypoglycemiaFrequency = (TextView) findViewById(R.id.ddt_user_hypoglycemia_frequency);
        mUserNoSymptom = (TextView) findViewById(R.id.ddt_user_no_symptom);
        mUserOtherDisease = (TextView) findViewById(R.id.ddt_user_other_disease);
        mUserPregnancy = (TextView) findViewById(R.id.ddt_user_pregnancy);
        mUserOperationHospital = (TextView) findViewById(R.id.ddt_user_operation_hospital);
        mUserBreakfastTime = (TextView) findViewById(R.id.ddt_user_breakfast_time);
        mUserLunchTime = (TextView) findViewById(R.id.ddt_user_lunch_time);
        mUserDinnerTime = (TextView) findViewById(R.id.ddt_user_dinner_time);
    }

    private void initActionBar() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initActionBar.()V", new Object[]{this});
            return;
        }
        showActionBar(getString(R.string.dm_diabetes_title));
        if (getCustomActionBar() != null) {
            getCustomActionBar().getView().setBackgroundResource(R.color.title_blue);
        }
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onRefreshBtnClicked.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // This retries the same request with the stored userId. The reply comes back through the
        // same listener.
        beginAudioUpload();
        mProfileBusiness.getUserDetailInfo(mUserId);
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object caller, int type, MtopResponse mtopResponse) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, caller, type, mtopResponse});
            return;
        }
        showError();
        if (isNetworkFailure(mtopResponse)) { // 网络超时等错误,提示网络不正常,请检查网络;
            showProgress();
        } else {
            // Session errors go to handleSidError first. The server message is shown only when
            // that call did not handle the response.
            if (!isSessionExpired(mtopResponse)) {
                showToast(mtopResponse.getRetMsg());
            }
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object caller, int type, Object result) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, caller, type, result});
            return;
        }
        showError();
        showNetworkError();
        // A null result still clears the loading and exception views, but every field keeps its
        // layout text.
        if (result == null) {
            return;
        }

        // Only result type 21 is bound to the views. Any other type is dropped after the loading
        // view is hidden.
        switch (type) {
        case 21:
            setUpData(result);
            break;
        }
    }

    public void setUpData(Object result) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setUpData.(Ljava/lang/Object;)V", new Object[]{this, result});
            return;
        }
        // The cast relies on type 21 always carrying a DiabetesInfoOutData. Any other object fails
        // here with ClassCastException.
        mInfoData = (DiabetesInfoOutData) result;
        String value;
        String otherDisease = FDdictionaryStorage.getInstance().getName("other_diseases", mInfoData.getOtherDisease());
        mUserOtherDisease.setText(otherDisease);
        // 姓名
        mName.setText(mInfoData.getUserName());
        // 生日
        mUserBirthday.setText(mInfoData.getBirthDate());

        // 性別
        if (DM_FEMALE.equals(mInfoData.getGender())) {
            mUserGender.setText(R.string.dm_man);
        } else if (DM_MALE.equals(mInfoData.getGender())) {
            mUserGender.setText(R.string.dm_woman);
        }
        // 身高
        if (mInfoData.getHeight() > 0) {
            mUserHeight.setText(String.valueOf(mInfoData.getHeight()) + getResources().getString(R.string.dm_height_unit));
        }
        // 体重
        if (mInfoData.getWeight() > 0) {
            mUserWeight.setText(String.valueOf(mInfoData.getWeight()) + getResources().getString(R.string.dm_weight_unit));
        }
        //地区
        String area = parseArea(mInfoData.getRegionCode());
        if (area != null) {
            mUserArea.setText(area);
        }
        //确诊日期
        mUserConfirmDate.setText(mInfoData.getClinicDate());

        // Each dictionary field below follows one rule. The code is looked up under its category,
        // and when no name comes back, the raw code is shown instead, so an unknown code stays
        // visible.
        value = FDdictionaryStorage.getInstance().getName("work_strength", mInfoData.getWorkStrength());
        if (!TextUtils.isEmpty(value)) {
            mUserLabor.setText(value);// 劳动强度
        } else {
            mUserLabor.setText(mInfoData.getWorkStrength());// 劳动强度
        }

        value = FDdictionaryStorage.getInstance().getName("diabetes_type", mInfoData.getDiabetesType());
        if (!TextUtils.isEmpty(value)) {
            mUserType.setText(value);
        } else {
            mUserType.setText(mInfoData.getDiabetesType());// 类型
        }
        value = FDdictionaryStorage.getInstance().getName("diabetes_onset_symptom", mInfoData.getSymptom());
        if (!TextUtils.isEmpty(value)) {
            mUserSymptom.setText(value);
        } else {
            mUserSymptom.setText(mInfoData.getSymptom());// 发病症状
        }
        value = FDdictionaryStorage.getInstance().getName("treatment_manner", mInfoData.getTreatMethod());
        if (!TextUtils.isEmpty(value)) {
            mUserTreatment.setText(value);
        } else {
            mUserTreatment.setText(mInfoData.getTreatMethod());// 治疗方式
        }
        value = FDdictionaryStorage.getInstance().getName("hypoglycemia_times", mInfoData.getHypoglyciRate());
        if (!TextUtils.isEmpty(value)) {
            mUserHypoglycemiaFrequency.setText(value);// 低血糖频率
        } else {
            mUserHypoglycemiaFrequency.setText(mInfoData.getHypoglyciRate());// 低血糖频率
        }

        value = FDdictionaryStorage.getInstance().getName("asymptomatic_hypoglycemia", mInfoData.getHypoglyciTimes());
        if (!TextUtils.isEmpty(value)) {
            mUserNoSymptom.setText(value);// 无症状低血糖
        } else {
            mUserNoSymptom.setText(mInfoData.getHypoglyciTimes());// 无症状低血糖
        }

        value = FDdictionaryStorage.getInstance().getName("other_diseases", mInfoData.getOtherDisease());
        if (!TextUtils.isEmpty(value)) {
            mUserOtherDisease.setText(value);// 其他疾病
        } else {
            mUserOtherDisease.setText(mInfoData.getOtherDisease());// 其他疾病
        }
        value = FDdictionaryStorage.getInstance().getName("gestation_status", mInfoData.getGestationFlag());
        if (!TextUtils.isEmpty(value)) {
            mUserPregnancy.setText(value);// 妊娠情况
        } else {
            mUserPregnancy.setText(mInfoData.getGestationFlag());// 妊娠情况
        }

        // Only "0" and "1" map to 否 and 是. Any other flag, null included, leaves the label as it
        // was.
        if ("0".equals(mInfoData.getOperationFlag())) {
            mUserOperationHospital.setText("否");// 住院手术情况
        } else if ("1".equals(mInfoData.getOperationFlag())) {
            mUserOperationHospital.setText("是");// 住院手术情况
        }
        mUserBreakfastTime.setText(mInfoData.getBreakfastTime());// 早餐时间
        mUserLunchTime.setText(mInfoData.getLunchTime());// 午餐时间
        mUserDinnerTime.setText(mInfoData.getDinnerTime());// 晚餐时间
    }

    private String parseArea(String regionCode){
        if ($ipChange != null) {
            // The patched version returns the result itself, so the value is passed straight back.
            return (String)$ipChange.ipc$dispatch("parseArea.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, regionCode});
        }
        if (regionCode == null) {
            return null;
        }
        // The area name follows the first ';' in the region code
        int index = regionCode.indexOf(";");
        // For example, "A;B;C" gives "B;C", keeping later semicolons. "A;" gives an empty string,
        // which still replaces the label. A code without ';' gives null, and the label keeps its
        // layout text.
        if (index >= 0) {
            return regionCode.substring(index+1);
        }
        return null;
    }

    @Override
    public void onResume() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // The business object is released after super.onDestroy and then nulled, so a second call
        // does nothing. The null check also covers the early finish in onCreate.
        if (mProfileBusiness != null) {
            mProfileBusiness.destroy();
            mProfileBusiness = null;
        }
    }

    // Routes super calls requested by a patched method body to the matching superclass method.
    public static Object ipc$super(DiabetesInfoActivity activity, String methodSignature, Object... args) {
        try {
            switch (methodSignature.hashCode()) {
                case -1512649357:
                    activity.super$onResume();
                    break;
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) args[0]);
                    break;
                case 188604040:
                    activity.super$onStop();
                    break;
                case 797441118:
                    activity.super$onPause();
                    break;
                // A signature whose hash matches none of the five lifecycle cases throws
                // InstantReloadException.
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/ecoupon/activity/DiabetesInfoActivity"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Type erasure lets checked throwables pass unwrapped. The return type only serves the throw
     * rethrow$(...) form.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onPause() {
        super.onPause();
    }
}
