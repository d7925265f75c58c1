// Stand-in for the UC platform's default push service: there is no push channel here.
package com.uc.platform.base.service.push;

public class DefaultPushService implements IPushService {
}
