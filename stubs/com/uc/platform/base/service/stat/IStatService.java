// Stand-in for the UC platform's statistics service: the app's implementation sends each event.
package com.uc.platform.base.service.stat;

import com.uc.platform.base.service.IService;

public interface IStatService extends IService {
    void statEvent(String code, String eventType, String subEventType, String params, boolean async, StatMapBuilder additionMap);
}
