package ad.container;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of an ad step handed to slots, routers and listeners: the app's code and message, and the
 * network's own code and message ({@code new EventPayload(code, message, sdkCode, sdkMessage)}).
 */
public class EventPayload {

    public String code;
    public String message;
    public String sdkCode;
    public String sdkMessage;

    public EventPayload(String code, String message, String sdkCode, String sdkMessage) {
        this.code = code;
        this.message = message;
        this.sdkCode = sdkCode;
        this.sdkMessage = sdkMessage;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSdkCode() {
        return sdkCode;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
            json.put("sdkCode", sdkCode);
            json.put("sdkMessage", sdkMessage);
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
