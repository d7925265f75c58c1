/*
 * Supplies adapter configuration text from the Orange config group and key below, caching the
 * first non-empty value in configContent. Later calls return the cache without calling Orange
 * again. The inner listener overwrites that cache when its named group reports an update. Errors
 * are printed and make the call return null.
 */
package com.alibaba.motu.crashreportadapterLoader.orange;

import android.util.Log;

import com.alibaba.motu.crashreportadapter.AdapterController;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

public class AdapterControllerImpl implements AdapterController {
    private static String groupName = "motu_adapter_config";
    private static String key = "config";
    private String configContent = null;
    @Override
    public String controllerConfig(){
        String result = null;
        try{
            // An empty cached string counts as missing, so Orange is queried again.
            if(configContent != null && configContent.length() > 0){
                result = configContent;
            } else {
                // The null third argument is the default value, so a missing entry arrives here as
                // null and is reported as an error log.
                String content = OrangeConfig.getInstance().getConfig(groupName,key,null);
                if(content != null && content.length() >0){
                    configContent = content;
                    Log.e("MotuAdapter", "get config " + configContent);
                    result = configContent;
                }else{
                    Log.e("MotuAdapter", "cannot get the config content groupName " + groupName + " key is " + key);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return result;
    }

    public class AdapterOrangeConfigListenerV1 implements OrangeConfigListenerV1 {
        private String key;
        private String name;
        @Override
        public void onConfigUpdate(String name,boolean fromCache){
            // The listener reacts only when the updated namespace equals its own name. Being a
            // non-static inner class, it writes the enclosing controller's cache. If it stores
            // null or an empty string, the next controllerConfig() call fetches from Orange again.
            if(name != null && name.equals(this.name)){
                configContent =  OrangeConfig.getInstance().getConfig(this.name,key,null);
                Log.e("MotuAdapter","get config " + configContent);
            }
        }
    }

}
