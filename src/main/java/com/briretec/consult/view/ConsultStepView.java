/*
 * Draws a horizontal progress bar of step labels joined by right-arrow icons, built from a list of
 * FlowStateTable entries. setSteps stores the list and calls refreshSteps. refreshSteps rebuilds
 * the child views only when the step count changes and otherwise reuses the existing labels. It
 * then restyles each label by its flowed flag. The steps list and the stepViews list share one
 * index, so label i shows step i.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.business.out.FlowStateTable;

import java.util.ArrayList;
import java.util.List;

public class ConsultStepView extends LinearLayout {

    /**
     * Last list passed to setSteps; null until the first non-null call.
     */
    private List<FlowStateTable> steps;
    /**
     * Holds only the step labels, in order. Arrows are children of the layout but are not tracked
     * here, so after a rebuild its size equals the step count.
     */
    private List<TextView> stepViews;

    private int arrowSize;
    private int arrowPadding;

    public ConsultStepView(Context context) {
        this(context, null);
    }

    public ConsultStepView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ConsultStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.ah_consult_conv_step_bar_bg);
        // 9dp horizontal padding and 6dp bottom padding, converted to pixels for the current
        // density.
        int space = DensityUtils.dpToPx(getContext(), 9.0F);
        setPadding(space, 0, space, DensityUtils.dpToPx(getContext(), 6.0F));

        arrowSize = DensityUtils.dpToPx(getContext(), 12.0F);
        arrowPadding = DensityUtils.dpToPx(getContext(), 1.0F);

        stepViews = new ArrayList<>();
    }

    public void setSteps(List<FlowStateTable> steps) {
        // A null list is ignored, so the bar keeps showing whatever steps it had before.
        if (steps == null) {
            return;
        }
        this.steps = steps;
        refreshSteps();
    }

    private void refreshSteps() {
        if (steps == null) {
            return;
        }
        // Compared against stepViews rather than the child count, because the children also
        // include arrows: n steps give 2n-1 children, for example 3 steps give 5.
        if (stepViews.size() != steps.size()) {
            stepViews.clear();
            removeAllViews();
            for (int i = 0; i < steps.size(); i++) {
                // An arrow goes before every step but the first, so arrows only sit between
                // labels.
                if (i > 0) {
                    addView(createArrowView());
                }
                TextView stepView = createStepView();
                addView(stepView);
                stepViews.add(stepView);
            }
        }
        for (int i = 0; i < stepViews.size(); i++) {
            FlowStateTable vo = steps.get(i);
            TextView stepTextView = stepViews.get(i);
            stepTextView.setText(vo.step);
            // Only a flowed value of 1 marks a step as reached, drawn bold in the primary color.
            // Any other value gets the plain c3 style, which also resets a reused label that was
            // bold before.
            if (vo.flowed == 1) {
                stepTextView.setTextColor(getResources().getColor(R.color.ah_color_base_primary));
                stepTextView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                stepTextView.setTextColor(getResources().getColor(R.color.ahui_color_c3));
                stepTextView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    private TextView createStepView() {
        TextView stepView = new TextView(getContext());
        stepView.setGravity(Gravity.CENTER);
        stepView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        stepView.setTextColor(getResources().getColor(R.color.ahui_color_c3));
        // Zero width with weight 1 and full height, so all labels split the width left after the
        // arrows equally.
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(0, -1, 1.0F);
        stepView.setLayoutParams(lp);
        return stepView;
    }

    private ImageView createArrowView() {
        ImageView arrowView = new ImageView(getContext());
        arrowView.setPadding(0, arrowPadding, 0, arrowPadding);
        arrowView.setImageResource(R.drawable.ah_consult_arrow_right);
        // Arrows are a fixed 12dp square with 1dp top and bottom padding, so they never take a
        // share of the weighted width.
        android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(arrowSize, arrowSize);
        arrowView.setLayoutParams(lp2);
        return arrowView;
    }

}
