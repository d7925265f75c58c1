/*
 * Observer base that runs handleValue inside a try block, prints and logs any exception's message,
 * then throws it again so the failure still reaches the caller.
 */
package com.briretec.client.livebase.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.taobao.diandian.util.LogFacade;

/**
 * 包裹一层Observer，对观察方法提供try catch能力，记录异常后重新抛出。
 */
public abstract class CatchObservable<T> implements Observer<T> {

    @Override
    public void onChanged(@Nullable T t) {
        try {
            handleValue(t);
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error("CacheObservable", e.getMessage());
            // Rethrowing the caught Exception compiles because handleValue declares no checked
            // exceptions.
            throw e;
        }
    }

    public abstract void handleValue(T t);
}
