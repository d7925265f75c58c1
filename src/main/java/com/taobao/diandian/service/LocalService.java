/*
 * Abstract Android service that creates one LocalBinder per service instance and keeps it in a
 * private field.
 */
package com.taobao.diandian.service;

import android.app.Service;
import android.os.Binder;

public abstract class LocalService<T> extends Service
{
	private LocalService<T>.LocalBinder binder = new LocalBinder();

	public class LocalBinder extends Binder
	{
		public LocalBinder()
		{
		}
	}
}
