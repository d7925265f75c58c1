/*
 * Process-wide singleton that shows and finds DialogFragments on the fragment manager of one
 * registered activity. register must come first, or show and findDialog log an error and do
 * nothing or return null. Each dialog is tagged with its class name, so findDialog can locate it
 * by class. A later register replaces the previous activity.
 */
package com.briretec.client.livebase.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.taobao.diandian.util.LogFacade;

public class DialogManager {

    private static final String TAG = "com.briretec.client.livebase.dialog.j";

    /**
     * Holds the activity until unregister receives that same activity.
     */
    private AppCompatActivity activity;
    private FragmentManager fragmentManager;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final DialogManager INSTANCE = new DialogManager();

    private DialogManager() {

    }

    // -------------------------------------------------------------------------------------------
    // 公有方法
    // -------------------------------------------------------------------------------------------

    /**
     * 注册需要使用Dialog的页面activity。
     *
     * @param activity 需要使用Dialog的页面。MUST NOT be null.
     */
    public void register(@NonNull AppCompatActivity activity) {
        this.activity = activity;
        this.fragmentManager = this.activity.getSupportFragmentManager();
    }

    /***
     * 注销需要使用Dialog的页面activity。
     * @param activity 需要使用Dialog的页面。MUST NOT be null.
     */
    public void unregister(@NonNull AppCompatActivity activity) {
        // Clears only when the same activity is passed. An older activity unregistering after a
        // newer one registered leaves the newer one in place.
        if (this.activity != null && this.activity == activity) {
            this.activity = null;
        }
        // Compared separately with the activity's own manager, under the same rule.
        if (this.fragmentManager != null && this.fragmentManager == activity.getSupportFragmentManager()) {
            this.fragmentManager = null;
        }
    }

    /**
     * 显示Dialog
     *
     * @param dialogFragment 需要显示的Dialog MUST NOT be null.
     */
    public void show(@NonNull DialogFragment dialogFragment) {
        if (fragmentManager == null) {
            LogFacade.error(TAG, "register activity first pls.");
            return;
        }

        // The tag is the concrete class's fully qualified name. Showing two dialogs of one class
        // gives them the same tag, and findDialog returns whichever the manager finds first.
        dialogFragment.show(fragmentManager, dialogFragment.getClass().getName());
    }

    /**
     * 通过Dialog的类名查找该Dialog
     *
     * @param dialogClass MUST NOT be null.
     * @return nullable. 可能不存在。
     */
    @Nullable
    public DialogFragment findDialog(@NonNull Class<? extends DialogFragment> dialogClass) {
        if (fragmentManager == null) {
            LogFacade.error(TAG, "register activity first pls.");
            return null;
        }

        String dialogTag = dialogClass.getName();
        // Returns null when no fragment has that tag. The cast throws if a fragment that is not a
        // DialogFragment holds the tag.
        return (DialogFragment) fragmentManager.findFragmentByTag(dialogTag);
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }
}
