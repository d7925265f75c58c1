/*
 * Carries a network description string as an event; the no-argument constructor leaves networkDes
 * null, and toString prints it as it is.
 */
package com.briretec.rtc.eventbus;

public class BrireTecRtcNetworkDesEvent {

    public BrireTecRtcNetworkDesEvent(){}

    public BrireTecRtcNetworkDesEvent(String str){
        networkDes = str;
    }

    public String networkDes;


    @Override
    public String toString() {
        return "BrireTecRtcNetworkDesEvent{" +
                "networkDes=" + networkDes +
                '}';
    }
}
