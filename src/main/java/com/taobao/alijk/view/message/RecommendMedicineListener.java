package com.taobao.alijk.view.message;

class RecommendMedicineListener implements MenuChatItemRecommendMedicineView.RecommendStatusListener {
    final ConsultMessageWorkTopView workTopView;

    RecommendMedicineListener(ConsultMessageWorkTopView topView) {
        this.workTopView = topView;
    }

    @Override
    public void onMedicineSent() {
        if (this.workTopView.callback != null) {
            this.workTopView.callback.onMedicineSent();
        }
    }
}
