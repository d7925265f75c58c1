/*
 * A LinearLayoutManager that always reports it cannot scroll horizontally, so its RecyclerView
 * never scrolls sideways. It keeps a reference to the owning ChatBoxSayHelloComponent.
 */
package com.briretec.live.consult.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class NoHorizontalScrollLayoutManager extends LinearLayoutManager {
    final ChatBoxSayHelloComponent owner;

    NoHorizontalScrollLayoutManager(ChatBoxSayHelloComponent chatBoxSayHelloComponent, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.owner = chatBoxSayHelloComponent;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
