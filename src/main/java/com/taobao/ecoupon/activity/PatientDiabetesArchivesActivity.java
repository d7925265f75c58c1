/*
 * Shows a patient's diabetes record as label/value rows, split into groups by divider rows.
 * onCreate reads the "userId" extra. When it is present, onCreate builds the list and adapter,
 * loads seven dictionaries from FDdictionaryStorage into dictDataMap, and then requests the
 * diabetes cases. onSuccess maps PatientGetDiabetesCasesOutData into mDatas, and getValueStr turns
 * each coded field into its dictionary name. showData then binds the list to the adapter. Most
 * methods first hand the call to $ipChange when it is set, and onDestroy releases the business
 * object.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.JKCardDividerData;
import com.taobao.selvodor.adapter.ProviderAdapter;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.adapter.provider.JKCardDividerProvider;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.model.ChildModel;
import com.taobao.selvodor.storage.FDdictionaryStorage;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.adapter.provider.PatientArchivesItemProvider;
import com.taobao.ecoupon.business.PatientArchivesBusiness;
import com.taobao.ecoupon.business.out.PatientGetDiabetesCasesOutData;
import com.taobao.ecoupon.model.PatientArchivesItemBean;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * <p>Description: 糖尿病档案 </p>
 */
public class PatientDiabetesArchivesActivity extends DdtBaseActivity implements IRemoteBusinessRequestListener {
    /**
     * When non-null, the guarded methods forward their name descriptor and arguments to it and
     * skip their own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Keyed by dictionary type, and each key is the same string that formatToDataList passes to
     * getValueStr. A value may be whatever the storage returned, including null; getValueStr copes
     * with that.
     */
    private Map<String, List<ChildModel>> dictDataMap;
    private PatientArchivesBusiness mBusiness;
    private String mUserId;
    private ListView mListView;
    /**
     * One instance is reused across responses: formatToDataList clears it instead of replacing it.
     */
    private List<IItemBean> mDatas;
    private ProviderAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_patient_archives);
        initActionBar();
        mUserId = getIntent().getStringExtra("userId");
        // A null or empty extra skips initView, initDictData and the request, so the list and the
        // dictionaries are never set up.
        if (TextUtils.isEmpty(mUserId)) {
            TaoLog.Loge("PatientDiabetesArchivesActivity", "userId is empty");
            showEmptyMessage("哎呀出错了");
        } else {
            initView();
            // The dictionaries are filled before the request is sent, so they are ready when the
            // asynchronous response is formatted.
            initDictData();
            requestData();
        }
    }

    private void initDictData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initDictData.()V", new Object[]{this});
            return;
        }

        // A type left out of this map makes its row show blank, because getValueStr then finds no
        // list.
        dictDataMap = new HashMap<>();
        List<ChildModel> childModelList = FDdictionaryStorage.getInstance().getDataList("other_diseases");
        dictDataMap.put("other_diseases", childModelList);

        childModelList = FDdictionaryStorage.getInstance().getDataList("treatment_manner");
        dictDataMap.put("treatment_manner", childModelList);

        childModelList = FDdictionaryStorage.getInstance().getDataList("gestation_status");
        dictDataMap.put("gestation_status", childModelList);

        childModelList = FDdictionaryStorage.getInstance().getDataList("hypoglycemia_times");
        dictDataMap.put("hypoglycemia_times", childModelList);

        childModelList = FDdictionaryStorage.getInstance().getDataList("asymptomatic_hypoglycemia");
        dictDataMap.put("asymptomatic_hypoglycemia", childModelList);

        childModelList = FDdictionaryStorage.getInstance().getDataList("diabetes_onset_symptom");
        dictDataMap.put("diabetes_onset_symptom", childModelList);

        childModelList = FDdictionaryStorage.getInstance().getDataList("diabetes_type");
        dictDataMap.put("diabetes_type", childModelList);
    }

    private void initActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initActionBar.()V", new Object[]{this});
            return;
        }

        showActionBar(getResources().getString(R.string.selvodor_patient_page_title_diabetes));
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }

        mListView = (ListView) findViewById(R.id.selvodor_patient_archives_list);

        List<Class<? extends IViewProvider>> registeredViews = new ArrayList<>();
        registeredViews.add(PatientArchivesItemProvider.class);
        // Two provider types are registered because the list mixes item rows with
        // JKCardDividerData rows.
        registeredViews.add(JKCardDividerProvider.class);

        mAdapter = new ProviderAdapter(this, registeredViews);
        mListView.setAdapter(mAdapter);
    }

    private void requestData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestData.()V", new Object[]{this});
            return;
        }

        beginAudioUpload();
        if (mBusiness == null) {
            mBusiness = new PatientArchivesBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);
        }
        // The answer arrives asynchronously; onSuccess and onError pick it out by request type 18.
        mBusiness.getDiabetesCases(mUserId);
    }

    private void formatToDataList(PatientGetDiabetesCasesOutData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("formatToDataList.(Lcom/taobao/ecoupon/business/out/PatientGetDiabetesCasesOutData;)V", new Object[]{this, data});
            return;
        }

        // Clearing rather than reallocating keeps the list instance that the adapter may already
        // hold.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }

        // A non-null response always yields eleven entries, in this order: type, clinic date,
        // symptom, treatment, divider, hypoglycemia rate, hypoglycemia times, divider, other
        // disease, gestation, operation. A null response leaves the list empty.
        if (data != null) {
            // Dictionary rows are built directly rather than through addItem, because getValueStr
            // never returns null.
            mDatas.add(new PatientArchivesItemBean(getResources().getString(R.string.selvodor_patient_diabetes_archive_diabetes_type),
                    getValueStr("diabetes_type", data.diabetesType)));

            addItem(R.string.selvodor_patient_diabetes_archive_clinic_date, data.clinicDate);
            mDatas.add(new PatientArchivesItemBean(getResources().getString(R.string.selvodor_patient_diabetes_archive_symptom),
                    getValueStr("diabetes_onset_symptom", data.symptom)));

            mDatas.add(new PatientArchivesItemBean(getResources().getString(R.string.selvodor_patient_diabetes_archive_treat_method),
                    getValueStr("treatment_manner", data.treatMethod)));

            // The divider carries only a color, taken from the gray resource; the same divider
            // separates the next group.
            mDatas.add(new JKCardDividerData(getResources().getColor(R.color.selvodor_ui_color_gray_eeeeee)));

            mDatas.add(new PatientArchivesItemBean(getResources().getString(R.string.selvodor_patient_diabetes_archive_hypoglyci_rate),
                    getValueStr("hypoglycemia_times", data.hypoglyciRate)));
            mDatas.add(new PatientArchivesItemBean(getResources().getString(R.string.selvodor_patient_diabetes_archive_hypoglyci_times),
                    getValueStr("asymptomatic_hypoglycemia", data.hypoglyciTimes)));

            mDatas.add(new JKCardDividerData(getResources().getColor(R.color.selvodor_ui_color_gray_eeeeee)));

            mDatas.add(new PatientArchivesItemBean(getResources().getString(R.string.selvodor_patient_diabetes_archive_other_disease),
                    getValueStr("other_diseases", data.otherDisease)));

            mDatas.add(new PatientArchivesItemBean(getResources().getString(R.string.selvodor_patient_diabetes_archive_gestation_flag),
                    getValueStr("gestation_status", data.gestationFlag)));

            // "0" maps to 否 and "1" to 是. Any other value, including null, still adds the row,
            // with a blank value.
            if ("0".equals(data.operationFlag)) {
                addItem(R.string.selvodor_patient_diabetes_archive_operation_flag, "否");
            } else if ("1".equals(data.operationFlag)) {
                addItem(R.string.selvodor_patient_diabetes_archive_operation_flag, "是");
            } else {
                addItem(R.string.selvodor_patient_diabetes_archive_operation_flag, "");
            }
        }
    }

    /**
     * Returns the name of the first ChildModel in the dictType list whose code equals value. It
     * returns "" when value is empty, when the map is null or empty, when the type has no list, or
     * when nothing matches. For example, value "2" against a list holding code "1" and then code
     * "2" returns the second entry's name, or "" if that name is empty.
     */
    private String getValueStr(String dictType, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getValueStr.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, dictType, value});
        }

        // The map check guards the case where initDictData has not run.
        if (TextUtils.isEmpty(value) || dictDataMap == null || dictDataMap.isEmpty()) {
            return "";
        }
        List<ChildModel> childModelList = dictDataMap.get(dictType);
        if (childModelList != null) {
            String str = null;
            for (ChildModel childModel : childModelList) {
                // Null entries are skipped, and on duplicate codes the first match wins because of
                // the break.
                if (childModel != null && value.equals(childModel.code)) {
                    str = childModel.name;
                    break;
                }
            }
            // An empty or null name is normalised to "", so callers never receive null.
            return TextUtils.isEmpty(str) ? "" : str;
        }
        return "";
    }

    /**
     * Resolves the label from the string resource and turns a null value into "". It expects
     * mDatas to be non-null already, which formatToDataList ensures.
     */
    private void addItem(int nameId, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addItem.(ILjava/lang/String;)V", new Object[]{this, nameId, value});
            return;
        }

        value = value == null ? "" : value;
        mDatas.add(new PatientArchivesItemBean(getResources().getString(nameId), value));
    }

    private void showData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showData.()V", new Object[]{this});
            return;
        }

        // After onSuccess, this branch is taken only when the response object was null, since a
        // non-null one gives eleven entries.
        if (mDatas == null || mDatas.isEmpty()) {
            showEmptyMessage("暂无数据哦");
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            showNetworkError();
            mAdapter.setItemBeanList(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object o, int reqType, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, o, reqType, obj});
            return;
        }

        // 18: diabetes cases request
        if (reqType == 18) {
            showError();
            // A null obj passes the cast and ends in the empty message through formatToDataList
            // and showData.
            PatientGetDiabetesCasesOutData outData = (PatientGetDiabetesCasesOutData) obj;
            formatToDataList(outData);
            showData();
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object o, int reqType, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, o, reqType, mtopResponse});
            return;
        }

        // Errors for other request types are ignored.
        if (reqType == 18) {
            showError();
            // On a network failure, only showProgress runs. On an expired session, nothing more
            // happens here. Otherwise the server's message is toasted and the empty message is
            // shown, which needs a non-null mtopResponse.
            if (isNetworkFailure(mtopResponse)) {
                showProgress();
            } else if (!isSessionExpired(mtopResponse)) {
                showToast(mtopResponse.getRetMsg());
                showEmptyMessage("暂无数据哦");
            }
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        // The request object is destroyed before the superclass teardown, and the field is set to
        // null so it cannot be reused.
        if (mBusiness != null) {
            mBusiness.destroy();
            mBusiness = null;
        }
        super.onDestroy();
    }

    /**
     * Routes a method name, compared by its String hash code, to the matching super$ helper,
     * because a static method cannot call super directly.
     */
    public static Object ipc$super(PatientDiabetesArchivesActivity activity, String methodName, Object... args) {
        try {
            switch (methodName.hashCode()) {
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) args[0]);
                    break;
                default:
                    // An unknown name throws InstantReloadException carrying the name, its hash
                    // and this class's path.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/taobao/ecoupon/activity/PatientDiabetesArchivesActivity"));
            }
            return null;
        } catch (Throwable undeclared$) {
            // Any throwable from the super call is passed on unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is, even when it is
        // checked. The return type only lets callers write "throw rethrow$(...)".
        throw (T) thrown;
    }

    /**
     * Exposes the superclass body to ipc$super; super$onCreate below does the same for onCreate.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
