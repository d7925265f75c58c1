/*
 * Builds and shows app dialogs and toasts. The showDialog overloads fill in default button texts
 * and delegate to createNewStyleDialog, which inflates ah_alert_dialog into a plain Dialog. The
 * public createDialog variants build an android.app.AlertDialog through DialogHelper, and the
 * private one builds a two-button dialog with an optional input field. Every showToast overload
 * ends by sending a ToastMessage to a handler on the main looper, so a toast can be requested from
 * any thread. Small listener classes in the same package supply the click and show behaviour of
 * the input dialog.
 */
package com.briretec.client.uitils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.ParcelableSpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.client.designpattern.R;
import com.briretec.client.dialog.DialogHelper;
import com.taobao.selvodor.GlobalConfig;

/**
 * <p>
 * 类设计 : Toast 与对话框相关工具
 * </p>
 */
public class MessageUtils {

    /**
     * Message code used for every toast request sent to mHandler.
     */
    private static final int SHOW_TOAST = 1;
    /**
     * Holds the toast that cancelToast cancels; it is package-visible so that other classes in
     * this package can set it, and cancelToast does nothing while it is null.
     */
    static Toast theToast;

    /**
     * Carries one toast request to the main-thread handler; the position fields are set only by
     * the positioned showToast overload, which also sets customPosition to true.
     */
    static class ToastMessage {
        public ToastMessage(String text, int duration) {
            this.text = text;
            this.duration = duration;
        }
        /**
         * Toast显示内容.
         */
        String text;
        /**
         * Toast显示时长.
         */
        int duration;
        int xOffset;
        int yOffset;
        boolean customPosition;
        int gravity;
    }

    /**
     * Bound to the main looper, so requests sent from background threads are handled on the UI
     * thread.
     */
    private static final Handler mHandler = new ToastHandler(Looper.getMainLooper());

    /**
     * Shared span objects that style the content of the two-button createDialog: dark gray text,
     * and size 16 in density-independent pixels because the second argument of AbsoluteSizeSpan is
     * true.
     */
    private static final ParcelableSpan SPAN_COLOR = new ForegroundColorSpan(
            Color.DKGRAY);

    private static final ParcelableSpan SPAN_SIZE = new AbsoluteSizeSpan(16,
            true);

    /**
     * 创建并显示新样式对话框，按钮文字为“确定”和“取消”.
     *
     * @param context    上下文
     * @param title      对话框标题,如果为空则不显示标题
     * @param message    对话框消息内容
     * @param okListener 确定按钮的监听
     * @param noListener 取消按钮的监听
     */
    public static void showDialog(final Context context, String title, String message,
                                  DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener noListener) {
        // Uses the confirm and cancel strings; a null noListener still hides the cancel button
        // inside createNewStyleDialog.
        createNewStyleDialog(context, title, message,
                context.getString(R.string.ahdesignpattern_dialog_confirm),
                okListener,
                context.getString(R.string.ahdesignpattern_dialog_cancel),
                noListener).show();
    }

    /**
     * 加载自定义布局并显示对话框
     *
     * @param context          上下文
     * @param title            对话框标题
     * @param contentViewResId 自定义布局资源
     * @param okBt             确定按钮文字
     * @param noBt             取消按钮文字,为空时不显示
     * @param okListener       按钮的监听
     * @param cancelable       对话框是否可取消
     */
    public static void showCustomeDialog(final Context context, String title, int contentViewResId,
                                         String okBt, String noBt, DialogInterface.OnClickListener okListener, boolean cancelable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with no parent means the root view's layout_ attributes are not applied.
        View view = inflater.inflate(contentViewResId, null);
        showCustomDialog(context, title, view, okBt, noBt, okListener, cancelable);
    }

    /**
     * 显示新样式对话框，按钮文字为“确定”.
     * cancelable 为 true 时同时显示“取消”按钮.
     *
     * @param context    上下文
     * @param title      对话框标题,如果为空则不显示标题
     * @param message    对话框消息内容
     * @param okListener 点击“确定”按钮的回调
     * @param cancelable 是否显示“取消”按钮
     */
    public static void showDialog(final Context context, String title, String message,
                                  DialogInterface.OnClickListener okListener, boolean cancelable) {
        // newStyle
        DialogInterface.OnClickListener noListener = null;
        // Only a non-null noListener makes createNewStyleDialog show the cancel button, so
        // cancelable controls its visibility; noBt is null, so the default cancel text is used.
        if (cancelable) {
            noListener = new DismissClickListener2();
        }
        createNewStyleDialog(context, title, message,
                context.getString(R.string.ahdesignpattern_dialog_confirm),
                okListener,
                null,
                noListener).show();
    }

