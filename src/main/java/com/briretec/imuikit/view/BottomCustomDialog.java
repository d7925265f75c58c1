/*
 * Shows a frameless, full-width dialog pinned to the bottom of the screen. Its content is a view
 * supplied by the caller, or a default layout when none is given. Creating and showing are
 * separate steps: createIn or create builds an instance holding the view, and showIn or show
 * displays it. Unlike a plain dialog setup, no dim amount is set here, so the theme's dim applies.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briretec.client.u.R;

public class BottomCustomDialog extends DialogFragment {

    private View customView;

    /**
     * Returns null when the context is not a FragmentActivity.
     */
    public static BottomCustomDialog createIn(Context context, View customView){
        if(context instanceof FragmentActivity){
            FragmentActivity fa = (FragmentActivity)context;
            return create(fa.getSupportFragmentManager(),customView);
        }
        return null;
    }

    /**
     * This only builds the dialog and stores the view; nothing is shown until showIn or show is
     * called.
     */
    public static BottomCustomDialog create(FragmentManager fragmentManager,View customView){
        BottomCustomDialog dialog = new BottomCustomDialog();
        dialog.setCustomView(customView);
        return dialog;
    }

    /**
     * Does nothing for contexts that are not a FragmentActivity. The tag is the class's simple
     * name.
     */
    public void showIn(Context context){
        if(context instanceof FragmentActivity){
            FragmentActivity fa = (FragmentActivity) context;
            show(fa.getSupportFragmentManager(),BottomCustomDialog.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setStyle(STYLE_NO_FRAME,R.style.no_background_dialog);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same supplied view object is returned every time onCreateView runs.
        if (customView != null){
            return customView;
        }
        // This fallback layout is used only when no custom view was given.
        View view = inflater.inflate(R.layout.ah_im_uikit_bottom_custom_dialog, null);
        return view;
    }

    private void setCustomView(View customView) {
        this.customView = customView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The width, height and bottom gravity are set again on every resume, after the window
        // exists.
        Window window = getDialog().getWindow();
        if(window != null){
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    /**
     * Any exception from showing is printed and dropped, so the dialog may simply not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try{
            super.show(manager, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
