/*
 * Network quality levels, each tied to an int from 0 for the best to 6 for not yet probed, with a
 * lookup back from that int.
 */
package com.briretec.rtccore.bean;

public enum RtcNetworkQuality {
    /**
     * 网络质量最好
     */
    NetworkExcellent(0),
    /**
     * 网络质量较好
     */
    NetworkGood(1),
    /**
     * 网络质量中等
     */
    NetworkPoor(2),
    /**
     * 网络质量较差
     */
    NetworkBad(3),
    /**
     * 网络质量非常差
     */
    NetworkVeryBad(4),
    /**
     * 网络连接断开
     */
    NetworkDisconnected(5),
    /**
     * 网络探测未开始
     */
    NetworkUnknow(6);



    private int transport;

    RtcNetworkQuality(int transport) {
        this.transport = transport;
    }

    public int getValue(){
        return this.transport;
    }

    /**
     * Overloads the built-in valueOf(String); any int without a match, such as 7 or -1, yields
     * NetworkUnknow instead of null.
     */
    public static RtcNetworkQuality valueOf(int transport){
        for (RtcNetworkQuality kind : values()) {
            if (kind.transport == transport) {
                return kind;
            }
        }
        return NetworkUnknow;
    }

}
