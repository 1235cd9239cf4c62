package ad.container;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of an ad step handed to slots, routers and listeners: the app's code and message, and the
 * network's own code and message ({@code new EventPayload(code, message, sdkCode, sdkMessage)}).
 */
public class EventPayload {

    public String appId;
    public String sessionId;
    public String source;
    public String extra;

    public EventPayload(String appId, String sessionId, String source, String extra) {
        this.appId = appId;
        this.sessionId = sessionId;
        this.source = source;
        this.extra = extra;
    }

    public String getAppId() {
        return appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSource() {
        return source;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", appId);
            json.put("message", sessionId);
            json.put("sdkCode", source);
            json.put("sdkMessage", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
