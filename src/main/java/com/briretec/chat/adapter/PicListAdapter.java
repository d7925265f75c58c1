/*
 * Shows a list of image URLs in a RecyclerView, one image per row, and holds the PicClickListener
 * that callers set for picture taps. Each bind loads the URL into the row's image and attaches a
 * new PicItemClickListener built from this adapter and the bound position.
 */
package com.briretec.chat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.briretec.client.consult.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class PicListAdapter extends AbsRvBaseAdapter<String> {

    PicClickListener listener;

    public void setListener(PicClickListener listener) {
        this.listener = listener;
    }

    public PicListAdapter(Context context) {
        super(context);
    }

    @Override
     RvViewHolder<String> createItemViewHolder(Context context, ViewGroup parent, int viewType) {
        return new PicListViewHolder(context, parent);
    }

    public class PicListViewHolder extends RvViewHolder<String>  {

        public PicListViewHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.ah_consult_prescription_pic_list_item);
        }

        @Override
        public void bind(int position, String item) {
            super.bind(position, item);
            JKUrlImageView iv = findView(R.id.ah_consult_prescription_pic_list_item);
            iv.setImageUrl(item);
            // A new listener is attached on every bind, carrying the position at bind time rather
            // than a live adapter position.
            iv.setOnClickListener(new PicItemClickListener(PicListAdapter.this, position));
        }
    }

    public interface PicClickListener{
        void onPicClick(int position);
    }
}
