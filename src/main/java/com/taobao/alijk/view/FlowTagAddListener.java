package com.taobao.alijk.view;



import com.taobao.selvodor.view.PrescribePatientInfoFlowTagItemView;
import com.taobao.selvodor.view.PrescribePatientInfoFlowTagView;
import com.taobao.selvodor.utils.DialogHelper;

public class FlowTagAddListener implements PrescribePatientInfoFlowTagItemView.CheckedChangeListener {
    final PrescribePatientInfoFlowTagView owner;
    final PrescribePatientInfoFlowTagView.TagItem callback;

    public FlowTagAddListener(PrescribePatientInfoFlowTagView owner, PrescribePatientInfoFlowTagView.TagItem callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked && owner.getTagList().size() >= 8) {
            DialogHelper.showToastOrNetworkError("不能添加更多");
        } else {
            callback.checked = !callback.checked;
            owner.refreshTags();
        }
    }
}
