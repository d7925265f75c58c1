/*
 * Serves only as the outer class of OverFlowException. Because that exception is a non-static
 * inner class, it can only be constructed through a FileBuffer instance.
 */
package com.taobao.diandian.filecache;

public class FileBuffer {

    public class OverFlowException extends Exception{

        public OverFlowException() {
            super();
        }

        public OverFlowException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public OverFlowException(String detailMessage) {
            super(detailMessage);
        }

        public OverFlowException(Throwable throwable) {
            super(throwable);
        }
    }


}
