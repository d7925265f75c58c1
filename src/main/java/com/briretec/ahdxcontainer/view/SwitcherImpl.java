/*
 * Switcher bound to a frame layout that keeps the base class behaviour, since
 * clearWhenRefreshNoData just returns the superclass result.
 */
package com.briretec.ahdxcontainer.view;

class SwitcherImpl extends AHDXCFrameLayout.AbsSwitcher{

    final AHDXCFrameLayout frameLayout;

    SwitcherImpl(AHDXCFrameLayout frameLayout) {
        super();
        this.frameLayout = frameLayout;
    }

    @Override
    public boolean clearWhenRefreshNoData() {

       return super.clearWhenRefreshNoData();
    }

}
