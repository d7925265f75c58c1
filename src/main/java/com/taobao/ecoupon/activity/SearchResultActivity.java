/*
 * Runs a paged search for patients by name: it sends the keyword and the current doctor's id to
 * SearchBusiness, ten results per page, and shows them in a list with swipe-to-refresh and
 * load-more. onCreate fills the shared request object and wires the views before the first
 * request, so the callbacks always find the adapter and layouts in place. Each successful response
 * adds the returned items to the list, switches between the list and an empty layout, and moves
 * curPage to the page after the one the server reports. Swipe refresh clears the list and starts
 * again from page 1, and tapping a row opens the patient info page set by the "patientInfoUrl"
 * config with the row's patientId.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.selvodor.dr.search.R;
import com.taobao.ecoupon.business.out.SearchPatientItem;
import com.taobao.ecoupon.business.out.SearchPatientListOutData;
import com.taobao.alijk.dr.search.SearchPatientResultData;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.adapter.SearchResultAdapter;
import com.taobao.ecoupon.business.SearchBusiness;
import com.taobao.ecoupon.business.in.SearchApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.view.widget.MoreRefreshListView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class SearchResultActivity extends DdtBaseActivity implements TextWatcher, SwipeRefreshLayout.OnRefreshListener, RequestListener, MoreRefreshListView.OnLoadMoreListener{

  private String keyword;
  private String doctorId;
  private ImageView clearButton;

  EditText searchEdit;

  private LinearLayout emptyLayout;
  private SwipeRefreshLayout swipeRefreshLayout;
  private MoreRefreshListView listView;
  private SearchResultAdapter adapter;

  /**
   * Kept as a string, as the request takes it; onSuccess sets it to the page after the server's
   * current page, and onRefresh resets it to "1".
   */
  private String curPage = "1";
  /**
   * Also used in onSuccess as the limit compared with the server's total count to decide whether
   * more can be loaded.
   */
  private String pageSize = "10";

  /**
   * Backing list for the adapter; onSuccess may replace it with the list object from the server
   * response, so code should not hold on to an earlier reference.
   */
  List<SearchPatientItem> items = new ArrayList<>();
  /**
   * One request object is reused by every call: only the page number changes after onCreate fills
   * it.
   */
  private SearchApiInData searchRequest = new SearchApiInData();
  private SearchBusiness searchBusiness = new SearchBusiness();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.jk_search_result);

    keyword = getIntent().getStringExtra("keyword");
    doctorId = DoctorPrefs.getInstance().getDoctorId();

    searchRequest.setUserName(keyword);
    searchRequest.setDoctorId(doctorId);
    searchRequest.setCurPage(curPage);
    searchRequest.setPageSize(pageSize);

    // Builds the action bar; its name does not match what it does.
    getConversationInfo();

    // Views, adapter and listeners must exist before the request below, because its callbacks
    // update them.
    getContainer();

    beginAudioUpload();
    // The listener is set before the request so the first response reaches onSuccess or onError.
    searchBusiness.setRemoteBusinessRequestListener(this);
    searchBusiness.getUserListByName(searchRequest,false);


  }


  private void getContainer() {
    swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
    swipeRefreshLayout.setOnRefreshListener(this);

    emptyLayout = (LinearLayout)findViewById(R.id.jk_empty_layout);

    listView = (MoreRefreshListView)findViewById(R.id.jk_search_list);
    listView.onLoadComplete(true);
    adapter = new SearchResultAdapter(this);
    adapter.setItems(items);
    listView.setAdapter(adapter);
    listView.setMoreRefreshListener(this);

    listView.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row id, cast to int, is used as the index into items; a null entry is ignored.
        SearchPatientItem record = items.get((int) id);

        if (record != null) {
          Map<String, String> params = new HashMap<String, String>();
          params.put("patientId", record.getUserId());
          AHRouter.open(getActivity(), OrangeConfigCenter.getInstance().getCommonConfig("patientInfoUrl"), params);

        }
      }
    });
  }

  private void refreshItems() {
    adapter.setItems(items);
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaching the listener before destroy and clearing the field keep responses that arrive
    // later from calling back into this finished activity.
    if (searchBusiness != null){
      searchBusiness.setRemoteBusinessRequestListener(null);
      searchBusiness.destroy();
      searchBusiness = null;
    }
  }

  @Override
  public void onRefreshBtnClicked(View view) {
    super.onRefreshBtnClicked(view);
    beginAudioUpload();
    // Resends the request unchanged, so it asks for whatever page curPage was last set to.
    searchBusiness.getUserListByName(searchRequest,false);

  }


  /**
   * Turns the indicator off only while it is showing, and turns it on unconditionally.
   */
  public void showRefreshing(boolean isRefreshing) {// 显示刷新
    if (!isRefreshing) {
      if(swipeRefreshLayout.isRefreshing()){
        swipeRefreshLayout.setRefreshing(false);
      }
    } else {
      swipeRefreshLayout.setRefreshing(true);
    }
  }

  /**
   * Despite its name, sets up the custom action bar: keyword text, hidden search button and clear
   * button, and a text field that reopens SearchPatientActivity with the current text and finishes
   * this screen.
   */
  void getConversationInfo() {
   ActionBar mActionBar = getSupportActionBar();
   ActionBar.LayoutParams layout = new ActionBar.LayoutParams(AppConstants.tabIndex, ActionBar.LayoutParams.MATCH_PARENT);

   LayoutInflater inflater = getLayoutInflater();
   View mCustomView = inflater.inflate(R.layout.selvodor_dr_search_actionbar, null);
   searchEdit = (EditText) mCustomView.findViewById(R.id.core_head_show_search_text);
    searchEdit.setText(keyword);
   View searchBtn =  mCustomView.findViewById(R.id.jk_search);
   searchBtn.setVisibility(View.GONE);
   clearButton = (ImageView) mCustomView.findViewById(R.id.guanbi);
   clearButton.setOnClickListener(new OnClickListener() {
     @Override
     public void onClick(View v) {
      searchEdit.setText("");
     }
   });
   clearButton.setVisibility(View.GONE);
   searchEdit.setOnClickListener(new OnClickListener() {

     @Override
     public void onClick(View v) {
       Bundle bd = new Bundle();
       bd.putString("keyword", searchEdit.getText().toString());
       ActivityJumpUtil.getInstance().openActivityWithBundle(SearchResultActivity.this, SearchPatientActivity.class, bd);
       finish();

     }
   });
   View searchBack = mCustomView.findViewById(R.id.search_back);
   searchBack.setOnClickListener(new OnClickListener() {

     @Override
     public void onClick(View v) {
       SearchResultActivity.this.onBackPressed();
     }
   });
   mActionBar.setCustomView(mCustomView,layout);
   mActionBar.show();
  }

  @Override
  public void onLoadMore() {
    // Uses curPage as already advanced by the last onSuccess, so each load-more asks for the next
    // page.
    searchRequest.setCurPage(curPage);
    searchBusiness.getUserListByName(searchRequest,false);
  }

  @Override
  public void onRefresh() {
    beginAudioUpload();
    curPage = "1";
    // The list is emptied before the request, so the next onSuccess sees size 0 and takes the
    // server's list as the new backing list.
    items.clear();
    listView.setHasNextPage(false);
    // Tells the adapter right away, so the old rows disappear while the new page loads.
    adapter.notifyDataSetChanged();
    searchRequest.setCurPage(curPage);
    searchBusiness.getUserListByName(searchRequest,false);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Nothing in this class registers this activity as a TextWatcher on searchEdit, so these
    // callbacks only run if that is done elsewhere.
    if (s.length() == 0) {
      clearButton.setVisibility(View.GONE);
    } else {
      clearButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  @Override
  public void onError(com.taobao.ecoupon.network.callback.RemoteRequest request, Object modelRequest, int errorCode,
                      MtopResponse mtopResponse) {
    showError();
    showRefreshing(false);
    // With nothing loaded yet, the inherited showProgress is called; when rows are already shown,
    // the server's return message appears as a toast instead.
    if (items.size() == 0) {
      showProgress();
    } else {
      DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
    }
  }

  @Override
  public void onSuccess(com.taobao.ecoupon.network.callback.RemoteRequest request, Object modelRequest, int requestType,
                        Object result) {
    showError();
    showRefreshing(false);
    showNetworkError();
    // A null result, or a result without a list part, changes neither the items nor the page.
    SearchPatientResultData resultData = (SearchPatientResultData) result;

    if (resultData != null) {
      SearchPatientListOutData listResult = resultData.getListResult();
      if(listResult != null){

        // The first page becomes the list itself; later pages are appended. For example, after a
        // refresh the page-1 data replaces the empty list, and the next page is added behind it.
        if(items.size() == 0){
          items = listResult.getData();
        }else{
          items.addAll(listResult.getData());
        }
        if(items.size() == 0){
          emptyLayout.setVisibility(View.VISIBLE);
          listView.setVisibility(View.GONE);
        }else {
          emptyLayout.setVisibility(View.GONE);
          listView.setVisibility(View.VISIBLE);
          refreshItems();
        }
        // Worked example: a response reporting curPage "2" sets curPage to "3" for the next
        // load-more.
        curPage = Integer.valueOf(listResult.getCurPage())+1+"";
        // Compares the fixed page size with the total count: with pageSize 10 and totalNum 25 it
        // passes true, with totalNum 8 it passes false. The current page number is not part of
        // this check.
        if(Integer.valueOf(pageSize) < Integer.valueOf(listResult.getTotalNum())){
          listView.onLoadComplete(true);
        }else{
          listView.onLoadComplete(false);
        }

      }
    }


  }
}
