/*
 * Feeds conversation info read from the local cache into the page model, then asks the page
 * presenter to redraw.
 */
package com.briretec.consult.model;

class CacheResultCallback implements ResultCallback {
    final ConsultPageModel model;

    CacheResultCallback(ConsultPageModel model2) {
        model = model2;
    }

    @Override
    public void onResult(int what, Object requestData) {
        // A null cache result is ignored, so the data already held and the view stay as they were.
        if (requestData != null) {
            model.updateOriginData(requestData);

            if (model.view2 != null) {
                model.view2.showContent();
            }
        }
    }

}
