/*
 * A TextView used as a checkable chip whose checks are counted across all instances, keeping a
 * group between minCheck and maxCheck selections. setRange and setCheckLimitListener set static
 * state shared by every item. setChecked and toggle check that shared count, call the listener at
 * the limits, and copy the result into the selected flag and the drawable state. resetCount and
 * resetCheckState clear the counter and one item's flag separately, so a full reset needs both.
 */
package com.taobao.selvodor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

public class LimitCheckableItem extends TextView implements Checkable{

    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    private boolean checked = false;

    /**
     * Shared by all instances, and changed only on the setChecked path, not by resetCheckState.
     */
    private static int checkedCount = 0;

    private static CheckLimitListener limitListener;

    /**
     * With the defaults of 3 and 3, once three items are checked no item can be unchecked or
     * added.
     */
    private static int minCheck = 3;

    private static int maxCheck = 3;

    public LimitCheckableItem(Context context) {
        this(context, null);
    }

    public LimitCheckableItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LimitCheckableItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    
    public static void resetCount(){
    	checkedCount = 0;
    }

    public interface CheckLimitListener{
        /**
         * 达到最小限制时触发
         */
        public void hitMinLimit();

        /**
         * 达到最大限制时触发
         */
        public void hitMaxLimit();
    }

    public static void setRange(int min, int max) {
        minCheck = min;
        maxCheck = max;
    }

    public static void setCheckLimitListener(CheckLimitListener limitListener) {
        LimitCheckableItem.limitListener = limitListener;
    }

    public void setChecked(boolean checked) {
        if (checked) {
            if(!isChecked()) {
                // At the maximum already: notify and refuse, so this item stays unchecked.
                if (checkedCount >= maxCheck) {
                    if (limitListener != null) {
                        limitListener.hitMaxLimit();
                    }
                    return;
                }

                // Checking the last allowed item succeeds but warns first: with max 3, a count of
                // 2 fires hitMaxLimit and then becomes 3.
                if (checkedCount == (maxCheck - 1)) {
                    if (limitListener != null) {
                        limitListener.hitMaxLimit();
                    }
                }
                checkedCount++;
            }
        } else {
            if (isChecked()){
                // Only exact equality blocks unchecking, so below minCheck items can still be
                // unchecked.
                if (checkedCount  == minCheck){
                    if (limitListener != null ){
                        limitListener.hitMinLimit();
                    }
                    return;
                }else {
                	checkedCount--;
                }
            }
        }
        this.checked = checked;
        setSelected(checked);
        refreshDrawableState();

    }
    
    public void resetCheckState(){
    	this.checked = false;
    	setSelected(false);
    	refreshDrawableState();
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot leaves mergeDrawableStates room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

}
