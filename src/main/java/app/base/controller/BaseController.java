/*
 * Shared base for controllers that move an AdRequest through its lifecycle. Each handle method
 * returns at once on a null request, and all but handleFailure log a decoded message prefixed with
 * the runtime subclass name. Each then forwards to the matching notify, dispatch or config call on
 * the request. Results are cached per request id in values: handleSuccess stores a non-null value,
 * while handleFailure and handleRestore drop it. Two fields carry state between calls: handleStop
 * sets stopped, and handleComplete records the request state, which getValue and handleRestore
 * later read.
 */
package app.base.controller;

import app.core.ad.data.AdConfig;
import ad.container.AdRequest;
import ad.container.EventPayload;
import app.storage.util.LogUtil;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.util.SparseArray;

public class BaseController {

    /**
     * Always the simple name of BaseController itself, so every subclass logs under one tag; the
     * subclass name goes into each message through getClass() instead.
     */
    public String tag = BaseController.class.getSimpleName();
    /**
     * Cache keyed by request id; get returns null for a missing key, which removeValue treats as
     * absent. SparseArray is not synchronized, so use it from one thread.
     */
    public SparseArray<Object> values;
    /**
     * Set by handleStop and cleared only by getValue; handleRestore reads it to decide whether to
     * report an event.
     */
    public boolean stopped = false;

    /**
     * String form of the request state seen by the last handleComplete.
     */
    public String state = "";

    public BaseController() {
        this.values = new SparseArray<>();
    }

    public void handleSuccess(AdRequest adRequest, Object value) {
        if (adRequest == null) {
            return;
        }
        LogUtil.debugText(tag, getClass().getSimpleName() + StringDecoder2.decode(new byte[]{}, 229));
        // A null value is not cached, so any earlier entry for this id stays in place.
        if (value != null) {
            putValue(adRequest.getRequestId(), value);
        }
        // The value is cached before the request is notified, so the entry already exists when
        // notifySuccess runs.
        adRequest.notifySuccess();
    }

    public void handleFailure(AdRequest adRequest, EventPayload payload) {
        if (adRequest == null) {
            return;
        }
        // The cached value is dropped before the payload goes out; removeValue only logs if
        // nothing was stored.
        removeValue(adRequest.getRequestId());
        adRequest.dispatchPayload(payload);
    }

    public void handleStart(AdRequest adRequest, EventPayload payload) {
        if (adRequest == null) {
            return;
        }
        // The payload must be non-null, because its code and message are read for this log before
        // it is dispatched.
        LogUtil.debugText(tag, getClass().getSimpleName() + ByteStringDecoder.decode(new byte[]{}, 110) + payload.getCode() + ByteStringDecoder.decode(new byte[]{}, 179) + payload.getMessage());
        adRequest.dispatchPayload(payload);
        adRequest.updateSource(payload.getSdkCode(), payload.sdkMessage);
    }

    public Object getValue(int code) {
        // Side effect: a completed request whose state matches this decoded marker clears the
        // stopped flag on any lookup.
        if (state.equals(StringDecoder2.decode(new byte[]{}, 196))) {
            stopped = false;
        }
        // The field is read once into a local, so the null check and the get use the same
        // reference.
        SparseArray<Object> values = this.values;
        if (values != null) {
            return values.get(code);
        }
        return null;
    }

    public void handleStop(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        LogUtil.debugText(tag, getClass().getSimpleName() + ByteStringDecoder.decode(new byte[]{}, 56));
        adRequest.notifyStopped();
        stopped = true;
    }

    public void removeValue(int code) {
        // Only an existing non-null entry is removed, and the remaining size is logged. For
        // example, with ids 3 and 7 cached, removeValue(3) logs size 1, and a second
        // removeValue(3) takes the miss branch.
        if (values != null && values.get(code) != null) {
            values.remove(code);
            LogUtil.debugText(tag, getClass().getSimpleName() + ByteStringDecoder.decode(new byte[]{}, 29) + code + ByteStringDecoder.decode(new byte[]{}, 105) + values.size());
        } else {
            LogUtil.debugText(tag, getClass().getSimpleName() + ByteStringDecoder.decode(new byte[]{}, 181) + code);
        }
    }

    public void handleRestore(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        LogUtil.debugText(tag, getClass().getSimpleName() + StringDecoder2.decode(new byte[]{}, 38));
        // The concatenation turns the state into a string whatever its type, so an int state of 2
        // becomes "2".
        String requestState = "" + adRequest.getState();
        // There are three cases. A state that does not match the decoded value gets notifyStopped.
        // A matching state that is not stopped gets an event report. A matching state that is
        // stopped gets neither. All three go on to restore and drop the cached entry.
        if (!ByteStringDecoder.decode(new byte[]{}, 51).equals(requestState)) {
            adRequest.notifyStopped();
        } else if (!stopped) {
            adRequest.reportEvent(ByteStringDecoder.decode(new byte[]{}, 187), StringDecoder2.decode(new byte[]{}, 18));
        }
        adRequest.notifyRestored();
        removeValue(adRequest.getRequestId());
    }

    public void handleCancel(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        LogUtil.debugText(tag, getClass().getSimpleName() + ByteStringDecoder.decode(new byte[]{}, 11));
        adRequest.notifyCancelled();
    }

    public void handleComplete(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        // The state is recorded before notifyCompleted, so any getValue made during completion
        // already sees it.
        state = "" + adRequest.getState();
        LogUtil.debugText(tag, getClass().getSimpleName() + ByteStringDecoder.decode(new byte[]{}, 109));
        adRequest.notifyCompleted();
    }

    public void handleEvent(AdConfig config) {
        // config itself must be non-null; only a null request inside it is skipped.
        AdRequest adRequest = config.getRequest();
        if (adRequest == null) {
            return;
        }
        LogUtil.debugText(tag, getClass().getSimpleName() + ByteStringDecoder.decode(new byte[]{}, 135));
        adRequest.handleConfig(config);
    }

    public void putValue(int code, Object value) {
        // put replaces any value under the same id, so put(5, a) then put(5, b) leaves size 1.
        // values must not be null here.
        values.put(code, value);
        LogUtil.debugText(tag, getClass().getSimpleName() + ByteStringDecoder.decode(new byte[]{}, 92) + code + StringDecoder2.decode(new byte[]{}, 125) + values.size());
    }

    public void handleReset(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        LogUtil.debugText(tag, getClass().getSimpleName() + StringDecoder2.decode(new byte[]{}, 178));
        // Reset leaves the cache and the stopped flag untouched.
        adRequest.notifyReset();
    }

}
