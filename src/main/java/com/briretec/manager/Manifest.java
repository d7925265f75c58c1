/*
 * Holds permission name strings for this application, grouped in the nested permission class. Push
 * and messaging components can refer to them by constant rather than by literal.
 */
package com.briretec.manager;

public final class Manifest {
    /**
     * Custom permission name strings. Each begins with the application id com.briretec.manager.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.briretec.manager.permission.C2D_MESSAGE";

        /**
         * Unlike the others, this name puts a push segment between the application id and
         * permission.
         */
        public static final String MESSAGE = "com.briretec.manager.push.permission.MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.briretec.manager.permission.MIPUSH_RECEIVE";

        public static final String PROCESS_PUSH_MSG = "com.briretec.manager.permission.PROCESS_PUSH_MSG";

        public static final String PUSH_PROVIDER = "com.briretec.manager.permission.PUSH_PROVIDER";

        public static final String PUSH_WRITE_PROVIDER = "com.briretec.manager.permission.PUSH_WRITE_PROVIDER";
    }
}
