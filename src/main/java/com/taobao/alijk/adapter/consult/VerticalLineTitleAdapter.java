/*
 * Builds or reuses a VerticalLineIconTitleContentView for a list row and copies every field of a
 * VerticalLineTitleData into it; the data arrives directly or inside a ValueSupplier. The adapter
 * makes no layout decisions of its own. It passes values through unchanged and wires three click
 * listeners that route right-button, see-more and show-more taps back to the data object with the
 * row's context.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.selvodor.business.out.BarGraphData;
import com.taobao.alijk.template.contract.ValueSupplier;
import com.taobao.alijk.view.VerticalLineIconTitleContentView;

import java.util.List;

public class VerticalLineTitleAdapter implements ViewProvider {

	private Context context;
	
	@Override
	public View getView(Context context, View convertView,
			LayoutInflater inflater, Object data, int type) {
		this.context = context;
		// A recycled convertView is cast to VerticalLineIconTitleContentView in bindData, so it
		// must have come from this adapter.
		if (convertView == null) {
			convertView = this.createView(context);
		}
		this.bindData(context, convertView, data);
		return convertView;
	}

	private View createView(Context context) {
		VerticalLineIconTitleContentView view = new VerticalLineIconTitleContentView(context);
		return view;
	}
	
	private void bindData(Context context, View view, Object inData) {
		VerticalLineTitleData data = this.extractData(inData);
		VerticalLineIconTitleContentView lineView = (VerticalLineIconTitleContentView)view;
		// The three visibility values are passed to the view setters exactly as the data returns
		// them.
		lineView.setIconVisible(data.getVerticalLineVisible());
		lineView.setClickButtonVisible(data.getRightButtonVisible());
		lineView.setTopDividerVisible(data.getTopDividerVisible());
		// Listeners are rebuilt on every bind, so a recycled row's buttons act on this item's data
		// and the current context.
		lineView.setClickButtonClickListener(new RightButtonClickListener(this, data, context));
        lineView.setTitleText(data.getTitle());
        lineView.setContent(data.getContent());
        lineView.setIconImage(data.getLeftIconId());
        lineView.setBarDataDes(data.getBarDes());
        // The bar list and its animation flag are passed together in a single call.
        lineView.setBarDataList(data.getBarDataList(), data.showAnim());
        lineView.setShowMaskType(data.getShowMaskType());
        lineView.setShowMoreMinLineCount(data.getShowMoreMinLineCount());
        // Mask type, minimum show-more line count and maximum content lines all go to the view,
        // which applies the limit itself.
        lineView.setContentMaxLineCount(data.getContentMaxLines());
        lineView.setSeeMoreClickListener(new VerticalSeeMoreClickListener(this, data, context));
        lineView.setShowMoreClickListener(new VerticalShowMoreClickListener(this, data, context));
        lineView.setLineSpace(data.getLineSpace());
	}

	/**
	 * Returns null when inData is neither a ValueSupplier nor a VerticalLineTitleData.
	 */
	private VerticalLineTitleData extractData(Object inData) {
		VerticalLineTitleData data = null;
		if (inData instanceof ValueSupplier) {
			ValueSupplier valueProvider = (ValueSupplier)inData;
			data = (VerticalLineTitleData) valueProvider.getValue();
		} else if (inData instanceof VerticalLineTitleData) {
			data = (VerticalLineTitleData)inData;
		}
		return data;
	}
    
    /**
     * Row content plus three tap callbacks, each of which receives the row's context.
     */
    public interface VerticalLineTitleData {
    	
    	public int getVerticalLineVisible();
    	
    	public int getRightButtonVisible();
    	
    	public int getTopDividerVisible();
    	
        public String getTitle();

        public String getContent();
    	
        public int getLeftIconId();
    	
        public void onRightButtonClicked(Context context);

        public void onShowMoreClicked(Context context);

        public void onSeeMoreClicked(Context context);
        
        public List<BarGraphData> getBarDataList();
        
        public String getBarDes();
        
        public boolean showAnim();
        
        public int getShowMaskType();
        
        public int getShowMoreMinLineCount();
        
        public int getContentMaxLines();
        
        public float getLineSpace();
        
    }
    
}
