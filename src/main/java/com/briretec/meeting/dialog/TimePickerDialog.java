/*
 * Bottom full-width dialog holding a TimePickView; onCreate inflates the layout, applies the fixed
 * text, item, shadow and divider styling and the preset time, sets the title if one is set, and
 * wires confirm and cancel. Confirm reports the picker's time to OnPickListener, and both buttons
 * dismiss.
 */
package com.briretec.meeting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.client.meeting.R;
import com.briretec.meeting.TimePickView;

public class TimePickerDialog extends Dialog {
    private String title;
    /**
     * Package-private so ConfirmClickListener can read the chosen time; null until onCreate runs.
     */
    TimePickView timePicker;
    private int textSize = 18;
    private int textColor = 0xFF444444;
    private int itemHeight = 38;
    private int visibleItemCount = 7;
    /**
     * Passed in order as the picker's three shadow colors.
     */
    private int[] shadowColors = {0xFFFFFFFF, 0x66FFFFFF, 0xFFFFFFFF};
    private int dividerColor = 0xFFEEEEEE;
    /**
     * Read only in onCreate, so setTime must come before the dialog is first shown to take effect.
     */
    private long time;
    OnPickListener pickListener;

    public TimePickerDialog(@NonNull Context context) {
        super(context, R.style.AHDialogActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtc_data_pick_dialog);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        timePicker = findViewById(R.id.date_picker);
        timePicker.setTextSize(textSize);
        timePicker.setItemHeight(itemHeight);
        timePicker.setTextColor(textColor);
        timePicker.setShadowsColors(shadowColors[0], shadowColors[1], shadowColors[2]);
        timePicker.setDividerColor(dividerColor);
        timePicker.setVisibleItemCount(visibleItemCount);
        timePicker.setTime(time);

        // 设置文案
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new ConfirmClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
    }

    public TimePickerDialog setTime(long time) {
        this.time = time;
        return this;
    }

    /**
     * Optional; if null, confirm only dismisses. Returns this for chaining with setTime.
     */
    public TimePickerDialog setOnPickListener(OnPickListener pickListener) {
        this.pickListener = pickListener;
        return this;
    }

    public interface OnPickListener {
        void onPick(long time);
    }
}
