/*
 * Reads a named file from the application's assets and parses its text as JSON into AHShareConfig.
 * It returns null and logs the cause when the file is missing or when reading or parsing fails.
 * The reader is closed on every path.
 */
package com.briretec.share.core.util;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONObject;
import com.briretec.share.core.model.AHShareConfig;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public class ShareConfigParser {
    public ShareConfigParser() {
    }

    public static AHShareConfig loadConfig(String fileName) {
        StringBuilder intput = new StringBuilder();
        AssetManager manager = GlobalConfig.getApplication().getAssets();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(manager.open(fileName)));
            String line;
            // readLine drops line endings, so lines are joined with no separator. JSON stays valid
            // because whitespace between tokens is optional.
            while ((line = reader.readLine()) != null) {
                intput.append(line);
            }

            String config = intput.toString().trim();
            return JSONObject.parseObject(config, AHShareConfig.class);
        } catch (FileNotFoundException e) {
            LogFacade.error("ShareConfigParser","getLocalConfigs failed, "+fileName+" File Not Found");
            return null;
        } catch (Exception e) {
            LogFacade.error("ShareConfigParser","getLocalConfigs failed: "+e.getMessage());
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                LogFacade.error("ShareConfigParser", "close BufferedReader failed : " + e.getMessage());
            }
        }
    }
}
