/*
 * Runs a share to one target app in stages across threads. share posts to the UI thread, where
 * shareStep1 picks the data (a per-platform override or the default) and logs an event. wrapLink
 * then rewrites text and link on a new thread and sends the result to mReceiveShortUrlHandler,
 * which calls shareStep2. shareStep2 either shares at once, or shows a progress dialog, prepares a
 * QR code or picture file on external storage, and lets gotoShare call the executor on the UI
 * thread. The dialog doubles as the cancel flag, so closing it stops a share that is still being
 * prepared.
 */
package com.ut.share.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.taobao.statistic.TBS;
import com.ut.share.SharePlatform;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareAppProvider;
import com.ut.share.data.ShareData;
import com.ut.share.executor.Executor;
import com.ut.share.executor.WeixinExecutor;
import com.ut.share.executor.WeixinPengyouExecutor;
import com.ut.share.utils.ShareLinkWrapper;
import com.ut.share.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShareProcessor {

    private Activity mContext;
    private ShareData mShareData;

    private String weixinAppID;
    private String wangxinAppID;
    private String laiwangAppID;
    private String laiwangScretID;
    private String pakageName;
    private String appName;
    /**
     * Only grows: setDisableSharePlatforms adds to it and nothing removes entries.
     */
    private Set<SharePlatform> mDisablePlatforms = new HashSet<SharePlatform>();

    /**
     * Per-platform ShareData that replaces mShareData for that platform in both
     * retrieveShareAppList and shareStep1.
     */
    private final Map<SharePlatform, ShareData> platform2ShareData = new HashMap<SharePlatform, ShareData>();

    /**
     * Set by showDialog and read by isCanceled; a null or closed dialog means the pending share is
     * abandoned.
     */
    private ProgressDialog mPrepareDialog;

    /**
     * Message code built from a string's hash. ReceiveShortUrlHandler compares msg.what against
     * it.
     */
    static final int RECEIVE_WRAP_LINK_FLAG = "receiveWrapLinkFlag".hashCode();
    /**
     * The handler is created along with this object, so its messages, and therefore shareStep2,
     * run on the looper of the thread that constructs this processor.
     */
    @SuppressLint("HandlerLeak")
    private Handler mReceiveShortUrlHandler = new ReceiveShortUrlHandler(this);

    public ShareProcessor(Activity context, ShareData data) {
        mContext = context;
        mShareData = data;
    }

    public void setLaiwangAppID(String laiwangAppID) {
        this.laiwangAppID = laiwangAppID;
    }

    public void setLaiwangSecretID(String laiwangScretID) {
        this.laiwangScretID = laiwangScretID;
    }

    public void setWeixinAppID(String weixinAppID) {
        this.weixinAppID = weixinAppID;
    }

    public void setWangxinAppID(String wangxinAppID) {
        this.wangxinAppID = wangxinAppID;
    }

    /**
     * Null or empty sets are ignored, and repeated calls accumulate disabled platforms.
     */
    public void setDisableSharePlatforms(Set<SharePlatform> platforms) {
        if (platforms != null && !platforms.isEmpty()) {
            mDisablePlatforms.addAll(platforms);
        }
    }

    public void setPic(Bitmap pic) {
        mShareData.setPic(pic);
    }

    /**
     * 指定平台分享对数据
     */
    public void setShareData(SharePlatform p, ShareData data) {
        if (p != null && data != null) {
            platform2ShareData.put(p, data);
        }
    }

    public void setPakageName(String pakageName) {
        this.pakageName = pakageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * A null argument keeps the current default data.
     */
    public void setShareData(ShareData data) {
        if (data != null) {
            mShareData = data;
        }
    }

    /**
     * Sets up the three controllers on the provider one by one. Unlike retrieveShareAppList, it
     * attaches no ShareData to the returned executors.
     */
    public List<ShareAppInfo> nativeShareAppList() {
        ShareAppProvider appProvider = new ShareAppProvider(mContext, mDisablePlatforms);
        appProvider.createLaiwangController(laiwangAppID, laiwangScretID, pakageName, appName);
        appProvider.createWangxinController(wangxinAppID);
        appProvider.createWeixinController(weixinAppID);

        return appProvider.getShareAppList();
    }

    /**
     * Gives each entry's executor its platform's override data, or mShareData when there is none.
     * An entry must pass through here before its executor shares.
     */
    public List<ShareAppInfo> retrieveShareAppList() {
        ShareAppProvider appProvider =
                new ShareAppProvider
                        (mContext, weixinAppID, wangxinAppID, laiwangAppID, laiwangScretID, pakageName,
                                appName, mDisablePlatforms);
        ArrayList<ShareAppInfo> appList = appProvider.getShareAppList();
        if (appList == null) {
            return null;
        }

        for (int i = 0; i < appList.size(); i++) {
            Executor executor = appList.get(i).getExecutor();

            ShareData tmp = platform2ShareData.get(appList.get(i).getSpt());

            if (tmp == null) {
                tmp = mShareData;
            }

            executor.setData(tmp);

            // When the data carries a QR encode entity, the two Weixin executors get thumbnail
            // size 100. The casts rely on those platforms coming with exactly these executor
            // classes.
            if (tmp.getEncodeEntity() != null) {
                if (executor.getSharePlatform() == SharePlatform.Weixin) {
                    ((WeixinExecutor) executor).setThumbNailSize(100);
                } else if (executor.getSharePlatform() == SharePlatform.WeixinPengyouquan) {
                    ((WeixinPengyouExecutor) executor).setThumbNailSize(100);
                }
            }
        }

        return appList;
    }

    /**
     * Rebuilds the app list and shares to every entry whose platform equals p.
     */
    public void share(SharePlatform p) {
        List<ShareAppInfo> sInfoList = retrieveShareAppList();

        for (ShareAppInfo info : sInfoList) {
            if (p == info.getSpt()) {
                share(info);
            }
        }
    }

    /**
     * A null info is ignored; otherwise the first step is posted to the activity's UI thread.
     */
    public void share(final ShareAppInfo info) {
        if (info == null) {
            return;
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareStep1(info);
            }
        });
    }

    private void shareStep1(final ShareAppInfo info) {
        ShareData shareData = platform2ShareData.get(info.getSpt());
        if (shareData == null) {
            shareData = mShareData;
        }

        // Logs event 5002 with the page name, the platform value and the link before the link is
        // wrapped.
        TBS.Ext.commitEvent(5002, shareData.getPageName(), info.getSpt().getValue(), shareData.getLink());

        wrapLink(info, shareData);
    }

    private void wrapLink(final ShareAppInfo info, final ShareData shareData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only SMS and Copy get a shortened URL, in both the wrapped text and the wrapped
                // link.
                boolean toShortURL = false;
                SharePlatform spt = info.getSpt();
                if (spt == SharePlatform.SMS || spt == SharePlatform.Copy) {
                    toShortURL = true;
                }

                String wtext = ShareLinkWrapper.wrapShareTextWithLink(shareData.getPageName(),
                        info.getSpt().name(), shareData.getText(), toShortURL);

                // The wrapped text and link are written into this ShareData object itself, which
                // may be the default mShareData.
                shareData.setText(wtext);

                // A null or empty link yields an empty wrapped link rather than a wrapped one.
                if (shareData.getLink() != null && shareData.getLink().length() > 0) {
                    String wlink = ShareLinkWrapper.wrapShareLink(shareData.getPageName(), spt.name(), shareData.getLink());
                    shareData.setWrappedLink(toShortURL ? ShareLinkWrapper.shortenURL(wlink) : wlink);
                } else {
                    shareData.setWrappedLink("");
                }

                // Hands the result back through the handler, under keys that
                // ReceiveShortUrlHandler looks up by name.
                Message msg = new Message();
                msg.what = RECEIVE_WRAP_LINK_FLAG;
                Map<String, Object> messageMap = new HashMap<String, Object>();
                messageMap.put("ShareAppInfo", info);
                messageMap.put("ShareData", shareData);
                msg.obj = messageMap;
                mReceiveShortUrlHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Reattaches the data to the executor, since wrapLink has changed its text and link. Direct
     * executors share at once with no dialog. Others show the dialog first, because gotoShare
     * treats a missing dialog as a cancel.
     */
    final void shareStep2(final ShareAppInfo info, final ShareData shareData) {
        info.getExecutor().setData(shareData);

        if (info.getExecutor().isDirectly()) {
            info.getExecutor().share();
        } else {
            showDialog();

            // With a QR entity, the picture file step is skipped and the share waits for the QR
            // callback. Otherwise the picture is saved on this thread before gotoShare.
            if (shareData.getEncodeEntity() != null) {
                generateQRCode(info, shareData);
            } else {
                genPicFilePath(shareData.getPic(), shareData);
                gotoShare(info);
            }
        }
    }

    private void showDialog() {
        // When the activity is finishing, no dialog is made, so isCanceled stays true and
        // gotoShare does nothing.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }

        mPrepareDialog = ProgressDialog.show(mContext, "温馨提示", "正在提交哦，请耐心等待一下吧~");
        mPrepareDialog.setCancelable(true);
        mPrepareDialog.show();
    }

    private void generateQRCode(final ShareAppInfo info, final ShareData shareData) {
        // Without mounted storage, the share goes on with no QR image. The file name starts with
        // the current milliseconds, so calls made in different milliseconds write different files.
        boolean isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (!isMounted) {
            gotoShare(info);
            return;
        }

        final String savePath = Environment.getExternalStorageDirectory().toString() + "/taobao/"
                + System.currentTimeMillis() + "qrcode_pic_tmp.jpg";

        ShareUtils.generateQRCode(mContext, savePath, shareData.getEncodeEntity(),
                new ShareUtils.QRCodeListener() {
                    @Override
                    public void onFinish(boolean res) {
                        // A failed generation still shares, only without a QR code URI.
                        if (res) {
                            shareData.setQRCodeUri(Uri.parse("file://" + savePath));
                        }

                        gotoShare(info);
                    }
                });
    }

    /**
     * Saves the picture as a JPEG and puts its file URI on the data. A null picture, unmounted
     * storage or a failed save leaves the URI unset, and the share still continues.
     */
    private void genPicFilePath(Bitmap pic, final ShareData shareData) {
        if (pic == null) {
            return;
        }

        boolean isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (!isMounted) {
            return;
        }

        String localPath = Environment.getExternalStorageDirectory().toString() + "/taobao/"
                + System.currentTimeMillis() + "share_pic_tmp.jpg";
        boolean result = ShareUtils.saveBitmap(pic, localPath, Bitmap.CompressFormat.JPEG);
        if (result) {
            shareData.setPicUri(Uri.parse("file://" + localPath));
        }
    }

    /**
     * Cancellation is checked before posting and again on the UI thread, since the user can close
     * the cancelable dialog in between.
     */
    private void gotoShare(final ShareAppInfo info) {
        if (isCanceled()) {
            return;
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCanceled()) {
                    return;
                }
                mPrepareDialog.dismiss();
                // When the executor returns false, a short toast names the app that failed.
                boolean res = info.getExecutor().share();
                if (!res) {
                    Toast.makeText(mContext, String.format("啊呀，调用%s失败了", info.getName()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean isCanceled() {
        if (mPrepareDialog == null || !mPrepareDialog.isShowing()) {
            return true;
        }
        return false;
    }
}
