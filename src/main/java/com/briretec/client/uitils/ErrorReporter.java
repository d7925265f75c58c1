/*
 * Reports an error message together with the throwable's stack trace. showError prefers an
 * AlertDialog on the activity at the top of ActivityStack. It falls back to a long, centered Toast
 * on the application context when there is no such activity or that activity is finishing. Both
 * paths render the trace through formatStackTrace.
 */
package com.briretec.client.uitils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.base.R;
import com.taobao.selvodor.GlobalConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorReporter {

    /**
     * 显示错误消息。
     *
     * @param message 错误消息
     * @param throwable 异常对象
     */
    public static void showError(String message, final Throwable throwable) {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds an HTML string made of the message inside a font tag, a br line break, and then
        // the trace text; Html.fromHtml turns it into styled text for the dialog body.
        stringBuilder.append("<").append("font color=").append("'").append(Color.RED).append("'").append(">")
                .append(message).append("</").append("font>").append("<br/>")
                .append(formatStackTrace(throwable));
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // Showing a dialog on a finishing activity can fail with a window token error, so that
        // case takes the toast path too.
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.ahbase_mtop_error_title)
                    .setMessage(Html.fromHtml(stringBuilder.toString()))
                    .setNegativeButton(R.string.ahbase_dialog_confirm, new DismissClickListener())
                    .show();
        } else {
            showErrorToast(message, throwable);
        }
    }

    /**
     * 没有可用的Activity时，用toast显示错误。
     *
     * @param message 错误信息
     * @param throwable 异常对象
     */
    private static void showErrorToast(String message, Throwable throwable) {
        // Uses the application from GlobalConfig, so this path works even when no activity is
        // alive.
        Resources res = GlobalConfig.getApplication().getResources();
        String title = res.getString(R.string.ahbase_mtop_error_title);
        String stac = formatStackTrace(throwable);
        Toast toast = Toast
                .makeText(GlobalConfig.getApplication(), title + "\n" + message + "\n" + stac, Toast.LENGTH_LONG);
        // Centers the toast, which would otherwise appear at the system's default position near
        // the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 转换异常对象成字符串信息。
     *
     * @param throwable 异常对象
     * @return 错误信息
     */
    private static String formatStackTrace(Throwable throwable) {
        // printStackTrace writes into a PrintWriter over a StringWriter, and the finally block
        // closes the writer even if printing throws. A null throwable throws NullPointerException
        // here.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }
    }
}
