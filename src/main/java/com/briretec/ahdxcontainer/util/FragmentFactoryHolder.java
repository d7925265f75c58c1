/*
 * Process-wide slot for the FragmentProvider. It starts with the null-returning default,
 * setFragmentFactory replaces it, and createFragment forwards each request to whichever provider
 * is current.
 */
package com.briretec.ahdxcontainer.util;

import androidx.fragment.app.Fragment;

import com.briretec.ahdxcontainer.a.FragmentProvider;

/**
 * <pre>
 * desc   : Fragment工厂持有类，可由外部设置自定义工厂
 * </pre>
 */
public class FragmentFactoryHolder {
    static FragmentProvider fragmentFactory = new DefaultFragmentFactory();

    public static void setFragmentFactory(FragmentProvider provider) {
        // A null provider is ignored, so the slot is never empty.
        if (provider != null) {
            fragmentFactory = provider;
        }
    }

    public static Fragment createFragment(String bundle) {
        return fragmentFactory.createFragment(bundle);
    }
}
