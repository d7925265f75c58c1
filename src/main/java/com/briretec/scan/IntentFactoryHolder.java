/*
 * Static entry point for creating intents that delegates to the held factory, which starts as
 * IntentFactory.DEFAULT, and returns null when no factory is held.
 */
package com.briretec.scan;

import android.content.Context;
import android.content.Intent;

public class IntentFactoryHolder {
    private static IntentFactory factory = IntentFactory.DEFAULT;

    public static Intent createIntent(Context activity, String componentName) {
        if (factory == null) {
            return null;
        }
        return factory.createIntent(activity, componentName);
    }
}
