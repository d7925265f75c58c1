// Stand-in for the image loader's compat initializer base: an app's initializer overrides init and
// sets the loader up there.
package com.taobao.phenix.compat;

import android.app.Application;

import java.util.HashMap;

public abstract class PhenixInitializer {

    public abstract void init(Application application, HashMap<String, Object> configs);
}
