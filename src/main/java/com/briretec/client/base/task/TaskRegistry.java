/*
 * Process-wide map from task keys to class names, used to create tasks by reflection. Registration
 * stores only the class name. createTask loads the class and calls its no-argument constructor
 * each time, so every call yields a new instance. The caught reflection exceptions are printed and
 * null is returned, as it is for an unknown key.
 */
package com.briretec.client.base.task;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class TaskRegistry {

    /**
     * Created lazily by the first register; registering the same key again replaces its class
     * name.
     */
    private Map<String, String> taskClasses;

    public static TaskRegistry getInstance() {
        return TaskRegistry.SingletonHolder.instance;
    }

    public void register(String taskKey, String taskClassName) {
        if (null == taskClasses) {
            taskClasses = new HashMap<String, String>();
        }

        taskClasses.put(taskKey, taskClassName);
    }

    public void unregister(String taskKey) {
        if (null != taskClasses) {
            taskClasses.remove(taskKey);
        }
    }

    public Task createTask(String taskKey) {
        try {
            Class<?> taskClazz = null;

            if (null != taskClasses) {
                String taskClazzName = taskClasses.get(taskKey);
                if (null != taskClazzName) {
                    taskClazz = Class.forName(taskClazzName);
                }
            }

            if (null != taskClazz) {
                // Requires an accessible no-argument constructor; without one, an exception is
                // caught below and null is returned.
                return (Task)taskClazz.getDeclaredConstructor().newInstance();
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Holder idiom: the instance is created when this holder class is first loaded, which happens
     * on the first getInstance call.
     */
    private static class SingletonHolder {
        static TaskRegistry instance = new TaskRegistry();
    }

}
