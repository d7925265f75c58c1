// Stand-in for the UC user-tracking SDK's global holder: gives the one tracker of the app.
package com.uc.base.usertrack;

public class UserTrackGlobal {
    private static final UserTrackGlobal INSTANCE = new UserTrackGlobal();

    public static UserTrackGlobal getInstance() {
        return INSTANCE;
    }

    public UserTracker getTracker() {
        return UserTracker.getInstance();
    }
}
