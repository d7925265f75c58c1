/*
 * Declares a callback type with no methods, so implementing it requires nothing.
 */
package com.ali.money.shield.mssdk.app.api;

public interface IAppCheckCallBack {
}
