/*
 * Bottom-sheet chooser with up to three scrolling wheels. A Builder takes the three value arrays
 * and an initialIndex. Its create() inflates the layout, wires the wheels and the footer and
 * confirm taps, and returns the dialog. The package's listener classes then read and write the
 * Builder's package-private fields. Selections flow from the wheels into selectedLeft,
 * selectedMiddle and selectedRight, and on confirm the non-empty ones reach the OnChooseListener.
 */
package com.taobao.alijk.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import com.taobao.alijk.res.BaseResources;
import com.taobao.ecoupon.view.BottomSheetDialog2;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.c_2;

public class WheelChooserDialog extends BottomSheetDialog2 {
    public WheelChooserDialog(Context context) {
        super(context);
    }

    public interface OnChooseListener {
        /**
         * selectedValues holds 0 to 3 strings in left-to-right order. initialIndex is the value
         * given to the Builder, passed back unchanged.
         */
        void onChoose(Dialog dialog, ArrayList<String> selectedValues, int initialIndex);
    }

    /**
     * Setters must run before create(), which reads the initial values and hide flags once. The
     * choose listener may be set later, since it is read at confirm time.
     */
    public static class Builder {
        Context context;
        String[] leftValues;
        String[] middleValues;
        String[] rightValues;
        /**
         * Does not position any wheel; it is only passed back through OnChooseListener.
         */
        int initialIndex = -1;
        private String middleInitialValue;
        private String rightInitialValue;
        OnChooseListener chooseListener;
        /**
         * Built together with the Builder, so the two reference each other; it is attached only to
         * the left wheel.
         */
        OnWheelChangedListener wheelListener = new ChooserWheelListener(this);
        WheelChooserDialog dialog;
        private int leftIndex;
        private int middleIndex;
        private int rightIndex;
        WheelView leftWheel;
        WheelView middleWheel;
        WheelView rightWheel;
        /**
         * Updated by the wheel listener while scrolling, then set again from the current items on
         * confirm.
         */
        String selectedLeft;
        String selectedMiddle;
        String selectedRight;
        private String leftInitialValue;
        private boolean hideLeftFlag;
        private boolean hideMiddleFlag;
        private boolean hideRightFlag;

        public Builder(Context context, String[] leftValues, String[] middleValues, String[] rightValues, int initialIndex) {
            this.context = context;
            this.leftValues = leftValues;
            this.middleValues = middleValues;
            this.rightValues = rightValues;
            this.initialIndex = initialIndex;
        }

        public void setLeftInitialValue(String leftInitialValue) {
            this.leftInitialValue = leftInitialValue;
        }

        public WheelChooserDialog create() {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            View contentView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(BaseResources.LayoutIds.fd_comment_area_choose_dialog, null);
            this.leftWheel = (WheelView) contentView.findViewById(BaseResources.ViewIds.left_wheel);
            this.middleWheel = (WheelView) contentView.findViewById(BaseResources.ViewIds.middle_wheel);
            this.rightWheel = (WheelView) contentView.findViewById(BaseResources.ViewIds.right_wheel);
            this.dialog = new WheelChooserDialog(this.context);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setFullContent(contentView);
            attachWheelListeners();
            setupWheels();
            contentView.findViewById(BaseResources.ViewIds.dialog_foot_relayout).setOnClickListener(new ChooserDismissListener(this));
            contentView.findViewById(BaseResources.ViewIds.confirm_area).setOnClickListener(new ChooserConfirmListener(this));
            return this.dialog;
        }

        private void attachWheelListeners() {
            this.leftWheel.addChangingListener(this.wheelListener);
        }

        private void setupWheels() {
            // A null array hides its wheel; that wheel's selected value then stays null and is
            // left out on confirm.
            if (this.leftValues != null) {
                this.leftWheel.setViewAdapter(new c_2<>(this.context, this.leftValues));
            } else {
                this.leftWheel.setVisibility(View.GONE);
            }
            if (this.middleValues != null) {
                this.middleWheel.setViewAdapter(new c_2<>(this.context, this.middleValues));
            } else {
                this.middleWheel.setVisibility(View.GONE);
            }
            if (this.rightValues != null) {
                this.rightWheel.setViewAdapter(new c_2<>(this.context, this.rightValues));
            } else {
                this.rightWheel.setVisibility(View.GONE);
            }
            // Initial items come from indexOfValue. Only leftInitialValue has a setter;
            // middleInitialValue and rightInitialValue are assigned nowhere, so those wheels start
            // at item 0.
            this.leftIndex = indexOfValue(this.leftValues, this.leftInitialValue);
            this.leftWheel.setCurrentItem(this.leftIndex);
            this.middleIndex = indexOfValue(this.middleValues, this.middleInitialValue);
            this.middleWheel.setCurrentItem(this.middleIndex);
            this.rightIndex = indexOfValue(this.rightValues, this.rightInitialValue);
            this.rightWheel.setCurrentItem(this.rightIndex);
            this.leftWheel.setVisibleItems(7);
            this.middleWheel.setVisibleItems(7);
            this.rightWheel.setVisibleItems(7);
            // Hide flags apply last, after adapters and items are set. A hidden wheel with a
            // values array therefore still holds a current item and still contributes to the
            // confirmed list.
            if (this.hideLeftFlag) {
                this.leftWheel.setVisibility(View.GONE);
            }
            if (this.hideMiddleFlag) {
                this.middleWheel.setVisibility(View.GONE);
            }
            if (this.hideRightFlag) {
                this.rightWheel.setVisibility(View.GONE);
            }
        }

        public void setOnChooseListener(OnChooseListener listener) {
            this.chooseListener = listener;
        }

        /**
         * Returns the first index whose non-empty entry equals value, else 0. For {"a", "", "b"}
         * and "b" it returns 2; a null array, a null value or no match all give 0.
         */
        public int indexOfValue(String[] values, String value) {
            if (values == null) {
                return 0;
            }
            int i = 0;
            while (i < values.length) {
                if (TextUtils.isEmpty(values[i]) || !values[i].equals(value)) {
                    i++;
                } else {
                    return i;
                }
            }
            return 0;
        }

        public void hideMiddleWheel() {
            this.hideMiddleFlag = true;
        }

        public void hideRightWheel() {
            this.hideRightFlag = true;
        }
    }
}
