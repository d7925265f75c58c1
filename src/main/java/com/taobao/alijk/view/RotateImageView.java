/*
 * An ImageView that can spin and fade over successive frames by redrawing itself from onDraw. In
 * the show state each frame advances the rotation and raises alpha while the clock has not passed
 * endTime. In the hide state each frame spins and lowers alpha until it drops below zero, which
 * returns the view to idle.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateImageView extends ImageView{

    private static final int STATE_IDLE = 0;
    private static final int STATE_SHOW = 1;
    private static final int STATE_HIDE = 2;

    private long currentTime;
    private long endTime;
    private int rotation;
    private int rotationStep;
    private int animState=STATE_IDLE;
    private float alpha=0f;
    private float alphaStep=0.05f;
    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(animState==STATE_SHOW){
            if(isAnimating()){
                updateAnimation();
                invalidate();
            }
        }else if(animState==STATE_HIDE){
            updateAnimation();
            invalidate();
        }else if(animState==STATE_IDLE){
            super.onDraw(canvas);
            return ;
        }
        super.onDraw(canvas);
    }

    /**
     * Also records the current time in currentTime as a side effect.
     */
    private boolean isAnimating() {
        currentTime = System.currentTimeMillis();
        if(currentTime<=endTime){
            return true;
        }
        return false;
    }

    private void updateAnimation(){
        // The modulo keeps the angle within one turn: 350 plus a step of 20 becomes 10.
        rotation = (rotation+rotationStep)%360;
        this.setRotation(rotation);
        if(animState==STATE_SHOW&&alpha!=1.0){
            alpha+=alphaStep;
            if(alpha>1f){
                alpha=1f;
            }
        }else if(animState==STATE_HIDE){
            alpha-=alphaStep;
            if(alpha<0){
                animState=STATE_IDLE;
            }
        }
        this.setAlpha(alpha);
    }

}
