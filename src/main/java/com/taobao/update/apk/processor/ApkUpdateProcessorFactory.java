/*
 * Lets callers swap in a replacement processor class for a base processor class, and builds
 * processor instances by reflection. registerSpecialProcessor fills a static map that every caller
 * shares. getProcessor looks up that map and falls back to the requested class when nothing is
 * registered.
 */
package com.taobao.update.apk.processor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.framework.Processor;

import java.util.HashMap;
import java.util.Map;

public class ApkUpdateProcessorFactory {
    public static transient /* synthetic */ IpChange $ipChange;

    private static Map<Class<? extends Processor>, Class<? extends Processor>>
            processorClazzMap = new HashMap<Class<? extends Processor>, Class<? extends Processor>>();

    public static void registerSpecialProcessor(
            Class<? extends Processor> processorClazz, Class<? extends Processor> specialProcessorClazz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "registerSpecialProcessor.(Ljava/lang/Class;Ljava/lang/Class;)V",
                    new Object[] {processorClazz, specialProcessorClazz});
        } else {
            // A second registration for the same key replaces the first.
            processorClazzMap.put(processorClazz, specialProcessorClazz);
        }
    }

    public static Processor<ApkUpdateContext> getProcessor(Class<? extends Processor> processorClazz) {
        try {
            Class<? extends Processor> specialProcessorClazz = processorClazzMap.get(processorClazz);
            if (specialProcessorClazz == null) {
                specialProcessorClazz = processorClazz;
            }
            // newInstance needs an accessible no-argument constructor. Any failure, including a
            // missing constructor, is rethrown wrapped in a RuntimeException.
            return specialProcessorClazz.newInstance();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
