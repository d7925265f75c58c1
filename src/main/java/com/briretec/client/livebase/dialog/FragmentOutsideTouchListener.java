/*
 * Answers TouchDismissDialog's outside-touch query with the fragment's canDismissOnTouchOutside. A
 * true answer makes the dialog consume the touch.
 */
package com.briretec.client.livebase.dialog;

class FragmentOutsideTouchListener implements TouchDismissDialog.OutsideTouchCallback {
    final LiveBaseDialogFragment fragment;
    FragmentOutsideTouchListener(LiveBaseDialogFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onOutsideTouch() {
        return fragment.canDismissOnTouchOutside();
    }
}
