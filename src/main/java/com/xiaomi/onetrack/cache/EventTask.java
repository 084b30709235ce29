/*
 * Runnable that stores one event payload through the cache EventStore, hands it to the database
 * store's asynchronous query, logs its channel and extras, and asks UploadManager to dispatch. One
 * try block covers every step, so an exception anywhere is logged and the later steps, including
 * the dispatch, are skipped.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.f.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder2;

public class EventTask implements Runnable {
    public final EventStore owner;
    public final EventPayload event;

    public EventTask(EventStore store, EventPayload event) {
        this.owner = store;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventStore.insert(this.owner, this.event);
            com.xiaomi.onetrack.database.EventStore.getInstance().queryAsync(this.event);
            Logger2.log(StringDecoder.timer(new byte[]{}, 206), StringDecoder2.downloader(new byte[]{}, 110) + this.event.getChannel() + StringDecoder2.downloader(new byte[]{}, 128) + this.event.getExtras().toString());
            // The event's own priority is used as the dispatch policy.
            int policy = this.event.getPriority();
            UploadManager.getInstance().dispatch(policy, false);
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.downloader(new byte[]{}, 96), StringDecoder2.downloader(new byte[]{}, 153), e);
        }

    }
}
