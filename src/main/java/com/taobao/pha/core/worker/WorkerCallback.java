/*
 * Empty public interface, which WorkerBridge, WorkerHolder and WorkerLink implement.
 */
package com.taobao.pha.core.worker;

public interface WorkerCallback {
}
