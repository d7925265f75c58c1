/*
 * Sends a subset of the live calls under a fixed default instance id and keeps the caller's id for
 * everything else. Each override saves mInstanceId, switches to the default, lets the parent build
 * and start the request, then restores the saved id. setInstanceId only writes when
 * LiveRoleUtils.detectRole() returns 2. For any other role both switches do nothing and the
 * current id is used. The swap assumes nothing else changes mInstanceId during the call.
 */
package com.briretec.client.livebase.business;

import com.briretec.client.livebase.util.LiveRoleUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class TaobaoInstanceBusiness2 extends AHLiveRemoteBusiness {

    /**
     * Used only by the overrides below; join, leave, start, stop, triggerKnowledgePoint and
     * liveContinue are not overridden, so they keep the current id.
     */
    private final String defaultInstanceId = "havana-instance-taobao";

    /**
     * 只有角色为 2 时才修改 InstanceId
     */
    @Override
    public void setInstanceId(String instanceId) {
        // For any other role the new value is silently dropped, including the restores in the
        // overrides.
        if (2 == LiveRoleUtils.detectRole()) {
            this.mInstanceId = instanceId;
        }
    }

    /**
     * If super throws, the restore below is skipped and the default id stays set.
     */
    @Override
    public RemoteRequest getLiveInfos(String roomType, String liveId, RequestListener l) {
        String instanceId = this.mInstanceId;
        this.setInstanceId(defaultInstanceId);
        RemoteRequest remoteRequest = super.getLiveInfos(roomType, liveId, l);
        this.setInstanceId(instanceId);
        return remoteRequest;
    }

    @Override
    public void getTopicKnowledge(String roomType, String roomId, RequestListener l) {
        String instanceId = this.mInstanceId;
        this.setInstanceId(defaultInstanceId);
        super.getTopicKnowledge(roomType, roomId, l);
        this.setInstanceId(instanceId);
    }

    @Override
    public void followDoctor(String doctorId, RequestListener l) {
        String instanceId = this.mInstanceId;
        this.setInstanceId(defaultInstanceId);
        super.followDoctor(doctorId, l);
        this.setInstanceId(instanceId);
    }

    @Override
    public void getPlayInfo(String roomType, String mediaId, RequestListener l) {
        String instanceId = this.mInstanceId;
        this.setInstanceId(defaultInstanceId);
        super.getPlayInfo(roomType, mediaId, l);
        this.setInstanceId(instanceId);
    }

    @Override
    public void addLikes(String roomType, String roomId, int likes, RequestListener l) {
        String instanceId = this.mInstanceId;
        this.setInstanceId(defaultInstanceId);
        super.addLikes(roomType, roomId, likes, l);
        this.setInstanceId(instanceId);
    }

    /**
     * Parameter names differ from the parent, but the values are passed to it in the same order.
     */
    @Override
    public RemoteRequest getLiveStream(String roomType, String liveId, String token, RequestListener l) {
        String instanceId = this.mInstanceId;
        this.setInstanceId(defaultInstanceId);
        RemoteRequest remoteRequest = super.getLiveStream(roomType, liveId, token, l);
        this.setInstanceId(instanceId);
        return remoteRequest;
    }


    /**
     * Same swap for the listener-less config request.
     */
    @Override
    public RemoteRequest getLiveClientConfig(String bizType) {
        String instanceId = this.mInstanceId;
        this.setInstanceId(defaultInstanceId);
        RemoteRequest remoteRequest = super.getLiveClientConfig(bizType);
        this.setInstanceId(instanceId);
        return remoteRequest;
    }

    @Override
    public RemoteRequest getLiveDetail(String liveId, RequestListener l) {
        String instanceId = this.mInstanceId;
        this.setInstanceId(defaultInstanceId);
        RemoteRequest remoteRequest = super.getLiveDetail(liveId, l);
        this.setInstanceId(instanceId);
        return remoteRequest;
    }
}
