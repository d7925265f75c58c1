/*
 * Base class whose createFragment returns null for any module id unless overridden.
 */
package com.briretec.ahdxcontainer.a;

import androidx.fragment.app.Fragment;

public abstract class FragmentProvider {

    public Fragment createFragment(String moduleId) {
        return null;
    }
}
