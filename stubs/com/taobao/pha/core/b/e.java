// Stand-in for the PHA container's executor interface (obfuscated core.b.e): where the container
// runs its background work.
package com.taobao.pha.core.b;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface e {

    Future<?> a(Runnable command);

    <T> Future<T> a(Callable<T> task);
}
