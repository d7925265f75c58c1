/*
 * Abstract base for event handlers that adds nothing beyond the IDXEventHandler contract.
 */
package com.taobao.android.dinamicx;

public abstract class DXAbsEventHandler implements IDXEventHandler{
}
