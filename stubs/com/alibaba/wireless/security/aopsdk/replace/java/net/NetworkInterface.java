// Stand-in for the security SDK's call-site replacement of java.net.NetworkInterface calls: hands
// each call to the JDK.
package com.alibaba.wireless.security.aopsdk.replace.java.net;

import java.net.SocketException;

public class NetworkInterface {

    public static byte[] getHardwareAddress(java.net.NetworkInterface networkInterface) throws SocketException {
        return networkInterface.getHardwareAddress();
    }
}
