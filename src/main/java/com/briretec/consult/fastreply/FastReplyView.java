/*
 * Shows quick-reply suggestions through a FastReplyAdapter, plus an optional text block holding
 * the user's latest message. Row clicks travel from the adapter through a ViewItemClickRelay to
 * the listener set here. The relay reads that listener on each click, so it can be replaced at any
 * time.
 */
package com.briretec.consult.fastreply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.consult.business.out.QuickReplyItem;
import com.taobao.selvodor.dr.consult.ConsultResources;

import java.util.List;

public class FastReplyView extends FrameLayout {

    private Context context;
    private SpreadListView listView;
    private LinearLayout latestTextLayout;
    private TextView latestText;
    private FastReplyAdapter adapter;

    public FastReplyView(Context context) {
        this(context, null);
    }

    public FastReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * The layout is inflated into this frame first because the findViewById lookups below search
     * its inflated children; the latest-message block starts hidden.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(ConsultResources.Layout2.ah_consult_fast_reply_list_layout,
                this);
        listView = (SpreadListView) findViewById(ConsultResources.Id.fast_reply_list_view);
        latestTextLayout = (LinearLayout) findViewById(ConsultResources.Id.patient_latest_text_layout);
        latestTextLayout.setVisibility(View.GONE);
        latestText = (TextView) findViewById(ConsultResources.Id.patient_latest_text);
        adapter = new FastReplyAdapter(context);
        listView.setAdapter(adapter);
        // The relay holds this view rather than a listener, so a later setItemClickListener call
        // takes effect on the next click.
        adapter.setItemClickListener(new ViewItemClickRelay(this));
    }

    FastReplyAdapter.OnItemClickListener itemClickListener;

    public void setItemClickListener(FastReplyAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置快捷插入的文案
     *
     * @param quickReplyItemList docter快捷回复文案
     * @param keyWord            关键字
     * @param userText           用户最新消息
     */
    public void setData(List<QuickReplyItem> quickReplyItemList, String keyWord, String userText) {
        if (adapter != null) {
            adapter.setItems(quickReplyItemList, keyWord);
            // The latest-message block is shown only when userText is non-empty and there is at
            // least one suggestion; a null list with text "hi" still hides it.
            if (TextUtils.isEmpty(userText) || quickReplyItemList == null || quickReplyItemList.size() <= 0) {
                latestTextLayout.setVisibility(View.GONE);
            } else {
                latestTextLayout.setVisibility(View.VISIBLE);
                latestText.setText(userText);
            }
        }
    }

    /**
     * 设置快捷插入的文案,并隐藏用户消息布局
     *
     * @param quickReplyItemList 快捷回复文案
     * @param keyWord            关键字
     */
    public void setData(List<QuickReplyItem> quickReplyItemList, String keyWord) {
        if (adapter != null) {
            adapter.setItems(quickReplyItemList, keyWord);
        }
        // Unlike the three-argument version, this always hides the latest-message block, whatever
        // the list holds.
        latestTextLayout.setVisibility(View.GONE);
    }
}
