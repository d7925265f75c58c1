/*
 * Card view created by AHDXSimpleAdapter. It reports the adapter's engineIdentifier, read at call
 * time so later changes to the field are seen.
 */
package com.briretec.ahdxcontainer;

import android.content.Context;

import com.briretec.ahdxcontainer.card.AHDXBaseCardView;

class AdapterCardView extends AHDXBaseCardView {
    final AHDXSimpleAdapter adapter;

    AdapterCardView(AHDXSimpleAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public String getEngineIdentifier() {
        return adapter.engineIdentifier;
    }
}
