// Stand-in for the UC downloader's error mapping: the error code of a network exception (codes
// in the 800s; 700-799 are the file errors).
package com.uc.browser.download.downloader.impl.connection;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class ChatController {

    public static int getErrorCode(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return 805;
        }
        if (e instanceof UnknownHostException) {
            return 806;
        }
        if (e instanceof ConnectException) {
            return 807;
        }
        if (e instanceof SSLException) {
            return 808;
        }
        return 804;
    }
}
