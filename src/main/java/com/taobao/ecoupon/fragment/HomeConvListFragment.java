package com.taobao.ecoupon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.ButtonCheckOutData;
import com.briretec.consult.dialog.RefuseOrderDialog;
import com.briretec.consult.upload.ResultOutData;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.lifecycle.SpmUtils;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.out.ButtonListItem;
import com.taobao.ecoupon.business.out.ContactSessionSearchOutData;
import com.taobao.ecoupon.business.out.QuickConsultAreaBean;
import com.taobao.ecoupon.business.out.ResultItem;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.track.TrackParamManager;
import com.taobao.ecoupon.view.QuickConsultAreaView;
import com.taobao.ecoupon.viewholder.ConsultEmptyViewHolder;
import com.taobao.ecoupon.viewholder.ConsultWaitViewHolder;
import com.taobao.ecoupon.viewholder.ConsultedItemViewHolder;
import com.taobao.ecoupon.viewholder.ConsultingViewHolder;
import com.taobao.ecoupon.viewholder.QuickConsultCardViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Order list for one session status, chosen by sessionStatus: 0 uses the waiting row and a
 * countdown, 1 the in-progress row, and 2 the finished row. When both arguments are missing, type
 * and sessionStatus stay 0.
 */
public class HomeConvListFragment extends HomeBaseFragment implements RefuseOrderDialog.ResultListener, RequestListener {
  private int type;
  private int sessionStatus;
  private UserBusiness userBusiness;
  private ConsultBusiness consultBusiness;
  private Handler handler = new Handler();
  private int pageNo;
  private ResultItem selectedItem;
  private ButtonListItem selectedButton;
  private CountDownTimer countDownTimer;
  private long lastLoadTime;
  private RefuseOrderDialog consultDialog;
  QuickConsultAreaBean quickConsultArea;

  List<ResultItem> items = new ArrayList<>();
  List<ResultItem> timeoutItems = new ArrayList<>();

