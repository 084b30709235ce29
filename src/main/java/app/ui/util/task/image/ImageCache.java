/*
 * Loads images by URL for callers and caches them as files. An in-memory LRU maps each URL to the
 * path of a file in an app-private directory. load first tries a cached file that still decodes.
 * Otherwise it registers the callback under the URL, so concurrent requests for the same URL share
 * one OkHttp call. A response is either saved as-is or decoded with sampling and recompressed
 * before saving. deliverSuccess and deliverFailure fan the result out to every waiting callback on
 * HandlerUtils' handler, then drop the URL's pending entry. The instance is shared through
 * Singleton.
 */
package app.ui.util.task.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.assets.crypto.HandlerUtils;
import app.assets.crypto.Logger2;
import app.assets.crypto.Digests;
import app.core.util.asset.ThreadHelper.TaskExecutor;
import app.ui.util.task.cache.Singleton;
import app.util.util.task.task.StringDecoder;
import app.util.util.task.task.StringDecoder2;

public class ImageCache extends Singleton {

    /**
     * One client serves every load, so all requests share its connection pool and dispatcher.
     */
    public OkHttpClient client = new OkHttpClient();


    /**
     * Maps a URL to the absolute path of its cache file. Each mapping counts as one of the 500
     * slots. Eviction only forgets the mapping, and the file stays on disk.
     */
    public LruCache<String, String> filePaths = new LruCache<>(500);
    /**
     * A key here means a request for that URL is in flight. Its set holds every callback waiting
     * for that result.
     */
    public ConcurrentHashMap<String, Set<LoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * The no-argument constructor that Singleton.getInstance calls reflectively. The fields are
     * set up by their initializers.
     */
    @Deprecated
    public ImageCache() {
        new LruCache<>(500);
    }

    public interface LoadCallback {
        void onSuccess(String mediaId, Bitmap bitmap);

        void onError(String mediaId, String message);
    }

    /**
     * Needs both a mapping and a file that still decodes. The whole file is decoded just for this
     * check, and a deleted or corrupt file counts as not cached.
     */
    public final boolean isCached(String mediaId) {
        return (filePaths.get(mediaId) != null && BitmapFactory.decodeFile(filePaths.get(mediaId)) != null);
    }

