/*
 * Lets a user pick up to 20 disease tags from a second-level department's tag list, optionally
 * filtered by a search word. The chosen tags are then either saved to the doctor's profile or
 * handed back through a Flutter event. Requests go through UserBusiness, and its replies arrive in
 * onSuccess or onError by request type: 39 is the tag list and 40 is the profile update. Each tag
 * reply rebuilds the full tag chips from totalTags. markSelectedTags then merges the initial
 * diseases into selectedTags and lights up the matching chips. selectedTags and selectedTagLayout
 * are kept in the same order, as are totalTags and totalTagLayout, so a list index is also a child
 * view index.
 */
package com.taobao.ecoupon.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.FlutterEventManager;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.briretec.manager.R;
import com.briretec.client.uitils.DensityUtils;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.MessageTag;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.out.DiseaseMarkInfo;
import com.taobao.ecoupon.business.out.DoctorDepartTagOutData;
import com.taobao.ecoupon.business.out.DoctorPersonalInfoData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.briretec.client.view.AHFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class EditDoctorTagActivity extends DdtBaseActivity implements TextWatcher, RequestListener {
	private AHFlowLayout totalTagLayout; // 全部标签的容器
	private AHFlowLayout selectedTagLayout; // 选择标签的容器
	private List<DiseaseMarkInfo> initialDiseases; // 关联的疾病
	private DoctorPersonalInfoData doctorInfo;
	private TextView selectNoTag;
	private TextView selectNoTotalTag; // 无标签时显示
	private String confirmText;
	private UserBusiness userBusiness;
    List<DiseaseMarkInfo> selectedTags = new ArrayList<DiseaseMarkInfo>(); // 已选中的标签
    List<DiseaseMarkInfo> totalTags = new ArrayList<DiseaseMarkInfo>();
	EditText searchText;
	PopupWindow tipPopup;
	private ImageView searchClose;
	private View tagContentView;
	/**
	 * Read by confirmTags and onBackPressed: while false, confirming or going back just closes the
	 * screen without submitting or asking.
	 */
	boolean modified = false;
	/**
	 * Passed to hideSoftInputFromWindow in hideKeyboard4; its callback runs on the main looper and
	 * ignores the result.
	 */
	private SoftInputResultReceiver resultReceiver = new SoftInputResultReceiver(new Handler(
			Looper.getMainLooper()));
	private TextView.OnEditorActionListener editorActionListener = new EditDoctorTagEditorActionListener(this);
	private View deleteButton;
	/**
	 * Cleared and refilled together with totalTags in updateTagLists, so it holds the same items
	 * as the last tag reply.
	 */
	private List<DiseaseMarkInfo> allDiseases;
	private View tipView;
	private String departId;
	private String requestType;
	/**
	 * Set from the intent in readIntentExtras; when true, submit sends the selection back as an
	 * event instead of calling the profile update.
	 */
	private boolean returnResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_doctor_tag_edit);
		// Creates the business object and registers this activity as its listener; must run before
		// readIntentExtras, whose loadTags sends nothing while userBusiness is null.
		getConversationInfo();
		getContainer();
		// initSearchViews inflates and measures tipView, so it has to come before initTipPopup,
		// which wraps that view in the popup.
		initSearchViews();
		initTipPopup();
		// Runs last because it touches selectNoTag and starts the first tag request, both of which
		// need the views set up above.
		readIntentExtras();
	}
	@Override
	protected void onDestroy() {
		// Detaches this activity as listener before destroying the business object; afterwards
		// loadTags sends nothing because userBusiness is null.
		if (userBusiness != null) {
			userBusiness.setRemoteBusinessRequestListener(null);
			userBusiness.destroy();
			userBusiness = null;
		}
		super.onDestroy();
	}
	private void getConversationInfo() {
		userBusiness = new UserBusiness();
		userBusiness.setRemoteBusinessRequestListener(this);
	}
	private void getContainer() {
		showActionBar(getString(R.string.selvodor_set_doctor_info_mark));
	}
	@Override
	public void dispatchFragmentEvent(int event) {
		// Every fragment event, whatever its code, is treated as the confirm action.
		confirmTags();
	}
	private void confirmTags() {
		if (!modified) {
			finish();
			return;
		}
		// An empty selection cannot be saved: a warning is shown and the screen stays open.
		if (selectedTags.size() <= 0) {
			DialogHelper.showToastResource(R.string.selvodor_set_doctor_info_mark_warning);
			return;
		}
		submit();
	}
	private void initSearchViews() {
		tagContentView = findViewById(R.id.tag_content_view);
		// The tag area stays hidden until the first tag reply or error makes it visible.
		tagContentView.setVisibility(View.GONE);

		searchText = findViewById(R.id.doctor_tag_search_text);
		searchText.setFocusableInTouchMode(true);
		searchText.setOnEditorActionListener(editorActionListener);
		searchText.addTextChangedListener(this);
		searchText.setOnTouchListener(new EditDoctorTagTouchListener(this));
		searchClose = findViewById(R.id.doctor_tag_search_close);
		searchClose.setOnClickListener(new EditDoctorTagClearListener(this));
		searchClose.setVisibility(View.GONE);
		findViewById(R.id.doctor_tag_search_tip).setOnClickListener(new EditDoctorTagSearchClickListener(this));
		
		totalTagLayout = (AHFlowLayout)findViewById(R.id.layout_total_tag_list);
		selectedTagLayout = (AHFlowLayout)findViewById(R.id.layout_select_tag_list);
		selectNoTag = findViewById(R.id.select_no_tag);
		selectNoTotalTag = findViewById(R.id.select_no_total_tag); 
		// Inflated with no parent and measured once with UNSPECIFIED specs, so showTip can read
		// its measured width and height before the popup has ever been drawn.
		tipView = getLayoutInflater().inflate(R.layout.selvodor_doctor_tag_handle_item, null);
		deleteButton = tipView.findViewById(R.id.handle_item_delete);
		tipView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
	}

	/**
	 * The keyboard's search/done action: hides the keyboard and reloads the tags matching the
	 * text. An empty search box does not reload; only onDataRefresh brings back the full,
	 * unfiltered list.
	 */
	void onSearchAction() {
		hideKeyboard4();
		String text = searchText.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			reloadTags(text);
		}
	}

    protected void hideKeyboard4() {
        // With no focused view there is no window token, so nothing is hidden.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
        	InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        	inputmanger.hideSoftInputFromWindow(currentFocus.getWindowToken(),
        			InputMethodManager.HIDE_NOT_ALWAYS, resultReceiver);
        }
    }
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden only when the focused view is an EditText and the
        // touch lands outside both it and the clear button, so tapping the clear button keeps the
        // keyboard up.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			
			View v = getCurrentFocus();
			// When nothing has focus, isTouchOutsideView returns false, so v is never dereferenced
			// while null.
			if (isTouchOutsideView(v, ev) && isTouchOutsideClose(ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
	
	/**
	 * Compares window coordinates on both sides: the view's place from getLocationInWindow against
	 * the event's x and y. The bounds are strict, so a touch exactly on an edge counts as outside.
	 * A null focused view, or one that is not an EditText, gives false.
	 */
	public boolean isTouchOutsideView(View v, MotionEvent ev) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if ((ev.getX() > left && ev.getX() < right && ev.getY() > top && ev
					.getY() < bottom)) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断点击位置是否在清除按钮之外
	 * @param ev
	 * @return
	 */
	public boolean isTouchOutsideClose(MotionEvent ev) {
		// Same strict window-coordinate test as isTouchOutsideView; if the button has zero width
		// or height, no point fits inside, so every touch counts as outside.
		int[] leftTop = { 0, 0 };
		// 获取清除按钮当前的location位置
		searchClose.getLocationInWindow(leftTop);
		int left = leftTop[0];
		int top = leftTop[1];
		int bottom = top + searchClose.getHeight();
		int right = left + searchClose.getWidth();
		if ((ev.getX() > left && ev.getX() < right && ev.getY() > top && ev
				.getY() < bottom)) {
			// 点击的是清除按钮区域
			return false;
		} else {
			return true;
		}
	}
	
	private void initTipPopup() {
		// The popup is built only once; later calls only dismiss it if it is showing.
		if (tipPopup == null) {
			tipPopup = new PopupWindow(tipView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 设置PopupWindow的View
			tipPopup.setContentView(tipView);
			// PopupWindow不获取焦点
			tipPopup.setFocusable(false);
			// 设置背景，点击外部时可关闭
			tipPopup.setBackgroundDrawable(new BitmapDrawable());
			tipPopup.setOutsideTouchable(true);
		}
		if (tipPopup.isShowing()) {
			tipPopup.dismiss();
		}
	}
	
	void showTip(View anchor, final String item) {
		// 弹出框水平居中于anchor，显示在anchor上方
		// anchor： 这个就是一个 view ，弹窗是相对于这个控件的
		// xoff,yoff 分别是相对于这个控件的 x和y轴的偏移量
		int xoff = -(tipView.getMeasuredWidth() - anchor.getMeasuredWidth()) / 2;
		// showAsDropDown places the popup below the anchor, so lifting it by both heights puts it
		// just above: a 60 px tip on a 40 px chip gives yoff = -100.
		int yoff = -(tipView.getMeasuredHeight() + anchor.getMeasuredHeight());
		// 显示PopupWindow
	    tipPopup.showAsDropDown(anchor, xoff, yoff);
	    
		// 删除的点击事件
		deleteButton.setOnClickListener(new EditDoctorTagPopupItemListener(this, item));
		
		tipPopup.setOnDismissListener(new EditDoctorTagPopupDismissListener(this, anchor));
	}

	/*
	 * 渲染全部标签信息
	 */
	private void renderTotalTags() {
		int i, size = totalTags.size();
		// Rebuilt from scratch so that child i matches totalTags entry i, which indexOfTotalTag
		// and the chip listeners (given i) rely on.
		totalTagLayout.removeAllViews();
		for (i = 0; i < size; i++) {
			TextView tx = (TextView)LayoutInflater.from(this).inflate(R.layout.selvodor_doctor_ui_tag_item_view, totalTagLayout, false);
			tx.setText(totalTags.get(i).diseaseName);
			tx.setOnClickListener(new EditDoctorTagDiseaseClickListener(this, tx, i));
			totalTagLayout.addView(tx);
		}		
	}
	/*
	 * 标签回填，将initialDiseases中的标签加入已选标签，并在全部标签中标记选中
	 */
	private void markSelectedTags() {
		// Null when no initial disease list was supplied or parsed.
		if (initialDiseases == null) {
			return;
		}
		
		// Runs after every tag load, including search reloads; addTag matches by name, so repeated
		// runs never add a chip twice.
		for (int i = 0; i < initialDiseases.size(); i++) {
			if (totalTags.size() > 0) {
				for (int j = 0; j < totalTags.size(); j++) {
					// Example: initial A with id 5 against totalTags [B id 1, A id 9]. At j = 0
					// the names differ, so A is added with id 5. At j = 1 they match, so addTag
					// finds A already selected, sets its id to 9, and chip 1 is activated. A
					// disease absent from totalTags is still added once with its own id.
					if (totalTags.get(j).diseaseName
							.equals(initialDiseases.get(i).diseaseName)) {
						boolean result = addTag(totalTags.get(j).diseaseName,
								false, totalTags.get(j).diseaseId);
						View child = totalTagLayout.getChildAt(indexOfTotalTag(totalTags
								.get(j).diseaseId));
						// addTag returns false only when the 20-tag limit refuses a new tag, so
						// the chip stays inactive in that case.
						child.setActivated(result);
						break;
					} else {
						addTag(initialDiseases.get(i).diseaseName, false,
								initialDiseases.get(i).diseaseId);
					}
				}
			} else {
				addTag(initialDiseases.get(i).diseaseName, false,
						initialDiseases.get(i).diseaseId);
			}
		}

	}

	/**
	 * Matches by name, not id; returns -1 when no selected tag has that name.
	 */
	protected int indexOfSelectedTag(String item) {
		int i;
		int size = selectedTags.size();
		for (i = 0; i < size; i++) {
			if (item.equals(selectedTags.get(i).diseaseName)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first total tag with the id, or -1; that index also serves as the child index in
	 * totalTagLayout.
	 */
	private int indexOfTotalTag(int id) {
		int i;
		int size = totalTags.size();
		for (i = 0; i < size; i++) {
			if (id == totalTags.get(i).diseaseId) {
				return i;
			}
		}
		return -1;
	}

	protected void removeSelectedTag(String item) {
		int i;
		int size = selectedTags.size();
		for (i = 0; i < size; i++) {
			DiseaseMarkInfo info = selectedTags.get(i);
			if (item.equals(info.diseaseName)) {
				// View index i equals list index i because addTag inserts each chip at the list's
				// old size; both are removed at the same index.
				selectedTagLayout.removeViewAt(i);
				selectedTags.remove(i);
				if (selectedTags != null && selectedTags.size() > 0) {
					selectNoTag.setVisibility(View.GONE);
				} else {
					selectNoTag.setVisibility(View.VISIBLE);
				}
				// The chip is deactivated only if the tag is in the currently loaded list; a
				// search may have filtered it out, which gives -1.
				int ind = indexOfTotalTag(info.diseaseId);
				if (ind >= 0) {
					View tx = totalTagLayout.getChildAt(ind);
					tx.setActivated(false);
				}
				break;
			}
		}
	}

	/**
	 * If the name is already selected, only its id is overwritten and true is returned with no new
	 * chip; markSelectedTags uses this to take ids from the loaded list.
	 */
	boolean addTag(String item, boolean swap, int id) {
		int index = indexOfSelectedTag(item);
		if (index >= 0) {
			selectedTags.get(index).diseaseId = id;
			return true;
		}
		int size = selectedTags.size();
		// maxTagCount is 20, so the 21st distinct name is refused with a toast and false is
		// returned.
		if (size == maxTagCount) {
			DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_set_doctor_info_mark_full));
			return false;
		} else {
			DiseaseMarkInfo info = new DiseaseMarkInfo();
			info.diseaseName = item;
			info.diseaseId = id;
			selectedTags.add(info);
			if (selectedTags != null && selectedTags.size() > 0) {
				selectNoTag.setVisibility(View.GONE);
			} else {
				selectNoTag.setVisibility(View.VISIBLE);
			}
			TextView tx = (TextView) LayoutInflater.from(this).inflate(
					R.layout.selvodor_ui_tag_add_item_view, selectedTagLayout, false);
			tx.setText(item);
			tx.setOnClickListener(new EditDoctorTagItemClickListener(this, tx, item));

			// Inserted at the old size, which is the end, keeping selectedTagLayout children in
			// selectedTags order.
			selectedTagLayout.addView(tx, size);
		}
		return true;
	}

	final void submit() {
		// Return mode: the selection is serialised to JSON and sent with the caller's request
		// type, then the screen closes without a network call.
		if (returnResult) {
			Map<String, Object> map = new HashMap<>();
			map.put("result", JSON.toJSONString(selectedTags));
			map.put("requestTypeForReturnResult", requestType);
			FlutterEventManager.sendEvent("AKSelectDiseaseResultEvent", map);
			finish();
		}else{
			beginAudioUpload();
            // Profile mode: the doctorInfo field is updated in place and sent; the reply comes
            // back as type 40 in onSuccess or onError.
            doctorInfo.diseaseIds = buildDiseaseIds();
            doctorInfo.diseaseList = selectedTags;
            userBusiness.updateDoctorInfo(doctorInfo);
		}
	}

	/**
	 * Joins ids with commas and no trailing comma: ids 3, 7 and 12 give "3,7,12", and an empty
	 * selection gives an empty string.
	 */
	private String buildDiseaseIds() {
		String diseaseIds = "";
		for(int i = 0;i < selectedTags.size(); i++){
			DiseaseMarkInfo diseaseInfo = selectedTags.get(i);
			if(i == selectedTags.size() - 1){
				diseaseIds += diseaseInfo.diseaseId;
			}else {
				diseaseIds += diseaseInfo.diseaseId + ",";
			}
		}
		return diseaseIds;
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		returnResult = intent.getBooleanExtra("returnRusult", false);
		// In return mode the doctor data starts as a new empty object, and the department and
		// initial diseases come from separate extras. Otherwise all of them come from the
		// parcelable doctor data, which must be present.
		if (returnResult) {
			doctorInfo = new DoctorPersonalInfoData();
			requestType = intent.getStringExtra("requestTypeForReturnResult");
			departId = intent.getStringExtra("secondStDepartId");
			String json = intent.getStringExtra("diseaseList");
			initialDiseases = JSON.parseArray(json, DiseaseMarkInfo.class);
			// Label of the confirm option that showMessage and onSuccess add to the action bar.
			confirmText = "确定";
		}else {
			doctorInfo = (DoctorPersonalInfoData) intent.getParcelableExtra("data");
			departId = doctorInfo.jkSecondStDepartId;
			initialDiseases = doctorInfo.diseaseList;
			confirmText = "保存";
		}
		// Reflects only the initial list here; addTag and removeSelectedTag keep the label up to
		// date afterwards.
		if (initialDiseases != null && initialDiseases.size() > 0) {
			selectNoTag.setVisibility(View.GONE);
		} else {
			selectNoTag.setVisibility(View.VISIBLE);
		}
		// The first load has no search word, so the whole department list is requested.
		loadTags("");
	}

	private final int maxTagCount = 20;

	/*
	 * 加载科室标签
	 */
	private void loadTags(String searchText) {
		// No request is sent once onDestroy has cleared userBusiness.
		if (userBusiness != null) {
			beginAudioUpload();
			userBusiness.getSecondDepartTagInfo(departId, searchText);
		}
	}

    @Override
    public void onError(RemoteRequest request, Object requestArgs, int type, MtopResponse response) {
		// Type 39 is the tag list request and 40 the profile update, as in onSuccess.
		showError();
		switch (type) {
		case 39: {
			// A network failure and any other failure are handled the same way; an expired session
			// shows nothing here.
			if (isNetworkFailure(response)) {
				showMessage(getResources().getString(R.string.selvodor_toast_network_error));
				showToast(response.getRetMsg());
			} else if (isSessionExpired(response)) {
			} else {
				showMessage(getResources().getString(R.string.selvodor_toast_network_error));
				showToast(response.getRetMsg());
			}
		}
			break;
            case 40: {
                // A failed save only shows a toast; the screen stays open with the selection kept.
                showToast(response.getRetMsg());
            }
                break;
		}
    }

	@Override
	public void showMessage(String info) {
		// Puts the error text into the empty-tags label, which gets a refresh listener below, so
		// tapping it retries the load.
		selectNoTotalTag.setText(info);
		tagContentView.setVisibility(View.VISIBLE);

		setOptions(new MessageTag[]{new MessageTag(1, confirmText,
                getResources().getColor(R.color.selvodor_ui_color_00bfaf))});

		// Empties the loaded lists but still runs markSelectedTags, so the initial diseases appear
		// as selected even when the load failed.
		updateTagLists(null);
		renderTotalTags();
		markSelectedTags();
		// 根据无标签展示
		totalTagLayout.setVisibility(View.GONE);
		selectNoTotalTag.setVisibility(View.VISIBLE);
		selectNoTotalTag.setOnClickListener(new EditDoctorTagRefreshListener(this));
	}

	@Override
	public void onSuccess(RemoteRequest request, Object requestArgs, int type, Object data) {
		showError();
		// A null reply is ignored for both request types.
		if (data != null) {
			switch (type) {
                case 39: {

                    // This local hides the doctorInfo field only inside the case 39 block; case 40
                    // below uses the field.
                    DoctorDepartTagOutData doctorInfo = (DoctorDepartTagOutData) data;
                    tagContentView.setVisibility(View.VISIBLE);
                    setOptions(new MessageTag[]{new MessageTag(
                            1, confirmText,
                            getResources().getColor(R.color.selvodor_ui_color_00b4a4))});

                    // An empty result still goes through updateTagLists, so chips from an earlier
                    // search are cleared.
                    if (DensityUtils.isListEmpty(doctorInfo.diseaseList)) {
                        updateTagLists(null);
                        renderTotalTags();
                        markSelectedTags();
                        //根据加载结果展示
                        totalTagLayout.setVisibility(View.GONE);
                        selectNoTotalTag.setVisibility(View.VISIBLE);
                    } else {
                        updateTagLists(doctorInfo.diseaseList);
                        renderTotalTags();
                        markSelectedTags();
                        //根据加载结果展示
                        totalTagLayout.setVisibility(View.VISIBLE);
                        selectNoTotalTag.setVisibility(View.GONE);
                    }
                }
                break;
                case 40: {
                    DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_modify_doctor_info_success));
                    // The field carries the disease ids and list set in submit; it is posted
                    // sticky, so a subscriber that registers later still receives it.
                    doctorInfo.mEventType = DoctorPersonalInfoData.EventType.REFRESH_PERSON_DETAIL;
                    EventBus.getDefault().postSticky(doctorInfo);
                    finish();
                }
                break;
			}
		}
	}
	
	/**
	 * Runs a filtered load; selectedTags is kept, since only totalTags and allDiseases are
	 * replaced.
	 */
	final void reloadTags(String text) {
		loadTags(text);
	}

	/*
	 * 更新刚获取到的标签列表， 更新缓存以及当前列表
	 */
	private void updateTagLists(List<DiseaseMarkInfo> typeInfo) {
		if (allDiseases == null) {
			allDiseases = new ArrayList<DiseaseMarkInfo>();
		}
		if (totalTags == null) {
			totalTags = new ArrayList<DiseaseMarkInfo>();
		}
		// Both lists are cleared and refilled with the same items; null input leaves both empty.
		totalTags.clear();
		allDiseases.clear();
		if (typeInfo != null) {
			totalTags.addAll(typeInfo);
			allDiseases.addAll(typeInfo);
		}

	}

	@Override
	public void onBackPressed() {
		// With unsaved changes, a two-button dialog asks whether to save, and its listeners handle
		// the choice.
		if (modified) {
			DialogHelper.showTwoButtonDialogRes(this, "",
					getString(R.string.selvodor_modify_doctor_info_is_save),
					R.string.jk_dialog_save,
					R.string.jk_dialog_no_save,
					new EditDoctorTagSaveDialogListener(this),
					new EditDoctorTagFinishDialogListener(this));
		} else {
			finish();
		}
	}

	/**
	 * 描述：点击“刷新”按钮时回调，重新加载标签. <br>
	 */
	public void onDataRefresh() {
		// Always requests the unfiltered list, though any text left in the search box stays there.
		loadTags("");
	}

	@Override
	public void onRefreshBtnClicked(View v) {
		super.onRefreshBtnClicked(v);
		onDataRefresh();
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button is visible only while the search box has text.
		if(s.length() == 0) {
			searchClose.setVisibility(View.GONE);
			return;
		}
		searchClose.setVisibility(View.VISIBLE);
	}
	

    /**
     * Receives the result of the keyboard hide started in hideKeyboard4 on the main looper and
     * ignores it.
     */
    private class SoftInputResultReceiver extends ResultReceiver {

        public SoftInputResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected synchronized void onReceiveResult(int resultCode, Bundle resultData) {
        }
    }
}
