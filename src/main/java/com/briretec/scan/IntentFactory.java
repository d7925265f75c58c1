/*
 * Builds an Intent for a component name; DEFAULT returns null for any input.
 */
package com.briretec.scan;

import android.content.Context;
import android.content.Intent;

public interface IntentFactory {
    IntentFactory DEFAULT = new DefaultIntentFactory();

    Intent createIntent(Context context, String str);
}
