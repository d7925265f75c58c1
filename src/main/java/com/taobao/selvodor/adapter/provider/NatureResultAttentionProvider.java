/*
 * Inflates and fills a list row showing a highlighted result with a title, body and source name,
 * taken either from a template wrapper or from a direct data object. getItemView reuses the row
 * passed in or inflates a new one and caches its views in a ViewHolder stored as the row's tag.
 * bindData then resolves the data through getInterfaceData, registers an exposure tag when the
 * data asks for one, copies the text fields and routes row clicks back to the data object. Callers
 * supply objects implementing NatureResultAttentionDataInterface, or a GetTemplateDataInterface
 * whose template data does.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.selvodor.util.UtExposureInterface;
import com.taobao.alijk.view.iconfont.IconFont;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class NatureResultAttentionProvider implements IViewProvider {
    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // view lookups are done once and kept as the tag; recycled rows skip both steps.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.selvodor_nature_result_attention_item, null, false);

            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        // Binding is skipped for null data, so a recycled row keeps showing its previous item.
        if (originData != null && holder != null) {
            bindData(context, convertView, holder, originData);
        }

        return convertView;
    }

    private void bindData(final Context context, final View convertView, final ViewHolder holder, Object originData) {
        final NatureResultAttentionDataInterface data = getInterfaceData(originData);
        // Exposure tracking runs only when the data implements UtExposureInterface, needUt() is
        // true and the map is non-null. The map's block and viewId become the tag's block and
        // index, and the item URL, abid, index and keyword are passed as arguments.
        if (data instanceof UtExposureInterface) {
            final UtExposureInterface expData = (UtExposureInterface) data;
            if (expData.needUt() && expData.getUTMap() != null) {
                Map<String, String> map = expData.getUTMap();
                String block = map.get("block");
                String index = map.get("viewId");
                String keyword = map.get("keyword");
                Map<String, String> args = new HashMap<>();
                args.put("url", data.getNatureItemUrl());
                args.put("abid",map.get("abid"));
                args.put("index", index);
                args.put("keyword", keyword);
                UTAnalytics.getInstance().getDefaultTracker().setExposureTag(convertView, block, index, args);
            }
        }

        if (null != data) {
            // Title and content are parsed as HTML markup, while the source name is set as plain
            // text. An empty or null value leaves whatever text the view already holds.
            if (!TextUtils.isEmpty(data.getNatureItemTitle())) {
                holder.mWordAttentionTitle.setText(Html.fromHtml(data.getNatureItemTitle()));
            }

            if (!TextUtils.isEmpty(data.getNatureItemContent())) {
                holder.mWordAttentionContent.setText(Html.fromHtml(data.getNatureItemContent()));
            }

            if (!TextUtils.isEmpty(data.getNatureItemSourceName())) {
                holder.mWordAttentionAuthor.setText(data.getNatureItemSourceName());
            }

            // The listener is replaced on every bind so that a recycled row forwards clicks to its
            // current item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.onLayoutClicked(context);
                }
            });
        }
    }

    /**
     * Template wrappers are unwrapped first, and null is returned when originData fits neither
     * type. The cast throws ClassCastException if the template data does not implement this
     * interface.
     */
    private NatureResultAttentionDataInterface getInterfaceData(Object originData) {
        NatureResultAttentionDataInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            data = (NatureResultAttentionDataInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof NatureResultAttentionDataInterface) {
            data = (NatureResultAttentionDataInterface) originData;
        }
        return data;
    }

    private class ViewHolder {
        public View mWordAttentionDivider;
        public IconFont mWordAttentionTitleFlag;
        public TextView mWordAttentionTitle;
        public TextView mWordAttentionContent;
        public TextView mWordAttentionAuthor;

        public ViewHolder(View view) {
            mWordAttentionDivider = view.findViewById(R.id.selvodor_word_attention_divider);
            mWordAttentionTitleFlag = (IconFont) view.findViewById(R.id.selvodor_word_attention_title_flag);
            mWordAttentionTitle = (TextView) view.findViewById(R.id.selvodor_word_attention_title);
            mWordAttentionContent = (TextView) view.findViewById(R.id.selvodor_word_attention_content);
            mWordAttentionAuthor = (TextView) view.findViewById(R.id.selvodor_word_attention_author);
        }
    }

    public interface NatureResultAttentionDataInterface {
        void onLayoutClicked(Context context);

        String getNatureItemUrl();

        String getNatureItemTitle();

        String getNatureItemContent();

        String getNatureItemSourceName();
    }
}
