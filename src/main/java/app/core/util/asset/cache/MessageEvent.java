/*
 * Downloads one URL into a local file as a WorkManager worker and resumes after any bytes already
 * on disk. startWork wraps doWork in a CallbackToFutureAdapter future, doWork reads the job's
 * input Data and calls download, and download enqueues an OkHttp call whose response handler
 * streams the body into the file. Progress goes to notifications and to EventBus as ProcessRecord
 * posts: second argument 0 at start, 1 per progress step, 2 on completion, 3 on failure. The
 * fields fileLength, file, lastProgress and request carry state between download, its async
 * callback and onStopped.
 */
package app.core.util.asset.cache;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.Request;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.assets.crypto.FileOpener;
import app.assets.crypto.PrefsStore;
import app.assets.crypto.Logger2;
import app.cache.ProcessRecord;
import app.notification.util.NotificationHelper;
import app.notification.util.text.codec.PlaceholderStub;
import app.notification.util.text.codec.StringDecoder;

public class MessageEvent extends ListenableWorker {
    /**
     * Highest whole percent posted so far. It starts at 0, so the first update goes out once
     * progress reaches 1, and within one worker it only rises.
     */
    public int lastProgress;
    /**
     * Bytes already on disk before the request. It serves both as the requested start offset and
     * as the seek position for writing.
     */
    public long fileLength;
    public OkHttpClient client;
    /**
     * Stays null when no partial file exists; the response handler then creates it.
     */
    public RandomAccessFile file;
    /**
     * Kept so that onStopped can cancel the in-flight call.
     */
    public Call request;

    public MessageEvent(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }


    /**
     * The future completes only when download's handler calls this callback: success after the
     * file is finished, or the IOException on failure. The returned object is only the label
     * CallbackToFutureAdapter uses for the future.
     */
    private Object doWork(final CallbackToFutureAdapter.Completer<Result> completer) {
        final Callback callback = new Callback() {
            @Override
            public void onResponse(Call request, Response response) {
                completer.set(Result.success());
            }

            @Override
            public void onFailure(Call request, IOException e) {
                completer.setException(e);
            }
        };
        Data inputData = getInputData();
        String url = inputData.getString(StringDecoder.decode(new byte[]{},215));
        String dest = inputData.getString(PlaceholderStub.decode(new byte[]{},233));
        boolean useNotification = inputData.getBoolean(PlaceholderStub.decode(new byte[]{},224), false);
        // If the key is missing, id and itemId default to 1 and messageId to -1.
        int id = inputData.getInt(PlaceholderStub.decode(new byte[]{},206), 1);
        int itemId = inputData.getInt(PlaceholderStub.decode(new byte[]{},229), 1);
        long messageId = inputData.getLong(PlaceholderStub.decode(new byte[]{},156), -1);
        boolean cache = inputData.getBoolean(PlaceholderStub.decode(new byte[]{},185), true);
        String type = inputData.getString(StringDecoder.decode(new byte[]{},105));
        String subId = inputData.getString(StringDecoder.decode(new byte[]{},81));
        // Returns as soon as the call is enqueued; the completer is set later on OkHttp's callback
        // thread.
        download(url, dest, messageId, type, subId, useNotification, cache, id, itemId, callback);
        return callback;
    }

