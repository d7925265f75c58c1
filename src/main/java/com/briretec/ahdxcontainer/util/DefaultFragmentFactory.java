/*
 * Fallback FragmentProvider that returns null for every bundle, so FragmentFactoryHolder yields no
 * fragment until a real provider is set.
 */
package com.briretec.ahdxcontainer.util;

import androidx.fragment.app.Fragment;

import com.briretec.ahdxcontainer.a.FragmentProvider;

/**
 * <pre>
 * desc   : 默认Fragment工厂类
 * </pre>
 */
final class DefaultFragmentFactory extends FragmentProvider {
    @Override
    public Fragment createFragment(String bundle) {
        return null;
    }
}
