/*
 * Public holder for a label, a check box and a divider view.
 */
package com.taobao.selvodor.dr.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class SiTimeSegHolder {
    
    public   TextView timeSegTextView;
    public CheckBox selectCheckBox;
    
    public View divider;    
}
