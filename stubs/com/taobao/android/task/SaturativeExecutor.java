// Stand-in for the task library's saturating pool: keeps (weakly) the threads made for it.
package com.taobao.android.task;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class SaturativeExecutor {
    private static final Set<Thread> threads = Collections.newSetFromMap(new WeakHashMap<Thread, Boolean>());

    public static void registerThread(Thread thread) {
        threads.add(thread);
    }
}
