/*
 * Fills a row with a TitleHorizontalScrollViewView that is built in code rather than inflated from
 * a layout. getItemView creates the view only when no recycled view is given, then bindData
 * resolves the data directly or through GetTemplateDataInterface and copies the title, tag list
 * and tag click listener onto the view.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.TitleHorizontalScrollViewView;

import java.util.List;

public class TitleHorizontalScrollViewProvider implements IViewProvider {
    private Context mContext;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        mContext = context;
        View contentView = convertView;

        if (null == contentView) {
            // A recycled convertView is reused as it is; bindData casts it to
            // TitleHorizontalScrollViewView, so it must be a view this provider created.
            contentView = createView(context);
        }

        if (null != originData) {
            bindData(context, contentView, originData);
        }
        return contentView;
    }

    private View createView(Context context) {
        TitleHorizontalScrollViewView view = new TitleHorizontalScrollViewView(context);
        return view;
    }

    private void bindData(final Context context, View contentView, Object originData) {
        TitleHorizontalScrollViewInterface data = getInterfaceData(originData);
        TitleHorizontalScrollViewView view = (TitleHorizontalScrollViewView) contentView;
        view.setPromptText(data.getTitle());
        view.setTagList(data.getTagList());
        // The listener comes from the data, so each bind replaces the listener left by the row's
        // previous data.
        view.setTagClickListener(data.getTagClickListener());
    }

    /**
     * A template wrapper is unwrapped through getTemplateData; a direct implementer is used as it
     * is; anything else gives null.
     */
    private TitleHorizontalScrollViewInterface getInterfaceData(Object originData) {
        TitleHorizontalScrollViewInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            data = (TitleHorizontalScrollViewInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof TitleHorizontalScrollViewInterface) {
            data = (TitleHorizontalScrollViewInterface) originData;
        }
        return data;
    }

    public interface TitleHorizontalScrollViewInterface {

        //title区域
        public String getTitle();

        //tag
        public List<String> getTagList();

        public TitleHorizontalScrollViewView.OnTagClickListener getTagClickListener();

    }
}
