/*
 * When the stars change, stores the new score, drops the labels picked for the old score, hides
 * the star tips and rebuilds the view.
 */
package com.briretec.consult.view;

class StarChangeListener implements StarView.OnStarChangeListener {
    final CommentView owner;

    StarChangeListener(CommentView commentView) {
        this.owner = commentView;
    }

    @Override
    public void onStarChanged(int star) {
        owner.score = star;
        owner.selectedLabels.clear();
        owner.showStarTips = false;
        owner.updateView();
    }
}
