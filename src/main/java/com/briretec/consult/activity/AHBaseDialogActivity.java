/*
 * Shows a subclass-supplied content view inside a shared full-screen dialog layout that has a
 * title, a close control, a background and a container. onCreate sets the layout, stretches the
 * window, then calls initViews. initViews gives each of the three controls a listener holding this
 * activity and adds createContentView() to the ScrollView using createContentLayoutParams().
 * Resume and pause apply slide-up and slide-down transitions.
 */
package com.briretec.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.taobao.selvodor.base.BaseActivity;

public abstract class AHBaseDialogActivity extends BaseActivity {

    private ScrollView dialogContainer;
    private TextView bottomDialogTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah_default_dialog_container);
        // This runs after setContentView so the window fills the screen instead of wrapping its
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initViews();
    }


    private void initViews(){
        dialogContainer = (ScrollView) findViewById(R.id.ah_dialog_container);
        bottomDialogTitle = (TextView) findViewById(R.id.ah_bottom_dialog_title);
        findViewById(R.id.ah_bottom_dialog_close).setOnClickListener(new BaseDialogFinishListener(this));
        findViewById(R.id.ah_bottom_dialog_bg).setOnClickListener(new BaseDialogCloseListener(this));
        findViewById(R.id.ah_bottom_dialog_container).setOnClickListener(new BaseDialogActionListener(this));


        // Subclasses' createContentView runs here, during super.onCreate, so it runs before any
        // code a subclass puts after its own super.onCreate call.
        dialogContainer.addView(createContentView(),createContentLayoutParams());
    }


    /**
     * The default is full width and content height, so taller content scrolls inside the
     * ScrollView; subclasses may override.
     */
    protected FrameLayout.LayoutParams createContentLayoutParams(){
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
    }


    protected abstract  View createContentView();

    @Override
    protected void onResume() {
        overridePendingTransition(R.anim.push_up_in, 0);
        super.onResume();
    }

    @Override
    protected void onPause() {
        overridePendingTransition(0, R.anim.push_down_out);
        super.onPause();
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // When no view has focus there is no window token to use, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
