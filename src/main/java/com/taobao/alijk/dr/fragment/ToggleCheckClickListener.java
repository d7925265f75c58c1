/*
 * Click listener that flips a CheckBox and shows or hides its paired EditText to match, then marks
 * the fragment as modified. setChecked also notifies any OnCheckedChangeListener registered on the
 * box.
 */
package com.taobao.alijk.dr.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class ToggleCheckClickListener
implements View.OnClickListener
{
    final TcmHealthCareFragment fragment;

    final CheckBox checkBox;
    
    final EditText editText;
    
    ToggleCheckClickListener(final TcmHealthCareFragment fragment, final CheckBox checkBox, final EditText editText) {
        super();
        this.fragment = fragment;
        this.checkBox = checkBox;
        this.editText = editText;
    }
    
    @Override
    public void onClick(final View v) {
        // GONE, unlike INVISIBLE, also frees the layout space the hidden field took.
        if (this.checkBox.isChecked()) {
            this.checkBox.setChecked(false);
            this.editText.setVisibility(View.GONE);
        } else {
            this.checkBox.setChecked(true);
            this.editText.setVisibility(View.VISIBLE);
        }
        this.fragment.modified = true;
    }
}
