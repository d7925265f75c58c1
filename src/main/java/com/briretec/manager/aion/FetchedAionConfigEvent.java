/*
 * Carries the raw network config payload, possibly empty, to its EventBus handler.
 */
package com.briretec.manager.aion;

public class FetchedAionConfigEvent {



    public FetchedAionConfigEvent(String data){
        this.data = data;
    }

    public String data;

}
