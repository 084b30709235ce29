/*
 * Keeps a per-day file cache of events and drives its upload. Each line of a file is one
 * encrypted, encoded JSON record holding an event and a package name. Writes reach appendToFile;
 * uploadCached starts a CacheUploadTask, which reads today's file through readCache, passes each
 * entry to a callback and clears the directory. The volatile hasData and uploading flags gate
 * uploads. The static synchronized methods share the class lock, so appends, reads and clears do
 * not interleave.
 */
package com.xiaomi.onetrack.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.f.AppContext;
import com.xiaomi.onetrack.crypto.DeviceInfo;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import obfuscation.runtime.internal.strings.decoder.StringDecoder;
import obfuscation.runtime.internal.strings.decoder.StringDecoder2;

public class EventCache {
	public static final long MODE_NONE = 0;
	public static final long MODE_LOCAL = 1;
	/**
	 * These are bit flags: MODE_LOCAL is 1 and MODE_REMOTE is 2, so combining both gives 3.
	 */
	public static final long MODE_REMOTE = 1 << 1;
	private static String fileNameFormat = StringDecoder2.decode(new byte[]{}, 69);
	/**
	 * Every use of this shared formatter is inside a static synchronized method, which serializes
	 * access to it.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 73));

	private static boolean enabled = false;
	/**
	 * Starts true so the first upload attempt checks the cache. Appends and non-empty reads set
	 * it, and clearOldCache clears it once the directory is missing or empty.
	 */
	private static volatile boolean hasData = true;
	private static volatile boolean uploading = false;
	private static final String cacheFlagName = StringDecoder2.decode(new byte[]{}, 252);
	private static final String lockFlagName = StringDecoder2.decode(new byte[]{}, 139);

	public static final String LOG_TAG = StringDecoder2.decode(new byte[]{}, 148);
	public static final String CACHE_DIR_NAME = StringDecoder2.decode(new byte[]{}, 211);

	public static boolean getEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	/**
	 * Returns the value passed in, not the previous state.
	 */
	public static boolean setUploading(boolean uploading) {
		EventCache.uploading = uploading;
		return uploading;
	}

	public static void saveAsync(final String event, final String packageName) {
		TaskExecutor.execute(new WriteEntryTask(event, packageName));
	}

	public static void writeEntry(String event, String packageName) {
		appendToFile(event, packageName);
	}

