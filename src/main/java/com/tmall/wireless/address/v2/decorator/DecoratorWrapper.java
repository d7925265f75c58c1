/*
 * Base for chainable decorators: decor first runs the wrapped decorator, if there is one, and
 * passes its result to the subclass's doDecoration.
 */
package com.tmall.wireless.address.v2.decorator;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public abstract class DecoratorWrapper<T> implements Decorator<T> {
    public static transient /* synthetic */ IpChange $ipChange;
    private Decorator<T> decorator;

    public final List<T> decor(List<T> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("decor.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, data});
        }

        // The inner decorator runs before this one, so its output, including a null result, is
        // what doDecoration receives.
        return decorator == null ? doDecoration(data) : doDecoration(decorator.decor(data));
    }

    public abstract List<T> doDecoration(List<T> list);
}
