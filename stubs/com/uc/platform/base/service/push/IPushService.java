// Stand-in for the UC platform's push service interface (no members are called).
package com.uc.platform.base.service.push;

import com.uc.platform.base.service.IService;

public interface IPushService extends IService {
}
