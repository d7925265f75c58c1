/*
 * Reacts to a time option's checkbox being ticked or cleared. Ticking it passes CT.Button, an
 * event name, the index and the content to a_3.a and shows the paired EditText. Clearing it hides
 * that field. Both cases set the fragment's modified flag, so any toggle counts as an edit.
 */
package com.taobao.alijk.dr.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.taobao.statistic.CT;

class TimeSelectCheckListener
implements CompoundButton.OnCheckedChangeListener
{
    final TcmHealthCareFragment fragment;
    
    final int index;
    
    final String content;

    final EditText editText;
    
    TimeSelectCheckListener(final TcmHealthCareFragment fragment, final int index, final String content, final EditText editText) {
        super();
        this.fragment = fragment;
        this.index = index;
        this.content = content;
        this.editText = editText;
    }
    
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            com.taobao.statistic.a_2.a_3.a(CT.Button, "OpenService_SelectTime_Button",
                    "index=" + this.index, "content=" + this.content);
            this.editText.setVisibility(View.VISIBLE);
        } else {
            this.editText.setVisibility(View.GONE);
        }
        // Set even when an option is unticked, so toggling back to the original state still counts
        // as modified.
        this.fragment.modified = true;
    }
}
