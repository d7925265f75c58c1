package com.taobao.alijk.view;

import android.view.View;

class InfoFlowTagClickListener implements View.OnClickListener {
    final SingleInfoFlowTagItemView itemView;

    InfoFlowTagClickListener(SingleInfoFlowTagItemView view) {
        this.itemView = view;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before notifying; a tag already checked ignores the click.
        if (itemView.listener != null && !itemView.data.checked) {
            itemView.data.checked = true;
            itemView.listener.onTagSelected(itemView.data);
        }
    }

}