    @Override
    public void onStopped() {
        // Cancelling makes OkHttp fail the call or the body read with an IOException, so the
        // failure paths still post status 3 and complete the future exceptionally.
        super.onStopped();
        Logger2.logDebug(PlaceholderStub.decode(new byte[]{},37), StringDecoder.decode(new byte[]{},229));
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> doWork(completer));
    }

    public final void notifyStatus(int percent, String id, boolean useNotification) {
        if (useNotification) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(percent, id);
        }
    }

    public final void notifyResult(boolean useNotification, String url, String id, int groupId, int notificationId, String dest) {
        if (useNotification) {
            NotificationHelper.getInstance(getApplicationContext()).showNotification(url, id, dest, groupId, notificationId);

        }
    }

    /**
     * Posts on the calling thread's default bus; during a download that is OkHttp's callback
     * thread.
     */
    public void publish(ProcessRecord pr) {
        EventBus.getDefault().post(pr);
    }

    /**
     * doWork passes messageId as id, type as groupId, subId as displayId and the worker's id as
     * taskId.
     */
    public void download(final String url, String dest, final long id, String groupId, String displayId, boolean useNotification, boolean cache, int taskId, int itemId, final Callback callback) {
        File destFile = new File(dest + StringDecoder.decode(new byte[]{},207));
        String debug = PlaceholderStub.decode(new byte[]{},93) + destFile.getPath();
        Logger2.logDebug(StringDecoder.decode(new byte[]{},162), debug);

        // Continue after the bytes already on disk
        if (destFile.exists() && !destFile.isDirectory()) {
            try {
                // Opening the existing file here only serves to read its size into fileLength; the
                // same handle is later used for writing.
                file = new RandomAccessFile(destFile, PlaceholderStub.decode(new byte[]{},181));
                fileLength = file.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            fileLength = 0;
        }
        String debug2 = PlaceholderStub.decode(new byte[]{},156) + fileLength;
        Logger2.logEvent(PlaceholderStub.decode(new byte[]{},36), debug2);
        client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        // The header embeds fileLength as the start offset. With 5000 bytes on disk, the server is
        // asked for data from byte 5000 onward.
        String range = StringDecoder.decode(new byte[]{},223) + fileLength + StringDecoder.decode(new byte[]{},250);
        builder.header(PlaceholderStub.decode(new byte[]{},219), range);


        Request rangeRequest = builder.build();
        // Stored before enqueue so a stop that arrives during the request can cancel it.
        request = client.newCall(rangeRequest);

        request.enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                publish(new ProcessRecord(id, 3, (int) id, e.getMessage()));
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(Call request, Response response) {
                int code = response.code();
                String debug = PlaceholderStub.decode(new byte[]{},214) + code;
                Logger2.logDebug(StringDecoder.decode(new byte[]{},248), debug);
                // 206: the server sent the requested range
                if (code == 206) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    long contentLength = 0;
                    try {
                        // This is only the length of the returned range, i.e. the bytes still
                        // missing; OkHttp reports -1 when the length is unknown.
                        contentLength = response.body().contentLength();
                        Logger2.logDebug(PlaceholderStub.decode(new byte[]{},61), StringDecoder.decode(new byte[]{},229) + contentLength);
                        notifyResult(useNotification, groupId, displayId, taskId, itemId, url);
                        publish(new ProcessRecord(id, 0, 0, (int) (contentLength * 1.0f / contentLength * 100)));
                        is = response.body().byteStream();
                        // No partial file existed, so the file is created here from scratch.
                        if (file == null) {
                            file = new RandomAccessFile(destFile, StringDecoder.decode(new byte[]{},244));
                        }
                        long currentLen = fileLength;
                        // Progress is measured against the whole file. With 5000 bytes on disk and
                        // 15000 in the body, the total is 20000, and after the first 2048-byte
                        // read currentLen is 7048, so progress is 35.
                        long totalLength = fileLength + contentLength;
                        // Positions the write after the existing bytes so new data is appended
                        // rather than overwriting.
                        file.seek(currentLen);
                        while ((len = is.read(buf)) != -1) {
                            currentLen += len;
                            file.write(buf, 0, len);
                            int progress = (int) ((currentLen * 1.0f / totalLength + 0) * 100);

                            // Posting only when the whole percent rises caps updates at about one
                            // per percent instead of one per 2048-byte buffer.
                            if (progress > lastProgress) {
                                lastProgress = progress;

                                long pos = file.getFilePointer();
                                Logger2.logDebug(PlaceholderStub.decode(new byte[]{},27), StringDecoder.decode(new byte[]{},227) + progress);
                                Logger2.logDebug(PlaceholderStub.decode(new byte[]{},74), StringDecoder.decode(new byte[]{},80) + pos);
                                notifyStatus(lastProgress, url, useNotification);
                                publish(new ProcessRecord(id, 1, lastProgress, pos));
                            }
                        }
                        // Runs before the completion post and before the worker succeeds, so the
                        // saved path and the opened file are in place when listeners hear status
                        // 2.
                        finishFile(destFile.getPath(), url, useNotification, cache);
                        publish(new ProcessRecord(id, 2, destFile.getPath()));
                        callback.onResponse(request, response);

                    } catch (IOException e) {
                        publish(new ProcessRecord(id, 3, (int) id, e.getMessage()));
                        callback.onFailure(request, e);
                    } finally {
                        // Closes the stream and file on both success and failure; errors raised
                        // while closing are ignored.
                        try {
                            if (is != null) is.close();
                            if (file != null) file.close();

                        } catch (IOException e) {
                        }
                    }
                } else {
                    // Any code other than 206 lands here, including a full 200 response, and is
                    // turned into a failure.
                    ResponseBody body = response.body();
                    if (body != null) {
                        String debug2 = StringDecoder.decode(new byte[]{},101) + body.toString();
                        Logger2.logDebug(PlaceholderStub.decode(new byte[]{},189), debug2);
                    }
                    IOException e = new IOException(response.message());
                    publish(new ProcessRecord(id, 3, (int) id, e.getMessage()));
                    callback.onFailure(request, e);

                }
            }
        });

    }

    /**
     * id receives the download URL from download.
     */
    public final void finishFile(String path, String id, boolean useNotification, boolean cache) {
        File file = new File(path);
        if (useNotification) {
            NotificationHelper.getInstance(getApplicationContext()).finishDownload(file, id);
        }
        // Stores the final path under the URL so it can be looked up later.
        PrefsStore.putString2(StringDecoder.decode(new byte[]{},124), id, path);
        // The cache flag from the input Data (default true) decides whether the finished file is
        // opened.
        if (cache) {
            FileOpener.open(getApplicationContext(), file);
        }
    }
}
