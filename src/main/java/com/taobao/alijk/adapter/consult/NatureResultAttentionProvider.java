/*
 * Produces article-style result rows from a layout inflated through the template resources, with a
 * view holder kept in the view's tag. bindData unwraps the NatureResultData. When the data also
 * implements ParamsProvider and asks to be reported, it registers an exposure tag with the UT
 * tracker. It then fills title, content and source, and sets a click listener that hands the tap
 * back to the data. Title and content are parsed as HTML.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.alijk.template.contract.ValueSupplier;
import com.taobao.selvodor.util.ParamsProvider;
import com.taobao.alijk.view.iconfont.IconFont;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class NatureResultAttentionProvider implements ViewProvider{

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        View natureResultView;
        // A holder is created once per inflated view and found again through the tag on recycled
        // views.
        AttentionViewHolder viewHolder = null;
        if (convertView == null) {
            natureResultView = inflater.inflate(TemplateResources.Layout2.selvodor_nature_result_attention_item, null, false);
            viewHolder = new AttentionViewHolder(natureResultView);
            natureResultView.setTag(viewHolder);
        } else {
            natureResultView = convertView;
            viewHolder = (AttentionViewHolder) natureResultView.getTag();
        }
        // Null data skips binding, leaving a recycled row with its previous content.
        if(data != null && viewHolder != null){
            bindData(context, natureResultView, viewHolder, data);
        }
        return natureResultView;
    }

    private void bindData(Context context, View view, AttentionViewHolder holder, Object data) {
        NatureResultData dataObj = extractData(data);
        // The instanceof test is also false for a null result, so reporting is skipped when
        // extraction found nothing.
        if (dataObj instanceof ParamsProvider) {
            ParamsProvider paramsProvider = (ParamsProvider) dataObj;
            if (paramsProvider.shouldReport() && paramsProvider.getParams() != null) {
                Map<String, String> paramsMap = paramsProvider.getParams();
                // Params keys map to exposure fields as follows. "block" becomes the page id
                // passed to setExposureTag. "viewId" is both the abId argument and the "index"
                // entry. The "abid" entry comes from the params' own "abid" key.
                String natContentPageId = paramsMap.get("block");
                String abId = paramsMap.get("viewId");
                String keywordSrc = paramsMap.get("keyword");
                Map<String, String> expoParams = new HashMap<String, String>();
                expoParams.put("url", dataObj.getNatureItemUrl());
                expoParams.put("abid", paramsMap.get("abid"));
                expoParams.put("index", abId);
                expoParams.put("keyword", keywordSrc);
                UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, natContentPageId, abId, expoParams);
            }
        }
        // This null check follows reporting because the reporting block already guards itself with
        // instanceof.
        if (dataObj == null) {
            return;
        }
        // Empty fields leave a recycled view's earlier text in place rather than clearing it.
        if (!TextUtils.isEmpty(dataObj.getNatureItemTitle())) {
            holder.titleView.setText(Html.fromHtml(dataObj.getNatureItemTitle()));
        }
        if (!TextUtils.isEmpty(dataObj.getNatureItemContent())) {
            holder.contentView.setText(Html.fromHtml(dataObj.getNatureItemContent()));
        }
        if (!TextUtils.isEmpty(dataObj.getNatureItemSourceName())) {
            holder.authorView.setText(dataObj.getNatureItemSourceName());
        }
        // The listener is replaced on every bind, so taps always reach the current data object.
        view.setOnClickListener(new NatureResultClickListener(this, dataObj, context));
    }

    private NatureResultData extractData(Object data)
    {
        NatureResultData retData = null;
        if (data instanceof ValueSupplier) {
            Object rawData = ((ValueSupplier) data).getValue();
            retData = (NatureResultData) rawData;
        }
        else if (data instanceof NatureResultData) {
            retData = (NatureResultData) data;
        }
        return retData;
    }

    /**
     * Caches the row's child views. Note that rootView holds the divider view, not the row's root.
     */
    private class AttentionViewHolder {
        public View rootView;
        public IconFont iconFont;
        public TextView titleView;
        public TextView contentView;
        public TextView authorView;

        public AttentionViewHolder(View view) {
            rootView = view.findViewById(TemplateResources.ViewIds.selvodor_word_attention_divider);
            iconFont = (IconFont) view.findViewById(TemplateResources.ViewIds.selvodor_word_attention_title_flag);
            titleView = (TextView) view.findViewById(TemplateResources.ViewIds.selvodor_word_attention_title);
            contentView = (TextView) view.findViewById(TemplateResources.ViewIds.selvodor_word_attention_content);
            authorView = (TextView) view.findViewById(TemplateResources.ViewIds.selvodor_word_attention_author);
        }
    }

    /**
     * Data contract for a row; onLayoutClicked decides what a tap on the row does.
     */
    public static interface NatureResultData {
        String getNatureItemTitle();

        String getNatureItemContent();

        String getNatureItemUrl();

        String getNatureItemSourceName();

        void onLayoutClicked(Context context);
    }
}
