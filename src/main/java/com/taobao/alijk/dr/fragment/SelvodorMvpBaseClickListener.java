/*
 * Click listener tied to a SelvodorMvpBaseFragment whose onClick takes no action for any view.
 */
package com.taobao.alijk.dr.fragment;

import android.view.View;

class SelvodorMvpBaseClickListener implements View.OnClickListener{
    
    final SelvodorMvpBaseFragment fragment;
    
    SelvodorMvpBaseClickListener(SelvodorMvpBaseFragment f){
        fragment = f;
    }
    
    @Override
    public void onClick(View v) {
    }
}
