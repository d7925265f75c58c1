/*
 * Builds or reuses a WikiTabTitleView and binds only one value to it: the TabSelectListener from a
 * WikiTabTitleData, given directly or inside a ValueSupplier. A view is created only when none is
 * recycled, and the listener is set on every bind, so a recycled view reports tab selections to
 * the current item's listener.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.template.contract.ValueSupplier;
import com.taobao.alijk.view.WikiTabTitleView;
import com.taobao.alijk.view.WikiTabTitleView.TabSelectListener;

public class WikiTabTitleAdapter implements ViewProvider {
    
    private Context context;
  
    @Override
    public View getView(Context context, View convertView,
            LayoutInflater inflater, Object data, int type) {
        this.context = context;
        // A recycled convertView must be a WikiTabTitleView, because bindData casts it without
        // checking.
        if (convertView == null) {
            convertView = this.createView(context);
        }
        this.bindData(context, convertView, data);
        return convertView;
    }

    private View createView(Context context) {
        WikiTabTitleView view = new WikiTabTitleView(context);
        return view;
    }
    
    private void bindData(Context context, View view, Object inData) {
        WikiTabTitleData data = this.extractData(inData);
        WikiTabTitleView titleView = (WikiTabTitleView)view;
        titleView.setTabSelectListener(data.getTabSelectListener());
    }
    
    /**
     * Returns null when inData is neither a ValueSupplier nor a WikiTabTitleData.
     */
    private WikiTabTitleData extractData(Object inData) {
        WikiTabTitleData data = null;
        if (inData instanceof ValueSupplier) {
            ValueSupplier valueProvider = (ValueSupplier)inData;
            data = (WikiTabTitleData) valueProvider.getValue();
        } else if (inData instanceof WikiTabTitleData) {
            data = (WikiTabTitleData)inData;
        }
        return data;
    }
    
    public interface WikiTabTitleData {
        
        public TabSelectListener getTabSelectListener();
        
    }
    
}
