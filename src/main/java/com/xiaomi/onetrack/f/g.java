package com.xiaomi.onetrack.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import stringprotect.runtime.core.decode.tables.StringPool;
import stringprotect.runtime.core.decode.tables.StringTable;

public class g {
	private static g b;
	private static BroadcastReceiver c = new i();
	private static final String a = StringTable.downloader(new byte[]{},
			67);

	public static void b(Context context) {
		c(context);
	}

	private static void c(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(StringPool.timer(new byte[]{},
				15));
		intentFilter.addAction(StringPool.timer(new byte[]{},
				194));
		context.registerReceiver(c, intentFilter);
	}

	private g(Context context) {
		context = context.getApplicationContext();
		com.xiaomi.onetrack.util.TaskExecutor.execute(new h(this, context));
	}

	public static void a(Context context) {
		if (b == null) {
			b = new g(context);
		}
	}
}
