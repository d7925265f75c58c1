/*
 * Inflates one fixed layout into this FrameLayout on construction and has no setters, listeners or
 * state beyond the stored context, so all its content comes from the XML.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.alijk.dr.consult.R;

public class DrPatientRealNamePromptView extends FrameLayout {


    private Context context;

    /**
     * The shorter constructors chain to the three-argument one, so the layout is inflated exactly
     * once whichever constructor is used.
     */
    public DrPatientRealNamePromptView(@NonNull Context context) {
        this(context, null);
    }

    public DrPatientRealNamePromptView(@NonNull Context context,
                                       @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrPatientRealNamePromptView(@NonNull Context context,
                                       @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(getContext(), R.layout.selvodor_dr_patient_real_name_prompt, this);
    }
}
