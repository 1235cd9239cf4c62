/*
 * Logs any throwable that reaches it and keeps the main thread dispatching messages. install posts
 * a runnable that re-enters Looper.loop after each exception, and also registers this object as
 * the default uncaught exception handler. Both paths end in logException, which prints the stack
 * trace and writes the exception text and each stack frame to the debug log.
 */
package app.remoteconfig;

import app.storage.util.LogUtil;
import app.strings.StringCipher;
import app.strings.StringDecoder;

import android.os.Handler;
import android.os.Looper;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static CrashHandler instance;

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void install() {
		crashWrapper();
		// Exceptions on the main thread are caught inside the re-entered loop; exceptions escaping
		// other threads reach uncaughtException.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public final void logException(Throwable throwable) {
		if (throwable != null) {
			throwable.printStackTrace();
			String message = throwable.toString();
			LogUtil.debugMessage(StringCipher.decode(new byte[]{}, 51), message);
			for (StackTraceElement element : throwable.getStackTrace()) {
				String line = StringDecoder.decode(new byte[]{}, 114) + element;
				LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 64), line);
			}
		}
	}

	public final void crashWrapper() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Keeps the main looper running after an exception escapes a message
				while (true) {
					try {
						// Looper.loop returns here only by throwing, so catching and looping again
						// resumes dispatch on the main thread.
						Looper.loop();
					} catch (Throwable throwable) {
						logException(throwable);
					}
				}
			}
		});
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		logException(e);
	}
}
