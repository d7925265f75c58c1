/*
 * Shows text reply options in a list view, one inflated row per string, and reuses rows through a
 * holder kept in each row's tag. setItems swaps the whole list and triggers a redraw. getView
 * binds a row only when its index holds a non-null string. bindItem gives the row a click listener
 * that carries its position, so a tap reaches the registered ReplySelectedListener with the chosen
 * text and the whole list.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.R;

import java.util.ArrayList;
import java.util.List;

public class AssistReplyAdapter extends BaseAdapter {
    /**
     * Package-private because AssistReplyClickListener reads it at click time. While it is null,
     * taps on rows do nothing.
     */
    ReplySelectedListener listener;
    /**
     * setItems may replace this with null, in which case getCount reports 0 and no row is bound.
     */
    List<String> items = new ArrayList<>();
    private Context context;

    public interface ReplySelectedListener {
        void onReplySelected(String replyMessage, List<String> items);
    }

    public AssistReplyAdapter(Context context) {
        this.context = context;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        String item;
        ReplyViewHolder replyViewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ah_consult_assist_reply_option_item, viewgroup, false);
            replyViewHolder = new ReplyViewHolder(view);
            view.setTag(replyViewHolder);
        } else {
            replyViewHolder = (ReplyViewHolder) view.getTag();
        }
        // If any check fails, the row is returned as inflated or as recycled, with no new text or
        // click listener.
        if (items != null && items.size() > i && items.get(i) != null && (item = getItemAt(i)) != null) {
            if (item != null && replyViewHolder != null) {
                bindItem(context, replyViewHolder, item, view, i);
            }
        }
        return view;
    }

    private void bindItem(Context context, ReplyViewHolder replyViewHolder, String item, View view, int i) {
        // An empty string leaves the row's text and click listener as they were.
        if (!TextUtils.isEmpty(item)) {
            replyViewHolder.textView.setText(item);
            view.setOnClickListener(new AssistReplyClickListener(AssistReplyAdapter.this, i));
        }
    }

    public void setItems(List<String> items2) {
        // Stores the caller's list reference, so later changes to that list reach the rows after
        // the next notifyDataSetChanged.
        items = items2;
        notifyDataSetChanged();
    }

    public String getItemAt(int i) {
        // Returns null for a null list or for an index at or past the end.
        if (items == null || i >= items.size()) {
            return null;
        } else {
            return items.get(i);
        }
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int i) {
        return getItemAt(i);
    }

    public void setListener(ReplySelectedListener listener2) {
        listener = listener2;
    }

    public long getItemId(int i) {
        // The row id is the position itself.
        return i;
    }

    /**
     * Caches the row's TextView so rebinding a recycled row needs no findViewById.
     */
    private class ReplyViewHolder {
        public TextView textView;

        public ReplyViewHolder(View view) {
            View textView2 = view.findViewById(R.id.patient_say_text);
            textView = (TextView) textView2;
        }
    }

}
