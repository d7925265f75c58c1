/*
 * Tracks a list's scroll state and pushes it to row holders kept as view tags: on each state
 * change every attached child whose tag is an IJKListViewHolder gets idle, scroll or fling.
 * initHolder lets a row bound later catch up with the state already in force, since it was not
 * attached when the change was sent out.
 */
package com.taobao.selvodor.uihelper;

import android.view.View;
import android.widget.AbsListView;

import com.android.alibaba.ip.runtime.IpChange;

public class JKListViewScrollHelper implements AbsListView.OnScrollListener {
	public static transient IpChange $ipChange;
    /**
     * Starts idle, so a holder passed to initHolder before any scroll event gets idle().
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    public void initHolder(IJKListViewHolder holder) {
    	if ($ipChange != null) {
    		$ipChange.ipc$dispatch("initHolder.(Lcom/taobao/selvodor/uihelper/IJKListViewHolder;)V", new Object[]{this, holder});
    		return;
    	}
    	if(mScrollState == SCROLL_STATE_IDLE) {
    		if(holder != null)
    			holder.idle();
    	} else if (mScrollState == SCROLL_STATE_TOUCH_SCROLL){
    		if(holder != null)
    			holder.scroll();
    	} else if(mScrollState == SCROLL_STATE_FLING){
    		if(holder != null)
    			holder.fling();
    	}
    }

	/**
	 * Stores the new state before notifying so later initHolder calls see it; only children
	 * attached now are visited, and a state other than the three known ones notifies nobody.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 if ($ipChange != null) {
			$ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", new Object[]{this, view, new Integer(scrollState)});
			 return;
		 }

        mScrollState = scrollState;
        for (int i = 0; i < view.getChildCount(); i++) {
            View v = view.getChildAt(i);
            if (v.getTag() != null
                    && v.getTag() instanceof IJKListViewHolder) {
            	IJKListViewHolder holder = (IJKListViewHolder) v.getTag();
                if (holder != null) {
                    switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        holder.idle();
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        holder.scroll();
                        break;
                    case SCROLL_STATE_FLING:
                        holder.fling();
                        break;
                    }
                }
            }
        }
	}

	/**
	 * Position changes are ignored; holders react only to state changes.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 if ($ipChange != null) {
			$ipChange.ipc$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", new Object[]{this, view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)});
			 return;
		 }
		
	}
}
