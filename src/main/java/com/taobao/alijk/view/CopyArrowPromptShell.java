/*
 * Mask overlay that shows a tip view with an arrow next to an anchor view. showWithOffset attaches
 * the shell to a given root, copies the anchor's on-screen position and size onto a coordinate
 * view in the inflated layout, and then hands the tip content and background resource to the
 * container to place against it. A tap on the mask detaches the shell again through hide.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.briretec.client.ui.R;

public class CopyArrowPromptShell extends FrameLayout implements View.OnClickListener {

    protected CopyArrowPromptShellContainer container;
    protected RelativeLayout maskLayout;

    private Context context;

    public CopyArrowPromptShell(Context context) {
        this(context, null);
    }

    public CopyArrowPromptShell(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CopyArrowPromptShell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        inflate(getContext(), R.layout.selvodor_copy_save_mask_layer, this);
        container = (CopyArrowPromptShellContainer) findViewById(R.id.mask_view_tool_tip_layout);
        maskLayout = (RelativeLayout)findViewById(R.id.mask_view_layout);
        maskLayout.setOnClickListener(this);
    }

    public void show(ViewGroup root, View anchor, View tipContentView) {
        // Passes 0 as the background resource.
        showWithOffset(root, anchor, tipContentView,0);
    }

    private ViewGroup root;
    public void showWithOffset(ViewGroup root, View anchor, View tipContentView,int backgroundResId) {
        this.root = root;
        root.addView(this);

        View coordinateView = findViewById(R.id.coordirate_view);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);

        int anchorViewWidth = anchor.getWidth();
        int anchorViewHeight = anchor.getHeight();

        // place the coordinate view exactly over the anchor
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) coordinateView.getLayoutParams();
        // Screen coordinates become offsets within this shell: an anchor at (300, 800) with the
        // shell at (0, 75) gives left and top margins of 300 and 725; the cast above needs the
        // coordinate view to sit in a RelativeLayout.
        lp.setMargins(location[0] - parentLocation[0], location[1] - parentLocation[1], 0, 0);
        lp.width = anchorViewWidth;
        lp.height = anchorViewHeight;
        coordinateView.setLayoutParams(lp);

        container.addArrowPrompt(tipContentView, findViewById(R.id.coordirate_view), backgroundResId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mask_view_layout) {
            hide();
        }
    }

    /**
     * Detaches from whatever parent holds the shell; when it is not attached, nothing happens, so
     * a second call does nothing.
     */
    public void hide() {
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
