/*
 * Forwards a delete from a RecheckViewHolder to the adapter's itemListener as onRecheckClick with
 * the same position, and does nothing when no listener is set.
 */
package com.taobao.ecoupon.adapter;

import com.taobao.ecoupon.viewholder.RecheckViewHolder;

class RecheckPatientCallback implements RecheckViewHolder.DeleteCallback {
    final RecheckPatientAdapter adapter;
    RecheckPatientCallback(RecheckPatientAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onDelete(int position) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onRecheckClick(position);
        }
    }
}
