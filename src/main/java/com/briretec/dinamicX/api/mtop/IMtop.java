/*
 * Abstraction for sending an Mtop request. RequestData carries the API name, version, an encode
 * flag and string inputs, and the result comes back through MtopCallback.
 */
package com.briretec.dinamicX.api.mtop;

import java.util.Map;

public interface IMtop {
    public static class RequestData {
        public String api;
        public String version;
        /**
         * False by default, so it is on only when a caller sets it.
         */
        public boolean needEcode = false;
        public Map<String, String> inDatas;

        @Override
        public String toString() {
            // Prints all four fields, including the whole inDatas map, so logging it shows every
            // input value.
            return "RequestData{" +
                    "api='" + api + '\'' +
                    ", version='" + version + '\'' +
                    ", needEcode=" + needEcode +
                    ", inDatas=" + inDatas +
                    '}';
        }
    }

    /**
     * 请求Mtop
     * @param requestData 请求接口需要传入的数据
     * @param callback 网络访问回调
     */
    public void request(RequestData requestData, MtopCallback callback);
}
