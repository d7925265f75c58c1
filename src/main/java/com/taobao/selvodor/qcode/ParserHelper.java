/*
 * Starts the camera scan screen and shows closing dialogs for a scanning page. callCamera fills a
 * Bundle with an origin code under s_Q_FROM and, for known origins, a hint under HUOYAN_TIP_KEY.
 * It keeps the bundle in the static mBundle and then asks for camera permission: on grant
 * HuoyanActivity opens with mBundle, and on denial a toast is shown. getCameraBundle reads that
 * shared bundle and clearContext drops it. Every button and cancel path of the two dialog methods,
 * including DialogToUrl, finishes the host activity, so their context must be a DdtBaseActivity.
 */
package com.taobao.selvodor.qcode;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.HuoyanActivity;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.runtimepermission.PermissionUtil;

@Deprecated
public class ParserHelper {
    /**
     * When set, each method of ParserHelper passes a method descriptor and its arguments to
     * ipc$dispatch and returns without running its own body; each nested listener has its own
     * field of the same kind.
     */
    public static transient IpChange $ipChange;

    /**
     * Origin codes stored under s_Q_FROM. callCamera and ScanHelper.scan turn any value of zero or
     * below into s_Q_INDEX, so -1 never reaches a bundle through them.
     */
    public static final int s_Q_INVALID_INDEX = -1;
    public static final int s_Q_INDEX = 1; // 首页
    public static final int s_Q_STORE = 2;

    public static final int s_Q_DIABETES = 5;
    public static final int s_Q_DRUGKIT = 6;

    /**
     * callCamera has no hint branch for 4, so a bundle for this origin keeps whatever
     * HUOYAN_TIP_KEY entry the caller put there, or none.
     */
    public static final int s_Q_PREPAY = 4;
    public static final int s_Q_INTELLIGENT_CARE = 7; // 智能云监护绑定
    public static final String s_Q_FROM = "_from_";
    /**
     * Shared across calls: callCamera writes it, its granted runnable and getCameraBundle read it,
     * and clearContext sets it to null. It holds only the most recent bundle.
     */
    private static Bundle mBundle;
    /**
     * Bundle key for the hint text given to the scan screen; ScanHelper also fills it with a
     * default when the caller has not.
     */
    public static final String HUOYAN_TIP_KEY = "ExtraTipMsg";

    /**
     * Code-type values matched by ScanHelper: getDefaultScanTip checks each through
     * ScanUtil.isMaSupport, and openMtlCodeScan acts only on TYPE_SCAN_QRCODE.
     */
    public static final int TYPE_SCAN_PRODUCTCODE = 1;  //扫描商品条码
    public static final int TYPE_SCAN_DRUGCODE = 2;     //扫描药品信息
    public static final int TYPE_SCAN_QRCODE = 3;  //扫描普通二维码

    /**
     * requestCode
     */
    public static final int REQUEST_DIABETE = 20;
    public static final String SCAN_TYPE = "_type_";

    /**
     * 扫码入口
     * @param from    定义扫码用途，回调时决定用途
     */
    public static void callCamera(final Context context, int from, Bundle bundle) {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("callCamera.(Landroid/content/Context;ILandroid/os/Bundle;)V", new Object[]{context, Integer.valueOf(from), bundle});return;}
            // A null bundle is allowed; a caller's bundle is written in place rather than copied.
            if (bundle == null) {
                bundle = new Bundle();
            }
            // For example, a from of 0 or -1 becomes 1, so the index hint is used.
            if (from <= 0) {
                from = s_Q_INDEX;
            }
            bundle.putInt(s_Q_FROM, from);

