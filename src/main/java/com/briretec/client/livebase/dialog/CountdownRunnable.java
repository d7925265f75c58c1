/*
 * One tick of a RoomReminderDialog countdown. It lowers the counter and dismisses a showing dialog
 * at zero. Otherwise it shows the seconds left on the button and posts itself again one second
 * later.
 */
package com.briretec.client.livebase.dialog;

class CountdownRunnable implements Runnable{
    final RoomReminderDialog owner;
    CountdownRunnable(RoomReminderDialog owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.countdown--;
        if (owner.countdown <= 0 && owner.isShowing()) {
            owner.dismiss();
            return;
        }

        String buttonText = "我知道了("+owner.countdown+"s)";
        owner.setIknowText(buttonText);
        owner.handler.postDelayed(owner.countdownRunnable, 1000);
    }
}
