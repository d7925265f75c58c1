/*
 * Builds or reuses a CenterTitleWithIconView for one list row and fills it from a CenterTitleData,
 * which arrives either directly or wrapped in a ValueSupplier. getView creates a view only when no
 * recycled one is given, then binds on every call. A recycled view is therefore overwritten with
 * the current item's title, bottom divider visibility and icon.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.template.TemplateResources.DrawableRes2;
import com.taobao.alijk.template.contract.ValueSupplier;
import com.taobao.alijk.view.CenterTitleWithIconView;

public class CenterTitleAdapter implements ViewProvider {

	private Context context;
	
	@Override
	public View getView(Context context, View convertView,
			LayoutInflater inflater, Object data, int type) {
		this.context = context;
		// A recycled convertView is cast to CenterTitleWithIconView in bindData, so it must have
		// come from this adapter.
		if (convertView == null) {
			convertView = this.createView(context);
		}
		this.bindData(context, convertView, data);
		return convertView;
	}

	private View createView(Context context) {
		CenterTitleWithIconView view = new CenterTitleWithIconView(context);
		return view;
	}
	
	private void bindData(Context context, View view, Object inData) {
		CenterTitleData data = this.extractData(inData);
		CenterTitleWithIconView titleView = (CenterTitleWithIconView)view;
		// An empty or null big title falls back to the small title. For example, a big title of ""
		// and a small title of "Tips" shows "Tips".
		String bigTitle = data.getBigTitleText();
        if (!TextUtils.isEmpty(bigTitle)) {
            titleView.setBigTitleText(data.getBigTitleText());
        }
        else {
            titleView.setBigTitleText(data.getSmallTitleText());
        }
        titleView.setBottomDividerVisible(data.getBottomIconVisible());
        titleView.setIconImage(DrawableRes2.selvodor_black_oval);
	}
    
    private CenterTitleData extractData(Object inData) {
    	// Returns the supplier's value when inData is a ValueSupplier, inData itself when it
    	// implements CenterTitleData, and null for anything else.
    	CenterTitleData data = null;
    	if (inData instanceof ValueSupplier) {
    	    ValueSupplier valueProvider = (ValueSupplier)inData;
    	    data = (CenterTitleData) valueProvider.getValue();
    	} else if (inData instanceof CenterTitleData) {
    		data = (CenterTitleData)inData;
    	}
    	return data;
    }
    
    public interface CenterTitleData {
    	
    	public int getBottomIconVisible();
    	
        public String getBigTitleText();

        public String getSmallTitleText();
        
    }
    
}
