/*
 * Translates the string type names sent by script callers into AuthType values, and AuthStatus
 * values into the integer codes returned to them.
 */
package com.alibaba.wireless.aliprivacyext;

import com.alibaba.wireless.aliprivacy.ApException;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;

public class AuthConverter {

    public static AuthType toAuthType(String type) throws ApException {
        switch (type) {
            case "album":
                return AuthType.ALBUM;
            case "contact":
                return AuthType.CONTACTS;
            case "location":
                return AuthType.LOCATION;
            case "recorder":
                return AuthType.MICROPHONE;
            case "camera":
                return AuthType.CAMERA;
            case "calendar":
                return AuthType.CALENDAR;
            // Any other name, including the empty string optString gives for a missing key,
            // becomes UNKNOWN rather than throwing.
            default:
                return AuthType.UNKNOWN;
        }
    }

    public static int toStatusCode(AuthStatus authStatus) {
        switch (authStatus) {
            case GRANTED:
                return 1;
            case SHOULD_SHOW_RATIONALE:
            case FIRST_TIME_OR_NEVER_AGAIN:
            case UNKNOWN:
                return -1;
        }
        // Reached only for a constant not listed above; e.g. GRANTED gives 1 and UNKNOWN gives -1.
        return -3;
    }
}
