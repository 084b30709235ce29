/*
 * Handles the broadcasts that LogReceiverStarter registers it for. For either of two accepted
 * actions, a further action check picks one of two fixed messages, which is written under one tag
 * through Logger2.log.
 */
package com.xiaomi.onetrack.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import stringprotect.runtime.core.decode.tables.StringPool;
import stringprotect.runtime.core.decode.tables.StringTable;

public final class LogReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(StringPool.timer(new byte[]{},
				216)) ||
				action.equals(StringTable.downloader(new byte[]{},
						239))) {
			// Logger2.log prints only while Logger2.debugEnabled is true, so with debug logging
			// off this receiver has no observable effect.
			String message;
			if (action.equals(StringPool.timer(new byte[]{},
					190))) {
				message = StringTable.downloader(new byte[]{},
						195);
			} else {
				message = StringTable.downloader(new byte[]{},
						159);
			}
			Logger2.log(StringPool.timer(new byte[]{},
							70),
					message);
		}
	}
}
