/*
 * Shows comment dialogs and routes their results back to callers by a type string. Two static maps
 * share that key. callbacks keeps each type's listener until removeDialog clears it, and dialogs
 * weakly holds the last dialog shown for each type. dispatchResult finds the listener by type, so
 * results must be reported under the same type the dialog was shown with.
 */
package com.briretec.consult.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.consult.callback.ResponseCallback;
import com.briretec.consult.view.CommentView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @coms 问诊内弹层管理器
 */
public class ConsultDialogManager {

    private static Map<String, ResponseCallback> callbacks = new HashMap<>();
    /**
     * Weak references let a dismissed dialog be collected even when removeDialog is never called.
     */
    private static Map<String, WeakReference<CommentView>> dialogs = new HashMap<>();

    private static ConsultDialogManager instance = new ConsultDialogManager();

    public static ConsultDialogManager getInstance() {
        return instance;
    }

    public void showDialog(Context context, String type, String title, Map<String, String> needFill, boolean isTitle, ResponseCallback listener){
        if(!(context instanceof Activity)){
            context = ActivityStack.getInstance().getTopActivity();
        }
        try{
            // Showing a type again first dismisses the earlier dialog of that type; any exception
            // from that dismissal is ignored.
            if(dialogs.get(type) != null && dialogs.get(type).get() != null){
                dialogs.get(type).get().dismiss();
            }
        }catch (Exception e){

        }

        CommentView commentView = new CommentView(context, type, title, needFill, isTitle);
        // A null listener leaves any earlier callback for this type in place.
        if(listener != null){
            callbacks.put(type, listener);
        }
        dialogs.put(type, new WeakReference<CommentView>(commentView));

        commentView.show();
        // A non-null needFill makes the dialog impossible to cancel with back or outside taps.
        if(needFill != null){
            commentView.setCancelable(false);
            commentView.setCanceledOnTouchOutside(false);
        }

    }

    public void showBundleDialog(Context context, String type, Bundle bundle, ResponseCallback listener){
        if(!(context instanceof Activity)){
            context = ActivityStack.getInstance().getTopActivity();
        }
        if(context == null){
            return;
        }
        if(listener != null){
            callbacks.put(type, listener);
        }
        // Bundle dialogs are not stored in dialogs, so a later showDialog with the same type does
        // not dismiss them.
        CommentView commentView = new CommentView(context, bundle, true);

        commentView.show();

    }

    public void dispatchResult(String type, int result, JSONObject resultJson){
        ResponseCallback listener = callbacks.get(type);
        if(listener != null){
            listener.onResult(result, resultJson);
        }
    }

    public void removeDialog(String type){
        if(dialogs != null && dialogs.get(type) != null){
            dialogs.remove(type);
        }
        callbacks.remove(type);
    }

}
