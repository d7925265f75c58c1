/*
 * Raw observer that treats each value as a PooledPair, unpacks it, returns it to the pool and
 * passes both parts to onResult; null values are skipped.
 */
package com.briretec.client.livebase.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public abstract class IDataObserver<D, E> implements Observer {

    @Override
    public void onChanged(@Nullable Object t) {
        PooledPair<D, E> pair = (PooledPair<D, E>) t;
        dispatchPair(pair);
    }

    public void dispatchPair(@Nullable PooledPair<D, E> pair) {
        if (pair != null) {
            // Both fields are copied before recycling because recycle sets them to null; once
            // recycled, the pair must not be read again.
            D d = pair.first;
            E e = pair.second;
            // 传递完毕，归还到对象池
            PooledPair.recycle(pair);
            onResult(d, e);
        }
    }

    public abstract void onResult(D first, E second);
}
