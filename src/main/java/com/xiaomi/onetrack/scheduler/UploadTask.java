/*
 * Drains stored events in rounds when uploading is allowed. canUpload gates on a restriction
 * check, network connectivity and a non-zero record count. Each round deletes expired rows, loads
 * a batch from EventStore, and checks each record through HttpUtil.isReachable with its event id.
 * It then sorts the records' type values into a delete list and a mark list and writes both back.
 * Rounds stop when the store reports the load finished, when a load returns nothing, or after 21
 * rounds; any Throwable ends the whole pass with a log line.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.net.HttpUtil;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import stringprotect.runtime.core.codec.impl.SecondaryStringDecoder;
import stringprotect.runtime.core.codec.impl.StringDecoder;

public class UploadTask {
    private static final String tag = null;

    public static void upload() {
        try {
            if (canUpload()) {
                Logger2.log(SecondaryStringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 200));
                // 分批处理，最多 21 批
                for (int i = 0; i <= 20; i++) {
                    // Expired rows are cleared before every load, so they are not part of that
                    // round's batch.
                    EventStore.getInstance().deleteExpired();
                    LoadResult result = EventStore.getInstance().loadEvents();
                    // A null result, a null list or an empty list ends the loop at once.
                    if (result != null && result.records != null && result.records.size() > 0) {
                        ArrayList<Integer> needDeleteEvents = new ArrayList<>();
                        ArrayList<Integer> needMarkEvents = new ArrayList<>();

                        for (EventRecord event : result.records) {
                            // A true result puts the record's value on the delete list, and false
                            // puts it on the mark list, so no record lands on both.
                            boolean uploaded = HttpUtil.isReachable(event.getEventId());
                            int eventId = event.getType();
                            if (uploaded) {
                                needDeleteEvents.add(eventId);
                            } else {
                                needMarkEvents.add(eventId);
                            }
                        }

                        // An empty list skips its store call, so a round where every check
                        // succeeds does no marking, and one where every check fails does no
                        // deleting.
                        if (needDeleteEvents.size() > 0) {
                            EventStore.getInstance().deleteByIds(needDeleteEvents);
                        }

                        if (needMarkEvents.size() > 0) {
                            EventStore.getInstance().markUploaded(needMarkEvents);
                        }

                        // Tested only after the current batch's writes, so the last batch is still
                        // handled before the loop exits.
                        if (result.finished) {
                            Logger2.log(SecondaryStringDecoder.decode(new byte[]{}, 53), SecondaryStringDecoder.decode(new byte[]{}, 38));
                            break;
                        }
                    } else {
                        Logger2.log(SecondaryStringDecoder.decode(new byte[]{}, 47), SecondaryStringDecoder.decode(new byte[]{}, 112));
                        break;
                    }
                }
            }

        } catch (Throwable e) {
            Logger2.log(SecondaryStringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 193) + e.getMessage());
        }
    }

    /**
     * Checks run in order and stop at the first failure: restriction, then connectivity, then an
     * empty store; upload goes ahead only when all three pass.
     */
    private static boolean canUpload() {
        if (CommonUtil.isRestricted(StringDecoder.decode(new byte[]{}, 98))) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 224));
            return false;
        } else if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 184), SecondaryStringDecoder.decode(new byte[]{}, 60));
            return false;
        } else if (EventStore.getInstance().getRecordCount() == 0L) {
            Logger2.log(SecondaryStringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 216));
            return false;
        } else {
            return true;
        }
    }
}