	private static synchronized void appendToFile(String event, String packageName) {
		String date = dateFormat.format(new Date());
		// The name comes from today's date, so each day's events go to a separate file.
		String name = String.format(fileNameFormat, date);

		File targetFile = new File(getCacheDir(), name);

		BufferedWriter writer = null;
		FileWriter fileWriter = null;

		try {
			if (!targetFile.exists()) {
				File parentFolder = targetFile.getParentFile();
				if(parentFolder.exists()){
					targetFile.createNewFile();
				}else{
					new File(targetFile.getParentFile().getAbsolutePath()).mkdirs();
					targetFile.createNewFile();
				}
			}


			JSONObject jsonObject = new JSONObject();
			jsonObject.put(StringDecoder.decode(new byte[]{}, 179), event);
			jsonObject.put(StringDecoder.decode(new byte[]{}, 181), packageName);
			// Each record is encrypted, encoded as text and appended as its own line, which is the
			// format readCache undoes line by line.
			byte[] encrypted = EventStore.encrypt(jsonObject.toString());
			fileWriter = new FileWriter(targetFile, true);
			writer = new BufferedWriter(fileWriter);
			String encoded = DeviceInfo.encode(encrypted);
			writer.write(encoded);
			writer.newLine();
			hasData = true;
		} catch (Exception ex) {
			Logger2.error(StringDecoder.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 168) + ex.toString());
			ex.printStackTrace();
		} finally {
			IoUtils.closeQuietly(writer);
			IoUtils.closeQuietly(fileWriter);
		}
	}

	private static String getCacheDir() {
		return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 48);
	}

	public static boolean isLockFileAbsent() {
		File lockFlag = new File(AppContext.getContext().getFilesDir(), StringDecoder2.decode(new byte[]{}, 136));
		if (lockFlag.exists()) {
			return false;
		}
		return true;
	}

	public static boolean canUpload() {
		return !uploading && hasData;
	}

	/**
	 * Returns without scheduling when an upload is running, no data is known, the callback is null
	 * or the lock flag file exists. Otherwise it sets uploading before handing off, so later calls
	 * wait until CacheUploadTask resets it.
	 */
	public static synchronized void uploadCached(EventCallback callback) {
		if (!canUpload()) {
			return;
		}

		if (callback == null) {
			return;
		}

		if (isLockFileAbsent()) {
			uploading = true;
			TaskExecutor.execute(new CacheUploadTask(callback));
		}
	}

	/**
	 * Creates one flag file and deletes the other, depending on cachePolicy. IO failures are only
	 * logged.
	 */
	public static void switchFlagFile(boolean cachePolicy) {
		File cacheFlagFile = new File(AppContext.getContext().getFilesDir(), StringDecoder2.decode(new byte[]{}, 158));
		File lockFlagFile = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 247));

		try {
			if (cachePolicy) {
				cacheFlagFile.createNewFile();
				if (lockFlagFile.exists()) {
					lockFlagFile.delete();
				}
			} else {
				lockFlagFile.createNewFile();
				if (cacheFlagFile.exists()) {
					cacheFlagFile.delete();
				}
			}
		} catch (IOException e) {
			Logger2.errorWithCause(StringDecoder.decode(new byte[]{}, 89),
					StringDecoder.decode(new byte[]{}, 53) + cachePolicy + StringDecoder2.decode(new byte[]{}, 58), e);
		}
	}

	/**
	 * With clearAll false, every file except today's is deleted; with true, all files are deleted.
	 * Subdirectories are never removed.
	 */
	public static synchronized void clearOldCache(boolean clearAll) {
		try {
			File directory = new File(getCacheDir());
			if (!directory.exists() || !directory.isDirectory()) {
				hasData = false;
				return;
			}
			String dateString = dateFormat.format(new Date());
			String fileName = String.format(fileNameFormat, dateString);
			File[] files = directory.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					if (clearAll || !files[i].getName().equalsIgnoreCase(fileName)) {
						files[i].delete();
					}
				}
			}

			// hasData drops only when nothing at all is left, including subdirectories.
			if (directory.listFiles().length == 0) {
				hasData = false;
			}
		} catch (Exception e) {
			Logger2.error(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 213) + e.toString());
			e.printStackTrace();
		}
	}

	public static synchronized List<JSONObject> readCache() {
		String date = dateFormat.format(new Date());
		String name = String.format(fileNameFormat, date);

		File targetFile = new File(getCacheDir(), name);
		// Only today's file is read, and a missing file yields null rather than an empty list.
		if (!targetFile.exists()) {
			return null;
		}

		BufferedReader reader = null;
		FileReader fileReader = null;
		List<JSONObject> list = new ArrayList<>();
		try {
			fileReader = new FileReader(targetFile);
			reader = new BufferedReader(fileReader);
			String line;
			while ((line = reader.readLine()) != null) {
				byte[] decode = DeviceInfo.decode(line);
				String result = EventStore.decrypt(decode);
				// A line that fails to decode, decrypt or parse ends the loop, but entries read
				// before it are kept.
				list.add(new JSONObject(result));
			}
		} catch (Exception e) {
			Logger2.error(StringDecoder.decode(new byte[]{}, 43), StringDecoder2.decode(new byte[]{}, 80) + e.toString());
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(reader);
			IoUtils.closeQuietly(fileReader);
		}
		// Keep only the newest 100 entries
		if (list.size() > 100) {
			// Example: with 130 entries this keeps the view over indices 30 to 129.
			list = list.subList(list.size() - 100, list.size());
		}
		if (list.size() > 0) {
			hasData = true;
		}
		return list;

	}

}
