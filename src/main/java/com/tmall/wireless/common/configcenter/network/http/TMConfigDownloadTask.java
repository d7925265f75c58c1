/*
 * Downloads a config file over HTTP and stores it as path/name. The bytes are first written to a
 * sibling file with a "_tmp" suffix, and that file is renamed onto the target only after the write
 * reports success.
 */
package com.tmall.wireless.common.configcenter.network.http;

import android.content.Context;

import com.tmall.wireless.common.configcenter.utils.TMConfigFileUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigHttpUtils;

import java.io.File;

/**
 * 缓存文件更新任务类
 */
public class TMConfigDownloadTask implements Runnable{
    /**
     * app上下文
     */
    private Context context;
    /**
     * url地址
     */
    private String url;
    /**
     * 文件存储目录
     */
    private String path;
    /**
     * 文件名字
     */
    private String name;

    @Override
    public void run() {
        //更新文件
        byte[] data = TMConfigHttpUtils.httpRequest(context,url);
        // Null data means nothing is written and the existing file stays as it is.
        if(data != null){
            // With path "/cfg" and name "a", the temporary file is "/cfg/a_tmp" and the target is
            // "/cfg/a".
            String tmpPath = path + File.separator +name + "_tmp";
            File tmpFile = new File(tmpPath);
            boolean result = TMConfigFileUtils.writeFile(tmpFile,data);
            if(result){
                //将临时文件更名
                String targetPath = path + File.separator +name;
                TMConfigFileUtils.moveFile(tmpPath,targetPath);
            }
        }
    }
}
