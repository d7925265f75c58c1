/*
 * A LinearLayout that serves as the content part of the input page. It delegates layout, height
 * changes, trigger lookup, edit text access and reset handling to a ContentDelegate. XML
 * attributes give the edit text id, the auto-reset area id and whether auto-reset is on. The
 * delegate is created in onFinishInflate, so the delegating methods are meant to be called only
 * after inflation. Touch events also pass through the reset handler's hooks after normal dispatch.
 */
package com.briretec.consult.view.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.briretec.client.res.R;
import com.taobao.diandian.util.LogFacade;

public class LinearLayoutContainer extends LinearLayout implements ContentContainer {
    private static final String TAG = "LinearLayoutContainer";

    private ContentDelegate delegate;
    private boolean autoResetEnabled = true;    // 是否支持 edit 拉起时的顶高操作
    @IdRes
    private int editViewId = 0;
    @IdRes
    private int autoResetAreaId = 0;

    public LinearLayoutContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(context, attrs, 0);
    }

    public LinearLayoutContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Missing ids fall back to View.NO_ID and a missing flag keeps the default of true; the array
     * is recycled after reading.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LinearContentContainer, defStyleAttr, 0);
        this.editViewId = array.getResourceId(R.styleable.LinearContentContainer_linear_edit_view, View.NO_ID);
        this.autoResetAreaId = array.getResourceId(R.styleable.LinearContentContainer_linear_auto_reset_area, View.NO_ID);
        this.autoResetEnabled = array.getBoolean(R.styleable.LinearContentContainer_linear_auto_reset_enable, this.autoResetEnabled);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created once the children are inflated, using the attribute values read in the
        // constructor.
        delegate = new ContentDelegate(this, autoResetEnabled, editViewId, autoResetAreaId);
    }

    @Override
    public void layoutContainer(int left, int top, int right, int bottom) {
        this.delegate.layoutContainer(left, top, right, bottom);
    }

    @Override
    public View findTriggerView(int id) {
        return this.delegate.findTriggerView(id);
    }

    @Override
    public void changeContainerHeight(int height) {
        this.delegate.changeContainerHeight(height);
    }

    @Override
    public EditText getEditText() {
        return this.delegate.getEditText();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children get the event first; the hook then sees the event and whether it was consumed,
        // and either result marks the event handled.
        boolean onTouchTrue = super.dispatchTouchEvent(event);
        boolean onTouchHook = getResetActionImpl().hookDispatchTouchEvent(event, onTouchTrue);
        LogFacade.info(TAG, "dispatchTouchEvent: onTouchTrue" + onTouchTrue + "hookResult:" + onTouchHook);
        return onTouchHook || onTouchTrue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The default handling and the hook both run on every event, the hook after super, even
        // when super already consumed it.
        boolean onTouchBySelf = super.onTouchEvent(event);
        boolean hookResult = getResetActionImpl().hookOnTouchEvent(event);
        LogFacade.info(TAG, "onTouchEvent: onTouchBySelf" + onTouchBySelf + "hookResult:" + hookResult);
        return onTouchBySelf || hookResult;
    }

    @Override
    public ResetActionHandler getResetActionImpl() {
        return this.delegate.getResetActionImpl();
    }
}
