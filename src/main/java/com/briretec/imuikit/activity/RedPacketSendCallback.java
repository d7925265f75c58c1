/*
 * Bridges the send fragment to the activity. Each send request forwards its three arguments, plus
 * the activity's page fields, to the activity's lazily created RedPacketBusiness.
 */
package com.briretec.imuikit.activity;

class RedPacketSendCallback implements SendRedPacketActivity.RedPacketSentListener {
    final SendRedPacketActivity activity;

    RedPacketSendCallback(SendRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendRequested(long redCount, double targetId, String targetName) {
        activity.getRedPacketBusiness().sendRedPacket(redCount, targetId, targetName, this.activity.sceneId, this.activity.conversationName, this.activity.domain,
                this.activity.senderIcon, this.activity.senderConvNickname, this.activity.expire);
    }
}
