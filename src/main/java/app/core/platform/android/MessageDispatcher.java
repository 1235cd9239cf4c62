/*
 * Runs a Handler on the main looper and passes each Message it receives to every registered
 * listener, as a lazily created shared instance. The listeners Vector is the shared state: add,
 * remove, clear and count hold the instance lock. addListener rejects null and skips duplicates.
 * handleMessage sends to a snapshot of the list, or only logs when it is empty.
 */
package app.core.platform.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class MessageDispatcher extends Handler {

    public static final String TAG = MessageDispatcher.class.getSimpleName();

    public Vector<Listener> listeners;

    public interface Listener {

         void onMessage(Message msg);
    }

    public static MessageDispatcher getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {

        /**
         * The JVM initialises this holder class on the first call to getInstance, so the
         * dispatcher is built then and only once.
         */
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher get() {
            return INSTANCE;
        }
    }

    public MessageDispatcher() {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        listeners = new Vector<>();
        Log.e(TAG, ByteStringDecoder.decode(new byte[]{}, 146));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no listeners the message is dropped and only a log entry is written.
        if (listenerCount() > 0) {
            notifyListeners(msg);
        } else {
            Log.e(TAG, StringDecoder2.decode(new byte[]{}, 77));
        }
    }

    public synchronized void addListener(Listener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        // The contains check and the add happen under one lock, so concurrent adds still register
        // a listener at most once.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        listeners.removeElement(listener);
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    public synchronized int listenerCount() {
        return listeners.size();
    }

    public final void notifyListeners(Message msg) {
        // Iterate over a copy, newest listener first
        Object[] snapshot = listeners.toArray();
        // Example: with A registered before B, B receives the message first, then A.
        for (int i = snapshot.length - 1; i >= 0; i--) {
            ((Listener) snapshot[i]).onMessage(msg);
        }
    }
}
