/*
 * Tests an Android Bundle; the default accept rejects every bundle unless an implementer overrides
 * it.
 */
package com.briretec.live;

import android.os.Bundle;

public interface BundleFilter {

	public default boolean accept(Bundle bundle) {
		return false;
	}

}
