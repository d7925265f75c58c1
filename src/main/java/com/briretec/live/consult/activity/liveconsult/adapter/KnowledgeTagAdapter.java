/*
 * Supplies the tag views for the doctor row's TagFlowLayout, one inflated TextView per tag.
 */
package com.briretec.live.consult.activity.liveconsult.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.live.res.R;
import com.briretec.client.view.layout.taglayout.AHTagLayout;
import com.briretec.client.view.layout.taglayout.TagAdapter;
import com.taobao.selvodor.GlobalConfig;

import java.util.List;

class KnowledgeTagAdapter extends TagAdapter<String> {
    final LiveNoticeAdapter adapter;

    KnowledgeTagAdapter(LiveNoticeAdapter liveNoticeAdapter, List list) {
        super(list);
        adapter = liveNoticeAdapter;
    }

    @Override
    public View getView(AHTagLayout tagLayout, int position, String tag) {
        // With attachToRoot false, inflate returns the item view itself, with layout params taken
        // from tagLayout; inflation uses the application context.
        TextView tvTag = (TextView)LayoutInflater.from(GlobalConfig.getApplication()).inflate(R.layout.ah_live_consult_tag_layout_item, tagLayout, false);
        // The text is read by position from the outer adapter's tags list, which is the list
        // bindTags passes in.
        tvTag.setText(adapter.tags.get(position));
        return tvTag;
    }
}
