package com.taobao.android.nativelib.updater;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Reflection helpers that search the whole superclass chain. prependArrayField builds a new array
 * of the field's component type, puts the elements first, and replaces the field's value.
 */
public class ReflectionUtils {

    /**
     * 在给定对象的类及其所有父类中查找指定的字段
     *
     * @param object    查找字段的对象
     * @param fieldName 要查找的字段名称
     * @return 找到的字段
     * @throws NoSuchFieldException 如果在类或其任何父类中找不到该字段，则抛出此异常
     */
    public static Field findField(Object object, String fieldName)
            throws NoSuchFieldException {
        // The search starts at the runtime class, so a field there hides a same-named superclass
        // field. Interfaces are not searched.
        Class<?> clazz = object.getClass();

        // 从当前类向上遍历父类，直到找到该字段
        while (clazz != null) {
            try {
                // 尝试获取指定名称的字段
                Field f = clazz.getDeclaredField(fieldName);

                // 如果该字段不可访问，则设置为可访问
                if (!f.isAccessible()) {
                    // The first match found is made accessible before it is returned.
                    f.setAccessible(true);
                }

                return f; // 返回找到的字段
            } catch (NoSuchFieldException e) {
                // 如果在当前类中找不到字段，遍历父类
            }

            // 获取父类，继续查找
            clazz = clazz.getSuperclass();
        }

        // 如果遍历完所有父类后仍然找不到字段，抛出异常
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + object.getClass());
    }

    /**
     * 在给定对象的类及其父类中查找具有指定参数类型的方法。
     *
     * @param object 方法所在的对象。
     * @param methodName 要查找的方法名称。
     * @param parametersType 方法参数的类型数组。
     * @return 返回找到的方法对象。
     * @throws NoSuchMethodException 如果找不到指定参数类型的方法，抛出此异常。
     */
    public static Method findMethod(Object object, String methodName, Class<?>... parametersType)
            throws NoSuchMethodException {
        // getDeclaredMethod needs exact parameter types, so passing a subtype of a declared
        // parameter type does not match.
        Class<?> clazz = object.getClass(); // 获取对象的类

        // 遍历类的继承层次结构，寻找指定的方法
        while (clazz != null) {
            try {
                // 尝试在当前类中获取带有指定参数类型的方法
                Method method = clazz.getDeclaredMethod(methodName, parametersType);

                // 如果方法不可访问，将其设置为可访问
                if (!method.isAccessible()) {
                    // Private and protected methods of superclasses become callable here as well.
                    method.setAccessible(true);
                }

                return method; // 找到方法时，返回该方法对象
            } catch (NoSuchMethodException e) {
                // 如果找不到方法，忽略异常，然后继续寻找父类
            }
            // getSuperclass returns null after Object, which ends the loop.
            clazz = clazz.getSuperclass(); // 尝试在父类中查找方法
        }
        // 如果在所有父类中都没有找到该方法，抛出异常
        throw new NoSuchMethodException("Method "
                + methodName + " with parameters "
                + Arrays.asList(parametersType) + " not found in " + object.getClass());
    }

    /**
     * 在对象的数组字段中添加新元素到数组的开头。
     *
     * @param instance 目标对象，包含要修改的字段。
     * @param fieldName 要修改的字段名称。
     * @param elements 要添加到数组开头的新元素。
     * @throws NoSuchFieldException 如果找不到指定的字段。
     * @throws IllegalArgumentException 如果字段类型不合法。
     * @throws IllegalAccessException 如果字段不可访问。
     */
    public static void prependArrayField(Object instance, String fieldName, Object[] elements)
            throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        // 查找字段
        Field jlrField = findField(instance, fieldName);

        // 获取当前数组
        Object[] original = (Object[])jlrField.get(instance);

        // 创建一个新的数组，长度为原数组长度 + 新元素的长度
        Object[] combined =
                (Object[])Array.newInstance(original.getClass().getComponentType(),
                        original.length + elements.length);

        // 将新元素复制到新数组的开头
        System.arraycopy(elements, 0, combined, 0, elements.length);
        // 将原数组的元素复制到新数组的其余位置
        System.arraycopy(original, 0, combined, elements.length, original.length);

        // 更新字段值为新数组
        jlrField.set(instance, combined);
    }
}
