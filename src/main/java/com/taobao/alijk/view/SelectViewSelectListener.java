/*
 * Sets the SelectView's title text from the chosen option, then forwards the option to the wrapped
 * listener.
 */
package com.taobao.alijk.view;

class SelectViewSelectListener implements SelectView.OptionSelectListener {
    final SelectView view;
    final SelectView.OptionSelectListener listener;

    SelectViewSelectListener(SelectView view, SelectView.OptionSelectListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onSelected(SelectView.SelectOption option) {
        // Value "-1" shows the parent's text, or the view's default title when there is no parent
        // or the parent's value is also "-1"; e.g. option "-1" under parent "A" with value "5"
        // shows "A".
        if ("-1".equals(option.getValue())) {
            SelectView.SelectOption parent = option.getParent();
            if (parent == null) {
                view.titleText.setText(view.title);
            } else {
                if ("-1".equals(parent.getValue())) {
                    view.titleText.setText(view.title);
                } else {
                    view.titleText.setText(parent.getText());
                }
            }
        } else {
            SelectView.SelectOption parent = option.getParent();
            if (parent == null) {
                view.titleText.setText(option.getText());
            } else {
                // An option with the same value as its parent shows the parent's text instead of
                // its own.
                if (option.getValue().equals(parent.getValue())) {
                    view.titleText.setText(parent.getText());
                } else {
                    view.titleText.setText(option.getText());
                }
            }
        }
        listener.onSelected(option);
    }
}
