/*
 * Looks up config modules by id in three places in turn: an in-memory LRU cache, then the
 * database, then data read from a local file, but only while the database is reported empty. It
 * also keeps the database's file table in step with the file config. updateConfigFile stores new
 * or newer file versions with download flag 0, getNotDownloadFiles collects rows still at 0, and
 * downloadAddFiles starts a download manager. That manager reports back through
 * onFileDownloadUpdated, which sets the flag to 1. getModuleItem calls init on every lookup, so
 * databaseManager and lockObject must be assigned before the first lookup.
 */
package com.tmall.wireless.common.configcenter.database;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.common.configcenter.file.IDownloadObserver;
import com.tmall.wireless.common.configcenter.file.TMConfigFile;
import com.tmall.wireless.common.configcenter.file.TMConfigFileDownloadManager;
import com.tmall.wireless.common.configcenter.file.TMConfigFileManager;
import com.tmall.wireless.common.configcenter.file.TMLocalConfig;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseDataModule;
import com.tmall.wireless.common.configcenter.utils.TMConfigUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TMConfigCenterDataManager implements IDownloadObserver {
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Gates the local-file fallback: init reloads the local file only while this is true and then
     * refreshes it from the database, and setDataLoadSuccess refreshes it too.
     */
    private boolean isDatabaseEmpty;
    private TMLocalConfig localConfig;
    /**
     * Module map read from the local config file; getModuleItem consults it only while
     * isDatabaseEmpty is true.
     */
    private Map<String, TMFetchConfigResponseDataModule> localModuleCache;
    private String localFileName;
    private TMConfigFileDownloadManager downloadManager;
    /**
     * Created on first init and then reused; database hits are stored here by module id.
     */
    private TMConfigCenterCacheManager<String, TMFetchConfigResponseDataModule> moduleLruCache;

    public TMConfigCenterDatabaseManager databaseManager;
    private Object lockObject;

    private Context context;

    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        // Holding lockObject stops two threads from both loading the local file or both creating
        // the LRU cache.
        synchronized (lockObject) {
            // Once the database reports data, later calls skip this block, and localModuleCache
            // keeps whatever was loaded last.
            if (isDatabaseEmpty) {
                localConfig = new TMLocalConfig(context, localFileName);
                localModuleCache = localConfig.getLocalData();
                isDatabaseEmpty = databaseManager.isDatabaseEmpty();
            }

            if (moduleLruCache == null) {
                moduleLruCache = new TMConfigCenterCacheManager<>();
            }
        }
    }

    public TMFetchConfigResponseDataModule getModuleItem(String moduleId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TMFetchConfigResponseDataModule) ipChange.ipc$dispatch("getModuleItem.(Ljava/lang/String;)Lcom/tmall/wireless/common/configcenter/network/mtop/TMFetchConfigResponseDataModule;", new Object[]{this, moduleId});
        }

        // After the first call, init is cheap: it only re-reads the local file while the database
        // is still empty.
        init(context);

        TMFetchConfigResponseDataModule module = null;
        if (moduleLruCache != null) {
            module = getModuleItemFromCache(moduleId);
        }

        // A database hit is cached, so the next lookup for the same id is served from memory. A
        // miss is not cached, so every later lookup for that id queries the database again.
        if (module == null) {
            module = databaseManager.getModuleItemFromDatabase(moduleId);
            if (module != null) {
                moduleLruCache.addLruCache(moduleId, module);
            }
        }

        // The local file is used only when both memory and the database miss and the database
        // holds no data, so local values never override database values.
        if (module == null && isDatabaseEmpty) {
            module = localModuleCache.get(moduleId);
        }

        return module;
    }

    private TMFetchConfigResponseDataModule getModuleItemFromCache(String moduleId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TMFetchConfigResponseDataModule) ipChange.ipc$dispatch("getModuleItemFromCache.(Ljava/lang/String;)Lcom/tmall/wireless/common/configcenter/network/mtop/TMFetchConfigResponseDataModule;", new Object[]{this, moduleId});
        }

        if (moduleLruCache != null) {
            return moduleLruCache.getLruCache(moduleId);
        }
        return null;
    }

    public void updateConfigFile(@NonNull List<TMConfigFile> files) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateConfigFile.(Ljava/util/List;)V", new Object[]{this, files});
            return;
        }

        // Example: a stored row with version 2 and an incoming file with version 3 gets flag 0 and
        // replaces the row, so the new version is downloaded. Incoming version 2 or lower leaves
        // the row and its flag unchanged. A name with no row is added as given.
        for (TMConfigFile f : files) {
            if (databaseManager != null) {
                TMConfigFile dbFile = databaseManager.retrieveFile(f.name);
                if (dbFile != null) {
                    if (f.version > dbFile.version) {
                        f.isDownload = 0;
                        databaseManager.updateFile(f);
                    }
                } else {
                    databaseManager.addFile(f);
                }
            }
        }
    }

    /**
     * Marks the named row as downloaded with flag 1; a name with no row is ignored.
     */
    private void setFileDownloadSuccessful(@NonNull String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFileDownloadSuccessful.(Ljava/lang/String;)V", new Object[]{this, fileName});
            return;
        }

        if (databaseManager != null) {
            TMConfigFile file = databaseManager.retrieveFile(fileName);
            if (file != null) {
                file.isDownload = 1;
                databaseManager.updateFile(file);
            }
        }
    }

    /**
     * Resets the flag to 0 so getNotDownloadFiles will return the file again.
     */
    private void setFileDownloadFailed(@NonNull String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFileDownloadFailed.(Ljava/lang/String;)V", new Object[]{this, fileName});
            return;
        }

        if (databaseManager != null) {
            TMConfigFile file = databaseManager.retrieveFile(fileName);
            if (file != null) {
                file.isDownload = 0;
                databaseManager.updateFile(file);
            }
        }
    }

    /**
     * Builds a new list of rows whose flag is 0. Any nonzero flag is excluded, and the list is
     * empty when databaseManager is null.
     */
    public LinkedList<TMConfigFile> getNotDownloadFiles() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LinkedList<TMConfigFile>) ipChange.ipc$dispatch("getNotDownloadFiles.()Ljava/util/LinkedList;", new Object[]{this});
        }

        LinkedList<TMConfigFile> downloadList = new LinkedList<TMConfigFile>();
        if (databaseManager != null) {
            List<TMConfigFile> files = databaseManager.getAllFiles();
            for (TMConfigFile file : files) {
                if (file.isDownload == 0) {
                    downloadList.add(file);
                }
            }
        }
        return downloadList;
    }

    public List<TMConfigFile> getIllegalFiles() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<TMConfigFile>) ipChange.ipc$dispatch("getIllegalFiles.()Ljava/util/List;", new Object[]{this});
        }

        List<TMConfigFile> illegalList = new ArrayList<TMConfigFile>();
        if (databaseManager != null) {
            List<TMConfigFile> dbFiles = databaseManager.getAllFiles();
            List<TMConfigFile> allConfigFlies = TMConfigUtils.getFileConfig();
            List<String> originFileNames = TMConfigFileManager.getDownloadFileList(context);
            // If the on-disk name list or the database rows are null, nothing is checked and an
            // empty list is returned.
            if (originFileNames != null && dbFiles != null) {
                for (int i = 0; i < dbFiles.size(); i++) {
                    // A row whose file is missing from the download directory gets its flag reset
                    // to 0, so the next download pass fetches it again.
                    if (!TMConfigFileManager.isFileNameInList(dbFiles.get(i), originFileNames)) {
                        setFileDownloadFailed(dbFiles.get(i).name);
                    }
                    // This check runs independently of the first. A row no longer in the current
                    // file config is returned and deleted, even if its flag was just reset.
                    if (!TMConfigFileManager.isFileInList(dbFiles.get(i), allConfigFlies)) {
                        illegalList.add(dbFiles.get(i));
                        databaseManager.deleteFile(dbFiles.get(i).name);
                    }
                }
            }
        }
        return illegalList;
    }

    /**
     * Observer callback from the manager registered in setDownloadSubject; it marks the named file
     * as downloaded.
     */
    @Override
    public void onFileDownloadUpdated(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFileDownloadUpdated.(Ljava/lang/String;)V", new Object[]{this, fileName});
            return;
        }

        setFileDownloadSuccessful(fileName);
    }

    public void setDownloadSubject(TMConfigFileDownloadManager manager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDownloadSubject.(Lcom/tmall/wireless/common/configcenter/file/TMConfigFileDownloadManager;)V", new Object[]{this, manager});
            return;
        }

        downloadManager = manager;
        // Registering this object is what routes completed downloads to onFileDownloadUpdated.
        manager.registerDownloadObserver(this);
    }

    public void cleanLruCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cleanLruCache.()V", new Object[]{this});
            return;
        }

        // Clearing the cache makes the next lookups read fresh values from the database.
        if (moduleLruCache != null) {
            moduleLruCache.clearAllCache();
        }
    }

    public void setDataLoadSuccess(boolean isSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDataLoadSuccess.(Z)V", new Object[]{this, isSuccess});
            return;
        }

        // Only a successful load re-checks emptiness. Once the database holds data, getModuleItem
        // stops falling back to the local file.
        if (isSuccess && databaseManager != null) {
            isDatabaseEmpty = databaseManager.isDatabaseEmpty();
        }
    }

    public void downloadAddFiles() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("downloadAddFiles.()V", new Object[]{this});
            return;
        }

        List<TMConfigFile> fileList = TMConfigUtils.getFileConfig();
        // Order matters: new versions must be stored with flag 0 before getNotDownloadFiles reads
        // the flags, or newly listed files would not be fetched.
        updateConfigFile(fileList);
        LinkedList<TMConfigFile> downloadList = getNotDownloadFiles();
        // A fresh download manager is made for each run, and none is made when every file is
        // already flagged as downloaded.
        if (downloadList != null && downloadList.size() > 0) {
            TMConfigFileDownloadManager manager = new TMConfigFileDownloadManager(context);
            setDownloadSubject(manager);
            manager.setDownloadList(downloadList);
            manager.setDownloadPath(TMConfigFileManager.getDownloadDir(context));
            manager.startDownloadFiles();
        }
    }
}
