/*
 * Bridges to an auto-test component reached only through reflection. startATT looks up
 * AutoInstance by class name and gets an object from its static getInstance. It then wraps the
 * caller's ATTAdapterCallback in a dynamic proxy of the IAutoCallback interface and passes that
 * proxy to the instance's startATT. destroy reaches the object the same way and calls its destroy.
 * If anything fails, for example when the classes are absent, both methods only print the stack
 * trace.
 */
package com.taobao.selvodor.autotest;

import java.lang.reflect.Method;

public class AutoTestWay {
    private static final String TAG = "AutoTestWay";

    private static String autoInterfaceName = "com.taobao.selvodor.att.IAutoCallback";
    /**
     * invoke matches these callback method names by name only, not by parameter types.
     */
    static String CALL_BACK_METHOD_NAME = "onCallBack";
    static String CALL_BACK_START_METHOD_NAME = "onStart";
    static String CALL_BACK_FINISH_METHOD_NAME = "onFinish";
    private static String START_ATT = "startATT";

    private static String instanceName = "com.taobao.selvodor.att.AutoInstance";
    private static String getInstanceMethodName = "getInstance";

    public static void startATT(String apiName, Object responseParseHelper, Class outClass, Object[] extraObjs, final ATTAdapterCallback autoAdapterCallback) {
        try {

            AutoProxyInvocationHandler proxyInstanceHandle = new AutoProxyInvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String methodName = method.getName();
                    if (methodName.equals(CALL_BACK_METHOD_NAME)) {
                        if (args != null && args.length > 0) {
                            if (autoAdapterCallback != null) {
                                // onCallBack is forwarded only with a non-null callback and more
                                // than two arguments; the arguments are cast to String, String,
                                // Object and Object[] in that order.
                                if (args != null && args.length > 2) {
                                    String apiName = (String) args[0];
                                    String responseResult = (String) args[1];
                                    Object data = args[2];
                                    Object[] extraObjects = (Object[]) args[3];
                                    autoAdapterCallback.onCallBack(apiName, responseResult, data, extraObjects);
                                }
                            }
                        }
                    } else if (methodName.equals(CALL_BACK_FINISH_METHOD_NAME)) {
                        // When onFinish arrives with fewer than two arguments, the callback still
                        // fires with time 0 and a null apiName; args[0] must be a Long for the
                        // unboxing cast.
                        long time = 0;
                        String apiName = null;
                        if (args != null && args.length > 1) {
                            time = (long) args[0];
                            apiName = (String) args[1];
                        }
                        if (autoAdapterCallback != null) {
                            autoAdapterCallback.onFinish(time, apiName);
                        }

                    } else if (methodName.equals(CALL_BACK_START_METHOD_NAME)) {

                        // onStart likewise forwards a null apiName when no argument is given.
                        String apiName = null;
                        if (args != null && args.length > 0) {
                            apiName = (String) args[0];

                        }
                        if (autoAdapterCallback != null) {
                            autoAdapterCallback.onStart(apiName);
                        }
                    }
                    // The base invoke returns null, so every proxied call, including names not
                    // matched above, returns null to its caller.
                    return super.invoke(proxy, method, args);
                }
            };
            // call AutoInstance via reflection

            Class<?> instanceClass = Class.forName(instanceName);
            Method getInstanceMethod = instanceClass.getMethod(getInstanceMethodName);
            // A null receiver works because getInstance is invoked as a static method.
            Object instance = getInstanceMethod.invoke(null);


            Class parentClass = Class.forName(autoInterfaceName);
            Object proxyInstance = AutoProxyInvocationHandler.newInstance(new Class[]{parentClass},
                    proxyInstanceHandle);

            // getDeclaredMethod needs the exact parameter list; the last type is the interface
            // loaded above, which the proxy implements.
            Method statAutoTestMethod =
                    instanceClass.getDeclaredMethod(START_ATT, String.class, Object.class, Class.class, Object[].class, parentClass);
            statAutoTestMethod.invoke(instance, apiName, responseParseHelper, outClass, extraObjs, proxyInstance);


        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // Catching Throwable as well covers errors such as NoClassDefFoundError; exceptions
            // thrown inside the reflected method arrive wrapped in InvocationTargetException.
            e.printStackTrace();
        }
    }

    public static void destroy() {
        try {

            Class<?> instanceClass = Class.forName(instanceName);
            Method getInstanceMethod = instanceClass.getMethod(getInstanceMethodName);
            Object instance = getInstanceMethod.invoke(null);


            Method statAutoTestMethod =
                    instanceClass.getDeclaredMethod("destroy");
            // destroy is looked up with no parameters and called on the object returned by
            // getInstance.
            statAutoTestMethod.invoke(instance);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
