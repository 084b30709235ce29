/*
 * Registers one shared LogReceiver for two broadcast actions. init creates the single instance
 * once, and its constructor passes the application context to a RegisterReceiverTask on
 * TaskExecutor's background thread. That task calls register, which builds the filter and
 * registers the static receiver.
 */
package com.xiaomi.onetrack.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import stringprotect.runtime.core.decode.tables.StringPool;
import stringprotect.runtime.core.decode.tables.StringTable;

public class LogReceiverStarter {
	private static LogReceiverStarter instance;
	private static BroadcastReceiver receiver = new LogReceiver();
	private static final String TAG = StringTable.downloader(new byte[]{},
			67);

	/**
	 * Calling this directly bypasses init's once-only guard and registers the same receiver again.
	 */
	public static void register(Context context) {
		registerReceiver(context);
	}

	private static void registerReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(StringPool.timer(new byte[]{},
				15));
		intentFilter.addAction(StringPool.timer(new byte[]{},
				194));
		context.registerReceiver(receiver, intentFilter);
	}

	private LogReceiverStarter(Context context) {
		// The application context keeps the registration from being bound to a shorter-lived
		// caller context such as an activity.
		context = context.getApplicationContext();
		com.xiaomi.onetrack.util.TaskExecutor.execute(new RegisterReceiverTask(this, context));
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new LogReceiverStarter(context);
		}
	}
}