  public static HomeConvListFragment newInstance(int type, int sessionStatus) {
    HomeConvListFragment fragment = new HomeConvListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    bundle.putInt("sessionStatus", sessionStatus);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * The arguments must be read before onDataLoaded, because the list request sends sessionStatus
   * and type.
   */
  @Override protected void onViewReady() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      type = bundle.getInt("type");
      sessionStatus = bundle.getInt("sessionStatus");
    }
    onDataLoaded(type);
  }

  private void startCountDown(int countDownTimes) {
    // The countdown runs countDownTimes seconds and ticks once a second. For example, 150 gives
    // 150000 ms. The timer is only built here, so the caller must call start().
    countDownTimer = new ConvListCountdownTimer(this, countDownTimes * 1000, 1000);
  }

  /**
   * remainSec counts from lastLoadTime, not from now. With remainSec 120 and 125 s since the load,
   * the remaining time is -5, so the session is expired. Whole seconds are truncated, so 59.9 s
   * counts as 59. A null item, a missing visit or remainSec <= 0 counts as expired.
   */
  boolean isSessionExpired(ResultItem resultItem) {
    if (resultItem == null || resultItem.simpleVisitVo == null || resultItem.simpleVisitVo.remainSec <= 0) {
      return true;
    }
    long countdownSeconds = resultItem.simpleVisitVo.remainSec;
    long timePassed = System.currentTimeMillis() - lastLoadTime;

    int remainTime = (int)(countdownSeconds - timePassed / 1000);

    return remainTime <= 0;
  }

  private UserBusiness getUserBusiness() {
    // Built lazily with this fragment as listener, so replies reach onSuccess and onError.
    // onDestroy clears it, so a later call builds a new one.
    if (userBusiness == null) {
      userBusiness = new UserBusiness();
      userBusiness.setRemoteBusinessRequestListener(this);
    }
    return userBusiness;
  }

  private ConsultBusiness getConsultBusiness() {
    if (consultBusiness == null) {
      consultBusiness = new ConsultBusiness();
      consultBusiness.setRemoteBusinessRequestListener(this);
    }
    return consultBusiness;
  }

  @Override public void onResume() {
    super.onResume();
    // Button and empty-view click events arrive only while the fragment is resumed.
    EventBus.getDefault().register(this);
  }

  @Override public void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
    // The countdown is rebuilt only by the next successful list load, not by onResume.
    stopCountDown();
  }

  public void onEventMainThread(ConsultWaitViewHolder.ButtonClickEvent event) {
    selectedItem = event.item;
    selectedButton = event.button;

    if (selectedItem == null || selectedButton == null) {
      return;
    }

    // These call and reject types are checked with the server first. The reply (reqCode 12) acts
    // on selectedButton, so a newer click before the reply replaces the button it acts on.
    if ("TELEPHONE_CALL_AHEAD".equals(selectedButton.type) || "TELEPHONE_REJECT_ADVICE".equals(selectedButton.type)
        || "EMERGENCY_CALL_AHEAD".equals(selectedButton.type) || "EMERGENCY_CALL_REJECT_ADVICE".equals(selectedButton.type)) {
      getUserBusiness().orderButtonCheck(DoctorPrefs.getInstance().getDoctorId(), selectedButton.type, selectedItem.id);
    } else if ("REJECT_ADVICE".equals(selectedButton.type) || "EMERGENCY_IMAGE_REJECT_ADVICE".equals(selectedButton.type)) {
      showConsultDialog();
    } else {
      if (!TextUtils.isEmpty(selectedButton.url)) {
        PageJumpUtil.jumpToActivity(getContext(), selectedButton.url);
      }
    }

    // Only these three button types get a click ID. Every other type, the emergency ones included,
    // logs with a null ID.
    String clickID = null;
    if ("VIEW_DETAIL".equals(selectedButton.type)) {
      clickID = "order_accept";
    } else if ("TELEPHONE_CALL_AHEAD".equals(selectedButton.type)) {
      clickID = "order_advance_phonecall";
    } else if ("REJECT_ADVICE".equals(selectedButton.type) || "TELEPHONE_REJECT_ADVICE".equals(selectedButton.type)) {
      clickID = "order_reject";
    }

    String spm = SpmUtils.buildSpmParts("Page_Home", "diagnose_wait_item", clickID);
    Map<String, String> params = TrackParamManager.getInstance().commonLogParams(spm, "order_wait", clickID);
    params.put("clinc_from_tab", "wait");
    params.put("clinc_from_tab_prompt", "");
    params.put("order_label_namelist", "");
    params.put("order_type", selectedItem.simpleVisitVo.categoryCode);
    params.put("order_id", selectedItem.id);
    UTHelper.trackEventList("Page_Home", clickID, TrackParamManager.getInstance().toKeyValueList(params));
  }

  public void onEventMainThread(ConsultEmptyViewHolder.ClickHandler clickHandler) {
    // The reply arrives as reqCode 5 in onSuccess and opens the returned URL.
    getConsultBusiness().getCustomerUrl("xinshou");
  }

  @Override public void onDestroy() {
    if (userBusiness != null) {
      userBusiness.destroy();
      userBusiness = null;
    }
    if (consultBusiness != null) {
      consultBusiness.destroy();
      consultBusiness = null;
    }
    if (handler != null) {
      // This drops the pending 5-minute refresh. The handler is kept: the home keeps this
      // fragment and shows it again, and onDataLoaded then schedules the refresh anew.
      handler.removeCallbacksAndMessages(null);
    }
    if (pullRecyclerView != null) {
      // No more load-more requests are triggered after destruction.
      pullRecyclerView.setHasMore(false);
      pullRecyclerView.finishLoading();
    }
    super.onDestroy();
  }

  @Override public void onError(RemoteRequest remoteRequest, Object input, int reqCode, MtopResponse mtopResponse) {
    LogFacade.error("HomeConvListFragment", "request failed:" + mtopResponse);
    // 51 is the list request. A login-failure code shows no toast but still shows the load-error
    // state.
    if (reqCode == 51) {
      if (!TextUtils.equals(mtopResponse.getRetCode(), "ANDROID_SYS_LOGIN_FAIL")) {
        MessageUtils.showToast(mtopResponse.getRetMsg());
      }
      pullRecyclerView.showLoadError();
      pullRecyclerView.finishLoading();
    } else {
      MessageUtils.showToast(mtopResponse.getRetMsg());
    }

  }

  @Override public void onSuccess(RemoteRequest remoteRequest, Object input, int reqCode, Object result) {
    if (reqCode == 51) {
      // A reply whose request carried a different sessionStatus is dropped, so it cannot overwrite
      // this list.
      if (!matchesSessionStatus(input)) {
        return;
      }
      ContactSessionSearchOutData outData = (ContactSessionSearchOutData)result;

      DianApiInData dianApiInData = (DianApiInData)input;
      // The page number comes from the request, not the counter, so the page that actually came
      // back decides whether to clear. A non-numeric value throws NumberFormatException. For
      // example, a reply for "2" is appended and pageNo becomes 3.
      if (dianApiInData != null && dianApiInData._dataParams != null && dianApiInData._dataParams.size() > 0) {
        String strPageNo = dianApiInData._dataParams.get("pageNo");
        if (!TextUtils.isEmpty(strPageNo)) {
          pageNo = Integer.parseInt(strPageNo);
        }
      }
      if (pageNo == 1) {
        items.clear();
      }
      items.addAll(outData.result);
      pageNo++;

      // This is the reference time for isSessionExpired and for the fromTimeSinceEpoch stamped
      // below.
      lastLoadTime = System.currentTimeMillis();
      timeoutItems.clear();
      // Any earlier timer is cancelled before the timeout list is rebuilt, so at most one timer
      // runs.
      stopCountDown();
      // The timer runs at least 60 s and is extended to the longest remainSec. Items at 30 s and
      // 150 s give 150; 30 s alone gives 60.
      int countDownTimes = 60;
      // On the waiting tab, every loaded page is refiltered on each reply, and non-displayable
      // items are removed from the whole list.
      if (sessionStatus == 0) {
        Iterator<ResultItem> it = items.iterator();
        while (it.hasNext()) {
          ResultItem item = it.next();
          if (!ConsultWaitViewHolder.isAvailable(item)) {
            it.remove();
          } else {
            if (ConsultWaitViewHolder.isQuickConsult(item)) {
              item.simpleVisitVo.fromTimeSinceEpoch = lastLoadTime;

              countDownTimes = Math.max(countDownTimes, (int)item.simpleVisitVo.remainSec);
              timeoutItems.add(item);
            }
          }

        }
      }

      // A timer is started only when at least one item is counting down.
      if (timeoutItems.size() > 0) {
        startCountDown(countDownTimes);
        // start count down
        countDownTimer.start();
      }

      pullRecyclerView.finishLoading();
      pullRecyclerView.setHasMore(outData.hasNext);
      adapter.notifyDataSetChanged();
    }

    if (reqCode == 5) {
      ResultOutData outData = (ResultOutData)result;
      String url = outData.result;
      if (!TextUtils.isEmpty(url) && getContext() != null) {
        PageJumpUtil.jumpToActivity(getContext(), url);
      }
    }

    // This acts only on a positive check, and it uses the button clicked last.
    if (reqCode == 12) {
      ButtonCheckOutData buttonCheckOutData = (ButtonCheckOutData)result;
      if (buttonCheckOutData.result) {
        if (selectedButton != null) {
          if ("TELEPHONE_CALL_AHEAD".equals(selectedButton.type) || "EMERGENCY_CALL_AHEAD".equals(selectedButton.type)) {
            PageJumpUtil.jumpToActivity(getContext(), selectedButton.url);
          }

          if ("TELEPHONE_REJECT_ADVICE".equals(selectedButton.type) || "EMERGENCY_CALL_REJECT_ADVICE".equals(selectedButton.type)) {
            showConsultDialog();
          }
        }
      }
    }
  }

  private void stopCountDown() {
    // Clearing the field lets this be called repeatedly.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  private boolean matchesSessionStatus(Object input) {
    // A missing request, missing parameters or a missing status count as a match. The status is
    // compared as a decimal string.
    if (input == null) {
      return true;
    }
    DianApiInData dianApiInData = (DianApiInData)input;
    if (dianApiInData == null || dianApiInData._dataParams == null || dianApiInData._dataParams.size() == 0) {
      return true;
    }
    String statusStr = dianApiInData._dataParams.get("sessionStatus");
    if (TextUtils.isEmpty(statusStr)) {
      return true;
    }
    return statusStr.equals(String.valueOf(sessionStatus));
  }

  /**
   * A non-null data must be an Integer and replaces type. The list always restarts at page 1, with
   * 10 rows per page.
   */
  @Override public void onDataLoaded(Object data) {
    if (data != null) {
      type = (Integer)data;
    }

    pageNo = 1;
    getUserBusiness().getConsultOrderList(DoctorPrefs.getInstance().getDoctorId(), sessionStatus, type, "", pageNo,
        10);
    // On the waiting tab, earlier callbacks are removed first, so only one 5-minute refresh is
    // ever pending.
    if (sessionStatus == 0) {
      if (handler != null) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new ConvListUpdateRunnable(this, data), TimeUnit.MINUTES.toMillis(5));
      }
    }
  }

  @Override protected void onLoadMore() {
    // pageNo is the next page, advanced by the last successful reply.
    getUserBusiness().getConsultOrderList(DoctorPrefs.getInstance().getDoctorId(), sessionStatus, type, "", pageNo,
        10);
  }

  private void showConsultDialog() {
    // Both patientUserId and sessionId are required. The category code falls back to "".
    if (selectedItem == null || TextUtils.isEmpty(selectedItem.patientUserId) || TextUtils.isEmpty(selectedItem.sessionId)) {
      return;
    }

    String catCode = selectedItem.simpleVisitVo == null ? "" : selectedItem.simpleVisitVo.categoryCode;
    if (consultDialog != null) {
      // The earlier dialog only has its keyboard hidden here; the field is then replaced.
      consultDialog.hideKeyboard();
    }
    consultDialog = new RefuseOrderDialog(getContext(), selectedItem.patientUserId, selectedItem.sessionId, catCode);
    consultDialog.setResultListener(this);
    consultDialog.show();
  }

  @Override protected boolean hasLoadMore() {
    // Always true. Paging stops through setHasMore with the server's hasNext.
    return true;
  }

  /**
   * View types: 1 is the quick-consult card at position 0 (waiting tab, area set), 3 is the empty
   * placeholder, and 2 is an order row whose holder depends on sessionStatus.
   */
  private class ConvListAdapter extends RecyclerView.Adapter {

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder((BaseHolder)holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      if (viewType == 1) {
        QuickConsultAreaView quickConsultAreaView = new QuickConsultAreaView(parent.getContext());
        return new QuickConsultCardViewHolder(quickConsultAreaView);
      }

      if (viewType == 3) {// empty view
        View emptyView = inflater.inflate(PortalResources.Layout2.ah_item_consult_empty, parent, false);
        return new ConsultEmptyViewHolder(emptyView);
      }

      if (sessionStatus == 0) {
        View view = inflater.inflate(PortalResources.Layout2.ah_item_consult_wait, parent, false);
        return new ConsultWaitViewHolder(view);
      } else if (sessionStatus == 1) {
        View view = inflater.inflate(PortalResources.Layout2.ah_item_consult_ing, parent, false);
        return new ConsultingViewHolder(view);
      } else if (sessionStatus == 2) {
        View view = inflater.inflate(PortalResources.Layout2.ah_conv_consulted_item, parent, false);
        return new ConsultedItemViewHolder(view);
      } else {
        // For any other status, the row shows toString() in a plain text item.
        return new BaseHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
      }
    }

    public void bindHolder(BaseHolder holder, int position) {
      if (holder instanceof QuickConsultCardViewHolder) {
        holder.bind(quickConsultArea, getContext());
        return;
      }
      if (holder instanceof ConsultEmptyViewHolder) {
        boolean consultWait = sessionStatus == 0;
        holder.bind(consultWait, getContext());

        if (consultWait) {
          String spm = SpmUtils.buildSpmParts("Page_Home", "gonglve_newer", "0");
          Map<String, String> params = TrackParamManager.getInstance().commonLogParams(spm, "gonglve_newer", "gonglve_newer");
          params.put("clinc_from_tab", "wait");
          params.put("clinc_from_tab_prompt", "");
          UTHelper.bindExposureTag(holder.itemView, "gonglve_newer", spm, spm, params);
        }

        return;
      }
      int realPos = position;

      // This must match getItemCount and getItemViewType. With the card shown, position 3 binds
      // items[2].
      if (sessionStatus == 0 && quickConsultArea != null) {
        realPos = realPos - 1;
      }

      ResultItem resultItem = items.get(realPos);
      holder.bind(resultItem, getContext());

      if (holder instanceof ConsultWaitViewHolder) {
        String spm = SpmUtils.buildSpmParts("Page_Home", "diagnose_wait_item", "0");
        Map<String, String> params = TrackParamManager.getInstance().commonLogParams(spm, "diagnose_wait_item", "diagnose_wait_item");
        params.put("clinc_from_tab", "wait");
        params.put("clinc_from_tab_prompt", "");
        params.put("order_label_namelist", "");
        params.put("order_type", resultItem.simpleVisitVo.categoryCode);
        params.put("order_id", resultItem.id);
        UTHelper.bindExposureTag(holder.itemView, "diagnose_wait_item", spm + "." + realPos, spm, params);
      }

      if (holder instanceof ConsultingViewHolder) {
        String spm = SpmUtils.buildSpmParts("Page_Home", "diagnosing_orderitem", "0");
        Map<String, String> params =
            TrackParamManager.getInstance().commonLogParams(spm, "diagnosing_orderitem", "diagnosing_orderitem");
        params.put("clinc_from_tab", "wait");
        params.put("clinc_from_tab_prompt", "");
        params.put("order_prompt", String.valueOf(resultItem.serverUnreadCount));
        params.put("order_label_namelist", "");
        params.put("order_type", resultItem.simpleVisitVo.categoryCode);
        params.put("order_id", resultItem.id);
        UTHelper.bindExposureTag(holder.itemView, "diagnosing_orderitem", spm + "." + realPos, spm, params);
      }

    }

    @Override public int getItemCount() {
      // An empty list still takes one row for the placeholder. With the card, 0 items give 2 rows
      // and 5 items give 6.
      int count = items.isEmpty() ? 1 : items.size();
      if (sessionStatus == 0 && quickConsultArea != null) {
        return count + 1;
      }
      return count;
    }

    @Override public int getItemViewType(int position) {
      if (sessionStatus == 0 && (quickConsultArea != null) && position == 0) {
        return 1;
      }

      if (items.isEmpty()) {
        return 3;
      }
      return 2;
    }
  }

  /**
   * The default bind puts data.toString() into android.R.id.text1, so the layout needs that view.
   */
  public static class BaseHolder<DTO> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
      super(itemView);
    }

    public void bind(DTO data, Context context) {
      TextView textView = itemView.findViewById(android.R.id.text1);
      textView.setText(data.toString());
    }
  }

  /**
   * Returns the number of loaded items, or 0 when the list is null.
   */
  public int initRecyclerView() {
    if (items == null) {
      return 0;
    }
    return items.size();
  }

  public void scrollToNextPendingItem() {
    RecyclerView recyclerView = this.recyclerView;

    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (!(layoutManager instanceof LinearLayoutManager)) {
      return;
    }
    LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

    // The search starts after the first visible row and looks for the first 待小结 item.
    int adjacentItem = firstVisibleItemPosition + 1;
    if (adjacentItem >= initRecyclerView()) {
      return;
    }
    for (int i = adjacentItem; i < initRecyclerView(); i++) {
      ResultItem item = items.get(i);

      if ("待小结".equals(item.doctorSessionStatusDesc)) {
        // scroll
        scrollToPosition(recyclerView, i, firstVisibleItemPosition, lastVisibleItemPosition);
        break;
      }
    }
  }

  private void scrollToPosition(RecyclerView recyclerView, int position, int firstVisibleItemPosition, int lastVisibleItemPosition) {
    // A target at or above the first visible row, or below the last one, is scrolled into view. A
    // target already on screen is scrolled by its top so it lands at the top. For example, with
    // first 4 and target 6, that is child 2.
    if (position <= firstVisibleItemPosition || position > lastVisibleItemPosition) {
      recyclerView.smoothScrollToPosition(position);
    } else {
      int movePosition = position - firstVisibleItemPosition;
      if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
        int top = recyclerView.getChildAt(movePosition).getTop();
        recyclerView.smoothScrollBy(0, top);
      }
    }
  }

  public void updateQuickConsultArea(QuickConsultAreaBean quickConsultArea) {
    if (adapter == null) {
      return;
    }

    // This is ignored before the adapter exists, when both old and new areas are null, and outside
    // the waiting tab.
    if (quickConsultArea == null && this.quickConsultArea == null) {
      return;
    }

    if (sessionStatus != 0) {
      return;
    }

    boolean willChange = quickConsultArea != null && this.quickConsultArea != null;

    // The field must be set before notifying, because getItemCount reads it.
    this.quickConsultArea = quickConsultArea;
    if (willChange) {
      adapter.notifyItemChanged(0);
    } else if (quickConsultArea == null) {
      adapter.notifyItemRemoved(0);
    } else {
      adapter.notifyItemInserted(0);
    }

  }

  @Override protected RecyclerView.Adapter createAdapter() {
    return new ConvListAdapter();
  }

  @Override public void onResult(boolean b, String catCode, String patientId, String sessionId) {
    if (b) {
      // On success the dialog shown last is dismissed and the list reloads from page 1.
      consultDialog.dismiss();
      onDataLoaded(type);
    }
  }

}
