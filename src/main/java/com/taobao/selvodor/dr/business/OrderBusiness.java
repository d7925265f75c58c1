/*
 * Starts the doctor-side order queries: the order list, the detail of one order, the review list
 * and the reward list. Each method sets an API name, a version and the NEED_ECODE flag, adds its
 * own parameters, then calls startRequest with the out-data class the response maps to and a
 * request type constant. Only the order list uses the typed OrderListInData with setters; the
 * other queries add string data params by key.
 */
package com.taobao.selvodor.dr.business;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.dr.business.in.OrderListInData;
import com.taobao.selvodor.dr.business.out.CommontListOutData;
import com.taobao.selvodor.dr.business.out.OrderDetailOutData;
import com.taobao.selvodor.dr.business.out.OrderListOutData;
import com.taobao.selvodor.dr.business.out.RewardListOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class OrderBusiness extends BaseRemoteBusiness {

	/**
	 * Request types here are 1 for the list, 2 for comments, 3 for detail and 4 for rewards, and
	 * no two of them share a value.
	 */
	public static final int REQUEST_TYPE_QUERY_ORDER_LIST = 1;
	public static final String API_QUERY_ORDER_LIST = "mtop.briretec.order.getdoctorpatientserviceorderlist";

	/**
	 * 咨询详情
	 */
	public static final String API_QUERY_ORDER_DETAIL = "mtop.briretec.order.gettradeorderdetail";
	public static final int REQUEST_TYPE_QUERY_ORDER_DETAIL = 3;
	
	/**
	 * 评价列表
	 */
	public static final String API_QUERY_COMMENT_LIST = "mtop.webmedical.review.getList";
	public static final int REQUEST_TYPE_QUERY_COMMENT_LIST = 2;
	
	
	public static final String API_QUERY_REWARD_LIST = "mtop.briretec.trade.reward.getdoctorrewardlist";
	public static final int REQUEST_TYPE_QUERY_REWARD_LIST = 4;
	
	/**
	 * Gives the base class the application context taken from GlobalConfig, so callers construct
	 * this object without passing a Context.
	 */
	public OrderBusiness(){
		super(GlobalConfig.getApplication().getApplicationContext());
	}
	
	
		/**
		 * Uses API version 3.0, while the other queries here use 2.0 or 1.0; bPayed and bReplyed
		 * set the payed-only and replyed-only filters.
		 */
		public RemoteRequest requestOrderList(String doctorId, boolean bPayed,boolean bReplyed,int page,int size) {
			OrderListInData inData = new OrderListInData();
			inData.setAPI_NAME(API_QUERY_ORDER_LIST);
			inData.setVERSION("3.0");
			inData.setNEED_ECODE(true);
			inData.setDoctorId(doctorId);
			inData.setPageNo(page);
			inData.setPageSize(size);
			inData.setOnlyShowPayedOrder(bPayed);
			inData.setOnlyShowReplyedOrder(bReplyed);
			return this.startRequest(inData, OrderListOutData.class, REQUEST_TYPE_QUERY_ORDER_LIST);
	}
	
	
		public RemoteRequest requestOrderDetail(String orderId,String patientId){
			DianApiInData inData = new DianApiInData();
			inData.setAPI_NAME(API_QUERY_ORDER_DETAIL);
			inData.setVERSION("2.0");
			inData.setNEED_ECODE(true);
			
			inData.addDataParam("bizOrderId", orderId);
			// The patientId argument is sent under the key visitId.
			inData.addDataParam("visitId", patientId);
			return this.startRequest(inData,
					OrderDetailOutData.class, REQUEST_TYPE_QUERY_ORDER_DETAIL);
		}
		
		public RemoteRequest requestCommentList(String orderId,String patientId,int page,int size){
			DianApiInData inData = new DianApiInData();
			inData.setAPI_NAME(API_QUERY_COMMENT_LIST);
			inData.setVERSION("2.0");
			// This is the only query in this class that sets NEED_ECODE to false.
			inData.setNEED_ECODE(false);
			
			// The first argument is sent as doctorId and the second as deptId, whatever the
			// parameter names say.
			inData.addDataParam("doctorId", orderId);
			inData.addDataParam("deptId", patientId);
			// Page values are sent as strings built by concatenation, so page 2 and size 20 become
			// "2" and "20".
			inData.addDataParam("pageNo", page+"");
			inData.addDataParam("pageSize", size+"");
			return this.startRequest(inData,
					CommontListOutData.class, REQUEST_TYPE_QUERY_COMMENT_LIST);
		}
		
		public RemoteRequest requestRewardList(String id,int page,int size){
			DianApiInData inData = new DianApiInData();
			inData.setAPI_NAME(API_QUERY_REWARD_LIST);
			inData.setVERSION("1.0");
			inData.setNEED_ECODE(true);
			
			inData.addDataParam("doctorId", id);
			inData.addDataParam("pageNo", page+"");
			inData.addDataParam("pageSize", size+"");
			return this.startRequest(inData,
					RewardListOutData.class, REQUEST_TYPE_QUERY_REWARD_LIST);
		}
}
