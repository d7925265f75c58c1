/*
 * Runnable that reads the cached home string ("" if none) and posts it as a sticky HomeDataEvent,
 * so subscribers that register later still receive it.
 */
package com.taobao.selvodor.session;

import com.taobao.selvodor.eventBus.HomeDataEvent;

import de.greenrobot.event.EventBus;

class HomeCacheNotifier implements Runnable {
    final HomeCache owner;

    HomeCacheNotifier(HomeCache owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String cachedData = owner.prefs.getString("home_data_pref_key", "");
        EventBus.getDefault().postSticky(new HomeDataEvent(cachedData));
    }
}
