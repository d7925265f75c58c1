/*
 * Process-wide holder of one activity's FragmentManager, used to show bottom-sheet DialogFragments
 * and find them again. register must run before show or findDialog, which otherwise log an error
 * and do nothing. show tags each dialog with its class name, and findDialog looks up by that same
 * name, so dialogs shown here can be found by their class.
 */
package com.briretec.livestreamer.metting.bottom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.taobao.diandian.util.LogFacade;

/**
 * bottom sheet dialog manager.
 */
public class BottomDialogManager {

    private static final String TAG = "com.briretec.livestreamer.metting.bottom.a";

    private FragmentManager fragmentManager;
    private AppCompatActivity activity;

    private BottomDialogManager() {
    }

    public void register(@NonNull AppCompatActivity activity) {
        this.activity = activity;
        fragmentManager = this.activity.getSupportFragmentManager();
    }

    public void unregister(@NonNull AppCompatActivity activity) {
        // Clears each reference only if it belongs to the given activity, so a late unregister
        // from an old activity leaves a newer registration intact.
        if (this.activity != null && this.activity == activity) {
            this.activity = null;
        }
        if (fragmentManager != null && fragmentManager == activity.getSupportFragmentManager()) {
            fragmentManager = null;
        }
    }

    public void show(@NonNull DialogFragment dialogFragment) {
        if (this.fragmentManager == null) {
            LogFacade.error(TAG, "register activity first pls.");
            return;
        }
        dialogFragment.show(this.fragmentManager, dialogFragment.getClass().getName());
    }

    @Nullable
    public DialogFragment findDialog(@NonNull Class<? extends DialogFragment> clazz) {
        if (this.fragmentManager == null) {
            LogFacade.error(TAG, "register activity first pls.");
            return null;
        }
        String key = clazz.getName();
        // The cast assumes the fragment stored under this tag is a DialogFragment, which holds for
        // fragments added through show.
        return (DialogFragment) fragmentManager.findFragmentByTag(key);
    }

    private static final BottomDialogManager INSTANCE = new BottomDialogManager();

    public static BottomDialogManager getInstance() {
        return INSTANCE;
    }
}
