/*
 * Click handler that routes every click on its view to the meeting board's onBackPressed.
 */
package com.briretec.livestreamer.metting.bottom;

import android.view.View;

class MeetingBoardClickListener implements View.OnClickListener {

    final LiveConsultMeetingBoard board;

    MeetingBoardClickListener(LiveConsultMeetingBoard board) {
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        this.board.onBackPressed();
    }
}
