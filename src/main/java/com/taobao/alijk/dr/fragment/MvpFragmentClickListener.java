/*
 * Click listener tied to a SelvodorMvpBaseFragment; onClick ignores every click and never touches
 * the stored fragment.
 */
package com.taobao.alijk.dr.fragment;

import android.view.View;

class MvpFragmentClickListener
implements View.OnClickListener
{
    final SelvodorMvpBaseFragment fragment;
    
    MvpFragmentClickListener(final SelvodorMvpBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
    }
}
