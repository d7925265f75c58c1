/*
 * Clickable area that inflates its layout into this LinearLayout and shows a number text.
 * setNumberText fills the text and also installs the click listener. Until setNumberText has been
 * called, clicking does nothing.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.dr.portal.PortalResources.Id;
import com.taobao.selvodor.dr.portal.PortalResources.Layout2;

public class PrescriptionRecheckAreaView extends LinearLayout {

    TextView numberView;

    public PrescriptionRecheckAreaView(Context context) {
        this(context, null);
    }

    public PrescriptionRecheckAreaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PrescriptionRecheckAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(Layout2.alih_prescription_recheck_area, this);
        numberView = findViewById(Id.ah_quick_consult_area_num);
    }

    public void setNumberText(String message) {
        numberView.setText(message);
        // Each call replaces the previous listener with a new one bound to this view.
        setOnClickListener(new PrescriptionRecheckClickListener(this));
    }
}
