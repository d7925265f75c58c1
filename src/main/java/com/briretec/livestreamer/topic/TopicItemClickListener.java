/*
 * Routes an item selection in the scrolling title to the shared click listener, passing the title
 * as the view, so it opens the same topic dialog as a tap on the bar.
 */
package com.briretec.livestreamer.topic;

import android.view.View;

import com.briretec.client.livebase.view.VerticalScrollTextView;

class TopicItemClickListener implements VerticalScrollTextView.ItemClickListener {

    final TopicBlockView topicBlock;
    final View.OnClickListener listener;

    TopicItemClickListener(TopicBlockView topicBlock,
                           View.OnClickListener listener) {
        this.topicBlock = topicBlock;
        this.listener = listener;
    }

    @Override
    public void onItemSelected() {
        listener.onClick(topicBlock.topicTitle);
    }
}
