package com.taobao.monitor.impl.dispatch;

/**
 * Dispatcher of fragment lifecycle events: the owner of the FragmentEventTask* events (a fragment
 * and the time of its event).
 */
class UrlSpanClickListener extends EventDispatcher<Object> {
}
