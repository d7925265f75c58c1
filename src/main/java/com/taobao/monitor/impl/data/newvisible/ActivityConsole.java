/*
 * Wraps a TextView inflated from the console_text layout so status text can be shown over an
 * activity; the view is built once in the constructor and later updated through showInfo.
 */
package com.taobao.monitor.impl.data.newvisible;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

public class ActivityConsole implements IConsole {
    public static transient IpChange $ipChange;

    private TextView mTextView;

    public ActivityConsole(Activity activity) {
        // Inflated with no parent and attachToRoot false, so the caller must add the returned view
        // to a container itself, as ActivityConsoleManager does.
        mTextView = (TextView) LayoutInflater.from(activity).inflate(R.layout.console_text, null, false);
        mTextView.setTag(-307, "INVALID");
        mTextView.setEnabled(false);
        mTextView.setClickable(false);
        mTextView.setLongClickable(false);
    }

    @Override
    public void showInfo(String info) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showInfo.(Ljava/lang/String;)V", new Object[]{this, info});
            return;
        }
        mTextView.setText(info);
    }

    public TextView textView() {
        IpChange change = $ipChange;
        if (change != null) {
            return (TextView) change.ipc$dispatch("textView.()Landroid/widget/TextView;", new Object[]{this});
        }
        return mTextView;
    }
}
