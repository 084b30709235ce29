/*
 * Uploads stored events to a server in batches, with scheduling handed to a RetryHandler that runs
 * on its own background thread. dispatch forwards a priority and a force flag to that handler,
 * while upload pulls batches from EventStore for one time priority, sends each one and deletes its
 * ids only after the server accepts it. Each batch is turned into JSON text, gzip-compressed,
 * encrypted with a key parsed from the first RemoteConfig token and posted through HttpUtil. The
 * JSON reply decides success: error code zero passes the reply to CloudConfigManager, and -3 asks
 * RemoteConfig to fetch its config again.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.SymmetricCipher;
import com.xiaomi.onetrack.crypto.DeviceInfo;
import com.xiaomi.onetrack.crypto.RemoteConfig;
import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.net.HttpUtil;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.runtime.strings.decode.core.StringDecoder;
import obfuscation.runtime.strings.decode.core.StringDecoder2;

public class UploadManager {
    public static final String NAME = null;
    public static final String VALUE = null;
    public static final String TYPE = null;
    private static final String TAG = null;
    private static final String CHARSET = null;
    private static final String GZIP_CHARSET = null;
    /**
     * Set once in the constructor and never reassigned here; dispatch still checks it for null
     * before use.
     */
    private RetryHandler handler;

    public static class SingletonHolder {
        /**
         * The JVM builds this instance when the holder class is first initialized, on the first
         * getInstance call, and class initialization runs once even under concurrent callers.
         */
        private static final UploadManager INSTANCE = new UploadManager();

        private SingletonHolder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }

    private UploadManager() {
        initHandler();
    }

    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private void initHandler() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.timer(new byte[]{}, 200));
        // The thread must be started before getLooper, since HandlerThread returns no looper for a
        // thread that is not alive.
        handlerThread.start();
        this.handler = new RetryHandler(handlerThread.getLooper());
    }

    /**
     * Synchronized, so concurrent callers reach schedule one at a time; priority and force are
     * passed on unchanged and their meaning lies in RetryHandler.
     */
    public synchronized void dispatch(int priority, boolean force) {
        if (this.handler != null) {
            this.handler.schedule(priority, force);
        } else {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 86), StringDecoder.timer(new byte[]{}, 63));
        }
    }

    /**
     * Returns true only when the error code reads as 0; optInt gives 0 when the field is absent,
     * so a JSON reply with no error code counts as accepted, while text that is not JSON throws
     * and yields false.
     */
    private boolean handleResponse(String response) {
        boolean success;
        try {
            JSONObject json = new JSONObject(response);
            int errCode = json.optInt(StringDecoder2.downloader(new byte[]{}, 132));
            if (errCode == 0) {
                Logger2.debug(StringDecoder2.downloader(new byte[]{}, 121), StringDecoder.timer(new byte[]{}, 22));
                CloudConfigManager.enqueueConfig(json);
                success = true;
            } else if (errCode == -3) {
                Logger2.error(StringDecoder.timer(new byte[]{}, 57), StringDecoder2.downloader(new byte[]{}, 149));
                RemoteConfig.getInstance().fetchConfig();
                success = false;
            } else {
                Logger2.error(StringDecoder.timer(new byte[]{}, 115), StringDecoder2.downloader(new byte[]{}, 38) + errCode);
                success = false;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 76), StringDecoder2.downloader(new byte[]{}, 131), e);
            return false;
        }
        return success;
    }

    /**
     * Returns false at the first failed send and true once the store has nothing left; with three
     * batches where the second fails, the first is deleted, the second and third stay stored, and
     * the result is false.
     */
    public boolean upload(int timePriority) {
        Logger2.debug(StringDecoder.timer(new byte[]{}, 202), StringDecoder.timer(new byte[]{}, 45));
        boolean uploadRet = true;
        // Send batches until the store has none left or reports the last one.
        while (true) {
            QueryResult queryResult = EventStore.getInstance().queryEvents(timePriority);
            // A null result on the first pass returns the initial true, so an empty store counts
            // as a successful upload.
            if (queryResult == null) {
                Logger2.debug(StringDecoder.timer(new byte[]{}, 64), StringDecoder.timer(new byte[]{}, 196) + timePriority);
                return uploadRet;
            }
            // The ids are taken before sending so that exactly the rows that were sent get deleted
            // afterwards.
            ArrayList<Long> eventIds = queryResult.eventIds;
            uploadRet = sendPayload(queryResult.events);
            Logger2.debug(StringDecoder2.downloader(new byte[]{}, 25), StringDecoder.timer(new byte[]{}, 64) + uploadRet);
            if (!uploadRet) {
                return false;
            }
            // If no rows were removed, the next query could return the same rows again, so the
            // loop stops here instead of sending them once more.
            if (EventStore.getInstance().deleteEvents(eventIds) == 0) {
                Logger2.error(StringDecoder.timer(new byte[]{}, 184), StringDecoder2.downloader(new byte[]{}, 0), new Throwable());
                return true;
            } else if (queryResult.isLast) {
                Logger2.debug(StringDecoder2.downloader(new byte[]{}, 30), StringDecoder.timer(new byte[]{}, 83) + timePriority);
                return true;
            }
        }
    }

    /**
     * Compression comes before encryption, and any exception along the way, network or cipher,
     * makes the batch count as failed.
     */
    private boolean sendPayload(JSONArray jsonArray) {
        boolean success;
        try {
            String serverUrl = ConfigStore.getInstance().getServerUrl();
            String plainText = jsonArray.toString();
            Logger2.debug(StringDecoder2.downloader(new byte[]{}, 35), StringDecoder2.downloader(new byte[]{}, 117) + plainText);
            byte[] encryptData = encrypt(gzipCompress(plainText));
            Logger2.debug(StringDecoder2.downloader(new byte[]{}, 14), StringDecoder.timer(new byte[]{}, 142) + plainText.length() + StringDecoder.timer(new byte[]{}, 119) + encryptData.length);
            String response = HttpUtil.sendBytes(serverUrl, encryptData);
            Logger2.debug(StringDecoder2.downloader(new byte[]{26, 106, 6, 105, 8, 108, 9, 123, 62, 80, 55, 94, 48, 85}, 79), StringDecoder.timer(new byte[]{}, 201) + response);
            // An empty or null reply is treated as failure without being parsed.
            if (TextUtils.isEmpty(response)) {
                success = false;
            } else {
                success = handleResponse(response);
            }
            return success;
        } catch (Exception e) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 207), StringDecoder2.downloader(new byte[]{}, 120), e);
            return false;
        }
    }

    private static byte[] gzipCompress(String text) {
        GZIPOutputStream gZIPOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // The encoded text length is only the initial buffer capacity; the buffer grows if the
            // output is larger.
            byteArrayOutputStream = new ByteArrayOutputStream(text.getBytes(StringDecoder2.downloader(new byte[]{}, 47)).length);
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(text.getBytes(StringDecoder.timer(new byte[]{}, 107)));
            // finish writes the remaining compressed data and the gzip trailer, so the bytes read
            // on the next line form a complete stream.
            gZIPOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 158), StringDecoder2.downloader(new byte[]{}, 37) + e.toString());
            return null;
        } finally {
            // Runs on success and on failure, so both streams are closed whichever path returns.
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(gZIPOutputStream);
        }
    }

    private byte[] encrypt(byte[] gzipData) {
        if (gzipData == null) {
            Logger2.error(StringDecoder2.downloader(new byte[]{}, 108), StringDecoder2.downloader(new byte[]{}, 229));
            return null;
        }
        // The key comes from the first element of the token array, so at least one token must be
        // present.
        return SymmetricCipher.encrypt(gzipData, DeviceInfo.parseKey(RemoteConfig.getInstance().getTokens()[0]));
    }
}
