/*
 * Resolves a named field on a context object by asking a fixed list of resolvers in order and
 * using the first that accepts.
 */
package com.taobao.android.dinamic.expression.parser.resolver;

import java.util.ArrayList;
import java.util.List;

public class ValueResolverFactory {

    // 按顺序尝试，第一个能处理的提取器生效
    private static List<ValueResolver> valueResolvers = new ArrayList<>(4);

    static {
        // Order matters: the Map resolver runs first, so a Map context is always read by key
        // before any later resolver is asked.
        valueResolvers.add(new MapValueResolver());
        valueResolvers.add(new ListValueResolver());
        valueResolvers.add(new ArrayValueResolver());
        valueResolvers.add(new DefaultValueResolver());
    }


    public static Object getValue(Object ctx, String field) {
        if (ctx == null || field == null) {
            return null;
        }

        // "this" returns the context itself, even for a Map that holds a "this" key.
        if (field.equals("this")) {
            return ctx;
        }
        Class<? extends Object> valueClass = ctx.getClass();//对象的类型
        for (ValueResolver resolver : valueResolvers) {
            if (resolver.canResolve(ctx, valueClass, field)) {
                return resolver.resolve(ctx, valueClass, field);
            }
        }
        return null;
    }

}
