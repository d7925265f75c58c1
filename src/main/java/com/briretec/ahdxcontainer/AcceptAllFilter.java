/*
 * ViewFilter for AHDXContainerEngine whose accept returns true for every view it is given.
 */
package com.briretec.ahdxcontainer;

import android.view.View;

class AcceptAllFilter implements AHDXContainerEngine.ViewFilter {
    final AHDXContainerEngine engine;
    AcceptAllFilter(AHDXContainerEngine engine) {
        this.engine = engine;
    }

    @Override
    public boolean accept(View adapterItem) {
        return true;
    }
}
