/*
 * Relays typing notices for its one sync type straight to the event bus, with no dedupe and no
 * database work.
 */
package com.briretec.him.conv;

import com.briretec.him.HimSession;
import com.briretec.him.event.EventData;
import com.briretec.him.sync.AbstractSyncHandler;
import com.briretec.him.sync.SyncAckCallback;

import java.util.List;

public class ConvTypingSync extends AbstractSyncHandler<DeliveryTypingModel> {

    public ConvTypingSync(HimSession context) {
        super(context);
    }

    @Override
    public Class<DeliveryTypingModel> getModelClass() {
        return DeliveryTypingModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[] {40006};
    }

    @Override
    public void handleSyncBatch(int type, List<DeliveryTypingModel> data, SyncAckCallback callback) {
        // The batch is acknowledged before posting. Each decoded model, which may hold several
        // typing entries, then becomes its own event in batch order.
        callback.onAck();
        for (DeliveryTypingModel model : data) {
            getEventBus().post(new EventData(type, model));
        }
    }
}
