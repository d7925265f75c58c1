/*
 * Test screen that drives a patch upgrade through a chain of handler messages. onCreate picks a
 * source from the "action" extra: 0 extracts the patch bundled in the app assets and 1 downloads
 * one from a URL. Both paths end by posting message 2, which runs PatchTask on a worker thread.
 * Every outcome posts message 3, which replaces the layout with a result view. Worker threads and
 * download callbacks reach the UI only through showTips and the handler, which is bound to the
 * main looper.
 */
package com.uc.tinker.upgrade.laboratory;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.DownloadSdk;
import com.uc.browser.download.downloader.impl.DownloadTask2;
import com.uc.tinker.upgrade.R;
import com.uc.tinker.upgrade.util.AssetPatchExtractor;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;

/**
 * 实验性、测试用代码
 */
public class TinkerUpgradeActivity extends Activity implements View.OnClickListener {
    static final String TAG = "Tinker." + TinkerUpgradeActivity.class.getSimpleName();

    TextView updateTips;
    /**
     * Created with the field, so it exists before onCreate and posts to the main thread from any
     * caller.
     */
    Handler  handler = new UpgradeHandler(this, Looper.getMainLooper());

    String downloadPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tinker_upgrade);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        updateTips = (TextView) findViewById(R.id.update_tips);

        // DownloadCallback rebuilds the finished file's path from this directory.
        downloadPath = getFilesDir() + File.separator + "deploy_test_dwn";

        com.tencent.tinker.lib.util.TinkerLog.i(TAG, "onCreate.");
        int action = getIntent().getIntExtra("action", -1);
        if (action == 0) {
            // 使用安装包自带补丁
            com.tencent.tinker.lib.util.TinkerLog.i(TAG, "upgrade action fast");
            // Message 4 runs extractFastPackage on the main thread.
            handler.sendMessage(handler.obtainMessage(4));
        } else if (1 == action) {
            com.tencent.tinker.lib.util.TinkerLog.i(TAG, "upgrade action url");
            // 从URL升级，处理下载。
            DownloadSdk.init(this);
            String dwnUrl = getIntent().getStringExtra("");
            // A missing or empty URL goes straight to the result screen with errno -300.
            if (TextUtils.isEmpty(dwnUrl)) {
                com.tencent.tinker.lib.util.TinkerLog.e(TAG, "dwn_url is empty.");
                String errMsg = "download url is empty.";
                handler.sendMessage(
                    handler.obtainMessage(3,
                        -300, 0,
                        errMsg)
                );
                return;
            }

            handler.sendMessage(
                handler.obtainMessage(1, dwnUrl)
            );
        } else {
            com.tencent.tinker.lib.util.TinkerLog.e(TAG, "unknown action:" + action);
            // Any other value closes the screen, including the default -1 when the extra is
            // absent.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel_button) {
            com.tencent.tinker.lib.util.TinkerLog.i(TAG, "cancel deploy from url test");
            // Finishing and then killing the process also ends any download or patch still
            // running.
            finish();
            // It is not good, but...
            Process.killProcess(Process.myPid());
        } else if (view.getId() == R.id.result_finish_button) {
            com.tencent.tinker.lib.util.TinkerLog.i(TAG, "finish deploy from url");
            finish();
        }
    }


    /** 下载补丁包 */
    final void downloadPackage(String url) {
        com.tencent.tinker.lib.util.TinkerLog.i(TAG, "handleDwnPkg, url:" + url);
        // The name deployment.apk must match the one DownloadCallback uses to find the finished
        // file.
        CreateTaskInfo taskInfo = new CreateTaskInfo(url, downloadPath, "deployment.apk");
        taskInfo.existFileOperation = CreateTaskInfo.ExistFileOperation.REUSE;
        DownloadTask2 taskToDwn = new DownloadTask2(taskInfo, new DownloadCallback(this));
        taskToDwn.start();
    }

    /** 应用补丁 */
    final void runPatch(int deployMode, String patchFilePath) {
        // Runs on a ThreadManager worker so that hashing and patching stay off the main thread;
        // mode 1 comes from a download and mode 0 from the bundled package.
        ThreadManager.execute(new PatchTask(this, patchFilePath, deployMode));
    }

    final void showResult(int errno, String resultMsg) {
        // Replacing the content view swaps the progress layout for the result layout, so the
        // finish button must be wired again here.
        setContentView(R.layout.upgrade_result);
        findViewById(R.id.result_finish_button).setOnClickListener(this);
        TextView errNoTextView = ((TextView) findViewById(R.id.deploy_result_textView));
        if (errno == 0) {
            errNoTextView.setText("");
        } else {
            errNoTextView.setText("");
        }
        ((TextView) findViewById(R.id.deploy_info_textView)).setText(resultMsg);
    }

    /** 提取安装包内自带的补丁包文件 */
    final void extractFastPackage() {
        File fastPkg = new File(getExternalFilesDir(null), "");
        try {
            AssetPatchExtractor.extractAssetPatch(this, "", fastPkg);
        } catch (Exception e) {
            showTips("extract fast pkg exception. msg:" + e.getMessage());
            return;
        }
        // Existence is checked apart from exceptions, so a run that throws nothing but writes no
        // file also stops here.
        if (!fastPkg.exists()) {
            showTips("extract, but no found fast pkg exist. deploy fail.");
            return;
        }
        showTips("extract success.");
        // Setting arg1 to 0 selects the bundled-package mode in PatchTask.
        handler.sendMessage(
            handler.obtainMessage(2, 0, 0,
                fastPkg.getAbsolutePath()));
    }

    final void showTips(String tips) {
        // Posts instead of setting text directly, so workers can call it; message 0 updates
        // updateTips on the main thread.
        handler.sendMessage(handler.obtainMessage(0, tips));
    }

    final String buildErrorMessage(int errno, String errorMessage) {
        // For example, (-300, "download url is empty.") gives the two lines "errno = -300" and the
        // message.
        return "errno = " + errno + '\n' + errorMessage;
    }

}
