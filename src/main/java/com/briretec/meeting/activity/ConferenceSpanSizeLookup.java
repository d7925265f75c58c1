/*
 * Sets each tile's span width in ConferenceTestActivity's grid from only the adapter's item count
 * and the tile's position, returning 6, 3 or 2.
 */
package com.briretec.meeting.activity;

import androidx.recyclerview.widget.GridLayoutManager;

class ConferenceSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final ConferenceTestActivity activity;

    ConferenceSpanSizeLookup(ConferenceTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // Worked cases: 3 items give spans 3,3,6; other counts up to 4 give 3 each; 5 give
        // 2,2,2,3,3; 7 give six 2s then 6; 8 give six 2s then 3,3; any other count above 4 gives 2
        // each.
        if(activity.adapter.getItemCount() <= 4){
            if(activity.adapter.getItemCount() == 3 && position == 2){
                return 6;
            }
            return 3;
        }else{
            if(activity.adapter.getItemCount() == 5 && position > 2){
                return 3;
            }else if(activity.adapter.getItemCount() == 8 && position > 5){
                return 3;
            } else if(activity.adapter.getItemCount() == 7 && position == 6){
                return 6;
            }
            return 2;
        }
    }
}
