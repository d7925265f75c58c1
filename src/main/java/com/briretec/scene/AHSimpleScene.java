/*
 * Adds two vertical containers to layer2Content1, pinned to its bottom-left and bottom-right
 * corners, on top of the base scene. Components registered for the two matching layer values are
 * placed in those containers. The constructor stores the activity and then builds the containers,
 * because creating the layouts and converting dp both need the activity.
 */
package com.briretec.scene;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.scene.AHBaseScene;
import com.briretec.client.scene.AHSceneComponent;
import com.briretec.client.scene.IAHBaseScene;

public abstract class AHSimpleScene extends AHBaseScene {

    public AHBaseActivity activity;
    
    protected LinearLayout bottomLeftContainer;
    
    protected LinearLayout bottomRightContainer;

    public AHSimpleScene(AHBaseActivity activity) {
        // initContainers adds views to layer2Content1, so it must run after this call and after
        // the activity is stored.
        initLayer();
        this.activity = activity;
        
        initContainers();
    }
    
    protected void initContainers() {
        bottomLeftContainer = new LinearLayout(activity);
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        leftParams.gravity = Gravity.BOTTOM | Gravity.START;
        // The 56dp gap is converted through dpToPx, so with a density of 2.625 the left column
        // reserves 147 px on its right side.
        leftParams.rightMargin = dpToPx(56);
        bottomLeftContainer.setLayoutParams(leftParams);
        bottomLeftContainer.setOrientation(LinearLayout.VERTICAL);
        layer2Content1.addView(bottomLeftContainer);
        
        bottomRightContainer = new LinearLayout(activity);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rightParams.gravity = Gravity.BOTTOM | Gravity.END;
        bottomRightContainer.setLayoutParams(rightParams);
        bottomRightContainer.setOrientation(LinearLayout.VERTICAL);
        layer2Content1.addView(bottomRightContainer);
    }

    @Override
    public void registerComponent(IAHBaseScene.LayerEnum layer, AHSceneComponent component) {
        super.registerComponent(layer, component);
        // Only the two bottom corner layers get extra placement here; any other layer value goes
        // through the base registration alone.
        switch (layer) {
            case LAYER2_CONTENT1_BOTTOM_LEFT:
                bottomLeftContainer.addView(component.getView());
                break;
            case LAYER2_CONTENT1_BOTTOM_RIGHT:
                bottomRightContainer.addView(component.getView());
                break;
        }
    }

    /**
     * applyDimension multiplies dp by the display density and the cast truncates, e.g. 3dp at
     * density 1.5 gives 4.5, which becomes 4.
     */
    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
    }
}
