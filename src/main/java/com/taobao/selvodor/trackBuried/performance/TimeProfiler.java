/*
 * Keeps one profiler per page name in a static map, and each profiler holds named timing points
 * with wall-clock millisecond start, end and cost values plus an optional nested network interval.
 * Callers start a point, may wrap a network call in startNet/endNet, then end it, or add a
 * ready-made cost. dump treats a "load" or "switch" point as the main metric, gathers the other
 * positive costs as key-value text, commits them through TBS.Ext.commitEvent, and then drops the
 * profiler from the map so the next lookup makes a new one. The launch helpers reuse the
 * "Page_Launch" profiler and a static flag to report hot or cold start.
 */
package com.taobao.selvodor.trackBuried.performance;

import android.text.TextUtils;

import com.taobao.diandian.util.TaoLog;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TimeProfiler {

	/**
	 * Shared by all pages; reads are not locked, and only creation in onPage runs under the class
	 * lock.
	 */
	private static Map<String, TimeProfiler> mPageProfilerMap = new HashMap<String, TimeProfiler>();

	private Map<String, ProfilerItem> mProfileMap;
	private String mPageName;
	private int mEventId;
	/**
	 * Set by dump and never cleared, but dump also removes this profiler from the page map, so
	 * later lookups get a fresh instance.
	 */
	private boolean isDumping = false;

	private static final String TAG = "TimeProfiler";
	/**
	 * Static, so it covers the one launch at a time; endLaunch clears it only after a cold report.
	 */
	private static boolean isColdLaunch = false;

	private TimeProfiler(String pageName) {

		mPageName = pageName;
		mProfileMap = new HashMap<String, ProfilerItem>();
	}
	
	/**
	 * Each call overwrites the stored event id, so the last caller's id is the one dump uses.
	 */
	public static TimeProfiler getProfiler(int eventId, String pageName){
		return onPage(pageName).withEventId(eventId);
	}

	/**
	 * 事件开始，后面可跟startNet(),end(),endNet()调用
	 * 
	 * @param methodName
	 *            事件点名称
	 * @return 返回TimeProfiler 链式调用
	 */
	public TimeProfiler start(String methodName) {

		// A repeated start with the same name replaces the old item, losing its cost and network
		// times.
		ProfilerItem profilerItem = new ProfilerItem();
		profilerItem.mMethodName = methodName;
		profilerItem.mStartTime = System.currentTimeMillis();
		profilerItem.mCostTime = 0;
		mProfileMap.put(methodName, profilerItem);
		return this;
	}
	
	public TimeProfiler end(String methodName) {

		ProfilerItem profilerItem = mProfileMap.get(methodName);

		if (null == profilerItem) {
			TaoLog.Logw(TAG, "TimeProfiler Page " + mPageName + " None Start Method" + methodName);
		} else {
			// A positive cost means the point has already ended or was added, so a second end
			// keeps the first result.
			if (profilerItem.mCostTime > 0) {
				// 已经计算结束时间并确定了事件费用,不再计算
				return this;
			}
		
			profilerItem.mEndTime = System.currentTimeMillis();

			if (profilerItem.mStartTime > 0) {
				// Example: start at 1000 and end at 1250 gives a cost of 250.
				profilerItem.mCostTime = profilerItem.mEndTime - profilerItem.mStartTime;
				// 去除超过10万毫秒的异常数据
				if (profilerItem.mCostTime > 100000) {
					// The item is dropped, though the debug log below still prints the cost.
					mProfileMap.remove(methodName);
				}
				TaoLog.Logd(TAG, "TimeProfiler " + mPageName + " " + profilerItem.mMethodName + " CostTime "
						+ profilerItem.mCostTime + "ms");
			} else {
				mProfileMap.remove(methodName);
			}
			
		}
		return this;
	}

	public TimeProfiler startNet(String methodName) {

		ProfilerItem profilerItem = mProfileMap.get(methodName);

		if (null == profilerItem) {
			TaoLog.Logw(TAG, "TimeProfiler Page " + mPageName + " None NetWork" + methodName);
		} else {
			// Restarting the network interval clears its earlier cost.
			profilerItem.mNetStartTime = System.currentTimeMillis();
			profilerItem.mNetCostTime = 0;
		}

		return this;
	}

	public TimeProfiler endNet(String methodName) {
		ProfilerItem profilerItem = mProfileMap.get(methodName);

		// endNet needs a positive network start, so it does nothing unless startNet ran on this
		// item.
		if (null == profilerItem || profilerItem.mNetStartTime <= 0) {
			TaoLog.Logw(TAG, "TimeProfiler Page " + mPageName + " None start NetWork" + methodName);
		} else {
			profilerItem.mNetEndTime = System.currentTimeMillis();
			profilerItem.mNetCostTime = profilerItem.mNetEndTime - profilerItem.mNetStartTime;
		}
		return this;
	}

	/**
	 * 直接添加事件项
	 * 
	 * @param methodName
	 *            事件点名称
	 * @param costTime
	 *            耗费时间
	 * @return 返回TimeProfiler 链式调用
	 */
	public TimeProfiler add(String methodName, long costTime) {
		ProfilerItem profilerItem = new ProfilerItem();
		profilerItem.mMethodName = methodName;
		profilerItem.mStartTime = System.currentTimeMillis();
		// With a positive cost a later end leaves it as is; with zero, end measures from the time
		// of this add.
		profilerItem.mCostTime = costTime;
		mProfileMap.put(methodName, profilerItem);
		TaoLog.Logd(TAG, "TimeProfiler " + mPageName + " " + profilerItem.mMethodName + " CostTime " + costTime + "ms");
		return this;
	}

	/**
	 * 根据点名获取时间
	 * 
	 * @param methodName
	 * @return 耗费时间
	 */
	public long getTimeByPointName(String methodName) {
		ProfilerItem profilerItem = mProfileMap.get(methodName);
		// The point must exist, or the null lookup result makes this field access throw
		// NullPointerException.
		return profilerItem.mCostTime;
	
	}

	public String dump() {
		if (isDumping) {
			// Repeat calls on the same instance report nothing.
			return "";
		}
		isDumping = true;
		long t1 = System.currentTimeMillis();
		String retStr = "";
		Set<Map.Entry<String, ProfilerItem>> profileEntryies = mProfileMap.entrySet();

		String methodName = "";
		String methodCostTime = "";
		String methodNetCostTime = "";
		HashMap<String, String> kvs = new HashMap<String, String>();
		for (Map.Entry<String, ProfilerItem> entry : profileEntryies) {
			if (TextUtils.isEmpty(entry.getValue().mMethodName)) {
				continue;
			}

			// If both "load" and "switch" have positive costs, the one visited last in HashMap
			// order wins; network cost is reported only for this main point.
			if (entry.getValue().mMethodName.equals("load") || entry.getValue().mMethodName.equals("switch")) {
				if (entry.getValue().mCostTime > 0) {
					methodName = entry.getValue().mMethodName;
					methodCostTime = "" + entry.getValue().mCostTime;
					methodNetCostTime = "" + entry.getValue().mNetCostTime;
				}
			} else {
				if (entry.getValue().mCostTime > 0) {
					kvs.put(entry.getValue().mMethodName, entry.getValue().mCostTime + "");
				}
			}
        }
		// With no main point or an event id of 0 or less, nothing is committed and "" is returned,
		// yet the cleanup below still runs.
		if (!TextUtils.isEmpty(methodName) && mEventId > 0) {
			retStr = "TimeProfiler " + mPageName + " " + methodName + " CostTime " + methodCostTime + "ms kvs=" + kvs.toString();
			TBS.Ext.commitEvent(mPageName, mEventId, methodName, methodCostTime,
					methodNetCostTime, kvs.toString());
			TaoLog.Logd(TAG, retStr);
		}
		mPageProfilerMap.remove(mPageName);
		mProfileMap.clear();
		
		long t2 = System.currentTimeMillis() - t1;
		TaoLog.Logd(TAG, "dump time =" + t2);
		return retStr;
	}
	
	public static TimeProfiler start(int eventId, String pageName, String methodName){
		TimeProfiler profiler = getProfiler(eventId, pageName);
		profiler.start(methodName);
		
		return profiler;
	}
	public static TimeProfiler startNetwork(int eventId, String pageName, String methodName){
		TimeProfiler profiler = getProfiler(eventId, pageName);
		profiler.startNet(methodName);
		return profiler;
	}
	public static TimeProfiler endNetwork(int eventId, String pageName, String methodName){
		TimeProfiler profiler = getProfiler(eventId, pageName);
		profiler.endNet(methodName);
		return profiler;
	}
	/**
	 * Ending any point dumps and discards the whole page profiler, so points still open on it are
	 * lost.
	 */
	public static TimeProfiler end(int eventId, String pageName, String methodName){
		TimeProfiler profiler = getProfiler(eventId, pageName);
		profiler.end(methodName);
		profiler.dump();
		return profiler;
	}
	
	public static void startHotLaunch(){
		getProfiler(TimeEventId.LAUNCH_EVENT_ID,"Page_Launch")
		.start("Page_Launch");
	}
	public static void startColdLaunch(){
		isColdLaunch = true;
		getProfiler(TimeEventId.LAUNCH_EVENT_ID,"Page_Launch")
		.start("Page_Launch");
	}
	public static void finishLaunch(){
		TimeProfiler profiler = getProfiler(TimeEventId.LAUNCH_EVENT_ID,"Page_Launch");
		// The profiler is the same instance as the receiver, since both come from the same map
		// entry.
		profiler.endLaunch(profiler);
	}

	private void endLaunch(TimeProfiler profiler) {
		profiler.end("Page_Launch");
		Set<Map.Entry<String, ProfilerItem>> profileEntryies = mProfileMap.entrySet();
		String methodCostTime = "";
		for (Map.Entry<String, ProfilerItem> entry : profileEntryies) {
			if(entry.getKey().equals("Page_Launch")){
				// If end dropped the point for exceeding 100000 ms, nothing matches and an empty
				// cost string is committed.
				if(entry.getValue().mCostTime > 0){
					methodCostTime = "" + entry.getValue().mCostTime;
				}
			}
		}
		
		// Other points on this profiler stay in its map but can no longer be reached through the
		// page map.
		mPageProfilerMap.remove("Page_Launch");
		mProfileMap.remove("Page_Launch");
		// 热启动上报1，冷启动上报0
		if(!isColdLaunch){
			TBS.Ext.commitEvent("Page_Launch", TimeEventId.LAUNCH_EVENT_ID, methodCostTime, 1, "", "");
		}else{
			TBS.Ext.commitEvent("Page_Launch", TimeEventId.LAUNCH_EVENT_ID, methodCostTime, 0, "", "");
			isColdLaunch=false;
		}


	
	}

	public static String dump(int eventId, String pageName) {
		return getProfiler(eventId, pageName).dump();
	}

	/**
	 * The second lookup under the lock keeps two racing callers from each creating and storing a
	 * profiler.
	 */
	public static TimeProfiler onPage(String pageName) {
		TimeProfiler pageProfiler = mPageProfilerMap.get(pageName);
		if (pageProfiler == null) {
			synchronized (TimeProfiler.class) {
				pageProfiler = mPageProfilerMap.get(pageName);
				if (pageProfiler == null) {
					pageProfiler = new TimeProfiler(pageName);
					mPageProfilerMap.put(pageName, pageProfiler);
				}
			}

		}
		return pageProfiler;
	}
	
	public TimeProfiler withEventId(int eventId){
		
		mEventId = eventId;
		return this;
	}

	/**
	 * Times are epoch milliseconds, and zero means the value is not set; items are made only by
	 * start and add.
	 */
	public class ProfilerItem {

		public String mMethodName;
		public long mStartTime;
		public long mEndTime;
		public long mCostTime;

		public long mNetStartTime;
		public long mNetEndTime;
		public long mNetCostTime;

		private ProfilerItem() {
		}

		@Override
		public String toString() {

			return "MethodName =" + mMethodName + " CostTime =" + mCostTime + "ms\r\n NetWork Cost = " + mNetCostTime
					+ "ms\r\n";
		}

	}

}
