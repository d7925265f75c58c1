/*
 * Opens the order detail screen for a tapped reward row, putting the row's biz order id under
 * "key_order_id" and its visit id under "visitId".
 */
package com.taobao.alijk.dr.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.alijk.dr.activity.JKOrderDetailActivity;
import com.taobao.selvodor.dr.business.out.RewardListOutData;

class JKRewardListItemClickListener implements AdapterView.OnItemClickListener{
    
    final JKRewardListFragment fragment;
    
    JKRewardListItemClickListener(JKRewardListFragment f){
        fragment = f;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
        // Indexing uses the row id, not the position; an id below 0 or at or past dataList's size
        // opens nothing.
        if (id >= 0 && id < fragment.dataList.size()) {
            // Entries are cast to RewardItemData, so dataList must hold only that type.
            RewardListOutData.RewardItemData data = (RewardListOutData.RewardItemData) fragment.dataList.get((int)id);
            Bundle bundle = new Bundle();
            bundle.putString("key_order_id", data.getBizOrderId());
            bundle.putString("visitId", data.getVisitId());
            com.taobao.mobile.dipei.util.ActivityJumpUtil.getInstance().openActivityWithBundle(
                    fragment.getActivity(), JKOrderDetailActivity.class, bundle);
        }
    }
}
