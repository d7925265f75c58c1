/*
 * Static guard checks that throw the standard unchecked exceptions when an argument, a state or a
 * reference is invalid; messages go through String.valueOf, so a null message becomes "null".
 */
package com.taobao.util;

/**
 * 错误检测相关的工具类
 */
public final class Preconditions {
    /**
     * 检测参数是否有错
     * @throws IllegalArgumentException
     */
    public static void checkArgument( boolean expression ) {
        if ( ! expression ) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 检测参数是否有错
     * @throws IllegalArgumentException
     */
    public static void checkArgument (
            boolean expression,
            Object errorMessage ) {
        if ( ! expression ) {
            // String.valueOf runs only on failure, so building the message text costs nothing when
            // the check passes.
            throw new IllegalArgumentException( String.valueOf( errorMessage ) );
        }
    }

    /**
     * 检测状态是否有错
     * @throws IllegalStateException
     */
    public static void checkState (
            boolean expression,
            Object errorMessage ) {
        if ( ! expression ) {
            throw new IllegalStateException( String.valueOf( errorMessage ) );
        }
    }

    /**
     * 对象不能为null
     */
    public static <T> T checkNotNull ( T reference ) {
        if ( reference == null ) {
            throw new NullPointerException();
        }
        // Returns the argument, so the check can be written inline in an assignment.
        return reference;
    }

    /**
     * 对象不能为null
     */
    public static <T> T checkNotNull (
            T reference,
            Object errorMessage ) {
        if ( reference == null ) {
            throw new NullPointerException( String.valueOf( errorMessage ) );
        }
        return reference;
    }
}
