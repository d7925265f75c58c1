/*
 * Per-row click listener for SearchPatientAdapter that passes the user id of the patient at its
 * saved position to the adapter's listener. It does nothing if no listener is set or the list is
 * now shorter than that position.
 */
package com.taobao.ecoupon.adapter;

import android.view.View;

import com.taobao.ecoupon.business.out.SearchPatientItem;

class PatientItemClickHandler implements View.OnClickListener{
    final SearchPatientAdapter owner;
    final int position;
    PatientItemClickHandler(SearchPatientAdapter owner,int position){
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        if(owner.listener!=null && owner.items!=null && position<owner.items.size()){
            owner.listener.onItemClick(view, ((SearchPatientItem) owner.items.get(position)).getUserId());
        }
    }
}
