/*
 * Forwards platform stat events to UT analytics. The event type and subtype are added to the extra
 * map as ev_ct and ev_sub. A custom hit is then built with the code parsed as an integer and
 * params as a hit argument.
 */
package com.taobao.mobile.dipei;

import androidx.annotation.Nullable;

import com.uc.platform.base.service.stat.IStatService;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

class StatServiceImpl implements IStatService {
    final DianApplicationLike app;

    StatServiceImpl(DianApplicationLike dianApplicationLike) {
        super();
        this.app = dianApplicationLike;
    }

    @Override
    public void statEvent(String code, String eventType, String subEventType, String params, boolean async, @Nullable StatMapBuilder additionMap)
    {
        if (additionMap == null) {
            additionMap = StatMapBuilder.newInstance();
        }

        additionMap.put("ev_ct", eventType);
        additionMap.put("ev_sub", subEventType);
        // Integer.valueOf throws NumberFormatException for a non-numeric code, and this happens
        // outside the try, so the caller receives it.
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder("", Integer.valueOf(code), params, "", "", additionMap.build());
        // Only the send is guarded; any Throwable it raises is caught here and does not reach the
        // caller.
        try {
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Throwable e) {
            com.uc.util.base.assistant.a_2.a(e);
        }
    }
}
