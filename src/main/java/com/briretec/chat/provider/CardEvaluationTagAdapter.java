/*
 * Supplies the views for an evaluation card's tag layout. Each string in the list becomes one
 * TextView, inflated from a tag item layout and labelled with that string.
 */
package com.briretec.chat.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.view.layout.taglayout.AHTagLayout;
import com.briretec.client.view.layout.taglayout.TagAdapter;

import java.util.List;

class CardEvaluationTagAdapter extends TagAdapter<String> {
    final CardEvaluationProvider provider;
    final LayoutInflater inflater;
    final CardEvaluationProvider.EvaluationCardHolder holder;

    CardEvaluationTagAdapter(CardEvaluationProvider provider, List mData,
                             LayoutInflater inflater,
                             CardEvaluationProvider.EvaluationCardHolder holder) {
        super(mData);
        this.provider = provider;
        this.inflater = inflater;
        this.holder = holder;
    }

    @Override
    public View getView(AHTagLayout parent, int position, String data) {
        // Inflates against the holder's tagsLayout with attachToRoot false, so the layout params
        // come from that parent but the view is not added here; the tag layout adds it. The
        // layout's root must be a TextView for the cast to hold.
        TextView tag = (TextView) inflater.inflate(R.layout.ah_consult_evaluation_card_tag_item, holder.tagsLayout, false);
        tag.setText(data);

        return tag;
    }
}
