/*
 * Declares a conversation service: add list listeners, clear a red point for an id pair with extra
 * params and a listener, and release.
 */
package com.briretec.im;

import com.briretec.im.interfaces.AHIMConvListListener;
import com.briretec.im.interfaces.AHIMConvServiceClearRedPointListener;

import java.util.Map;

public interface AHIMConvService {
    void AddConvListListener(AHIMConvListListener listener);

    void ClearRedPoint(String firstId, String secondId, Map params, AHIMConvServiceClearRedPointListener listener);

    void Release();
}
