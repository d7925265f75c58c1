/*
 * Base dynamic-proxy handler whose invoke returns null for every call; subclasses override invoke,
 * and newInstance wraps a handler in a Proxy that implements the given interfaces through this
 * class's class loader.
 */
package com.taobao.selvodor.autotest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AutoProxyInvocationHandler implements InvocationHandler {

    public static Object newInstance(final Class<?>[] interfaces, AutoProxyInvocationHandler absProxyInvocationHandler){
        return Proxy.newProxyInstance(AutoProxyInvocationHandler.class.getClassLoader(),interfaces,absProxyInvocationHandler);

    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return null;
    }

}
