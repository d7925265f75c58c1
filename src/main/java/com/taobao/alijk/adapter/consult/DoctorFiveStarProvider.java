package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.template.contract.ValueSupplier;
import com.taobao.alijk.view.DoctorInfoFiveStarView;

import java.util.List;

public class DoctorFiveStarProvider implements ViewProvider {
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
		DoctorInfoFiveStarView fiveStarView = new DoctorInfoFiveStarView(context);
		
		return fiveStarView;
	}
	private void bindView(final Context context, View convertView, Object data){
		DoctorFiveStarInfo bean = toDoctorInfo(data);
		DoctorInfoFiveStarView fiveStarView = (DoctorInfoFiveStarView) convertView;
		// The title reads as name, a space, department, a full-width comma, then title, for
		// example "Name Dept，Title".
		fiveStarView.setNameTitle(bean.getDoctorName() + " " + bean.getDoctorDepart() + "，" + bean.getDoctorTitle());
		fiveStarView.setLevelText(bean.getDoctorSkillStr());
		fiveStarView.setTag(bean.getDoctorLabels());
		fiveStarView.setDoctorHead(bean.getDoctorHeadUrl());
		fiveStarView.setRating(bean.getCommentScore());
	}
	
	private DoctorFiveStarInfo toDoctorInfo(Object data){
		DoctorFiveStarInfo doctorInfo = null;
		// A ValueSupplier is unwrapped first, and its value must be a DoctorFiveStarInfo or the
		// cast throws ClassCastException. Any other data type yields null.
		if(data instanceof ValueSupplier){
			doctorInfo = (DoctorFiveStarInfo) ((ValueSupplier) data).getValue();
		}else if(data instanceof DoctorFiveStarInfo){
			doctorInfo =  (DoctorFiveStarInfo) data;
		}
		return doctorInfo;
	}
	
	/**
	 * Read-only contract that a model implements to be shown by this provider. getCommentScore
	 * feeds the star rating.
	 */
	public interface DoctorFiveStarInfo{
        String getDoctorSkillStr();
        
        String getDoctorName();
        
        String getDoctorDepart();
        
        String getDoctorTitle();
        
        List<String> getDoctorLabels();
        
        float getCommentScore();
        
        String getDoctorHeadUrl();
    }
}
