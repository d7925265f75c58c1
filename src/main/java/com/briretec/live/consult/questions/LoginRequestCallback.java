/*
 * Holds a reference to the question-list fragment and marks itself as a service type; it declares
 * no behavior of its own.
 */
package com.briretec.live.consult.questions;

import com.briretec.client.service.spi.base.ServiceMarker;

class LoginRequestCallback implements ServiceMarker {

    final WatcherQuestionListFragment fragment;

    LoginRequestCallback(WatcherQuestionListFragment fragment) {
        this.fragment = fragment;
    }
}
