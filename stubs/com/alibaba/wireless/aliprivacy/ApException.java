// Stand-in for the privacy-permission SDK's error (e.g. an unknown authorization name).
package com.alibaba.wireless.aliprivacy;

public class ApException extends Exception {
    public ApException(String message) {
        super(message);
    }
}
