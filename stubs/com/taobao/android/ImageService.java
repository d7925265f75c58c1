// Stand-in for the image-loading service interface: a request per context, given a URL and
// success / failure listeners, then fetched.
package com.taobao.android;

import android.content.Context;

public interface ImageService {
    Request a(Context context);

    abstract class Request {
        protected String url;
        protected f_2 successListener;
        protected f_2 failListener;

        public Request a(String url) {
            this.url = url;
            return this;
        }

        public Request b(f_2 listener) {
            this.successListener = listener;
            return this;
        }

        public Request a(f_2 listener) {
            this.failListener = listener;
            return this;
        }

        /** Starts the fetch; returns a handle of the implementation (may be null). */
        public abstract Object a();
    }
}
