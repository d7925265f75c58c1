// Stand-in for the identity-verification SDK's prompt sounds: each kind names a raw sound of the
// app's resources (its lower-case name); the SDK's own sounds are not here, so a kind the app has
// no sound for gives 0 and nothing plays.
package com.alibaba.security.realidentity.service.media.audio;

import android.content.Context;

import java.util.Locale;

public class RPMediaPlayManager {
    public enum AudioType {
        POS_PITCH_UP, MOUTH, POS_YAW, BLINK, DING;

        /** The raw resource id of this sound, 0 when the app has none. */
        public int getRaw(Context context) {
            return context.getResources().getIdentifier(name().toLowerCase(Locale.ROOT), "raw",
                    context.getPackageName());
        }
    }
}
