/*
 * Turns Slide subscription results into one JSON update description and passes it to the
 * registered listeners. DefaultSlideSubscriber.onNotify stores the newest result map and runs each
 * entry's peaExtra through parsePeaExtra. For the main pod that method parses the JSON inline; for
 * other pods it downloads the JSON found at its "url". It keeps the "data" object only when
 * hasUpdate is true. Kept objects are folded into one accumulator with mergeJson, and if one
 * exists, dispatchUpdate sends it as UpdateConstant.SLIDE to a snapshot of the listeners. The
 * inner subscriber is non-static, so it can only be created through an existing SlideUpdater.
 */
package com.taobao.update.datasource.slide;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.slide.api.SlideSubscriber;
import com.taobao.slide.model.ResultDO;
import com.taobao.update.datasource.IUpdater;
import com.taobao.update.datasource.UpdateConstant;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.datasource.data.UpdateDataListener;
import com.taobao.update.datasource.logger.Log;
import com.taobao.update.datasource.logger.LoggerWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Slide SDK检测更新的回调
 */
public class SlideUpdater implements IUpdater {
    /**
     * Same forwarding rule as in the other classes: if set, every method below hands its call to
     * ipc$dispatch and skips its own body.
     */
    public static transient IpChange $ipChange;

    public Map<String,ResultDO> getmResultDos() {
        IpChange change = $ipChange;
        if(change != null) {
            return (Map) change.ipc$dispatch("getmResultDos.()Ljava/util/Map;", new Object[]{this});
        }
        // Returns the map reference last stored by onNotify, or the empty map made in the
        // constructor if no non-empty notification has arrived yet.
        return mResultDos;
    }

    public Handler getHandler() {
        IpChange change = $ipChange;
        if(change != null) {
            return (Handler) change.ipc$dispatch("getHandler.()Landroid/os/Handler;", new Object[]{this});
        }
        return handler;
    }

    private Handler handler;
    private Map<String,ResultDO> mResultDos;
    /**
     * Writes happen under a lock on this list in register and unregister. dispatchUpdate iterates
     * over a copy instead.
     */
    private List<UpdateDataListener> mListeners = new ArrayList<>();
    private Log log = LoggerWrapper.getLog(SlideUpdater.class, null);


    public SlideUpdater(Handler handler) {
        this.mResultDos = new HashMap<>();
        this.handler = handler;
    }

