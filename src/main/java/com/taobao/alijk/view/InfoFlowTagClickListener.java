package com.taobao.alijk.view;

import android.view.View;

class InfoFlowTagClickListener implements View.OnClickListener {
    final SingleInfoFlowTagItemView itemView;

    InfoFlowTagClickListener(SingleInfoFlowTagItemView view) {
        this.itemView = view;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before notifying, so each tag's data reports only its first click.
        if (itemView.listener != null && !itemView.data.clicked) {
            itemView.data.clicked = true;
            itemView.listener.onTagClick(itemView.data);
        }
    }

}
