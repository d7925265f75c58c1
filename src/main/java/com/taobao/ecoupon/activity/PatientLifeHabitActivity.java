/*
 * Shows a patient's life-habit record as a read-only list. onCreate reads the "userId" extra,
 * loads the work-strength dictionary, builds a ListView backed by a ProviderAdapter and asks
 * PatientArchivesBusiness for the record. The answer comes back through onSuccess or onError. On
 * success, formatToDataList turns the record into rows: three meal times, a divider, and the work
 * strength translated through the dictionary; showData then hands those rows to the adapter. Most
 * methods first check the static $ipChange hook and, when it is set, pass the call to it and skip
 * their own body.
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
import com.taobao.ecoupon.business.out.PatientGetLifeHabitOutData;
import com.taobao.ecoupon.model.PatientArchivesItemBean;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 生活习惯
 */
public class PatientLifeHabitActivity extends DdtBaseActivity implements
		IRemoteBusinessRequestListener {

	/**
	 * When non-null, each instance method hands its call to this hook through ipc$dispatch, with a
	 * method signature string and the arguments, and returns without running its own body.
	 */
	public transient static IpChange $ipChange;
	
	/** 生活习惯，工作强度字典 */
	private List<ChildModel> mWorkStrengthList;
	
	/**
	 * Patient id from the "userId" intent extra; when it is empty, onCreate stops before any view
	 * or request is set up.
	 */
	private String mUserId;
	
	private ListView mListView;
	
	/**
	 * Row beans for the adapter; created on the first response and cleared and refilled on later
	 * ones, so the same list object is reused.
	 */
	private List<IItemBean> mDatas;
	
	private ProviderAdapter mAdapter;
	
	/**
	 * Created lazily in requestData with this activity as listener; destroyed and cleared in
	 * onDestroy.
	 */
	private PatientArchivesBusiness mBusiness;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selvodor_patient_archives);
		initActionBar();
		
		mUserId = this.getIntent().getStringExtra("userId");
		// Without a user id there is nothing to request, so a message is shown and the method
		// returns; mListView, mAdapter and the dictionary then stay null.
		if(TextUtils.isEmpty(mUserId)) {
			TaoLog.Loge("PatientLifeHabitActivity", "userId is empty");
			showEmptyMessage("用户不存在");
			return;
		}
		
		// The dictionary is loaded before the request because the response handler translates the
		// work-strength code through it, and initView must run first so mAdapter and mListView
		// exist when showData runs.
		initDictData();
		initView();
		requestData();
	}

	private void initDictData() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("initDictData.()V", new Object[]{this});
			return;
		}
		// Reads the dictionary list stored under the key "work_strength"; it may be null or empty,
		// which getWorkStrengthValueStr handles.
		mWorkStrengthList = FDdictionaryStorage.getInstance().getDataList("work_strength");
	}
	
	private void initActionBar() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("initActionBar.()V", new Object[]{this});
			return;
		}
		showActionBar(getResources().getString(R.string.selvodor_patient_page_title_life_habit));
	}
	
	private void initView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
		mListView = (ListView) findViewById(R.id.selvodor_patient_archives_list);
		List<java.lang.Class<? extends IViewProvider>> viewTypes = new ArrayList<java.lang.Class<? extends IViewProvider>>();
		viewTypes.add(PatientArchivesItemProvider.class);
		viewTypes.add(JKCardDividerProvider.class);
		mAdapter = new ProviderAdapter(this, viewTypes);
		mListView.setAdapter(mAdapter);
	}
	
    private void requestData() {
    	IpChange change = $ipChange;
    	if (change != null) {
			change.ipc$dispatch("requestData.()V", new Object[]{this});
			return;
		}
    	beginAudioUpload();
    	
    	// The business object is built only once and reused on later calls, with this activity
    	// registered to receive onSuccess and onError.
    	if (mBusiness == null) {
    		mBusiness = new PatientArchivesBusiness();
    		mBusiness.setRemoteBusinessRequestListener(this);
    	}
    	
    	mBusiness.getLifeHabit(mUserId);
    }
    
    private void formatToDataList(PatientGetLifeHabitOutData data) {
    	IpChange change = $ipChange;
    	if (change != null) {
			change.ipc$dispatch("formatToDataList.(Lcom/taobao/ecoupon/business/out/PatientGetLifeHabitOutData;)V", new Object[]{this, data});
			return;
		}
    	// Reusing the list keeps the adapter's reference valid across responses; a null record
    	// leaves the list empty, which showData treats as no data.
    	if (mDatas == null) {
    		mDatas = new ArrayList<IItemBean>();
    	} else {
    		mDatas.clear();
    	}
    	if (data != null) {
    		addItem(R.string.selvodor_patient_page_title_life_habit_breakfast_time, data.breakfastTime);
    		addItem(R.string.selvodor_patient_page_title_life_habit_lunch_time, data.lunchTime);
    		addItem(R.string.selvodor_patient_page_title_life_habit_dinner_time, data.dinnerTime);
    		// A gray divider row separates the three meal-time rows from the work-strength row.
    		mDatas.add(new JKCardDividerData(getResources().getColor(R.color.selvodor_ui_color_gray_eeeeee)));
    		mDatas.add(new PatientArchivesItemBean(getResources().getString(R.string.selvodor_patient_page_title_life_habit_work_strength), getWorkStrengthValueStr(data.workStrength)));
    	}
    }
    
	/**
	 * 获取生活习惯工作强度中文描述
	 * @param code 生活习惯工作强度代码
	 * @return 中文描述
	 */
	private String getWorkStrengthValueStr(String code) {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("getWorkStrengthValueStr.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, code});
		}
		// With no code or no dictionary the row shows a blank value rather than the raw code.
		if (TextUtils.isEmpty(code) || mWorkStrengthList == null || mWorkStrengthList.isEmpty()) {
			return "";
		}
		String strForDisplay = null;
		// Linear search for the first entry whose code equals the given code, skipping null
		// entries; code "2" with an entry {code "2", name N} yields N, while no match or an empty
		// name yields "".
		for (ChildModel workStrength : mWorkStrengthList) {
			if (workStrength != null && code.equals(workStrength.code)) {
				strForDisplay = workStrength.name;
				break;
			}
		}
		if (TextUtils.isEmpty(strForDisplay)) {
			return "";
		}
		return strForDisplay;
	}
	
	private void addItem(int titleId, String value) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("addItem.(ILjava/lang/String;)V", new Object[]{this, titleId, value});
			return;
		}
		// A null field from the record becomes "", so every row bean gets a non-null value.
		if (value == null) {
			value = "";
		}
		mDatas.add(new PatientArchivesItemBean(getResources().getString(titleId), value));
	}
	
	private void showData() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("showData.()V", new Object[]{this});
			return;
		}
		// 没有数据时显示暂无数据
		if (mDatas == null || mDatas.isEmpty()) {
			showEmptyMessage("暂无数据哦");
			// With no rows the list is hidden; otherwise it is made visible, given the current
			// rows and told to redraw.
			mListView.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			showNetworkError();
			mAdapter.setItemBeanList(mDatas);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onSuccess(RemoteBusiness rb, Object reqContext, int protocalCode,
			Object result) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, rb, reqContext, protocalCode, result});
			return;
		}
		// Only protocol code 17 is handled; responses for any other code are ignored, and the
		// result is cast to PatientGetLifeHabitOutData without a type check.
		switch (protocalCode) {
		case 17:
			showError();
			formatToDataList((PatientGetLifeHabitOutData) result);
			showData();
			break;
		}
	}
	
	@Override
	public void onError(RemoteBusiness rb, Object reqContext, int protocalCode,
			MtopResponse rsp) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, rb, reqContext, protocalCode, rsp});
			return;
		}
		switch (protocalCode) {
		case 17:
			showError();
			// Network failures get no toast; for an expired session the method returns with
			// neither toast nor message; any other error toasts the server's message and shows the
			// empty-data text.
			if (isNetworkFailure(rsp)) {
				showProgress();
			} else {
	            if (isSessionExpired(rsp)) {
	                return;
	            }
	            
				showToast(rsp.getRetMsg());
				showEmptyMessage("暂无数据哦");
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onDestroy.()V", new Object[]{this});
			return;
		}
		// The business object is destroyed and the field cleared before the base class tears down.
		if (mBusiness != null) {
			mBusiness.destroy();
			mBusiness = null;
		}
		super.onDestroy();
	}

	public static Object ipc$super(PatientLifeHabitActivity activity, String s, Object... os) {
		try {
			// Routes a method name to the matching super$ helper by its hash code; a name with no
			// case raises InstantReloadException carrying the name, its hash and this class.
			switch (s.hashCode()) {
			case -1504501726:
				activity.super$onDestroy();
				break;
			case -641568046:
				activity.super$onCreate((Bundle) os[0]);
				break;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						s, Integer.valueOf(s.hashCode()), "com/taobao/ecoupon/activity/PatientLifeHabitActivity"));
			}
			return null;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Throws any Throwable unchecked: the cast to the type parameter is not checked at run time,
	 * so checked exceptions pass through undeclared; the return type only lets callers write throw
	 * rethrow$(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Gives ipc$super a way to reach the base-class onDestroy, which an outside caller cannot call
	 * through super.
	 */
	private void super$onDestroy() {
		super.onDestroy();
	}

	/**
	 * Same as super$onDestroy, for the base-class onCreate.
	 */
	private void super$onCreate(Bundle p0) {
		super.onCreate(p0);
	}

}
