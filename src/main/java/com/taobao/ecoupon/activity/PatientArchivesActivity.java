/*
 * Shows a patient's basic archive as label/value rows, with footer links to two follow-up screens.
 * onCreate reads the "userId" extra. When it is present, onCreate builds the list and adapter,
 * then asks PatientArchivesBusiness for the archive, with this activity as the listener. onSuccess
 * turns the returned PatientGetArchiveOutData into mDatas through formatToDataList and addItem,
 * and showData binds that list to the adapter. Most methods first hand the call to $ipChange when
 * it is set and skip their own body, and onDestroy releases the business object.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.ProviderAdapter;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.adapter.provider.PatientArchivesItemProvider;
import com.taobao.ecoupon.business.PatientArchivesBusiness;
import com.taobao.ecoupon.business.out.PatientGetArchiveOutData;
import com.taobao.ecoupon.model.PatientArchivesItemBean;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * <p>Description: 档案信息 </p>
 */
public class PatientArchivesActivity extends DdtBaseActivity implements View.OnClickListener,
        IRemoteBusinessRequestListener {
    /**
     * When non-null, the guarded methods pass their name descriptor and arguments to this object
     * and return without running their own code; ipc$super lets it reach the superclass versions.
     */
    public static transient IpChange $ipChange;
    /**
     * Created on the first request and reused afterwards; onDestroy destroys it and sets it back
     * to null.
     */
    private PatientArchivesBusiness mBusiness;
    /**
     * Read once from the intent. If it is null or empty, the view is never built and no request is
     * sent, so mListView and mAdapter stay null.
     */
    private String mUserId;
    private ListView mListView;
    /**
     * One list instance is reused across responses: formatToDataList clears it rather than
     * replacing it.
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
        // TextUtils.isEmpty treats a missing extra (null) and "" alike, so both take the error
        // branch.
        mUserId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(mUserId)) {
            TaoLog.Loge("PatientArchivesActivity", "userId is empty");
            showEmptyMessage("用户不存在");
        } else {
            initView();
            requestData();
        }
    }

    private void initActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initActionBar.()V", new Object[]{this});
            return;
        }

        showActionBar(getResources().getString(R.string.selvodor_patient_page_title_archive));
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }

        mListView = (ListView) findViewById(R.id.selvodor_patient_archives_list);
        // The footer is inflated without a parent and holds the two buttons handled by onClick.
        View view = getLayoutInflater().inflate(R.layout.selvodor_patient_archives_list_footer, null, false);
        view.findViewById(R.id.selvodor_patient_archives_diabetes_history).setOnClickListener(this);
        view.findViewById(R.id.selvodor_patient_archives_life_habit).setOnClickListener(this);
        // Added before setAdapter, which older ListView versions require. The false flag makes the
        // footer itself unselectable, so only its buttons react.
        mListView.addFooterView(view, null, false);

        // A single provider type is registered because every row this screen adds is a
        // PatientArchivesItemBean.
        List<Class<? extends IViewProvider>> registeredViews = new ArrayList<>();
        registeredViews.add(PatientArchivesItemProvider.class);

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
        // The listener is attached only when the business object is first created, so a repeated
        // request does not register it again.
        if (mBusiness == null) {
            mBusiness = new PatientArchivesBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);
        }
        // The answer arrives asynchronously; onSuccess and onError pick it out by request type 16.
        mBusiness.getUserArchive(mUserId);
    }

    private void formatToDataList(PatientGetArchiveOutData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("formatToDataList.(Lcom/taobao/ecoupon/business/out/PatientGetArchiveOutData;)V", new Object[]{this, data});
            return;
        }

        // Clearing instead of reallocating keeps the same list instance that the adapter may
        // already hold.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }

        // A null response leaves the list empty, so showData falls into its empty-message branch.
        if (data != null) {
            addItem(R.string.selvodor_patient_archive_name, data.userName);
            addItem(R.string.selvodor_patient_archive_birthday, data.birthDate);
            // "1" maps to 男 and "0" to 女. Any other value, including null, still adds the row,
            // with a blank value.
            if ("1".equals(data.gender)) {
                addItem(R.string.selvodor_patient_archive_gender, "男");
            } else if ("0".equals(data.gender)) {
                addItem(R.string.selvodor_patient_archive_gender, "女");
            } else {
                addItem(R.string.selvodor_patient_archive_gender, "");
            }
            addItem(R.string.selvodor_patient_archive_area, data.regionName);

            // A height of 0 or less shows blank; a height of 172 shows "172cm". Weight below
            // follows the same rule with "kg".
            if (data.height > 0) {
                addItem(R.string.selvodor_patient_archive_height, data.height + "cm");
            } else {
                addItem(R.string.selvodor_patient_archive_height, "");
            }

            if (data.weight > 0) {
                addItem(R.string.selvodor_patient_archive_weight, data.weight + "kg");
            } else {
                addItem(R.string.selvodor_patient_archive_weight, "");
            }
        }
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

        // A non-null response always yields six rows, so after onSuccess this branch is taken only
        // when the response object was null.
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
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        // Only the two footer buttons use this listener. Each one forwards the same userId under
        // the "userId" key to the screen it opens.
        int viewId = v.getId();
        if (viewId == R.id.selvodor_patient_archives_diabetes_history) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", mUserId);
            // The target is named by a fully qualified class-name string, so renaming that
            // activity means updating this string too.
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), getActivity().getPackageName()
                    , "com.taobao.ecoupon.activity.PatientDiabetesArchivesActivity"
                    , bundle);
        } else if (viewId == R.id.selvodor_patient_archives_life_habit) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", mUserId);
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), getActivity().getPackageName()
                    , "com.taobao.ecoupon.activity.PatientLifeHabitActivity"
                    , bundle);
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object o, int reqType, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, o, reqType, obj});
            return;
        }

        // 16: user archive request
        if (reqType == 16) {
            showError();
            // A null obj passes the cast and leads to the empty message through formatToDataList
            // and showData.
            PatientGetArchiveOutData outData = (PatientGetArchiveOutData) obj;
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

        // Errors for other request types are ignored here.
        if (reqType == 16) {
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
     * Routes a method name, compared by its String hash code, to the matching super$ helper. The
     * helpers exist because a static method cannot call super directly.
     */
    public static Object ipc$super(PatientArchivesActivity activity, String methodName, Object... args) {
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
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/ecoupon/activity/PatientArchivesActivity"));
            }
            return null;
        } catch (Throwable undeclared$) {
            // Any throwable raised by the super call is passed on unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, even when
        // it is checked. The RuntimeException return type only lets callers write "throw
        // rethrow$(...)".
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
