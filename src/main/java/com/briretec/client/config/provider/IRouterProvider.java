/*
 * Contract for building an intent from a context and URL, opening a URL with extras, and getting a
 * portal intent.
 */
package com.briretec.client.config.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface IRouterProvider {

    public Intent getIntent(Context context, String url, boolean request);

    public void openUrl(Context context, String url, Bundle bundle, boolean request, boolean handleWeb);

    public Intent getPortalIntent(Context context);

}
