/*
 * Fallback IntentFactory whose createIntent returns null for any context and component name.
 */
package com.briretec.scan;

import android.content.Context;
import android.content.Intent;

final class DefaultIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(Context activity, String componentName) {
        return null;
    }
}
