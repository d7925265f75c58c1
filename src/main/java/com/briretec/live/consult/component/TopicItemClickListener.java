/*
 * Passes a selection in the scrolling title to the shared TopicClickListener, with the title view
 * as the clicked view, so selecting a line opens the same topic dialog as tapping the logo or the
 * layout.
 */
package com.briretec.live.consult.component;

import android.view.View;

import com.briretec.client.livebase.view.VerticalScrollTextView;

class TopicItemClickListener implements VerticalScrollTextView.ItemClickListener {
    final LiveTopicComponent topicComponent;
    final View.OnClickListener topicClick;

    TopicItemClickListener(LiveTopicComponent topicComponent, View.OnClickListener topicClick) {
        this.topicComponent = topicComponent;
        this.topicClick = topicClick;
    }

    @Override
    public void onItemSelected() {
        this.topicClick.onClick(this.topicComponent.titleView);
    }
}
