/*
 * Receives a downloaded file and caches it only if it passes the image check. The file is copied
 * to a timestamped temp file in the resources directory, and that temp file is then renamed onto
 * the target. This keeps a half-copied file from appearing under the target name. The finally
 * block deletes any temp file still left, whether the copy failed or the rename did not happen.
 */
package com.briretec.splash.advertise;

import java.io.File;

class ResourceDownloadCallback implements com.briretec.splash.advertise.core.FileCallback {

    final String key;
    final File targetFile;
    final SplashManager manager;

    ResourceDownloadCallback(SplashManager manager, String key, File targetFile) {
        this.manager = manager;
        this.key = key;
        this.targetFile = targetFile;
    }

    @Override
    public void onFileReady(File file) {
        // A null or missing file leaves the cache untouched.
        if (file == null || !file.exists()) {
            return;
        }
        File temp = null;
        try {
            if (!com.briretec.splash.advertise.core.FileUtils2.isImageFile(file.getAbsolutePath())) {
                return;
            }
            temp = new File(manager.resourcesDir, key + ".tmp" + System.currentTimeMillis());
            temp.delete();
            com.briretec.splash.advertise.core.FileUtils2.copyFile(file.getAbsolutePath(), temp.getAbsolutePath());
            temp.renameTo(targetFile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (temp != null && temp.exists()) {
                temp.delete();
            }
        }
    }
}
