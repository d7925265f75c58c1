/*
 * A lazily created singleton that wires app implementations into shared registries. It makes
 * MtopImpl the network layer of AlihDinamicXManager and FragmentRouterImpl the fragment factory.
 */
package com.briretec.dinamicX.wrapper;

import android.app.Application;

import com.briretec.ahdxcontainer.util.FragmentFactoryHolder;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.wrapper.impl.FragmentRouterImpl;
import com.briretec.dinamicX.wrapper.impl.MtopImpl;

public class DinamicXInitializer {

    static DinamicXInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static class InstanceHolder {
        static final DinamicXInitializer INSTANCE = new DinamicXInitializer();
    }

    void init(Application application) {
        AlihDinamicXManager.getInstance().setMtopImpl(new MtopImpl());
        FragmentFactoryHolder.setFragmentFactory(new FragmentRouterImpl());
    }
}
