/*
 * Obtains a device identifier through reflection into classes looked up by encoded names, and
 * hands it to a caller-supplied MessageListener. initialize stores the listener, runs an optional
 * entry point, passes a certificate read from the app's assets to a helper class, and then
 * registers a dynamic proxy as the SDK's listener. The SDK later calls that proxy, whose
 * ProxyHandler pulls the id from the callback argument and forwards it through report. Failures
 * are swallowed or logged, and the listener gets an empty string when the id cannot be read.
 */
package app.core.common.device.identity;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.assets.crypto.Logger2;
import app.lib.common.util.strings.StringDecoder;
import app.lib.common.util.strings.StringDecoder2;

public class DeviceIdHelper {

	/**
	 * Set by initialize and read by report, which both the outer class and ProxyHandler use; while
	 * it is null, reported values are dropped.
	 */
	public MessageListener callback = null;

	/**
	 * Every Throwable is swallowed here, including a link error, so a missing native library goes
	 * unreported.
	 */
	public static void loadLibrary() {
		try {
			System.loadLibrary(StringDecoder2.decode(new byte[]{}, 252));
		} catch (Throwable ignore) {
		}
	}

	public void report(String message) {
		if (callback != null) {
			callback.onMessage(message);
		}
	}

	public void initialize(Context context, MessageListener listener) {
		callback = listener;

		try {
			Class<?> entryClass = Class.forName(StringDecoder.decode(new byte[]{}, 141));
			// The entry point is only called while its static field is still unset
			if (entryClass.getField(StringDecoder2.decode(new byte[]{}, 161)).get(entryClass) == null) {
				// The receiver argument is ignored by reflection when the method is static.
				entryClass.getMethod(StringDecoder2.decode(new byte[]{}, 194), Context.class).invoke(entryClass, context);
			}
		} catch (Throwable ignore5) {
		}

		// Several candidate names are tried for the listener interface
		Class<?> listenerClass = null;
		// If all three lookups fail, listenerClass stays null, so the proxy creation below throws
		// and the listener is never called.
		try {
			listenerClass = Class.forName(StringDecoder2.decode(new byte[]{}, 3));
		} catch (Throwable ignore) {
			try {
				listenerClass = Class.forName(StringDecoder.decode(new byte[]{}, 201));
			} catch (Throwable ignore1) {
				try {
					listenerClass = Class.forName(StringDecoder2.decode(new byte[]{}, 184));
				} catch (Throwable ignore2) {
					ignore2.printStackTrace();
				}
			}
		}

		// Pass the certificate from the app's assets to the helper class
		try {
			// The asset name is the package name plus a suffix; a read failure yields an empty
			// string, which is still passed on.
			String certificate = readAsset(context, context.getPackageName() + StringDecoder2.decode(new byte[]{}, 86));
			Logger2.logMessage(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 66) + certificate);
			Class<?> helperClass = Class.forName(StringDecoder2.decode(new byte[]{}, 83));
			Method certificateMethod = helperClass
					.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 70), Context.class, String.class);
			// A null return fails on unboxing, and the catch below swallows it.
			boolean certificateAccepted = (Boolean) certificateMethod.invoke(null, context, certificate);
			Logger2.logMessage(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 129) + certificateAccepted);
		} catch (Throwable ignore) {
		}

		try {
			ProxyHandler handler = new ProxyHandler();
			// The handler is an inner instance, so proxy calls reach this object's callback.
			Object listenerProxy = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{listenerClass}, handler);
			Class<?> sdkClass = Class.forName(StringDecoder.decode(new byte[]{}, 1));
			Method initMethod = sdkClass
					.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 17), Context.class, boolean.class, listenerClass);
			// The result is unboxed to int, so a null return ends up in the catch block.
			int resultCode = (Integer) initMethod.invoke(null, context, true, listenerProxy);
			// Any non-zero result code is logged
			if (resultCode == 0) return;
			else if (resultCode == 1008610)
				Logger2.logMessage(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 184) + resultCode);
			else if (resultCode == 1008614)
				Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 230) + resultCode);
			else
				Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 210), StringDecoder2.decode(new byte[]{}, 253) + resultCode);
		} catch (Throwable ignore3) {
			ignore3.printStackTrace();
		}
	}

	/**
	 * Each line is appended with a trailing newline, so a one-line file "abc" without a final
	 * newline comes back as "abc\n".
	 */
	public String readAsset(Context context, String fileName) {
		try {
			InputStream inputStream = context.getAssets().open(fileName);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder stringBuilder = new StringBuilder();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line).append('\n');
			}
			return stringBuilder.toString();
		} catch (IOException e) {
			Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 228));
			return "";
		}
	}

	// Implements the listener interface and reports the id obtained from the callback argument
	public class ProxyHandler implements InvocationHandler {

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			Object arg = null;
			try {
				Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 14) + method.getName());

				// A call to any method whose name does not match reports an empty string and
				// returns null.
				if (!StringDecoder2.decode(new byte[]{}, 83)
						.equalsIgnoreCase(method.getName())) {
					DeviceIdHelper.this.report("");
					return null;
				}

				// The three class names are tried in turn; if the last one also fails, the
				// exception reaches the catch below and an empty string is reported.
				Class<?> cls = null;
				try {
					try {
						cls = Class.forName(StringDecoder.decode(new byte[]{}, 153));
					} catch (ClassNotFoundException e) {
						try {
							cls = Class.forName(StringDecoder2.decode(new byte[]{}, 140));
						} catch (ClassNotFoundException e2) {
							cls = Class.forName(StringDecoder2.decode(new byte[]{}, 18));
						}
					}
					Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 15) + cls);
					// The supplier is the first argument, or the second one when a boolean comes first
					arg = args[0];
					// For args (true, supplier) the supplier is args[1]; for args (supplier) it
					// stays args[0]. A null args array throws here and leads to an empty report.
					if (arg instanceof Boolean && args.length > 1) {
						arg = args[1];
					}
					Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 60) + arg);
					// A no-argument method of the found class is invoked on the argument, and its
					// result is cast to String.
					String deviceId = (String) cls.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 197)).invoke(arg);

					// If that method returned null, null is what the listener receives.
					DeviceIdHelper.this.report(deviceId);
				} catch (Exception e) {
					DeviceIdHelper.this.report("");
					return null;
				}


			} catch (Exception e) {
				DeviceIdHelper.this.report("");
				return null;
			}
			// The SDK always gets null back from the proxy, whichever path is taken.
			return null;
		}
	}

	/**
	 * Receives the device id on success and an empty string on each failure path.
	 */
	public interface MessageListener {
		void onMessage(String message);
	}
}
