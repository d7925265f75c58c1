/*
 * Static helpers for the quick-consult order-grabbing screens. robOrderSuccess and robOrderFailed
 * drive a loading dialog and tracking events after a grab attempt. getNewOrderListAndSetTag merges
 * each fresh server list into the cached one and carries countdown fields over. onTimerTick is
 * then called periodically on that cache to update elapsed seconds and drop expired orders. Both
 * the merge and the tick change the lists they are given, and convertBanner maps banner data into
 * display banners.
 */
package com.taobao.selvodor.dr.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.briretec.consult.ConsultSDK;
import com.briretec.consult.helper.ConvCreateHelper;
import com.taobao.selvodor.dr.business.out.FastConsultOrderItem;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerDTO;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerData;
import com.taobao.selvodor.dr.business.out.RobOrderOutData;
import com.taobao.selvodor.dr.utils.TimeUtils;
import com.taobao.selvodor.model.Banner;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.view.BottomLoadingDialog;
import com.ut.mini.UTPageHitHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FastConsultRobOrderHelper {

	/**
	 * Grace period in seconds: finished orders stay this long in onTimerTick, and a failed-grab
	 * dialog stays open this long before closing.
	 */
	static public final int ORDER_STAY_TIME_AFTER_FINISHED_S = 2;  //单位 秒

	/**
	 * After a successful grab, updates the dialog text and records a success event. Its spm-url
	 * tag depends on pageTag, 1 or 2, and any other value sends an empty tag. It then creates the
	 * conversation and opens the IM screen when creation reports back.
	 */
	public static void robOrderSuccess(final Context activityContext, final BottomLoadingDialog robOrderDialog, final RobOrderOutData outData , int pageTag){
		robOrderDialog.setText("抢单成功，正在为您创建会话");

		StringBuffer sb = new StringBuffer();
		if(pageTag == 1){
			sb.append("spm-url=").append("a2ox2.13016855.quickVoice.grabButton");
		}else if(pageTag == 2){
			sb.append("spm-url=").append("a2ox2.17703205.quickVoice.grabButton");
		}
		UTHelper.commitEvent(UTPageHitHelper.getInstance().getCurrentPageName(),
				2101,	"QquicConsulation_Grab_Success", null, null, sb);


		// Voice-call orders are flagged before the conversation is created, so the JSON handed to
		// openConsultIM carries action call and callType 1.
		if("quick_voice_call".equalsIgnoreCase(outData.categoryCode)){
			outData.action = "call";
			outData.callType = 1;
		}

		ConvCreateHelper helper = new ConvCreateHelper();
		helper.createConversation(outData.uiend,String.valueOf(outData.visitId),outData.categoryCode,new ConvCreateHelper.Callback() {
			@Override
			public void onResult(int errorCode, Object conversation) {
				// The dialog is dismissed only once createConversation answers, so it stays up for
				// the whole creation wait.
				robOrderDialog.dismiss();

				ConsultSDK.openConsultIM(activityContext, outData.sessionId, JSON.toJSONString(outData));

			}
		});
	}

	/**
	 * A non-empty server message is shown as is; only when it is empty is the default text used
	 * and the lost-the-race tracking event recorded.
	 */
	public static void robOrderFailed(Context activityContext, final BottomLoadingDialog robOrderDialog, String err_msg,int pageTag){
		String msg;
		if(!TextUtils.isEmpty(err_msg)){
			msg=err_msg;
		}else{
			msg = "慢了一步，抢单失败";

			StringBuffer sb = new StringBuffer();
			if(pageTag == 1){
				sb.append("spm-url=").append("a2ox2.13016855.quickVoice.grabButton");
			}else if(pageTag == 2){
				sb.append("spm-url=").append("a2ox2.17703205.quickVoice.grabButton");
			}
			UTHelper.commitEvent(UTPageHitHelper.getInstance().getCurrentPageName(),
					2101,	"QquicConsulation_Grab_Other_Grabbed", null, null, sb);

		}

		robOrderDialog.setText(msg);
		MessageUtils.showToast(msg);
		// A main-looper Handler closes the dialog after 2 * 1000 = 2000 ms, whatever thread this
		// was called on.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				robOrderDialog.dismiss();
			}
		}, ORDER_STAY_TIME_AFTER_FINISHED_S * 1000);
	}

	/**
	 * Stamps every non-null item of the merged list with pageTag; a null merge result is returned
	 * unchanged.
	 */
	public static List<FastConsultOrderItem> getNewOrderListAndSetTag(int pageTag, int topN, List<FastConsultOrderItem> oldOrders, List<FastConsultOrderItem> newOrders) {

		List<FastConsultOrderItem> resultList = getNewOrderList(topN, oldOrders, newOrders);

		if (resultList != null && resultList.size() > 0) {
			for (FastConsultOrderItem item : resultList) {
				if (item != null) {
					item.pageTag = pageTag;
				}
			}
		}

		return resultList;
	}

	/**
	 * Merges the cached list with the fresh list trimmed to topN in four cases: no cache, both
	 * present, only cache, or neither. The cache may be changed in place, and the result may be a
	 * view of newOrders or the cache itself.
	 */
	private static List<FastConsultOrderItem> getNewOrderList(int topN, List<FastConsultOrderItem> oldOrders, List<FastConsultOrderItem> newOrders) {
		List<FastConsultOrderItem> resultList = null;
		resultList = getTopNItem(topN, newOrders);
		//case1:初始值
		if ((oldOrders == null || oldOrders.size() == 0 )
				&& resultList != null
				&& resultList.size() > 0) {
			// First load: every fresh item just gets its local start times.
			for (FastConsultOrderItem orderItem : resultList) {
				setOrderInitTime(orderItem);
			}

		} else if (oldOrders != null && oldOrders.size() > 0 &&
				resultList != null && resultList.size() > 0) {//case2:新老update二方合集
			//保留旧的order
			oldOrders.retainAll(resultList);

			//update new data from old data
			for (FastConsultOrderItem oldOrderItem : oldOrders) {
				// Pairs are matched with FastConsultOrderItem.equals, the same test retainAll used
				// just above to drop cached orders missing from the fresh list.
				for (FastConsultOrderItem orderItem : resultList) {
					if (oldOrderItem != null && orderItem != null && oldOrderItem.equals(orderItem)) {
						//update剩余时间,状态为待接单现在,否则以旧数据为准
						if(orderItem.status == 4){
							// A pending (status 4) order keeps its countdown origin and
							// showSeeMore flag from the cache. Otherwise, if the cached copy was
							// in status 1 or 2, its robTime and elapsed time are kept so its
							// linger timer keeps its original start.
							orderItem.elapseRobTime = oldOrderItem.elapseRobTime;
							orderItem.nativePushTime = oldOrderItem.nativePushTime;
							orderItem.showSeeMore = oldOrderItem.showSeeMore;
						}else if (oldOrderItem.status == 1 ||
								oldOrderItem.status == 2) {
							orderItem.elapseRobTime = oldOrderItem.elapseRobTime;
							orderItem.robTime = oldOrderItem.robTime;
						}
					}
				}
			}

			//init 新增加order
			for (FastConsultOrderItem orderItem : resultList) {
				// This runs on every item, but setOrderInitTime only fills fields still at 0 or
				// -100, so values carried over above survive and only new orders get fresh times.
				setOrderInitTime(orderItem);
			}
		} else if ((resultList == null || resultList.size() == 0)
				&& oldOrders != null && oldOrders.size() > 0) {
			//case3: null老大, !0老二
			Iterator<FastConsultOrderItem> it = oldOrders.iterator();
			// Empty fresh list: of the cached orders, only those in status 1 or 2 and any null
			// entries are kept, and the trimmed cache itself is returned.
			while (it.hasNext()) {
				FastConsultOrderItem item = it.next();
				if (item != null && item.status != 1 && item.status != 2) {
					it.remove();
				}
			}
			resultList = oldOrders;
		}else{
			//case4: null老大, 0老二 正常为空数据
			resultList = null;
		}

		return resultList;

	}

	/**
	 * 设置剩余时间的本地开始时间或者robTime
	 * @param orderItem
	 */
	private static void setOrderInitTime(FastConsultOrderItem orderItem) {
		if (orderItem == null) {
			return;
		}

		// Status 1 or 2 gets robTime set to now if it is unset; status 4 gets its
		// pending-countdown fields; other statuses are left untouched.
		if (orderItem.status == 1 ||
				orderItem.status == 2) {
			Log.d("ConsultTimer", "setOrderInitTime orderItem: " + orderItem);
			if (orderItem.robTime == 0) {
				orderItem.robTime = System.currentTimeMillis();
			}
		} else if (orderItem.status == 4) {
			// Back-dates the push to when the server wait began: with waitSeconds 60 and remainMs
			// 45000 it becomes now - (60000 - 45000), i.e. 15000 ms ago, which onTimerTick then
			// counts from.
			if (orderItem.nativePushTime == 0) {
				orderItem.nativePushTime =
						System.currentTimeMillis() - (((long) (orderItem.waitSeconds * 1000))
								- orderItem.remainMs);
			}
			// Filled only while elapseRobTime still holds -100, as waitSeconds minus the remaining
			// time converted by TimeUtils.getSecFromMs.
			if (orderItem.elapseRobTime == -100) {
				orderItem.elapseRobTime =
						orderItem.waitSeconds - (int) TimeUtils.getSecFromMs(orderItem.remainMs)
								- 0;
			}

		}
	}

	public static void printOrderId(List<FastConsultOrderItem> resultList, String header) {
		// Debug logging under the ConsultTimer tag: one line per order, or a single Empty Order
		// line for a null or empty list.
		if (resultList == null || resultList.size() == 0) {
			Log.d("ConsultTimer", header + " Empty Order");
			return;
		}
		for(FastConsultOrderItem orderItem : resultList) {
			Log.d("ConsultTimer", header + " orderItem: " + orderItem);
		}
	}

	/**
	 * 取前N个数据
	 * @param topN
	 * @param data
	 * @return
	 */
	private static List<FastConsultOrderItem> getTopNItem(int topN, List<FastConsultOrderItem> data) {
		// data must not be null. When it is longer than topN the result is a subList view backed
		// by data, not a copy; e.g. 10 items with topN 3 give items 0 to 2.
		int dataSize = data.size();
		if (dataSize > topN) {
			return data.subList(0, topN);
		} else {
			return data;
		}
	}


	/**
	 * 倒计时驱动
	 * @param data
	 * @return
	 */
	public static List<FastConsultOrderItem> onTimerTick(List<FastConsultOrderItem> data) {
		// One timestamp is shared by every item in this pass. Items are removed through the
		// iterator, so the caller's list shrinks in place and the same list is returned.
		long curMilliSeconds = System.currentTimeMillis();
		if (data != null && data.size() > 0) {
			Iterator<FastConsultOrderItem> it = data.iterator();
			while (it.hasNext()) {
				FastConsultOrderItem item = it.next();

				// Pending orders (status 4 with a push time) are timed against the server wait.
				// With waitSeconds 60 the item is dropped once more than 62 seconds have passed
				// since nativePushTime; otherwise its elapsed seconds are refreshed.
				if(item.nativePushTime!=0&&item.status==4){
					//pending 状态倒计时
					int tmpElapseTime = (int) TimeUtils.getSecFromMs((curMilliSeconds - item.nativePushTime));
					if(tmpElapseTime>item.waitSeconds+ORDER_STAY_TIME_AFTER_FINISHED_S){
						//pending倒计时是跟随后台的，如果追上后台降级认为超时，从缓存移除
						it.remove();
					}else{
						item.elapseRobTime = tmpElapseTime;
					}
				}else if(item.status == 1 ||
						item.status == 2 ||
						item.robTime!=0 ){
					//通用倒计时，倒计时结束后从缓存移除 -- ORDER_STAY_TIME_AFTER_FINISHED_S
					int tmpElapseTime = (int) TimeUtils.getSecFromMs((curMilliSeconds - item.robTime));
					// Other orders in status 1 or 2, or with a robTime, are removed once more than
					// ORDER_STAY_TIME_AFTER_FINISHED_S seconds have passed since robTime; their
					// elapsed time is not updated.
					if (tmpElapseTime > ORDER_STAY_TIME_AFTER_FINISHED_S) {
						it.remove();
					}
				}
			}
		}
		return data;
	}


	/**
	 * Returns null for a null list and also when every entry is null. Each non-null entry becomes
	 * a Banner with bannerUrl as its image link and noticeUrl as its action link.
	 */
	public static QuickConsultBannerDTO convertBanner(List<QuickConsultBannerData> items){
		QuickConsultBannerDTO ret = null;
		if(items!=null){
			ret = new QuickConsultBannerDTO();
			ret.banners = new ArrayList<>();
			for(QuickConsultBannerData item : items){
				if(item!=null){
					Banner banner = new Banner();
					banner.setImageLink(item.bannerUrl);
					banner.setActionLink(item.noticeUrl);
					ret.banners.add(banner);
				}
			}
			if(ret.banners.size()==0){ //list data 全为空也返回空
				ret = null;
			}
		}
		return ret;
	}
}
