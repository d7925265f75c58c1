/*
 * Event object carrying the host of a url flagged as risky.
 */
package com.briretec.client.webview.security;

public class RiskEvent {

    public String host;
    public RiskEvent(String host) {
        this.host = host;
    }
}
