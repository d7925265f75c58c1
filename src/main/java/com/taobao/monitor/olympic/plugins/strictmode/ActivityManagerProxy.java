/*
 * Forwards each IActivityManager call to the wrapped instance, except
 * handleApplicationStrictModeViolation, which is reported to ViolationSubject instead.
 */
package com.taobao.monitor.olympic.plugins.strictmode;

import com.taobao.monitor.olympic.logger.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityManagerProxy implements InvocationHandler {

    private final Object real;

    public ActivityManagerProxy(Object real) {
        this.real = real;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals("handleApplicationStrictModeViolation")) {
            // Reports only the three-argument call whose second argument is an Integer, passing on
            // the third; reporting errors are logged, not rethrown.
            if(args!=null&&args.length==3&&args[1] instanceof Integer){
                try {
                    ViolationSubject.instance().notifyViolation(args[2]);
                } catch (Throwable e) {
                    Logger.throwException(e);
                }
            }
            // Returning null keeps the violation from reaching the real service.
            return null;
        }else{
            try{
                return method.invoke(real, args);
            }catch (InvocationTargetException e) {
                // Rethrows the real call's own exception rather than the reflection wrapper.
                throw e.getTargetException();
            }
        }
    }

}
