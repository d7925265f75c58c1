/*
 * Fills an Intent for the resource locator. putParameter converts a URI string value through its
 * attribute type and stores the result as a typed extra, and setFlagParameters maps flag names
 * onto Intent flags. setFragmentParameters and setExternalData return null without reading their
 * arguments. Each method first defers to $ipChange when it is set.
 */
package com.taobao.selvodor.reslocator;

import android.content.Intent;
import android.os.Parcelable;

import com.alibaba.android.resourcelocator.IIntentBuilder;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class IntentBuilder implements IIntentBuilder {

    public static transient IpChange $ipChange;

    /**
     * This is the only flag name setFlagParameters recognises, and matching is exact and
     * case-sensitive.
     */
    public final static String VALUE_FLAG_CLEAR_TOP = "clear_top";

    @Override
    public Intent putParameter(Intent intent, String parameterKey, IAttributeType paramType, String paramValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("putParameter.(Landroid/content/Intent;Ljava/lang/String;Lcom/alibaba/android/resourcelocator/datatype/IAttributeType;Ljava/lang/String;)Landroid/content/Intent;",
                    new Object[]{this, intent, parameterKey, paramType, paramValue});
        }
        if (intent == null) {
            return null;
        }

        // Whatever getValue returns decides the extra's type, and a null result leaves the intent
        // without a new extra.
        final Object value = paramType.getValue(paramValue);

        if (value == null) {
            return intent;
        }

        // Casts to boxed types pick putExtra(String, Serializable) under Java overload rules,
        // since Integer and the others are Serializable and need no unboxing. The stored object is
        // still the boxed value itself.
        if (value instanceof Integer) {
            intent.putExtra(parameterKey, (Integer)value);
        } else if (value instanceof Long) {
            intent.putExtra(parameterKey, (Long)value);
        } else if (value instanceof String) {
            intent.putExtra(parameterKey, (String)value);
        } else if (value instanceof Boolean) {
            intent.putExtra(parameterKey, (Boolean)value);
        } else if (value instanceof Double) {
            intent.putExtra(parameterKey, (Double)value);
        } else if (value instanceof Float) {
            intent.putExtra(parameterKey, (Float)value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(parameterKey, (Parcelable)value);
        }

        return intent;
    }

    @Override
    public Intent setFragmentParameters(Intent intent, String[] fragParameters) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("setFragmentParameters.(Landroid/content/Intent;[Ljava/lang/String;)Landroid/content/Intent;",
                    new Object[]{this, intent, fragParameters});
        }

        // Returns null regardless of the arguments.
        return null;
    }

    @Override
    public Intent setFlagParameters(Intent intent, List<String> flagParameters) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("setFlagParameters.(Landroid/content/Intent;Ljava/util/List;)Landroid/content/Intent;",
                    new Object[]{this, intent, flagParameters});
        }

        // For the list ["clear_top", "other"], only FLAG_ACTIVITY_CLEAR_TOP is added. addFlags ORs
        // bits, so a repeated name changes nothing further.
        if (flagParameters != null && flagParameters.size() > 0) {
            for (String flag : flagParameters) {
                if (flag.equals(VALUE_FLAG_CLEAR_TOP)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        }

        return intent;
    }

    @Override
    public Intent setExternalData(Intent intent, Object externalData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("setExternalData.(Landroid/content/Intent;Ljava/lang/Object;)Landroid/content/Intent;",
                    new Object[]{this, intent, externalData});
        }

        return null;
    }
}
