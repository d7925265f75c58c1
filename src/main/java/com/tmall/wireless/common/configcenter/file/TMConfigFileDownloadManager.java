/*
 * Downloads config files on a single background thread and tells registered observers about each
 * one stored. Callers set a target directory and a queue of TMConfigFile entries;
 * startDownloadFiles drains the queue, drops entries whose url is malformed or fails the
 * whitelist, and submits one DownloadTask per remaining entry. Each task fetches the bytes, writes
 * them to name_tmp, moves that onto name and calls setFileName, which stores the name in
 * createFileName and notifies every observer.
 */
package com.tmall.wireless.common.configcenter.file;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.common.configcenter.utils.TMConfigFileUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigHttpUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigNetworkUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *  进行文件下载
 */
public final class TMConfigFileDownloadManager implements IDownloadSubject{
    /**
     * When this static hook is non-null, each method forwards its call to it instead of running
     * its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Observers in registration order; duplicates are kept and each copy is notified.
     */
    private List<IDownloadObserver> observers = new ArrayList<IDownloadObserver>();
    private Context context;
    public TMConfigFileDownloadManager(Context context){
        this.context = context;
    }

    private String downloadPath;
    /**
     * Must stay above executor: field initializers run in textual order, and a pool built with 0
     * threads is rejected with IllegalArgumentException.
     */
    private int nThread = 1;
    /**
     * Last stored file name, shared between the task thread and notifyDownloadObserver.
     */
    private String createFileName;
    // 下载队列
    private LinkedList<TMConfigFile> downloadList = new LinkedList<>();
    // 线程池
    private ExecutorService executor = Executors.newFixedThreadPool(nThread);

    /**
     * 传入需要下载的全量文件列表.
     */
    public void setDownloadList(LinkedList<TMConfigFile> downloadList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDownloadList.(Ljava/util/LinkedList;)V", new Object[]{this, downloadList});
            return;
        }
        // The list is kept by reference, so startDownloadFiles empties the caller's own list.
        this.downloadList = downloadList;
    }

    /**
     * 设置文件存储路径.
     */
    public void setDownloadPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDownloadPath.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
        }
        this.downloadPath = path;
    }

    /**
     * 开始文件下载
     */
    public void startDownloadFiles() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startDownloadFiles.()V", new Object[]{this});
            return;
        }
        if (downloadList == null || downloadList.size() <= 0) {
            return;
        }

        // pollFirst consumes entries, and the method returns after submitting without waiting for
        // any download.
        while (downloadList.size() > 0) {
            TMConfigFile task = downloadList.pollFirst();
            try {
                URL urlObj = new URL(task.url);
                // Urls failing isUrlInWhiteList are dropped silently; a malformed url is only
                // logged.
                if (!TMConfigNetworkUtils.isUrlInWhiteList(urlObj)) {
                    continue;
                }
                // downloadPath is read now, so a later setDownloadPath does not affect tasks
                // already queued.
                executor.execute(new DownloadTask(context, this.downloadPath, task.name, task.url)); // 添加到执行队列
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    public void registerDownloadObserver(IDownloadObserver obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerDownloadObserver.(Lcom/tmall/wireless/common/configcenter/file/IDownloadObserver;)V", new Object[]{this, obj});
            return;
        }
        observers.add(obj);
    }

    public void notifyDownloadObserver() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDownloadObserver.()V", new Object[]{this});
            return;
        }

        for (int i = 0; i < observers.size(); i++) {
            IDownloadObserver obj = observers.get(i);
            obj.onFileDownloadUpdated(createFileName);
        }
    }

    public void setFileName(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFileName.(Ljava/lang/String;)V", new Object[]{this, fileName});
            return;
        }
        this.createFileName = fileName;
        dataChange();
    }

    private void dataChange() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dataChange.()V", new Object[]{this});
            return;
        }
        notifyDownloadObserver();
    }

    /**
     * Canonical paths resolve '..' and links: with dir '/d/cc', name '../x' gives '/d/x', which
     * lacks the '/d/cc/' prefix, so false; an empty name gives the directory itself, also false
     * since the target must be longer. An IOException also means false.
     */
    private static boolean isFileInDir(String dir, String fileName) {
        try {
            String base = new File(dir + File.separator).getCanonicalPath();
            String target = new File(dir + File.separator + fileName).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    // 内部类，文件下载任务
    public class DownloadTask implements Runnable {
        public static transient IpChange $ipChange;

        private Context context;
        private String path;
        private String url;
        private String name; // 文件名

        public DownloadTask(Context context, String path, String name, String url) {
            this.context = context;
            this.path = path;
            this.url = url;
            this.name = name;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            // Both the final name and its _tmp sibling must land inside path; otherwise the task
            // ends without a request.
            if (name == null || !isFileInDir(path, name) || !isFileInDir(path, name + "_tmp")) {
                return;
            }
            byte[] data = TMConfigHttpUtils.httpRequest(context, url);
            // A null response ends the task with no file written and no notification.
            if (data != null) {
                String tmpFilePath = path + File.separator + name + "_tmp";
                File tmpFile = new File(tmpFilePath);
                boolean isSucc = TMConfigFileUtils.writeFile(tmpFile, data);

                // The final name receives data only after the write to the _tmp file succeeded; a
                // failed write notifies nobody.
                if (isSucc) {
                    String filePath = path + File.separator + name;
                    TMConfigFileUtils.moveFile(tmpFilePath, filePath);
                    // Runs on the pool thread, so observers are called there too.
                    TMConfigFileDownloadManager.this.setFileName(name);
                }
            }
        }
    }


}