    /**
     * Does nothing when no one is waiting for mediaId, and in that case the bitmap is not
     * recycled. Otherwise the fan-out runs on the handler's thread.
     */
    public final void deliverSuccess(final String mediaId, final Bitmap bitmap) {
        if (pendingCallbacks.containsKey(mediaId)) {
            HandlerUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    final Set<LoadCallback> callbacks = pendingCallbacks.get(mediaId);

                    if (null != callbacks && callbacks.size() > 0) {
                        // each callback gets its own copy of the bitmap
                        for (LoadCallback callback : callbacks) {

                            // An exception thrown by a callback's own onSuccess is caught here
                            // too, and that same callback then receives onError.
                            try {
                                Bitmap copyBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

                                if (null != copyBitmap) {
                                    callback.onSuccess(mediaId, copyBitmap);
                                } else {
                                    // copy failed
                                    callback.onError(mediaId, StringDecoder.decode(new byte[]{}, 66));
                                }

                            } catch (Exception e) {
                                callback.onError(mediaId, StringDecoder.decode(new byte[]{}, 119));
                            }

                        }

                        callbacks.clear();

                        // Recycling happens only after every callback has received its copy, so
                        // callbacks must keep their copy and never the bitmap passed in.
                        if (null != bitmap && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    // clean up the list.

                    removePending(mediaId);
                }
            });
        }
    }

    /**
     * Same fan-out as deliverSuccess, but every waiting callback gets the same message through
     * onError on the handler's thread.
     */
    public final void deliverFailure(final String mediaId, final String message) {
        if (pendingCallbacks.containsKey(mediaId)) {
            HandlerUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    final Set<LoadCallback> callbacks = pendingCallbacks.get(mediaId);

                    if (null != callbacks && callbacks.size() > 0) {
                        for (LoadCallback callback : callbacks) {
                            callback.onError(mediaId, message);


                        }

                        callbacks.clear();

                    }
                    // clean up the list.

                    removePending(mediaId);
                }
            });
        }
    }

    /**
     * The file name is the digest hex of mediaId, so the same URL always maps to the same file and
     * a new save overwrites the old one.
     */
    public final void saveToDisk(Context context, String mediaId, byte[] imgBytes) {
        File cacheDir = context.getDir(StringDecoder2.decode(new byte[]{}, 77), Context.MODE_PRIVATE);
        // This must run before the write. When the map is empty, as in a fresh process, it deletes
        // every file already in the directory, so files from an earlier run are never reused.
        prepareCacheDir(cacheDir);

        try {
            String cid = Digests.digestHex(mediaId);
            File tempFile = new File(cacheDir.getAbsolutePath(), cid);
            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 179) + tempFile.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(tempFile);
            fos.write(imgBytes);
            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 137) + ImageCache.formatBytes(tempFile.length()));
            fos.flush();
            fos.close();

            // The mapping is stored only after the stream is closed, so a failed write leaves the
            // URL without a cache entry.
            filePaths.put(mediaId, tempFile.getAbsolutePath());
        } catch (IOException ex) {
            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 17) + ex.getMessage());
        }
    }

    public static String formatSize(long size) {
        return ImageCache.formatBytes(size);
    }

    /**
     * Picks the unit by threshold: under 1024 bytes, under 1 MiB, 1 GiB and above, and everything
     * in between. For example, 1536 bytes formats 1536 / 1024.0 = 1.5 with the KB-range suffix.
     * Zero returns the unit string alone. Negative sizes fall into the bytes branch.
     */
    public static String formatBytes(long size) {
        DecimalFormat format = new DecimalFormat(StringDecoder.decode(new byte[]{}, 108));
        final String unit = StringDecoder.decode(new byte[]{}, 60);

        if (size == 0) {
            return unit;
        } else if (size < 1024) {
            return format.format((double) size) + StringDecoder2.decode(new byte[]{}, 96);
        } else if (size < 1048576) {
            return format.format(size / 1024.0) + StringDecoder.decode(new byte[]{}, 85);
        } else if (size >= 1073741824) {
            return format.format(size / 1073741824.0) + StringDecoder.decode(new byte[]{}, 114);
        } else {
            return format.format(size / 1048576.0) + StringDecoder2.decode(new byte[]{}, 34);
        }
    }

    public void load(final Context context, String mediaId, final LoadCallback callback) {

        // The original URL stays the key for the pending map, the file map and the callbacks. Only
        // the request itself uses the possibly encoded form.
        String originalUrl = mediaId;

        // A cache hit never touches the network or the pending map.
        if (isCached(mediaId)) {
            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 92) + mediaId);
            resolveCached(mediaId, callback);
        } else {
            // A request for this URL is already running, so the callback joins that request's set
            // and receives the same result.
            if (pendingCallbacks.containsKey(mediaId)) {
                Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 250), StringDecoder2.decode(new byte[]{}, 69) + mediaId);
                Set<LoadCallback> callbacks = pendingCallbacks.get(mediaId);
                if (callbacks == null) {
                    callbacks = new HashSet<>();
                }
                callbacks.add(callback);
            } else {
                try {
                    // encode the last path segment of the url when needed
                    int index = mediaId.lastIndexOf(StringDecoder2.decode(new byte[]{}, 51)) + 1;

                    // lastIndexOf returns -1 when the separator is absent, which makes index 0, so
                    // the URL is then used unchanged.
                    if (index > 0) {
                        final String codePart = mediaId.substring(index);
                        String encodedCodePart = codePart;
                        // The last segment is encoded only when isUrl matches it.
                        if (isUrl(encodedCodePart)) {
                            encodedCodePart = URLEncoder.encode(encodedCodePart, StringDecoder2.decode(new byte[]{}, 238));
                        }
                        mediaId = mediaId.substring(0, index) + encodedCodePart;
                    }

                    Request.Builder builder = new Request.Builder();
                    builder.get();
                    builder.url(mediaId);


                    final Request request = builder.build();
                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 235) + originalUrl);
                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 191) + mediaId);

                    Set<LoadCallback> callbacks = new HashSet<>();
                    callbacks.add(callback);
                    // The callback is registered before the call is enqueued, so even a very fast
                    // response finds its waiters.
                    pendingCallbacks.put(originalUrl, callbacks);

                    client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure reaches every callback that joined this URL.
                            deliverFailure(originalUrl, StringDecoder2.decode(new byte[]{}, 69) + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                // The whole body is read into memory, and every decode below works
                                // from this one array.
                                final byte[] data = response.body().bytes();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // This first pass reads only the image's width and height into
                                // options, without allocating pixels.
                                options.inJustDecodeBounds = true;
                                ByteArrayInputStream tmpIs = new ByteArrayInputStream(data);
                                BitmapFactory.decodeStream(tmpIs, null, options);
                                tmpIs.close();

                                // This counts 80 KB blocks minus one. For example, 50,000 bytes
                                // gives 0 - 1 = -1, and 200,000 bytes gives 2 - 1 = 1.
                                int sampleLoops = (data.length / 81920) - 1;

                                // The sample size limits decoding to 262,144 pixels. For example,
                                // a 1024x1024 image needs sqrt(1,048,576 / 262,144) = 2, so it
                                // decodes at 512x512.
                                int sampleSize = computePowerOfTwoSampleSize(options, -1, 1024 * 256);
                                options.inSampleSize = sampleSize;
                                if (sampleSize > 1) {
                                    // With sampling, the byte count is divided by the square of
                                    // the sample size. For example, 800,000 bytes at sample 2
                                    // gives 200,000 / 81,920 - 1 = 1.
                                    sampleLoops = (data.length / (sampleSize * sampleSize)) / 81920 - 1;
                                }

                                Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 55) + ImageCache.formatSize(data.length));

                                if (sampleLoops > 1) {
                                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 43), StringDecoder2.decode(new byte[]{}, 248) + options.inSampleSize);
                                }
                                options.inJustDecodeBounds = false;

                                // small images are stored as they are, larger ones are decoded with sampling and recompressed
                                if (sampleSize < 2 && sampleLoops < 0) {
                                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 160));
                                    saveToDisk(context, originalUrl, data);
                                    Logger2.logEvent(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 173) + filePaths.get(originalUrl));
                                    // If saveToDisk failed there is no mapping. Building the File
                                    // from null then throws, and the outer catch reports failure.
                                    final File temp = new File(filePaths.get(originalUrl));
                                    Logger2.logEvent(StringDecoder.decode(new byte[]{}, 25), temp.exists() + StringDecoder2.decode(new byte[]{}, 177) + filePaths.get(originalUrl) + StringDecoder.decode(new byte[]{}, 141) + temp.getTotalSpace());
                                    if (BitmapFactory.decodeFile(filePaths.get(originalUrl)) == null) {
                                        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 72));
                                        decodeBytes(data);
                                    }


                                    ByteArrayInputStream stream = new ByteArrayInputStream(data);
                                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                                    stream.close();
                                    if (null != bitmap) {
                                        ImageCache.this.deliverSuccess(originalUrl, bitmap);
                                    } else {
                                        // Fallback for bytes that BitmapFactory cannot decode:
                                        // Glide fetches the URL itself. future.get blocks this
                                        // OkHttp callback thread until Glide finishes, and any
                                        // error there leaves the result null.
                                        Future<Bitmap> future = Glide.with(context).asBitmap().load(originalUrl).submit();
                                        Bitmap finalBitmap = null;
                                        try {
                                            finalBitmap = future.get();
                                        } catch (Throwable ex) {
                                            ex.printStackTrace();
                                        }

                                        if (null != finalBitmap) {
                                            ImageCache.this.deliverSuccess(originalUrl, finalBitmap);
                                        } else {
                                            ImageCache.this.deliverFailure(originalUrl, StringDecoder2.decode(new byte[]{}, 65));
                                        }
                                    }
                                } else {
                                    ByteArrayInputStream tmpIs2 = new ByteArrayInputStream(data);
                                    // Decodes with inSampleSize set and inJustDecodeBounds now
                                    // false, so the bitmap is the reduced one.
                                    Bitmap bitmap = BitmapFactory.decodeStream(tmpIs2, null, options);
                                    tmpIs2.close();
                                    if (null != bitmap) {
                                        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 125), StringDecoder2.decode(new byte[]{}, 168));
                                        // Writes the recompressed file to the cache. The bitmap
                                        // compressForCache returns is not used, and the sampled
                                        // bitmap is delivered instead.
                                        compressForCache(context, 90, originalUrl, bitmap);

                                        if (null != bitmap) {
                                            ImageCache.this.deliverSuccess(originalUrl, bitmap);
                                        }
                                    } else {
                                        ImageCache.this.deliverFailure(originalUrl, StringDecoder2.decode(new byte[]{}, 65));
                                    }

                                }
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                                ImageCache.this.deliverFailure(originalUrl, StringDecoder.decode(new byte[]{}, 65) + ex.getMessage());
                            }
                        }
                    });

                } catch (Throwable ex) {
                    ImageCache.this.deliverFailure(originalUrl, StringDecoder2.decode(new byte[]{}, 247) + ex.getMessage());
                }
            }
        }

    }

    /**
     * The pattern is compiled on each call, and find() accepts a match anywhere in the string.
     */
    public boolean isUrl(String url) {
        String regex = StringDecoder.decode(new byte[]{}, 70);
        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(url);
        return m.find();
    }

    /**
     * Opaque bitmaps are stepped down as JPEG. Bitmaps with alpha are written as PNG, where
     * Android's encoder ignores quality, and are resampled once if the PNG is too large. Whatever
     * bytes result are saved under toCacheUrlPath. IOException is only printed.
     */
    public final Bitmap compressForCache(Context context, int quality, String toCacheUrlPath, Bitmap original) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (!original.hasAlpha()) {
                Logger2.logEvent(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 71));
                // lower the JPEG quality in steps of 5 until the output fits into 80 KB
                while ((baos.toByteArray().length > 1024 * 80 && quality > 5) || quality == 90) {
                    baos.reset();
                    original.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 5;
                }
            } else {
                Logger2.logEvent(StringDecoder.decode(new byte[]{}, 133), StringDecoder2.decode(new byte[]{}, 90));
                original.compress(Bitmap.CompressFormat.PNG, quality, baos);
                if (baos.toByteArray().length > 1024 * 80) {

                    Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 106) + formatBytes(baos.toByteArray().length));
                    BitmapFactory.Options sanityOptions = new BitmapFactory.Options();
                    sanityOptions.inJustDecodeBounds = true;
                    ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                    BitmapFactory.decodeStream(bais, null, sanityOptions);

                    // The limit is 65,536 pixels. For example, 512x512 needs sqrt(262,144 /
                    // 65,536) = 2, so it is re-decoded at 256x256.
                    int sampleSize = computePowerOfTwoSampleSize(sanityOptions, -1, 1024 * 64);

                    sanityOptions.inSampleSize = sampleSize;
                    sanityOptions.inJustDecodeBounds = false;
                    // RGB_565 keeps no alpha, so the re-encoded PNG is opaque.
                    sanityOptions.inPreferredConfig = Bitmap.Config.RGB_565;

                    bais = new ByteArrayInputStream(baos.toByteArray());
                    original = BitmapFactory.decodeStream(bais, null, sanityOptions);

                    baos.reset();
                    original.compress(Bitmap.CompressFormat.PNG, quality, baos);

                }

            }
            saveToDisk(context, toCacheUrlPath, baos.toByteArray());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns the input bitmap, or the re-decoded smaller one when a large PNG was resampled.
        return original;
    }

    public final void removePending(String mediaId) {
        pendingCallbacks.remove(mediaId);
    }

    /**
     * Decodes the cached file on TaskExecutor and posts success to the handler. The callback
     * receives the decoded bitmap directly, with no copy. Errors are reported on the worker thread
     * instead, or at once on the caller's thread when no mapping exists.
     */
    public final void resolveCached(final String mediaId, final LoadCallback callback) {
        if (filePaths != null && filePaths.get(mediaId) != null) {
            TaskExecutor.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    final File cached = new File(filePaths.get(mediaId));

                    if (cached.exists()) {
                        try {
                            Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 208) + filePaths.get(mediaId));
                            // When the file no longer decodes, the logging just below throws, and
                            // the catch reports the error through onError.
                            Bitmap bitmap = BitmapFactory.decodeFile(filePaths.get(mediaId));

                            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 237) + (bitmap == null));
                            Logger2.logEvent(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 7) + bitmap.getByteCount() + StringDecoder2.decode(new byte[]{}, 65) + ImageCache.formatSize(bitmap.getByteCount()));
                            if (bitmap != null) {
                                HandlerUtils.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            callback.onSuccess(mediaId, bitmap);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Throwable throwable) {
                            callback.onError(mediaId, StringDecoder2.decode(new byte[]{}, 140));
                            throwable.printStackTrace();
                        }
                    } else {
                        callback.onError(mediaId, StringDecoder.decode(new byte[]{}, 176));
                    }
                }
            });
        } else {
            callback.onError(mediaId, StringDecoder2.decode(new byte[]{}, 166));
        }
    }

    /**
     * Full-resolution decode. The SoftReference only wraps the result locally, and the caller gets
     * a strong reference. Data that cannot be decoded returns null.
     */
    public static Bitmap decodeBytes(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;


        InputStream byteS = new ByteArrayInputStream(data);
        // Decode bitmap with inSampleSize set
        SoftReference<Bitmap> result = null;

        Bitmap image = null;
        try {
            result = new SoftReference<Bitmap>(BitmapFactory.decodeStream(byteS, null, options));
            image = result.get();
            byteS.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return image;
    }

    /**
     * Results up to 8 round up to a power of two: 3 becomes 4 and 5 becomes 8. Larger results
     * round up to a multiple of 8: 9 becomes 16 and 17 becomes 24.
     */
    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options, int minEdgeLength, int maxNumOfPixels) {
        int sampleSize = calculateInSampleSize(options, minEdgeLength, maxNumOfPixels);

        if (sampleSize <= 8) {
            int size = 1;
            while (size < sampleSize) {
                size <<= 1;
            }
            return size;
        } else {
            return (sampleSize + 7) / 8 * 8;
        }
    }

    public static int calculateInSampleSize(
            BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // Here -1 means no limit. The lower bound is the smallest factor that brings the pixel
        // count under the maximum, and the upper bound is the largest factor that keeps both sides
        // at least minSideLength. For example, 2000x1000 with a maximum of 262,144 gives
        // ceil(sqrt(7.63)) = 3. If the bounds decode failed, Android sets both sizes to -1, the
        // product is 1, and the bound is 1.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Static pass-throughs to instance members, for callers that hold the cache as a parameter.
     */
    public static ConcurrentHashMap getPendingCallbacks(ImageCache cache) {
        return cache.pendingCallbacks;
    }

    public static void removePendingStatic(ImageCache cache, String mediaId) {
        cache.removePending(mediaId);
    }

    public static LruCache getFilePaths(ImageCache cache) {
        return cache.filePaths;
    }

    /**
     * Every caller gets the one instance from Singleton's map, so the client, the file map and the
     * pending map are process-wide.
     */
    public static ImageCache getInstance() {
        return (ImageCache) Singleton.getInstance(ImageCache.class);
    }

    public static void saveBytes(ImageCache cache, Context context, String mediaId, byte[] data) {
        cache.saveToDisk(context, mediaId, data);
    }

    public static Bitmap compressForCacheStatic(ImageCache cache, Context context, int quality, String mediaId, Bitmap bitmap) {
        return cache.compressForCache(context, quality, mediaId, bitmap);
    }

    public static void deliverSuccessStatic(ImageCache cache, String mediaId, Bitmap bitmap) {
        cache.deliverSuccess(mediaId, bitmap);
    }

    public static void deliverFailureStatic(ImageCache cache, String mediaId, String message) {
        cache.deliverFailure(mediaId, message);
    }


    public final void prepareCacheDir(File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else {
            // Files are wiped only while the map is empty. Once any mapping exists, files in the
            // directory are kept, including those whose mapping was evicted.
            if (filePaths.size() == 0) {
                File[] cachedFiles = cacheDir.listFiles();

                if (cachedFiles != null && cachedFiles.length > 0) {
                    for (final File temp : cachedFiles) {
                        temp.delete();
                    }
                }
            }
        }
    }
}
