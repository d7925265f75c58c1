/*
 * Wraps an observer so a value reaches it only if this wrapper clears the pending flag held on its
 * SingleLiveData. Wrappers sharing that live data compete for the one flag, so after one wrapper
 * clears it the others skip the value until the flag is set again.
 */
package com.briretec.client.videoplay.callback;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class SingleEventObserver< T > implements Observer< T >
{
    final SingleLiveData< T > liveData;
    final Observer< T > observer;

    SingleEventObserver( final SingleLiveData< T > liveData, final Observer< T > observer )
    {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override public void onChanged( @Nullable final T value )
    {
        // pending 由 true 置为 false 成功时才分发，保证每个值只分发一次
        if( liveData.pending.compareAndSet( true, false ) )
        {
            observer.onChanged( value );
        }
    }

}
