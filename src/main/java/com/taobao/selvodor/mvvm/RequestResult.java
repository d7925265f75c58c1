/*
 * Holds an integer state and, from the two-argument constructor only, an MtopResponse; there are
 * no setters, and the response stays null otherwise.
 */
package com.taobao.selvodor.mvvm;

import mtopsdk.mtop.domain.MtopResponse;

public class RequestResult {

    private int state;
    private MtopResponse response;

    public RequestResult(int state) {
        this.state = state;
    }

    public RequestResult(int state, MtopResponse response) {
        this.state = state;
        this.response = response;
    }

    public int getState() {
        return state;
    }

    public MtopResponse getResponse() {
        return response;
    }
}