    /**
     * 显示新样式对话框，确定按钮文字需要设置.
     * cancelable 为 true 时同时显示“取消”按钮.
     *
     * @param context    上下文
     * @param title      对话框标题,如果为空则不显示标题
     * @param message    对话框消息内容
     * @param okListener 点击“确定”按钮的回调
     * @param okBt       确定按钮文字
     * @param cancelable 是否显示“取消”按钮
     */
    public static void showDialog(final Context context, String title, String message,
                                  DialogInterface.OnClickListener okListener, String okBt, boolean cancelable) {
        // Same rule as the overload above, but the caller supplies the confirm text; an empty okBt
        // keeps the layout's own label.
        createNewStyleDialog(context, title, message, okBt,
                okListener,
                null,
                cancelable ? new DismissClickListenerAlt() : null).show();
    }

    /**
     * 创建对话框，使用<strong>android.app.AlertDialog</strong>. 按钮文字为空时使用默认文字.
     *
     * @param context    上下文
     * @param title      对话框标题,如果为空则不显示标题
     * @param message    对话框消息内容
     * @param okBt       确定按钮文字
     * @param okListener 点击“确定”按钮的回调
     * @param noBt       取消按钮文字
     * @param noListener 点击“取消”按钮的回调,为空时不显示取消按钮
     */
    public static AlertDialog createDialog(Context context, String title,
                                           CharSequence message,
                                           String okBt,
                                           DialogInterface.OnClickListener okListener,
                                           String noBt, DialogInterface.OnClickListener noListener) {
        AlertDialog.Builder dialog = DialogHelper.createBuilder(context);
        // The cancel button is added only when a listener is given, and an empty noBt falls back
        // to the cancel string.
        if (noListener != null) {
            if (TextUtils.isEmpty(noBt)) {
                noBt = context.getString(R.string.ahdesignpattern_dialog_cancel);
            }
            dialog.setNegativeButton(noBt, noListener);
        }
        // The positive button is always set, using the confirm string when okBt is empty;
        // AlertDialog dismisses itself after any button click, even with a null okListener.
        if (TextUtils.isEmpty(okBt)) {
            okBt = context.getString(R.string.ahdesignpattern_dialog_confirm);
        }
        dialog.setPositiveButton(okBt, okListener);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        AlertDialog alertDialog = dialog.create();
        // Touches outside the window do not close the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * 创建新样式对话框，使用 ah_alert_dialog 布局. 用于新统一的样式风格.
     *
     * @param context    上下文
     * @param title      对话框标题,如果为空则不显示标题
     * @param message    对话框消息内容
     * @param okBt       确定按钮文字
     * @param okListener 点击“确定”按钮的回调
     * @param noBt       取消按钮文字
     * @param noListener 点击“取消”按钮的回调,为空时不显示取消按钮
     */
    public static Dialog createNewStyleDialog(final Context context, String title, CharSequence message,
                                              String okBt,
                                              final DialogInterface.OnClickListener okListener,
                                              String noBt,
                                              final DialogInterface.OnClickListener noListener) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        // The dialog width is the screen width minus 60 dp, converted to pixels by DensityUtils.
        // For example, on a 1080 px wide screen where 60 dp is 180 px, the dialog is 900 px wide;
        // the height wraps the content.
        int width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 60);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.ah_alert_dialog, null), new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView titleText = (TextView) dialog.findViewById(R.id.title);
        TextView contentText = (TextView) dialog.findViewById(R.id.content);
        TextView okBtn = (TextView) dialog.findViewById(R.id.confirm_bt);
        View okDivider = dialog.findViewById(R.id.confirm_bt_divider);
        TextView cancleBtn = (TextView) dialog.findViewById(R.id.cancel_bt);

        if (TextUtils.isEmpty(title)) {//title置隐
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }

        contentText.setText(message);

        // An empty okBt keeps the text the layout defines for the confirm button.
        if (!TextUtils.isEmpty(okBt)) {
            okBtn.setText(okBt);
        }
        // The dialog is dismissed first, and only then does okListener, if present, get
        // BUTTON_POSITIVE, so listeners never need to dismiss it themselves.
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                if(okListener != null){
                    okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        //取消按钮
        if (noListener != null) {
            // Without noBt the cancel string is used, not the label in the layout.
            if (!TextUtils.isEmpty(noBt)) {
                cancleBtn.setText(noBt);
            } else {
                cancleBtn.setText(context.getString(R.string.ahdesignpattern_dialog_cancel));
            }
            // Same order as the confirm button: dismiss, then BUTTON_NEGATIVE to noListener.
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                    if(noListener != null){
                        noListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        } else {
            //无取消按钮 隐藏
            okDivider.setVisibility(View.GONE);
            cancleBtn.setVisibility(View.GONE);
        }

        return dialog;
    }

    /***
     * 加载自定义 alertdialog 的view
     *
     * @param context       上下文
     * @param title         对话框标题
     * @param view          自定义view
     * @param okBt          确定按钮文字
     * @param noBt          取消按钮文字,为空时不显示
     * @param clickListener 按钮的监听
     * @param cancelable    对话框是否可取消
     */
    public static void showCustomDialog(Context context, String title, View view,
                                        String okBt, String noBt, DialogInterface.OnClickListener clickListener, boolean cancelable) {
        // Uses a plain android.app.AlertDialog.Builder rather than DialogHelper. One clickListener
        // serves both buttons, so it must tell them apart by the which argument, BUTTON_POSITIVE
        // or BUTTON_NEGATIVE.
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(context);
        customizeDialog.setTitle(title)
                .setView(view)
                .setPositiveButton(okBt, clickListener)
                .setCancelable(cancelable);
        // The negative button is added only for a non-empty noBt.
        if (!TextUtils.isEmpty(noBt)) {
            customizeDialog.setNegativeButton(noBt, clickListener);
        }
        customizeDialog.create().show();
    }

    public static final void showToast(int resId, int duration) {
        // Resolves the string resource on the application context, so no Activity is needed.
        showToast(GlobalConfig.getApplication().getApplicationContext().getString(resId), duration);
    }

    public static final void showToast(final Context context, String message) {
        // Always shows the message with Toast.LENGTH_LONG.
        showToast(message, Toast.LENGTH_LONG);
    }

    public static final void showToast(String message, int duration) {
        // Returns at once; the request is handled later on the main looper's thread.
        mHandler.obtainMessage(SHOW_TOAST, new ToastMessage(message, duration))
                .sendToTarget();
    }

    public static final void cancelToast(){
        if(theToast != null && theToast.getView() != null){
            theToast.cancel();
        }
    }

    /**
     * 自定义文本显示位置
     * @param message
     * @param duration
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    public static final void showToast(String message, int duration, int gravity, int xOffset, int yOffset) {
        // Sets customPosition so that the gravity and offsets travel with the message; the other
        // overloads leave these fields at 0 and false.
        ToastMessage toastMessage = new ToastMessage(message, duration);
        toastMessage.gravity = gravity;
        toastMessage.xOffset = xOffset;
        toastMessage.yOffset = yOffset;
        toastMessage.customPosition = true;
        mHandler.obtainMessage(SHOW_TOAST, toastMessage)
                .sendToTarget();
    }

    public static final void showToast(String message) {

        Context app = GlobalConfig.getApplication().getApplicationContext();
        // A null or empty message becomes an empty string before the toast is queued.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        showToast(app, message);
    }

    public static ProgressDialog getProgressDialog(Context context, String message) {
        // Returned without being shown; indeterminate means it shows no numeric progress value.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);

        return progressDialog;
    }

    /**
     * 创建对话框，使用<strong>android.app.AlertDialog</strong>. 按钮文字资源不大于0时使用默认文字.
     *
     * @param context    上下文
     * @param title      对话框标题,如果为空则不显示标题
     * @param message    对话框消息内容
     * @param okBt       确定按钮文字资源
     * @param okListener 点击“确定”按钮的回调
     * @param noBt       取消按钮文字资源
     * @param noListener 点击“取消”按钮的回调,为空时不显示取消按钮
     */
    public static AlertDialog createDialog(Context context, String title,
                                           CharSequence message,
                                           int okBt,
                                           DialogInterface.OnClickListener okListener,
                                           int noBt, DialogInterface.OnClickListener noListener) {
        AlertDialog.Builder dialog = DialogHelper.createBuilder(context);
        // Resource-id variant in which an id of 0 or less means use the default, picking
        // ddt_cancel or ddt_confirm2.
        if (noListener != null) {
            if (noBt <= 0) {
                noBt = R.string.ddt_cancel;
            }
            dialog.setNegativeButton(noBt, noListener);
        }
        if (okBt <= 0) {
            okBt = R.string.ddt_confirm2;
        }
        dialog.setPositiveButton(okBt, okListener);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * 显示新样式对话框，确定按钮文字资源不大于0时使用默认文字. 总是显示“取消”按钮.
     *
     * @param context    上下文
     * @param title      对话框标题,如果为空则不显示标题
     * @param message    对话框消息内容
     * @param okListener 点击“确定”按钮的回调
     * @param okBt       确定按钮文字资源
     * @param cancelable 未使用
     */
    public static void showDialog(final Context context, String title, String message,
                                  DialogInterface.OnClickListener okListener, int okBt, boolean cancelable) {
        // Resolves the id to text and delegates to the String overload; for example, okBt 0 shows
        // ddt_confirm2.
        if (okBt <= 0) {
            okBt = R.string.ddt_confirm2;
        }
        showDialog(context, title, message, okListener, context.getString(okBt), true);
    }

    /**
     * 显示新样式对话框. 用于新统一的样式风格.
     * 按钮文字资源不大于0时使用默认文字.
     *
     * @param context    上下文
     * @param title      对话框标题,如果为空则不显示标题
     * @param message    对话框消息内容
     * @param okBt       确定按钮文字资源
     * @param noBt       取消按钮文字资源
     * @param okListener 点击“确定”按钮的回调
     * @param noListener 点击“取消”按钮的回调
     */
    public static void showDialog(final Context context, String title, String message, int okBt, int noBt,
                                  DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener noListener) {
        // Both ids default when they are 0 or less, but a null noListener still hides the cancel
        // button even though noBt was resolved.
        if (okBt <= 0) {
            okBt = R.string.ddt_confirm2;
        }
        if (noBt <= 0) {
            noBt = R.string.ddt_cancel;
        }

        createNewStyleDialog(context, title, message,
                context.getString(okBt), okListener, context.getString(noBt), noListener).show();
    }

    /**
     * 创建tip 对话框
     */
    public static Dialog createTipDialog(Context context, String title, String tip, String content) {
        // Uses a translucent style, and taps on attention_layout go to a DialogDismissListener
        // built for this dialog.
        Dialog d = new Dialog(context, R.style.AH_translucent);
        d.setContentView(R.layout.ahui_tip_dialog);
        d.findViewById(R.id.attention_layout).setOnClickListener(new DialogDismissListener(d));

        TextView titleTv = (TextView) d.findViewById(R.id.attention_tip_title);
        TextView tipTv = (TextView) d.findViewById(R.id.attention_tip_tip);
        TextView contentTv = (TextView) d.findViewById(R.id.attention_tip_content);
        titleTv.setText(title);

        // The tip line is hidden when empty and is set to VISIBLE explicitly otherwise.
        if (TextUtils.isEmpty(tip)) {
            tipTv.setVisibility(View.GONE);
        } else {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(tip);
        }

        contentTv.setText(content);
        return d;
    }

    /**
     * 创建不带输入框的两按钮对话框，消息内容使用固定的颜色和字号.
     *
     * @param context    上下文
     * @param content    对话框消息内容
     * @param okBt       确定按钮文字
     * @param okListener 点击“确定”按钮的回调
     * @param noBt       取消按钮文字
     * @param noListener 点击“取消”按钮的回调
     * @return 对话框
     */
    public static Dialog createDialog(Context context, String content,
                                      String okBt, DialogInterface.OnClickListener okListener, String noBt,
                                      DialogInterface.OnClickListener noListener) {
        // Colors and sizes the whole content with the shared spans; SPAN_INCLUSIVE_EXCLUSIVE
        // extends the style to text inserted at the start.
        SpannableStringBuilder content1 = new SpannableStringBuilder(content);
        content1.setSpan(SPAN_COLOR, 0, content1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content1.setSpan(SPAN_SIZE, 0, content1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Passing isHideInput as true hides the EditText, and okListener is wrapped in
        // DialogCallbackAdapter so that it can serve as the OnInputConfirmListener.
        return createDialog(context, content1, true, null, -1, false, okBt,
                new DialogCallbackAdapter(okListener), noBt, noListener);
    }

    /**
     * 创建带输入框的对话框，显示时自动弹出键盘.
     *
     * @param context                上下文
     * @param message                对话框消息内容
     * @param hint                   输入框提示
     * @param maxLength              最大长度
     * @param inputConfirmedCallback 点击确定按钮的回调
     * @return 对话框
     */
    public static Dialog createDialogWithInput(final Context context, String message, String hint, int maxLength, OnInputConfirmListener inputConfirmedCallback) {
        // Empty button texts keep the layout's labels, and a null cancel callback makes the cancel
        // button simply dismiss; the keyboard opens when the dialog is shown.
        return createDialog(context, message, false, hint, maxLength, true, "",
                inputConfirmedCallback, "", null);
    }

    /**
     * Shared builder for the two-button layout. The confirm button hands the current input text to
     * inputConfirmedCallback without dismissing. The cancel button dismisses, or forwards to
     * inputCancelCallback; againInputConfirmedBtText is the cancel button's label.
     */
    private static Dialog createDialog(Context context, CharSequence message, boolean isHideInput, String hint, final int maxLength, boolean autoShowInputKeyBoard,
                                final String confirmBtnText, final OnInputConfirmListener inputConfirmedCallback, String againInputConfirmedBtText,
                                final DialogInterface.OnClickListener inputCancelCallback) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        final Dialog d = new Dialog(context, R.style.AHDialogActivity);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ah_dialog_two_bt, null);
        // Fixed width of 315 dp; at density 2.75 that is 315 × 2.75 + 0.5 = 866.75, truncated to
        // 866 px.
        d.setContentView(view, new ViewGroup.LayoutParams(dpToPx(context, 315), ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView contentTv = (TextView) d.findViewById(R.id.content);
        EditText editText = (EditText) d.findViewById(R.id.editor);
        TextView confirmBtn = (TextView) d.findViewById(R.id.confirm_bt);
        TextView cancelBtn = (TextView) d.findViewById(R.id.cancel_bt);

        contentTv.setText(message);

        if (isHideInput) {
            editText.setVisibility(View.GONE);
        } else {
            editText.setHint(hint);
            //限制最大输入长度
            if (maxLength > 0) {
                // setFilters replaces any filters the layout set; a maxLength of 0 or less
                // installs no length filter.
                editText.setFilters(new InputFilter[]{new MaxLengthFilter(maxLength, maxLength)});
            }

            // The show listener is attached only when the input is visible, because
            // FocusShowListener focuses that EditText.
            if (autoShowInputKeyBoard) {
                d.setOnShowListener(new FocusShowListener(editText, inputMethodManager));
            }
        }

        if (!TextUtils.isEmpty(confirmBtnText)) {
            confirmBtn.setText(confirmBtnText);
        }

        // The confirm listener reads the EditText even when it is hidden, so the callback then
        // gets whatever text the EditText holds.
        confirmBtn.setOnClickListener(new InputConfirmClickListener(inputConfirmedCallback, d, editText));

        if (!TextUtils.isEmpty(againInputConfirmedBtText)) {
            cancelBtn.setText(againInputConfirmedBtText);
        }
        cancelBtn.setOnClickListener(new DialogCancelClickListener(inputCancelCallback, d));

        return d;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so that positive results round to the nearest pixel; for
        // example, 7 dp at density 1.5 gives 10.5 + 0.5 = 11.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Confirm callback for input dialogs; againInputText is the EditText's text at the moment of
     * the click.
     */
    public interface OnInputConfirmListener {
        void onInput(DialogInterface dialog, int which, String againInputText);
    }
}
