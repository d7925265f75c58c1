/*
 * Public holder for a title label, a select-all text and check box, and a divider view.
 */
package com.taobao.selvodor.dr.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class StTitleHolder {
    
    public TextView titleTextView;
    public TextView selectAlltext;
    public CheckBox selectAllCheckBox;
    public View     divider;    

    /**
     * Leaves selectAlltext unset, so it stays null unless the caller assigns it.
     */
    public StTitleHolder (TextView title, CheckBox selectAll, View dividerView){
        this.titleTextView = title;
        selectAllCheckBox = selectAll;
        this.divider = dividerView;
    }
    
    public StTitleHolder(){
        
    }
    
    @Override
    public String toString(){
        // Includes only the title view and check box, each in their own toString form.
        // selectAlltext and divider are left out.
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append("title: " +titleTextView).append(", selectAll: " + selectAllCheckBox);
        return stringBuilder.toString(); 
    }

}
