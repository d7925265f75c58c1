/*
 * Creates default service implementations by exact interface class: ICmsService and IPushService
 * are supported, and any other class, including an implementing class, throws RuntimeException.
 */
package com.uc.platform.base.service;

import com.uc.platform.base.service.cms.DefaultCmsService;
import com.uc.platform.base.service.cms.ICmsService;
import com.uc.platform.base.service.push.DefaultPushService;
import com.uc.platform.base.service.push.IPushService;

public class DefaultServiceFactory {

    public static <T extends IService> T newInstance(Class<T> tClass){
        if(tClass == ICmsService.class){
            return (T) (new DefaultCmsService());
        }else if(tClass == IPushService.class){
            return (T) new DefaultPushService();
        }

        throw new RuntimeException("no such Service: " + tClass.getName());
    }
}
