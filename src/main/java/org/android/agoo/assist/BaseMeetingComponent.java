package org.android.agoo.assist;

import android.content.Context;

/**
 * The app a register task registers the vendor channels for: its context, whose package's
 * meta-data holds the vendor app ids and keys.
 */
class BaseMeetingComponent {
    final Context context;

    BaseMeetingComponent(Context context) {
        this.context = context;
    }
}
