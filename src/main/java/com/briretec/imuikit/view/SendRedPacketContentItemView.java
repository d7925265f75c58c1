/*
 * A labelled input row for the send-red-packet form: it inflates a layout with a title, an input
 * field and a unit label. setContent copies one RedPacketInputItem's title, unit, hint and input
 * type onto those views. When the item carries a custom watcher, a text watcher built from this
 * view and the item is attached, and decimal-number items also get an amount input filter that
 * replaces any filters already on the field. setHighlighted switches the title and input text
 * between notice red and black.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.ui.R;
import com.briretec.client.uitils.FontLoader;
import com.briretec.imuikit.model.RedPacketInputItem;

public class SendRedPacketContentItemView extends LinearLayout {

    private TextView titleView;
    private TextView unitView;
    private EditText inputView;

    public SendRedPacketContentItemView(Context context) {
        this(context, null);
    }

    public SendRedPacketContentItemView(Context context, AttributeSet attrs) {
        // Every constructor chains to the three-argument one, so initView runs once for each
        // instance.
        this(context, attrs, -1);
    }

    public SendRedPacketContentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.ah_im_uikit_red_packet_item_view, this);
        titleView = findViewById(R.id.ah_im_uikit_red_packet_item_title);
        unitView = findViewById(R.id.ah_im_uikit_red_packet_item_input_unit);
        inputView = findViewById(R.id.ah_im_uikit_red_packet_item_input_content);
    }

    /**
     * A null item leaves the row as it was.
     */
    public void setContent(RedPacketInputItem item) {
        if (item == null) {
            return;
        }
        titleView.setText(item.title);
        unitView.setText(item.unit);

        applyInputConfig(item);

        if (item.customTextWatcher != null) {
            inputView.addTextChangedListener(new ItemTextWatcher(this, item));
        }

        // 小数输入模式下额外设置输入过滤
        if (item.inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            inputView.setFilters(new InputFilter[]{new AmountInputFilter(this)});
        }
    }

    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
            titleView.setTextColor(getResources().getColor(R.color.ahui_color_notice_red));
            inputView.setTextColor(getResources().getColor(R.color.ahui_color_notice_red));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.ahui_color_black));
            inputView.setTextColor(getResources().getColor(R.color.ahui_color_black));
        }
    }

    private void applyInputConfig(RedPacketInputItem item) {
        // The regular font is applied only from Android P upward, and a null typeface from
        // FontLoader keeps the field's default font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface typeface = FontLoader.getRegularTypeface(getContext());
            if (typeface != null) {
                inputView.setTypeface(typeface);
            }
        }
        inputView.setHint(item.hintContent);
        inputView.setInputType(item.inputType);
    }
}