    @Override
    public void dispatchUpdate(String type, boolean hasUpdate, String data,String... params) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("dispatchUpdate.(Ljava/lang/String;ZLjava/lang/String;[Ljava/lang/String;)V", new Object[]{this, type, new Boolean(hasUpdate), data, params});
            return;
        }
        // Iterating a copy means listeners that register or unregister from inside onUpdate only
        // take effect on the next dispatch. Each listener gets null as its second argument.
        List<UpdateDataListener> temp = new ArrayList<>(mListeners);
            Iterator<UpdateDataListener> it = temp.iterator();
            while (it.hasNext()){
                UpdateDataListener listener = it.next();
                listener.onUpdate(type,null,hasUpdate,data,params);
            }
    }

    @Override
    public void registerDataListener(UpdateDataListener updateDataListener) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("registerDataListener.(Lcom/taobao/update/datasource/data/UpdateDataListener;)V", new Object[]{this, updateDataListener});
            return;
        }
        synchronized (mListeners){
            // Duplicates are allowed, so a listener registered twice is called twice.
            // unRegisterDataListener removes one occurrence at a time.
            mListeners.add(updateDataListener);
        }
    }

    @Override
    public void unRegisterDataListener(UpdateDataListener updateDataListener) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("unRegisterDataListener.(Lcom/taobao/update/datasource/data/UpdateDataListener;)V", new Object[]{this, updateDataListener});
            return;
        }
        synchronized (mListeners){
            mListeners.remove(updateDataListener);
        }
    }

    /**
     *  SDK订阅的回调示例
     */
    public class DefaultSlideSubscriber extends SlideSubscriber {
        public static transient IpChange $ipChange;

        /**
         * 创建Slide更新订阅器
         * @param handler 回调所在的Handler
         */
        public DefaultSlideSubscriber(@Nullable Handler handler) {
            super(handler);
        }

        @Override
        public void onNotify(Map<String, ResultDO> resultDOs) {
            IpChange change = $ipChange;
            if(change != null) {
                change.ipc$dispatch("onNotify.(Ljava/util/Map;)V", new Object[]{this, resultDOs});
                return;
            }
            // A null or empty map is only logged, and mResultDos keeps its previous value.
            if (resultDOs != null&&resultDOs.size()>0) {
                // The raw map is stored before parsing, so getmResultDos shows it even when no
                // update is dispatched.
                mResultDos = resultDOs;
                JSONObject mainJsonObject = null;
                Set<Map.Entry<String, ResultDO>> entries = resultDOs.entrySet();
                for (Map.Entry e : entries) {
                    log.e("" + e.getKey() + ":" + e.getValue());
                    if (e.getValue() != null) {
                        ResultDO resultDO = (ResultDO) e.getValue();
                        // The pod name is built from UpdateDataSource.sGroup. Only the entry whose
                        // key equals the ".main" pod name is parsed with the key "main", which
                        // reads peaExtra inline. Every other key passes its full pod name and goes
                        // down the url-download path. For example, with group "g" only
                        // "com.alibaba.mtl.mudp.g.main" maps to "main".
                        if(e.getKey().equals(PodNameGetter.create(UpdateDataSource.sGroup).getPodName("main"))){
                            mainJsonObject = parsePeaExtra(resultDO,mainJsonObject,"main");
                        }else{
                            mainJsonObject = parsePeaExtra(resultDO,mainJsonObject,(String) e.getKey());
                        }
                    }
                }
                // There is at most one dispatch per notification, and only when some entry's data
                // had hasUpdate true.
                if(mainJsonObject != null){
                    log.e("dispatch slide response:"+mainJsonObject.toJSONString());
                    dispatchUpdate(UpdateConstant.SLIDE,true,mainJsonObject.toJSONString());
                }
            }else{
                log.e("resultDOs size == 0");
            }
        }

    }

    private JSONObject parsePeaExtra(ResultDO resultDO,
                                     JSONObject mainJsonObject,String key) {
        IpChange change = $ipChange;
        if(change != null) {
            return (JSONObject) change.ipc$dispatch("parsePeaExtra.(Lcom/taobao/slide/model/ResultDO;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, resultDO, mainJsonObject, key});
        }
        // When peaExtra is empty, the accumulator comes back unchanged.
        if (!TextUtils.isEmpty(resultDO.peaExtra)) {
            JSONObject resultJsonObject = null;
            try {
                String subJsonString = resultDO.peaExtra;
                JSONObject subJsonObject = JSONObject.parseObject(subJsonString);
                // For non-main keys, peaExtra must hold a "url" with a non-empty value. Otherwise
                // resultJsonObject stays null and nothing is merged.
                if(key.equals("main")){
                    resultJsonObject = subJsonObject;
                }else if (subJsonObject.containsKey("url")) {
                    String url = subJsonObject.getString("url");
                    if(!TextUtils.isEmpty(url)) {
                        // This download runs synchronously on the calling thread before the next
                        // map entry is handled.
                        String result = downloadAndRead(url);
                        resultJsonObject = JSONObject.parseObject(result);
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (resultJsonObject!= null && resultJsonObject.containsKey("data")){
                JSONObject data = resultJsonObject.getJSONObject("data");
                if(data != null && data.containsKey("hasUpdate") && data.getBoolean("hasUpdate")){
                    // The first qualifying data object becomes the accumulator itself, not a copy,
                    // and later ones are merged into it. Which entry comes first depends on the
                    // map's iteration order. Example: base {"a":{..},"n":1} merged with
                    // {"b":{..},"m":2} gives {"a":{..},"n":1,"b":{..}}.
                    if(mainJsonObject == null) {
                        mainJsonObject = resultJsonObject.getJSONObject("data");
                    }else{
                        mergeJson(mainJsonObject,resultJsonObject.getJSONObject("data"));
                    }
                    log.e("merge slide response:"+mainJsonObject.toJSONString());
                }else{
                    log.e("no update slide response:"+(data == null ? "null" : data.toJSONString()));
                }
            }
        }else{
            log.e("peaExtra == null");
        }
        return mainJsonObject;
    }

    /**
     * merge slide response to last result
     */
    private void mergeJson(JSONObject jsonObject1,JSONObject jsonObject2){
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("mergeJson.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject1, jsonObject2});
            return;
        }
        // Only values that are JSONObjects are copied, and they replace any value with the same
        // key in jsonObject1. Scalars, arrays and nulls in jsonObject2 are skipped.
        for (String key:jsonObject2.keySet()) {
            Object value = jsonObject2.get(key);
            if(value != null && value instanceof JSONObject) {
                jsonObject1.put(key, value);
            }
        }
    }

    /**
     * download and read content
     */
    private String downloadAndRead(String path) throws IOException {
        IpChange change = $ipChange;
        if(change != null) {
            return (String) change.ipc$dispatch("downloadAndRead.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, path});
        }
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(3000);
        conn.setRequestMethod("GET");
        conn.setReadTimeout(8000);
        // A non-success HTTP status makes getInputStream throw IOException, which parsePeaExtra
        // catches. The bytes are then decoded with the platform default charset.
        InputStream inputStream = conn.getInputStream();
        byte[] bt = readInputStream(inputStream);
        String content = new String(bt);
        return content;
    }

    /**
     * 从输入流中获取数据
     *
     * @param inputStream
     *            输入流
     * @return 读取到的全部字节
     * @throws IOException
     */
    public static byte[] readInputStream(InputStream inputStream) throws IOException {
        IpChange change = $ipChange;
        if(change != null) {
            return (byte[]) change.ipc$dispatch("readInputStream.(Ljava/io/InputStream;)[B", new Object[]{inputStream});
        }
        // Reads in chunks of up to 1024 bytes until read returns -1, so an empty stream yields an
        // empty array. Closing the input stream is left to the caller.
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }

}
