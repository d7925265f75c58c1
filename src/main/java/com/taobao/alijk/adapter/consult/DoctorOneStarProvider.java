/*
 * Renders a doctor row with consultation prices into a DoctorInfoOneStarView. getView creates the
 * view once per slot, and bindView fills it in three steps. First it registers a UTAnalytics
 * exposure tag when the model also implements ParamsProvider and asks to be reported. Then it sets
 * head, name, department with title, skill text, tags, score and answer count. Finally it chooses
 * padding and price layout visibility from the two prices. Row clicks go through
 * DoctorLayoutClickListener to the model's own onDoctorLayoutClicked.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.template.contract.ValueSupplier;
import com.taobao.selvodor.util.ParamsProvider;
import com.taobao.alijk.view.DoctorInfoOneStarView;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorOneStarProvider implements ViewProvider {
	private Context context;
	
	@Override
	public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object data, int layoutIndex) {
		this.context = context;
		if(convertView == null){
			convertView = createView(context);
		}
		bindView(context, convertView, data);
		return convertView;
	}

	private View createView(Context context) {
		DoctorInfoOneStarView oneStarView = new DoctorInfoOneStarView(context);
		return oneStarView;
	}
	private void bindView(final Context context, View convertView, Object data){
		DoctorOneStarInfo bean = toDoctorInfo(data);
		
		// All three checks must pass before reporting: the model is a ParamsProvider, shouldReport
		// returns true, and getParams is non-null. Keys missing from the map put null values into
		// the HashMap.
		if(bean instanceof ParamsProvider && ((ParamsProvider)bean).shouldReport() && ((ParamsProvider)bean).getParams() != null) {
			Map<String,String>  tempMap = ((ParamsProvider)bean).getParams();
			// The "block" entry serves as the page name. The "viewId" entry is used both as the
			// exposure id and as the "index" property.
			String pageName = tempMap.get("block");
			String viewId = tempMap.get("viewId");
			String keyword = tempMap.get("keyword");
			Map<String,String> properties = new HashMap<String,String> ();
			properties.put("abid", tempMap.get("abid"));
			properties.put("index",viewId);
			properties.put("keyword", keyword);
			properties.put("doctor_id", tempMap.get("doctor_id"));
			properties.put("ali_doctor_id", tempMap.get("ali_doctor_id"));
			UTAnalytics.getInstance().getDefaultTracker().setExposureTag(convertView, pageName, viewId,properties);
		}
		
		DoctorInfoOneStarView oneStarView = (DoctorInfoOneStarView) convertView;
		// Padding is reset to 5 on every bind because a recycled view may still carry the 21 set
		// below.
		oneStarView.setBasicInfoPaddingTop(5);
		
		oneStarView.setDoctorHead(bean.getHeadUrl());
		oneStarView.setDoctorName(bean.getDoctorName());
		oneStarView.setTitleDepartment(bean.getDepartment() + " " + bean.getTitle());
		// An empty skill description sets an empty string instead of skipping the call, so a
		// reused view drops the previous doctor's text. A non-empty description gets a fixed
		// prefix.
		if(TextUtils.isEmpty(bean.getSkillDes())){
			oneStarView.setSkillDes("");
		}else{
			oneStarView.setSkillDes("擅长：" + bean.getSkillDes());
		}
		
		oneStarView.setTags(bean.getTags());
		oneStarView.setCommentScore(bean.getCommentScore());
		oneStarView.setAnswerCount(bean.getQuestionCount());
		
//		医生在线状态
	      if(bean.getTelConsultPrice() <= 0 && bean.getTextConsultPrice() <= 0){
	    	  //都不上线
	    	  if(TextUtils.isEmpty(bean.getSkillDes())){
	    		  // When both prices are at or below zero and there is no skill text, the basic
	    		  // info is pushed down to 21 padding to fill the space.
	    		  oneStarView.setBasicInfoPaddingTop(21);
	    	  }
	    	  // With no positive price, both the online layout and the price layout are hidden.
	    	  oneStarView.setOnlineDoctorLayoutVisible(false);
		        oneStarView.setPriceLayoutVisible(false);
		    }else{
		        oneStarView.setPriceLayoutVisible(true);
		        
		        // The divider sits between two prices, so it shows only when both are positive.
		        // For example, tel 0 and text 20 shows the price layout without the divider.
		        if(bean.getTelConsultPrice() > 0 && bean.getTextConsultPrice() > 0){
		            oneStarView.setDividerVisible(true);
		        }else{
		            oneStarView.setDividerVisible(false);
		        }
		        oneStarView.setOnlineDoctorLayoutVisible(true);
		    }
	    	// Both prices are written in every case, even when the price layout is hidden.
	    	oneStarView.setTextConsultPrice(bean.getTextConsultPrice());
	    	oneStarView.setTelConsultPrice(bean.getTelConsultPrice());
	    	// The listener is replaced on every bind, so a recycled view reports clicks for the
	    	// current doctor.
	    	oneStarView.setOnClickListener(new DoctorLayoutClickListener(this, bean, context));
	}
	
	private DoctorOneStarInfo toDoctorInfo(Object data){
		DoctorOneStarInfo doctorInfo = null;
		// A ValueSupplier is unwrapped first. Data of any other type yields null.
		if(data instanceof ValueSupplier){
			doctorInfo = (DoctorOneStarInfo) ((ValueSupplier) data).getValue();
		}else if(data instanceof DoctorOneStarInfo){
			doctorInfo =  (DoctorOneStarInfo) data;
		}
		return doctorInfo;
	}
	
	/**
	 * Contract for doctor models shown here. onDoctorLayoutClicked lets the model decide what a
	 * row click does.
	 */
	public interface DoctorOneStarInfo{
		String getHeadUrl();
        
        String getDoctorName();
        
        long   getDoctorId();
		
        String getDepartment();
        
        long getDepartId();
        
        String getTitle();
        
        String getSkillDes();
        
        List<String> getTags();
        
        float getCommentScore();
        
        long getQuestionCount();
        
        long getTextConsultPrice();
        
        long getTelConsultPrice();
        
        /**
         * 视图点击事件
         * @param context 上下文
         * @param doctorId 医生Id
         * @param departmentId 科室Id
         */
        void onDoctorLayoutClicked(Context context, long doctorId, long departmentId);
    }
}
