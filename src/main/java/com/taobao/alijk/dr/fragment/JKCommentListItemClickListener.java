/*
 * Opens the order detail screen for a tapped comment row, passing that row's order id and visit id
 * in a Bundle.
 */
package com.taobao.alijk.dr.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.alijk.dr.activity.JKOrderDetailActivity;
import com.taobao.selvodor.dr.business.out.CommontListOutData;

class JKCommentListItemClickListener implements AdapterView.OnItemClickListener{
    
    final JKCommentListFragment fragment;
    
    JKCommentListItemClickListener(JKCommentListFragment f){
        fragment = f;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, indexes dataList; ids outside 0..size-1, such as -1, open
        // nothing.
        if (id >= 0 && id < fragment.dataList.size()) {
            // Each dataList entry is cast to CommontItemData, so the list must hold only that
            // type.
            CommontListOutData.CommontItemData data = (CommontListOutData.CommontItemData) fragment.dataList.get((int)id);
            Bundle bundle = new Bundle();
            bundle.putString("key_order_id", data.getOrderId());
            bundle.putString("visitId", data.getVisitId());
            com.taobao.mobile.dipei.util.ActivityJumpUtil.getInstance().openActivityWithBundle(
                    fragment.getActivity(), JKOrderDetailActivity.class, bundle);
        }
        
    }
}
