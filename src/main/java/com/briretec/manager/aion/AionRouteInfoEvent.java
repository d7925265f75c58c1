/*
 * Carries cached route config JSON from the cache reader to the route manager.
 */
package com.briretec.manager.aion;

public class AionRouteInfoEvent {

    public String infoJson;

    public AionRouteInfoEvent(String json){
        infoJson = json;
    }

}