            // Stored before the permission request because the granted runnable opens mBundle, not
            // this local. If callCamera runs again before the grant, the later bundle is the one
            // opened.
            mBundle = bundle;
            // Origins without a branch here, such as 4 or any unknown code, add no hint.
            if (from == s_Q_INDEX) {
                bundle.putString(HUOYAN_TIP_KEY, context.getString(R.string.kakalib_bar_qr_code_index));
            } else if (from == s_Q_STORE) {
                bundle.putString(HUOYAN_TIP_KEY, context.getString(R.string.kakalib_bar_qr_code_store));
            } else if (from == s_Q_DIABETES) {
                bundle.putString(HUOYAN_TIP_KEY, "将血糖仪二维码放置在框内，即开始扫描");
            } else if (from == s_Q_DRUGKIT) {
                bundle.putString(HUOYAN_TIP_KEY, "现仅支持药品电子监管码识别添加");
            } else if (from == s_Q_INTELLIGENT_CARE) {
                bundle.putString(HUOYAN_TIP_KEY, context.getString(R.string.selvodor_ic_device_qcode_san_prompt));
            }
            // Nothing opens unless permission is granted; on denial there is only a warning log
            // and a toast, and mBundle stays set.
            PermissionUtil.buildPermissionTask(context, new String[] {Manifest.permission.CAMERA})
                    .setTaskOnPermissionGranted(new Runnable() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange change = $ipChange;
                            if(change != null) {change.ipc$dispatch("run.()V", new Object[]{this});return;}
                                ActivityJumpUtil.getInstance().openActivityWithBundle(context, HuoyanActivity.class, mBundle);
                        }
                    })
                    .setTaskOnPermissionDenied(new Runnable() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange change = $ipChange;
                            if(change != null) {change.ipc$dispatch("run.()V", new Object[]{this});return;}
                                TaoLog.Logw("ParserHelper", "Manifest.permission.CAMERA denied");
                                MessageUtils.showToast("请到设置中开启摄像权限");
                        }
                    })
                    .execute();

    }

    public static Bundle getCameraBundle() {
        IpChange change = $ipChange;
        if(change != null) {return (Bundle) change.ipc$dispatch("getCameraBundle.()Landroid/os/Bundle;", new Object[0]);}
            // When nothing is kept, a new empty Bundle is returned but not stored, so callers
            // never get null, yet anything written to it is lost.
            return mBundle != null ? mBundle : new Bundle();
    }

    public static void clearContext() {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("clearContext.()V", new Object[0]);return;}
            // Until the next callCamera, getCameraBundle returns empty bundles.
            mBundle = null;
    }

    /**
     * 弹窗显示信息
     */
    public static void showMsgDialog(final Context context, final String msg) {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("showMsgDialog.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, msg});return;}
            // A single confirm button dismisses the dialog and finishes the host. Both handlers
            // cast context to DdtBaseActivity, so any other Context throws ClassCastException when
            // the dialog closes.
            AlertDialog dialog = MessageUtils.createDialog(context, null, msg, R.string.ddt_confirm, new DialogInterface.OnClickListener() {
                public static transient IpChange $ipChange;

                public void onClick(DialogInterface dialog, int which) {
                    IpChange change = $ipChange;
                    if(change != null) {change.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, Integer.valueOf(which)});return;}
                        dialog.dismiss();
                        ((DdtBaseActivity)context).finish();
                }
            }, 0, null);
            // Cancelling the dialog finishes the host as well, so every way out of the dialog
            // closes the activity.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static transient IpChange $ipChange;

                public void onCancel(DialogInterface dialog) {
                    IpChange change = $ipChange;
                    if(change != null) {change.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});return;}
                        dialog.dismiss();
                        ((DdtBaseActivity)context).finish();
                }
            });
            dialog.show();
    }

    /**
     * 弹窗显示url链接
     */
    public static void showUrlDialog(final Context context, final String url) {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("showUrlDialog.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, url});return;}
            // The go-to-URL label is paired with DialogToUrl, and the confirm label with a handler
            // that only finishes the host. As in showMsgDialog, context must be a DdtBaseActivity.
            AlertDialog dialog = MessageUtils.createDialog(context, null, url, R.string.tc_dialog_goto_url,
                    new DialogToUrl(context, url), R.string.ddt_confirm, new DialogInterface.OnClickListener() {
                        public static transient IpChange $ipChange;

                        public void onClick(DialogInterface dialog, int which) {
                            IpChange change = $ipChange;
                            if(change != null) {change.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, Integer.valueOf(which)});return;}
                                ((DdtBaseActivity)context).finish();
                        }
                    });
            // Cancelling also finishes the host, without opening the URL.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static transient IpChange $ipChange;

                public void onCancel(DialogInterface dialog) {
                    IpChange change = $ipChange;
                    if(change != null) {change.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});return;}
                        ((DdtBaseActivity)context).finish();
                }
            });
            dialog.show();
    }

    /**
     * Click handler that opens its URL and then finishes the activity it was built with.
     */
    public static class DialogToUrl implements DialogInterface.OnClickListener {
        public static transient IpChange $ipChange;
        private Context cxt;
        private String url;

        public DialogToUrl(Context context, String url) {
            cxt = context;
            this.url = url;
        }

        public void onClick(DialogInterface dialog, int which) {
            IpChange change = $ipChange;
            if(change != null) {change.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, Integer.valueOf(which)});return;}
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Limits the VIEW intent to this app's own package, so only its own activities can
                // receive the URI. If none matches, startActivity throws ActivityNotFoundException
                // and finish is not reached.
                intent.setPackage(cxt.getPackageName());
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                cxt.startActivity(intent);
                ((DdtBaseActivity)cxt).finish();
        }
    }

}
