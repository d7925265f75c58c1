/*
 * Runnable that carries the handler, context, URL and scheme captured in routeScheme. When run, it
 * launches them through openSystemIntent.
 */
package com.briretec.router.core.handler.impl;

import android.content.Context;

class SystemIntentTask implements Runnable {

    final SystemIntentHandler handler;
    final Context context;
    final String url;
    final String scheme;

    SystemIntentTask(SystemIntentHandler handler, Context context, String url, String scheme) {
        this.handler = handler;
        this.context = context;
        this.url = url;
        this.scheme = scheme;
    }

    @Override
    public void run() {
        handler.openSystemIntent(context, url, scheme);
    }
}
