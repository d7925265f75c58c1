// Stand-in for the image loader's HTTP loader interface under its obfuscated name
// (phenix.loader.network.b_2): fetches an image url's bytes and tells the listener (a_2).
package com.taobao.phenix.loader.network;

import java.util.Map;
import java.util.concurrent.Future;

public interface b_2 {

    /** Told the body of a finished download or the error that ended it. */
    interface a_2 {
        void onFinished(int statusCode, byte[] body, Map<String, String> extras);

        void onError(Exception e);
    }

    void connectTimeout(int timeout);

    void readTimeout(int timeout);

    Future<?> load(String imageUrl, Map<String, String> extras, a_2 listener);
}
