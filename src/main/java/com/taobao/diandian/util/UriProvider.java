/*
 * Contract for a source that supplies an array of Uris.
 */
package com.taobao.diandian.util;

import android.net.Uri;

public abstract interface UriProvider
{
	Uri[] getUris();
}
