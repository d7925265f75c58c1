/*
 * Builds or reuses a WikiSectionTitleView and fills it from a WikiSectionTitleData, given directly
 * or inside a ValueSupplier: the title, the abstract text, and an icon shown or hidden by the
 * data's boolean. getView creates a view only when none is recycled and binds on every call, so
 * recycled views take on the current item.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.template.contract.ValueSupplier;
import com.taobao.alijk.view.WikiSectionTitleView;

public class WikiSectionTitleAdapter implements ViewProvider {
    
    private Context context;
  
    @Override
    public View getView(Context context, View convertView,
            LayoutInflater inflater, Object data, int type) {
        this.context = context;
        // A recycled convertView must be a WikiSectionTitleView, because bindData casts it without
        // checking.
        if (convertView == null) {
            convertView = this.createView(context);
        }
        this.bindData(context, convertView, data);
        return convertView;
    }

    private View createView(Context context) {
        WikiSectionTitleView view = new WikiSectionTitleView(context);
        return view;
    }
    
    private void bindData(Context context, View view, Object inData) {
        WikiSectionTitleData data = this.extractData(inData);
        WikiSectionTitleView titleView = (WikiSectionTitleView)view;
        titleView.setTitle(data.getTitle());
        // showIcon maps true to View.VISIBLE and false to View.GONE, so a hidden icon takes up no
        // space in the layout.
        if (data.showIcon()) {
            titleView.setTitleIconVisible(View.VISIBLE);
        }
        else {
            titleView.setTitleIconVisible(View.GONE);
        }
        titleView.setAbstractText(data.getAbstractText());
    }
    
    /**
     * Returns null when inData is neither a ValueSupplier nor a WikiSectionTitleData.
     */
    private WikiSectionTitleData extractData(Object inData) {
        WikiSectionTitleData data = null;
        if (inData instanceof ValueSupplier) {
            ValueSupplier valueProvider = (ValueSupplier)inData;
            data = (WikiSectionTitleData) valueProvider.getValue();
        } else if (inData instanceof WikiSectionTitleData) {
            data = (WikiSectionTitleData)inData;
        }
        return data;
    }
    
    public interface WikiSectionTitleData {
        
        public String getTitle();
        
        public String getAbstractText();
        
        public boolean showIcon();
        
    }
    
}
