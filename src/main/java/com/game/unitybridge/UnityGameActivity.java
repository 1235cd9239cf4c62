/*
 * Connects a Unity game to the AdBridge service layer in both directions. The public instance
 * methods are the entry points, and most of them forward unchanged to AdBridge.getInstance().
 * Methods that open screens or start flows hand their call to MainThreadRunner. Results come back
 * as EventBus posts of three kinds (plain strings, EventMessage codes and TransferTask ad events);
 * the @Subscribe handlers receive them on the main thread and turn each one into a
 * UnityPlayer.UnitySendMessage call with a delimited string payload. Activity lifecycle callbacks
 * are relayed to a LifecycleHelper that also serves as this activity's Lifecycle, and onCreate
 * must run before anything else because it registers with EventBus and assigns gameManager.
 */
package com.game.unitybridge;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.storage.util.StringCodec;
import app.storage.util.LogUtil;
import app.storage.util.MainThreadRunner;
import app.storage.view.DensityUtils;
import ads.config.SplashConfig;
import app.config.ConfigManager;
import app.sdk.bridge.AdBridge;
import app.sdk.bridge.EventMessage;
import app.sdk.bridge.TransferTask;
import app.sdk.bridge.LifecycleHelper;
import sdk.game.bridge.debug.DebugPanel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityGameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Built during construction with the activity itself, so it exists before onCreate runs. It
     * supplies the Lifecycle returned by getLifecycle and receives every dispatch call made by the
     * lifecycle overrides further down, which is how observers such as gameManager learn of
     * activity state changes.
     */
    public LifecycleHelper gameLifecycle = new LifecycleHelper(this);
    @Override
    public Lifecycle getLifecycle() {
        // Any observer added through getLifecycle, including gameManager in init, is attached to
        // the Lifecycle that gameLifecycle owns and advances.
        return gameLifecycle.getLifecycle();
    }

    /**
     * Log tag shared by the payment, certification and debug-strip logging below.
     */
    private String TAG = StringDecoder2.decode(new byte[]{}, 243);

    /**
     * Assigned only in init, from AdBridge.getInstance(), and null before that. onResume, onPause,
     * both key handlers and isExistModule read this field directly, so they depend on onCreate
     * having called init first.
     */
    public AdBridge gameManager;

    /**
     * Called once from onCreate, after EventBus registration and before
     * gameLifecycle.dispatchCreate. It readies DebugPanel, binds AdBridge to this activity, then
     * adds AdBridge as a lifecycle observer so that it is already attached when the create
     * dispatch is sent.
     */
    public void init() {
        DebugPanel.getInstance().init(this);
        gameManager = AdBridge.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    //通用回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        // Routes string posts by marker, and the first marker found, in the order checked here,
        // wins; a message containing several markers reaches only one branch. Each branch splits
        // on its own separator and forwards element 1 only, so the message must have that
        // separator with text after it, and anything after a second separator is dropped. A null
        // or empty message, or one with no known marker, is ignored.
        if (!TextUtils.isEmpty(message) && message.contains(StringDecoder2.decode(new byte[]{}, 61))) {
            String[] split = message.split(StringDecoder.decode(new byte[]{}, 14));
            String data = split[1];
            // UnitySendMessage takes the target GameObject name, the method to call on it and one
            // string argument. This branch sends the extracted part unchanged.
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 108), data);
        } else if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 44))) {
            String[] split = message.split(StringDecoder.decode(new byte[]{}, 185));
            String data = split[1];
            // Unlike the first branch, this one prefixes the extracted part with a further
            // constant before sending it.
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 206), StringDecoder2.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 133) + data);
        } else if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 50))) {
            String[] split = message.split(StringDecoder2.decode(new byte[]{}, 67));
            String data = split[1];
            // Same shape as the branch above: a constant prefix plus the extracted part, but aimed
            // at a different target and method.
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 43), StringDecoder2.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 158) + data);
        }
    }

    /**
     * Receives EventMessage posts on the main thread. These include the posts made from the
     * AdBridge callbacks in getUserInfo, loginAndGetUserInfo, login and openWxCustomer, and each
     * code is turned into one of the CallUnity methods below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventMessage msg) {
        // A null message is ignored, and no cast below is attempted for it.
        if (msg == null) {
            return;
        }
        // args are cast by position with no length or type check, so the poster must supply
        // exactly the shape each case reads. For example, CODE_5 needs (Integer, Integer, String).
        // A mismatch throws ClassCastException or ArrayIndexOutOfBoundsException inside this
        // handler.
        Object[] args = msg.getArgs();
        // A code with no case here falls to default and is dropped without any message to Unity.
        switch (msg.getCode()) {
            case EventMessage.CODE_0:
                loginResultCallUnity((boolean) args[0]);
                break;

            case EventMessage.CODE_1:
            // The plain user-info request and the login-plus-user-info request share one handler,
            // so both reach the same Unity target and method.
            case EventMessage.CODE_2:
                getUserInfoResultCallUnity((boolean) args[0], (String) args[1]);
                break;

            case EventMessage.CODE_3:
                requestPushInfoCallUnity((boolean) args[0]);
                break;

            case EventMessage.CODE_4:
                // Only the int at index 1 ends up in the Unity payload, and it is sent as decimal
                // text.
                requestGameParamCallUnity((String) args[0], (int) args[1]);
                break;

            case EventMessage.CODE_5:
                requestCashInfoCallUnity((int) args[0], (int) args[1], (String) args[2]);
                break;

            case EventMessage.CODE_6:
                requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                break;

            case EventMessage.CODE_7:
                requestNetCashInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                break;
            case EventMessage.CODE_8:
                requestInviteInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                break;
            case EventMessage.CODE_9:
                requestGetSceneNameCallUnity();
                break;
            case EventMessage.CODE_11:
                // Payment results carry four values: purpose, amount, mark and payment id.
                // PayResultCallUnity may also buffer them into the in-memory lists.
                PayResultCallUnity((String) args[0], (int) args[1], (String) args[2], (String) args[3]);
                break;
            case EventMessage.CODE_12:
                requestHbGroupInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                break;
            case EventMessage.CODE_13:
                requestQuestionCallUnity((String) args[0], (String) args[1]);
                break;
            case EventMessage.CODE_14:
                requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                break;
            case EventMessage.CODE_15:
                requestPvpInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                break;
            case EventMessage.CODE_16:
                requestSurveyCallUnity((String) args[0], (String) args[1]);
                break;
            case EventMessage.CODE_17:
                requestApkUpdateCallUnity((String) args[0]);
                break;
            case EventMessage.CODE_18:
                requestGetNodeInfoCallUnity();
                break;

            case EventMessage.CODE_20:
                // Ad-start notices carry a status flag and an ad id, which onAdStart joins into
                // one payload.
                onAdStart((boolean) args[0], (String) args[1]);
                break;

            case EventMessage.CODE_21:
                msgAdResultCall((String) args[0]);
                break;
            case EventMessage.CODE_22:
                openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                break;
            case EventMessage.CODE_23:
                // Order matters: action text, then an int code that is reduced to one of two
                // labels, then free-form extra data.
                reportUserDataCallUnity((String) args[0], (int) args[1] , (String) args[2]);
                break;
            case EventMessage.CODE_24:
                authCertifyCallUnity((String) args[0]);
            default:
                break;

        }
    }

    // 广告事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(TransferTask adEvent) {
        // Ad events that arrive as null are ignored.
        if (adEvent != null) {
            String name = adEvent.getName();
            String adType = adEvent.getAdType();
            int resultCode = adEvent.getResultCode();
            // Every non-null event is logged with its event type and name before it is classified.
            LogUtil.debugMessage(StringDecoder2.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 142) + adEvent.getEventType() + StringDecoder2.decode(new byte[]{}, 31) + name);
            // Click events go straight to Unity by ad name. RESULT events are forwarded only when
            // adType differs from the excluded type constant, and any other event type is only
            // logged. adType must be non-null on RESULT events because equals is called on it.
            if (adEvent.getEventType() == TransferTask.CLICKED) {
                AdClickedCall(name);
            } else if (adEvent.getEventType() == TransferTask.RESULT && !adType.equals(StringDecoder.decode(new byte[]{}, 9))) {
                LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 169) + resultCode);
                // A resultCode of 0 maps to finished = true; any other value, negative ones
                // included, maps to false.
                if (resultCode == 0) {
                    AdResultCall(true, adEvent);
                } else {
                    AdResultCall(false, adEvent);
                }
            }
        }
    }

    /**
     * Sends two messages for one result. The first is a formatted summary whose format string must
     * accept eight arguments in this order: name, finished flag, ad id, unit id, network, error
     * code, error message, rewarded flag. The second carries the task's own toString text to
     * another target. Reordering the arguments changes the summary text Unity receives.
     */
    public void AdResultCall(boolean isVideoAdFinished, TransferTask transferTask) {
        String format = String.format(StringDecoder.decode(new byte[]{}, 211), transferTask.getName(), isVideoAdFinished, transferTask.getAdId(), transferTask.getAdUnitId(), transferTask.getNetwork(), transferTask.getErrorCode(), transferTask.getErrorMessage(), transferTask.isRewarded());
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 188), format);

        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 227),StringDecoder.decode(new byte[]{}, 231), transferTask.toString());
    }

    public void AdClickedCall(String name) {
        // Forwards only the ad name; which ad was clicked is all that Unity learns from this
        // message.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 14), name);
    }

    /**
     * Amounts of payments of the buffered purpose, in arrival order with duplicates kept. Unity
     * reads them through GetPayList and removes them one at a time with ClearPayList. The list
     * lives only in this instance, so a recreated activity starts empty.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    public void PayResultCallUnity(String payPurpose, int money, String mark, String payID) {
        // Starts from a default payload, so a purpose that matches none of the three branches is
        // still sent: that default, then the separator and the payID.
        String extraData = StringDecoder2.decode(new byte[]{}, 248);
        // Only this purpose is buffered. The amount goes to payList, payID plus separator plus
        // money goes to tradeList, and payID, money and mark go to tradeInfoList. Entries stay
        // until the matching Clear method removes them, so Unity can fetch results again with the
        // Get methods.
        if (payPurpose.equals(StringDecoder.decode(new byte[]{}, 158))) {
            payList.add(money);
            tradeList.add(payID + StringDecoder.decode(new byte[]{}, 244) + money);
            tradeInfoList.add(payID + StringDecoder2.decode(new byte[]{}, 127) + money + StringDecoder.decode(new byte[]{}, 184) + mark);
            // Logs the buffered trade with its id, amount and mark before the payload is built.
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 16) + payID + StringDecoder2.decode(new byte[]{}, 70) + money + StringDecoder2.decode(new byte[]{}, 204) + mark);
            extraData = money + StringDecoder2.decode(new byte[]{}, 222) + mark;
        } else if (payPurpose.equals(StringDecoder2.decode(new byte[]{}, 186))) {
            extraData = money + StringDecoder.decode(new byte[]{}, 246) + mark;
        } else if (payPurpose.equals(StringDecoder2.decode(new byte[]{}, 45))) {
            extraData = money + StringDecoder2.decode(new byte[]{}, 225) + mark;
        }
        // The payID is appended on every path. Worked example for a matched purpose: money 600,
        // mark m and payID A1 give 600, separator, m, separator, A1, with each separator coming
        // from its own decoder constant.
        extraData = extraData + StringDecoder.decode(new byte[]{}, 225) + payID;
        // The complete payload is logged just before it is sent, which makes any purpose or format
        // mismatch visible in the log.
        Log.e(TAG,StringDecoder2.decode(new byte[]{}, 130) + extraData);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 58), extraData);
    }

    /**
     * Removes only the first entry equal to payValue, so with [600, 600, 300] a call with 600
     * leaves [600, 300]. An absent value changes nothing. The comparison unboxes the Integer, so
     * equal amounts match whatever their boxing.
     */
    public void ClearPayList(int payValue) {
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == payValue) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Copies into a fresh int array, so the caller gets a snapshot; later adds or removals don't
     * change the returned array.
     */
    public int[] GetPayList() {
        int[] arr = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            arr[i] = payList.get(i);
        }
        return arr;
    }

    /**
     * Entries of payID plus separator plus amount, filled only by PayResultCallUnity and emptied
     * one entry at a time by ClearTradeIdList.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Entries of payID, amount and mark with separators, kept in step with tradeList on add but
     * cleared separately through ClearTradeInfoList.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * Matching is by substring, so an id of A1 also matches an entry that begins with A12. Only
     * the first match in insertion order is removed, and if nothing matches the list is left as it
     * was.
     */
    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Returns a snapshot array in insertion order and logs each entry as it is copied; an empty
     * list gives an empty array.
     */
    public String[] GetLostTradeIdList() {
        String[] arr = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 86) + tradeList.get(i));
            arr[i] = tradeList.get(i);
        }
        return arr;
    }

    /**
     * Accepts any fragment of an entry, such as the payID alone or payID with amount. The first
     * entry containing it is removed, with the same substring caveat as ClearTradeIdList.
     */
    public void ClearTradeInfoList(String shopIdAndOrder) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(shopIdAndOrder)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Snapshot copy of tradeInfoList in insertion order; unlike GetLostTradeIdList it logs
     * nothing.
     */
    public String[] GetLostTradeInfoList() {
        String[] arr = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            arr[i] = tradeInfoList.get(i);
        }
        return arr;
    }

    //回调
    public void msgAdResultCall(String type) {
        Log.e(StringDecoder2.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 183) + type);
        // The ad type string is forwarded unchanged after being logged.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 92), type);
    }


    public void loginResultCallUnity(boolean success) {
        // The payload is one of two constant strings; the login data from the AdBridge callback
        // never reaches here, because CODE_0 carries only the success flag.
        String jsStr = success ? StringDecoder.decode(new byte[]{}, 94) : StringDecoder.decode(new byte[]{}, 210);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 253), jsStr);
    }

    public void getUserInfoResultCallUnity(boolean success, String data) {
        // Appends a success or failure suffix to data; a null data becomes the text null through
        // string concatenation.
        String jsStr = success ? data + StringDecoder2.decode(new byte[]{}, 248) : data + StringDecoder2.decode(new byte[]{}, 146);
        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 96) + jsStr);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 175), jsStr);
    }

    public void requestPushInfoCallUnity(boolean isOpen) {
        // Pushes one of two fixed strings depending on the flag; no other data travels with it.
        String jsStr = isOpen ? StringDecoder2.decode(new byte[]{}, 33) : StringDecoder2.decode(new byte[]{}, 92);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 199), jsStr);
    }

    public void requestGameParamCallUnity(String paramName, int valueID) {
        // valueID is sent as decimal text through concatenation with an empty string, for example
        // 7 becomes 7.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 113), "" + valueID);
    }

    public void requestCashInfoCallUnity(int balance, int unCashNum, String selectStatus) {
        // Payload order is selectStatus, balance, unCashNum; for example status s, balance 120 and
        // 3 uncashed items give s, separator, 120, separator, 3.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 234), selectStatus + StringDecoder2.decode(new byte[]{}, 101) + balance + StringDecoder.decode(new byte[]{}, 215) + unCashNum);
    }

    public void requestIntegralDataCallUnity(String data, String selectStatus) {
        // Payload is data, then separator, then selectStatus; a separator inside data would make
        // the fields ambiguous for whoever splits them.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 4), data + StringDecoder2.decode(new byte[]{}, 25) + selectStatus);
    }

    public void requestNetCashInfoCallUnity(int key, String data, String selectStatus) {
        // Payload order is key, data, selectStatus, joined by two different separator constants.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 178), key + StringDecoder2.decode(new byte[]{}, 109) + data + StringDecoder.decode(new byte[]{}, 36) + selectStatus);
    }

    public void requestInviteInfoCallUnity(int amount, String fail, String success) {
        // Payload order is amount, fail, success; amount is rendered as decimal text.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 37), amount + StringDecoder2.decode(new byte[]{}, 42) + fail + StringDecoder.decode(new byte[]{}, 6) + success);
    }

    public void requestGetSceneNameCallUnity() {
        // An empty string payload makes this a bare signal; Unity is expected to reply through
        // setSceneName.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 131), "");
    }

    public void requestHbGroupInfoCallUnity(int num, String key1, String key2) {
        // Payload is num, key1, key2 joined by two separator constants, the same shape as the PVP
        // message further down.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 202), num + StringDecoder2.decode(new byte[]{}, 5) + key1 +  StringDecoder2.decode(new byte[]{}, 21)+ key2);
    }

    public void requestQuestionCallUnity(String key_id, String key_type) {
        // Two-field payload of key_id and key_type.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 91), key_id + StringDecoder.decode(new byte[]{}, 212) + key_type);
    }

    public void requestCDKeyCallUnity(String key_id, String key_type, String key_msg) {
        // Three-field payload of key_id, key_type and key_msg in that order.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 254),key_id + StringDecoder.decode(new byte[]{}, 240) + key_type + StringDecoder.decode(new byte[]{}, 241) + key_msg);
    }

    public void requestPvpInfoCallUnity(int num, String key1, String key2) {
        // Same num, key1, key2 shape as the group-info message, but with its own separators and
        // target.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 98), num + StringDecoder2.decode(new byte[]{}, 1) + key1 + StringDecoder2.decode(new byte[]{}, 177) + key2);
    }

    public void requestSurveyCallUnity(String key1, String key2) {
        // Two-field payload of key1 and key2.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 244), key1 + StringDecoder2.decode(new byte[]{}, 87) + key2);
    }

    public void requestApkUpdateCallUnity(String key1) {
        // key1 is forwarded unchanged.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 176), key1);
    }

    public void requestGetNodeInfoCallUnity() {
        LogUtil.debugMessage(StringDecoder2.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 235));
        // Also sent with an empty payload, so it acts as a request for Unity to supply node
        // information.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 168), "");
    }

    public void onAdStart(boolean status, String adId) {
        // Boolean.toString yields true or false, so status true and adId b1 give true, separator,
        // b1.
        String jsStr = Boolean.toString(status) + StringDecoder.decode(new byte[]{}, 3) + adId;
        Log.e(StringDecoder2.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 218) + jsStr);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 203), jsStr);
    }

    //认证相关
    public void authCertifyCallUnity(String data) {
        // The raw data is logged before parsing, including when it is empty.
        LogUtil.debug(TAG, data);
        if (!TextUtils.isEmpty(data)) {
            // The defaults stand for failure code 1 and zero wait, which is what Unity receives
            // when the JSON lacks the expected fields.
            int code = 1;
            int againTime = 0;
            boolean parseFailed = false;
            // Unity is told the result on every path, also when parsing fails or throws
            try {
                // The inner try turns a JSONException into a flag so that the normal send below
                // still runs. The outer catch covers everything else.
                try {
                    JSONObject jb = new JSONObject(data);
                    if (jb.has(StringDecoder.decode(new byte[]{}, 221))) {
                        code = jb.getInt(StringDecoder2.decode(new byte[]{}, 191));
                        if (code == 0 && jb.has(StringDecoder2.decode(new byte[]{}, 79))) {
                            // The nested field is itself encoded: StringCodec.decode turns it back
                            // into JSON text before it is parsed. againTime is read only when code
                            // is 0 and the field is present.
                            JSONObject verify = new JSONObject(StringCodec.decode(jb.getString(StringDecoder2.decode(new byte[]{}, 255))));
                            if (verify.has(StringDecoder2.decode(new byte[]{}, 23))) {
                                againTime = verify.getInt(StringDecoder2.decode(new byte[]{}, 161));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException keeps whatever code was already read. For example, if code 0
                    // is read and then the nested payload fails to parse, code stays 0 and
                    // againTime stays 0, and the result goes out through the parseFailed branch.
                    parseFailed = true;
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 70));
                }
            } catch (Throwable e) {
                // Any other failure, such as a RuntimeException from StringCodec.decode, still
                // sends the current code, data and againTime to Unity before it is rethrown, so
                // the caller sees the exception.
                UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 184), code + StringDecoder.decode(new byte[]{}, 178) + data + StringDecoder.decode(new byte[]{}, 254) + againTime);
                throw e;
            }

            // A normal trace: code 0 with a nested againTime of 30 sends 0, separator, data,
            // separator, 30. A parse failure uses a different target, method and separators.
            if (parseFailed) {
                UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 16), code + StringDecoder.decode(new byte[]{}, 142) + data + StringDecoder2.decode(new byte[]{}, 171) + againTime);
            } else {
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 232), code + StringDecoder2.decode(new byte[]{}, 245) + data + StringDecoder.decode(new byte[]{}, 71) + againTime);
            }
        } else {
            // Empty or null data skips parsing. The payload wraps data between two constants, so a
            // null shows up as the text null.
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 220) + data + StringDecoder.decode(new byte[]{}, 225));
        }

    }

    public void reportUserDataCallUnity(String action, int code, String extraData) {
        LogUtil.debug(TAG, extraData);
        // Code 0 maps to one label and any other code to another. The payload joins action, label
        // and extraData with a literal #, so a # inside action or extraData adds extra fields for
        // whoever splits it.
        String codeMsg = code == 0 ? StringDecoder.decode(new byte[]{}, 128) : StringDecoder.decode(new byte[]{}, 107);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 27),StringDecoder.decode(new byte[]{}, 55),action + "#" + codeMsg + "#" + extraData);
    }

    public void openWxCustomerResultCallUnity(String corpId, String customUrl) {
        // Joins corpId and customUrl with one separator. It is reached from the CODE_22 post made
        // in openWxCustomer's callback.
        StringBuilder sb = new StringBuilder();
        sb.append(corpId);
        sb.append(StringDecoder.decode(new byte[]{}, 190));
        sb.append(customUrl);
        LogUtil.debugText(StringDecoder2.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 202) + sb.toString());
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 254), sb.toString());
    }

    //生命周期相关回调
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate. Any failure reading SplashConfig is
        // swallowed, which leaves whatever orientation was already in effect.
        try {
            int orientation = SplashConfig.getInstance().getOrientation();
            setRequestedOrientation(orientation);
        } catch (Exception e) {
        }
        // Resets the debug-strip tap counter so a new instance starts with no burst in progress.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registered before init and dispatchCreate, so an event posted during those calls can
        // already be delivered to the handlers above.
        EventBus.getDefault().register(this);
        init();
        // Passes the saved state and this activity to gameLifecycle; observers added in init are
        // already attached when this is called.
        gameLifecycle.dispatchCreate(savedInstanceState, this);
        // Called after super.onCreate so the strip is added on top of the view set up there.
        test();
        try {
            // When auto-rotate is configured the update window is hidden; failures while reading
            // the flag are ignored like the orientation read above.
            boolean isAutoRotaion = SplashConfig.getInstance().isAutoRotate();
            if (isAutoRotaion) {
                hideUpdateWin();
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then forwards to gameLifecycle.
        gameLifecycle.dispatchStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.dispatchStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the key flag that gameManager keeps, passing 600 as the second argument.
        // onPause passes false and 0, so the key handlers reject input while the activity is
        // paused.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.dispatchResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disables keys before the pause is dispatched, so nothing handled during the pause
        // dispatch sees keys enabled.
        gameManager.setKeyEnable(false,0);
        gameLifecycle.dispatchPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus gain and loss are both forwarded as the flag to showInterstitial.
        gameLifecycle.showInterstitial(hasFocus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so no events are delivered to this instance after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        gameLifecycle.dispatchDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to gameLifecycle after super has handled it.
        gameLifecycle.dispatchNewIntent(this, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results reach gameLifecycle with all three values unchanged.
        gameLifecycle.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling, which would finish the
        // activity, never runs here. The press only calls gameLifecycle.clear.
        gameLifecycle.clear();
    }

    /**
     * Time of the first tap in the current burst, with 0 meaning no burst. Since the clock value
     * is far beyond 2000 ms, a tap with a start of 0 always opens a new burst.
     */
    private long clickStartTime = 0;
    /**
     * Taps counted in the current burst; it is reset to 0 after a trigger and to 1 when a new
     * burst starts.
     */
    private int clickTime = 0;
    // Invisible strip in the top right corner: five taps within two seconds open the debug entry loaded by reflection
    public void test() {
        FrameLayout fr = new FrameLayout(this);
        fr.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        fr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // The window is measured from the first tap of the burst, not from the previous
                // tap. Taps at 0, 400, 800, 1200 and 1900 ms trigger the entry, but a fifth tap at
                // 2100 ms restarts the count at 1.
                if ((currentTimeMillis - clickStartTime) < 2000) {
                    clickTime++;
                    if (clickTime >= 5) {
                        // Both counters reset on trigger, so the next tap starts a fresh burst
                        // instead of triggering again at a sixth tap.
                        clickTime = 0;
                        clickStartTime = 0;
                        LogUtil.debugMessage(TAG, StringDecoder.decode(new byte[]{}, 232));
                        // The class name comes from configuration. An empty or unknown name makes
                        // Class.forName throw, and the catch below logs that.
                        String showType = ConfigManager.obtain().getValue(StringDecoder.decode(new byte[]{}, 199));
                        LogUtil.debugMessage(TAG, StringDecoder.decode(new byte[]{}, 166) + showType);
                        try {
                            // The loaded class needs an accessible no-argument constructor and a
                            // public method that takes one Activity. The method name is taken from
                            // configuration and falls back to a constant when empty.
                            Class<?> c = Class.forName(showType);
                            Object o = c.newInstance();
                            Class[] argTypes = new Class[]{Activity.class};
                            Object[] sn = new Object[]{UnityGameActivity.this};
                            String methodName = ConfigManager.obtain().getSecret(StringDecoder.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 94));
                            if (TextUtils.isEmpty(methodName)) {
                                methodName = StringDecoder2.decode(new byte[]{}, 215);
                            }
                            Method m = c.getMethod(methodName, argTypes);
                            // Failures from lookup, construction or the invoked method itself,
                            // which arrives wrapped in InvocationTargetException, all end in the
                            // catch and are only logged.
                            m.invoke(o, sn);

                        } catch (Exception e) {
                            LogUtil.debugMessage(TAG, StringDecoder2.decode(new byte[]{}, 59) + e.toString());
                        }
                    }
                } else {
                    // A tap outside the window counts as the first of a new burst.
                    clickTime = 1;
                    clickStartTime = currentTimeMillis;
                }
                LogUtil.debugMessage(TAG, StringDecoder.decode(new byte[]{}, 197) + clickTime);
            }
        });


        // The strip is 10 dp wide and 60 dp tall, pinned to the top right, with a transparent
        // background so it is invisible yet still receives taps.
        FrameLayout.LayoutParams frParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 10), DensityUtils.dpToPx(this, 60));
        frParams.gravity = Gravity.RIGHT | Gravity.TOP;
        addContentView(fr, frParams);
    }

    // 按键控制
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keys are disabled, the event is reported as unhandled and the superclass handler
        // never sees it.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key release follows the same rule as key press, so a press and its release are filtered
        // consistently.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    //基础通用接口
    public int getGiftCtrlFlagUse(int key) {
        // Most methods from here to the end forward to AdBridge.getInstance() with their arguments
        // unchanged and return its result; they keep no state of their own.
        return AdBridge.getInstance().getGiftCtrlFlagUse(key);
    }

    public int getVideoLimitOpenNum() {
        return AdBridge.getInstance().getVideoLimitOpenNum();
    }

    public void getInviteInfo() {
        AdBridge.getInstance().getInviteInfo();
    }

    public void getInviteDevoteList(int pageNumber, int pageSize) {
        AdBridge.getInstance().getInviteDevoteList(pageNumber, pageSize);
    }

    public void getInviteDrawList(int pageNumber, int pageSize) {
        AdBridge.getInstance().getInviteDrawList(pageNumber, pageSize);
    }

    public void inviteLogin() {
        AdBridge.getInstance().inviteLogin();
    }

    public void inviteShare() {
        AdBridge.getInstance().inviteShare();
    }

    public void inviteVisit() {
        AdBridge.getInstance().inviteVisit();
    }

    public void inviteBindWX(String userId, String realName, String phoneSign, String sign) {
        AdBridge.getInstance().inviteBindWX(userId, realName, phoneSign, sign);
    }

    public void inviteWithDraw(int type, float amount) {
        AdBridge.getInstance().inviteWithDraw(type, amount);
    }

    public void inviteADReport(int key) {
        AdBridge.getInstance().inviteADReport(key);
    }

    public void invitePassReport(int key) {
        AdBridge.getInstance().invitePassReport(key);
    }
    public void inviteGetRankInfo() {
        AdBridge.getInstance().inviteGetRankInfo();
    }

    public boolean isMoreGameBtn() {
        return AdBridge.getInstance().isMoreGameBtn();
    }

    public void getIntegralData() {
        AdBridge.getInstance().getIntegralData();
    }

    public void getCashConfig() {
        AdBridge.getInstance().getCashConfig();
    }

    public String getImei() {
        return AdBridge.getInstance().getImei();
    }

    public String getImsi() {
        return AdBridge.getInstance().getImsi();
    }

    public String getAppid() {
        return AdBridge.getInstance().getAppid();
    }

    public String getPrjid() {
        return AdBridge.getInstance().getPrjid();
    }

    public String getAppKey() {
        return AdBridge.getInstance().getAppKey();
    }

    public String getChannel() {
        return AdBridge.getInstance().getChannel();
    }

    public String getVerName() {
        return AdBridge.getInstance().getVerName();
    }

    public void initGameConfig(int gameType) {
        AdBridge.getInstance().initGameConfig(gameType);
    }

    public void kafkaReport(int actionType, String actionName) {
        AdBridge.getInstance().kafkaReport(actionType, actionName);
    }

    public String wordFilter(String word) {
        return AdBridge.getInstance().wordFilter(word);
    }

    public void wordFilterUpdate() {
        AdBridge.getInstance().wordFilterUpdate();
    }

    public String getConfigValue(String configKey) {
        return AdBridge.getInstance().getConfigValue(configKey);
    }

    public String nativeGetConfigString() {
        return AdBridge.getInstance().nativeGetConfigString();
    }

    public String getConfigVigameValue(String configKey) {
        return AdBridge.getInstance().getConfigVigameValue(configKey);
    }

    public void getSurveyVerForNet() {
        AdBridge.getInstance().getSurveyVerForNet();
    }

    public void openSurveyH5(String url) {
        AdBridge.getInstance().openSurveyH5(url);
    }

    public void getSurveyWinConfig() {
        AdBridge.getInstance().getSurveyWinConfig();
    }

    public int getSurveyResState() {
        return AdBridge.getInstance().getSurveyResState();
    }

    public void getQuestionWinConfig() {
        AdBridge.getInstance().getQuestionWinConfig();
    }

    public int getQuestionResState() {
        return AdBridge.getInstance().getQuestionResState();
    }

    public void openQuestionH5(String url) {
        AdBridge.getInstance().openQuestionH5(url);
    }

    public void setLogFlag(boolean logFlag) {
        AdBridge.getInstance().setLogFlag(logFlag);
    }

    public void setSceneName(String sceneName) {
        AdBridge.getInstance().setSceneName(sceneName);
    }

    public void setDomainType(int domainType) {
        AdBridge.getInstance().setDomainType(domainType);
    }

    public String getPkgName() {
        return AdBridge.getInstance().getPkgName();
    }

    public void getVerForNet() {
        AdBridge.getInstance().getVerForNet();
    }

    public void openDialogWeb(String key1, String key2) {
        // Methods wrapped like this hand a Runnable to MainThreadRunner.runOnMainThread instead of
        // calling AdBridge directly. The arguments are captured by the Runnable at call time.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openDialogWeb(key1, key2);
            }
        });
    }

    public void openWxCustomer(String corpId, String customType) {
        // The callback parses corpId and customUrl from the result JSON and posts them as CODE_22,
        // which event(EventMessage) turns into openWxCustomerResultCallUnity.
        AdBridge.getInstance().openWxCustomer(corpId, customType, new AdBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String data) {
                // The empty defaults mean a parse failure still posts CODE_22, with empty strings.
                // If only the first key is present, corpId is kept and customUrl stays empty.
                // isSuccess is not consulted.
                String customUrl = "";
                // This local hides the method's corpId parameter, so only the value parsed from
                // the callback data is posted.
                String corpId = "";
                try {
                    JSONObject jb = new JSONObject(data);
                    corpId = jb.getString(StringDecoder2.decode(new byte[]{}, 143));
                    customUrl = jb.getString(StringDecoder.decode(new byte[]{}, 140));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Posting through EventBus gets the result to Unity via the main-thread handler,
                // whatever thread the callback arrived on.
                EventBus.getDefault().post(new EventMessage(EventMessage.CODE_22, corpId , customUrl));
            }
        });
    }

    public void openYsAd(String type, int coinNum, int sl, int skType, int showTime) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // This overload calls openYsAd with type, coinNum, skType and showTime; the
                // six-int overload below targets openYsAdLimitSize and also passes width and
                // height.
                AdBridge.getInstance().openYsAd(type, coinNum, skType, showTime);
            }
        });
    }

    public void openYsAd(String type, int coinNum, int skType, int showTime, int width, int height) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Width and height are passed through unchanged to the size-limited variant.
                AdBridge.getInstance().openYsAdLimitSize(type, coinNum, skType, showTime, width, height);
            }
        });
    }

    public void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Exit handling is delegated entirely to AdBridge; isSupportExit can be checked
                // first.
                AdBridge.getInstance().openExitGame();
            }
        });
    }

    public boolean isSupportExit() {
        return AdBridge.getInstance().isSupportExit();
    }

    public void setNodeInfo(String nodeInfo) {
        AdBridge.getInstance().setNodeInfo(nodeInfo);
    }

    public String getAutoNodeInfo() {
        return AdBridge.getInstance().getAutoNodeInfo();
    }

    public boolean isPayReady() {
        return AdBridge.getInstance().isPayReady();
    }

    public int getNetState() {
        return AdBridge.getInstance().getNetState();
    }

    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openMoreGame();
            }
        });
    }

    public String getUuid() {
        return AdBridge.getInstance().getUuid();
    }

    public void hideUpdateWin() {
        // Also called from onCreate when SplashConfig reports auto-rotate.
        AdBridge.getInstance().hideUpdateWin();
    }

    public String getSignature() {
        return AdBridge.getInstance().getSignature();
    }

    public String getUpdateInfo() {
        return AdBridge.getInstance().getUpdateInfo();
    }

    public boolean getAuditSwitch() {
        return AdBridge.getInstance().getAuditSwitch();
    }

    public String getTasksActvitys() {
        return AdBridge.getInstance().getTasksActvitys();
    }

    public void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(String key1, String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openActivityWeb(key1, url);
            }
        });

    }

    public void OpenWebGLGame(String gameUrl) {
        AdBridge.getInstance().OpenWebGLGame(gameUrl);
    }

    public void getProdouctData() {
        AdBridge.getInstance().getProdouctData();
    }

    public void getLostOrderData() {
        AdBridge.getInstance().getLostOrderData();
    }

    public void getProdouctDataV3() {
        AdBridge.getInstance().getProdouctDataV3();
    }

    public void getLostOrderDataV3() {
        AdBridge.getInstance().getLostOrderDataV3();
    }

    public void getOrderData(String orderId) {
        AdBridge.getInstance().getOrderData(orderId);
    }

    public void getOrderDataV3(String orderId) {
        AdBridge.getInstance().getOrderDataV3(orderId);
    }

    public void openMarketPlus(String packageName, String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openMarketPlus(packageName, url);
            }
        });
    }

    public void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openUserAgreement();
            }
        });
    }

    public void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openAppraise();
            }
        });
    }

    public int getCurBatteryLev() {
        return AdBridge.getInstance().getCurBatteryLev();
    }

    public void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openRank();
            }
        });
    }

    public boolean isAdTypeExist(String queryStr) {
        return AdBridge.getInstance().isAdTypeExist(queryStr);
    }

    public void pullLaunchAppList(String appList) {
        AdBridge.getInstance().pullLaunchAppList(appList);
    }

    public void downloadApp(String appInfo) {
        AdBridge.getInstance().downloadApp(appInfo);
    }

    public void reportUserGameInfo(String userId, String key1, int userCapacity, String key2, String key3, String key4
            , int key5, int type, String remark) {
        AdBridge.getInstance().reportUserGameInfo(userId, key1, userCapacity, key2, key3, key4, key5, type, remark);
    }

    public void reportUserData(String data) {
        //上报用户数据
        AdBridge.getInstance().reportUserData(data);
    }

    public void getReportUserData() {
        //获取用户上报数据结果
        AdBridge.getInstance().getReportUserData();
    }

    public void reportIntegral(String data) {
        AdBridge.getInstance().reportIntegral(data);
    }

    public void share(HashMap<String, String> data) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The Runnable holds the caller's map itself, not a copy, so changes the caller
                // makes before it runs are seen by share.
                AdBridge.getInstance().share(data);
            }
        });
    }

    public void share(String shareJson) {
        try {
            // Flattens a JSON object into a string map. Android's getString coerces numbers and
            // booleans to text, and a nested object becomes its JSON text. Invalid JSON is only
            // printed, and nothing is shared.
            JSONObject jb = new JSONObject(shareJson);
            Iterator<String> keys = jb.keys();
            HashMap<String, String> data = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, jb.getString(key));
            }
            // The map is built on the calling thread and only the AdBridge call is handed to
            // MainThreadRunner.
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AdBridge.getInstance().share(data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getOaid() {
        return AdBridge.getInstance().getOaid();
    }

    public String getAndroidId() {
        return AdBridge.getInstance().getAndroidId();
    }

    public String getLsn() {
        return AdBridge.getInstance().getLsn();
    }

    public void getMailConfig(String configStr) {
        AdBridge.getInstance().getMailConfig(configStr);
    }

    public String getWifiSSID() {
        return AdBridge.getInstance().getWifiSSID();
    }

    public String getAssetsFileData(String fileName) {
        return AdBridge.getInstance().getAssetsFileData(fileName);
    }

    public void openAuth() {
        AdBridge.getInstance().openAuth();
    }

    public void showPayFailDialog() {
        AdBridge.getInstance().showPayFailDialog();
    }

    //广告相关接口
    public void shockPhone() {
        AdBridge.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        AdBridge.getInstance().shockPhoneTime(time);
    }

    public void showToast(String message) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().showToast(message);
            }
        });
    }

    public String getDefaultFeeInfo() {
        return AdBridge.getInstance().getDefaultFeeInfo();
    }

    public int getDefaultPayType() {
        return AdBridge.getInstance().getDefaultPayType();
    }

    public int getIsHarmonyOs() {
        return AdBridge.getInstance().getIsHarmonyOs();
    }
    public String getDnid() {
        return AdBridge.getInstance().getDnid();
    }

    public void setAccountId(String accountId) {
        AdBridge.getInstance().setAccountId(accountId);
    }

    public void openNewIntegralActivity(String openType) {
        AdBridge.getInstance().openNewIntegralActivity(openType);
    }

    public void openNewIntegralActivityV3(String openType) {
        AdBridge.getInstance().openNewIntegralActivityV3(openType);
    }

    public void openIntegralActivity() {
        AdBridge.getInstance().openIntegralActivity();
    }

    public void setConsumeOrderSwitch(boolean switchState) {
        AdBridge.getInstance().setConsumeOrderSwitch(switchState);
    }

    public boolean getConsumeOrderSwitch() {
        return AdBridge.getInstance().getConsumeOrderSwitch();
    }

    public String getRedPacketSwitch() {
        return AdBridge.getInstance().getRedPacketSwitch();
    }
    public String getUnshippedOrderList() {
        return AdBridge.getInstance().getUnshippedOrderList();
    }

    public String getBuyUserId() {
        return AdBridge.getInstance().getBuyUserId();
    }

    public String getBuyChannel() {
        return AdBridge.getInstance().getBuyChannel();
    }

    public int getMarketType() {
        return AdBridge.getInstance().getMarketType();
    }

    public void updateOrderState(String orderId) {
        AdBridge.getInstance().updateOrderState(orderId);
    }

    public void updateOrderStateV3(String order) {
        AdBridge.getInstance().updateOrderStateV3(order);
    }

    public boolean isBillingPointExist(String strBpid) {
        return AdBridge.getInstance().isBillingPointExist(strBpid);
    }

    public boolean isExistModule(String key) {
        // Uses the gameManager field rather than getInstance, so it returns a result only after
        // onCreate has run init; before that the field is null.
        return gameManager.isExistModule(key);
    }

    public void setHideAdFlag(int flag) {
        AdBridge.getInstance().setHideAdFlag(flag);
    }

    public void setTjParameter(String key) {
        AdBridge.getInstance().setTjParameter(key);
    }

    public void setTrackArtifact(String key) {
        AdBridge.getInstance().setTrackArtifact(key);
    }

    public void setKeyEnable(boolean gameName) {
        // Always passes 0 as the second argument; onResume instead passes 600 together with the
        // stored flag.
        AdBridge.getInstance().setKeyEnable(gameName, 0);
    }

    public boolean getKeyEnable() {
        return AdBridge.getInstance().getKeyEnable();
    }

    public void setAuthForceClose(boolean forceClose) {
        AdBridge.getInstance().setAuthForceClose(forceClose);
    }

    public long getElapsedRealtime() {
        return AdBridge.getInstance().getElapsedRealtime();
    }

    public void setGameSystemUrl(String gameUrl) {
        AdBridge.getInstance().setGameSystemUrl(gameUrl);
    }

    public void sumbitRankData(String user_id, int score, int key1, int key2, int key3) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().sumbitRankData(user_id, score, key1, key2, key3);
            }
        });
    }

    public boolean isAdReady(String adId) {
        return AdBridge.getInstance().isAdReady(adId);
    }

    public String getNativeData(String nativeType) {
        return AdBridge.getInstance().getNativeData(nativeType);
    }

    public int getMusicVolume() {
        return AdBridge.getInstance().getMusicVolume();
    }

    public String getAppName() {
        return AdBridge.getInstance().getAppName();
    }

    public String getOpenGLVersion() {
        return AdBridge.getInstance().getOpenGLVersion();
    }

    public int getBannerHeight(String adId) {
        return AdBridge.getInstance().getBannerHeight(adId);
    }

    public void reportAbTestAction(String abTestAction) {
        AdBridge.getInstance().reportAbTestAction(abTestAction);
    }

    public void updateADCfg() {
        AdBridge.getInstance().updateADCfg();
    }

    public void reportBalance(int amount, int botpc) {
        AdBridge.getInstance().reportBalance(amount, botpc);
    }

    public boolean isAdBeOpenInLevel(String scene, int level) {
        return AdBridge.getInstance().isAdBeOpenInLevel(scene, level);
    }

    public int getHideAdFlag() {
        return AdBridge.getInstance().getHideAdFlag();
    }

    public void closeAd(String adType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().closeAd(adType);
            }
        });
    }

    public void getBlackConfig(String uid) {
        AdBridge.getInstance().getBlackConfig(uid);
    }

    public void showMsgAD(String type, String configStr) {
        AdBridge.getInstance().showMsgAD(type, configStr);
    }

    public void closeMSGAD(String type) {
        AdBridge.getInstance().closeMSGAD(type);
    }

    public void closeAccount() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().closeAccount();
            }
        });
    }

    public void applicationExit() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().applicationExit();
            }
        });
    }

    public void notifyNotification(int intValue, String msg, long time, int messageId, HashMap<String, String> data) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The data map is captured by reference like the one in share, so the caller
                // should not change it after this call.
                AdBridge.getInstance().notifyNotification(intValue, msg, time, messageId, data);
            }
        });
    }

    public void onPageStart(String page) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().onPageStart(page);
            }
        });
    }

    public void onPageEnd(String page) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().onPageEnd(page);
            }
        });
    }

    public int getButtonType(int buttonMsg) {
        return AdBridge.getInstance().getButtonType(buttonMsg);
    }

    public void startLevel(String levelTag) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().startLevel(levelTag);
            }
        });
    }

    public void finishLevel(String levelTag, String messageTitle) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().finishLevel(levelTag, messageTitle);
            }
        });
    }

    public void failLevel(String levelTag, String messageTitle) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().failLevel(levelTag, messageTitle);
            }
        });
    }

    public void gameHolidays() {
        AdBridge.getInstance().gameHolidays();
    }

    public void cashMoney(int item, String userId, String server, float rating, int qualityLevel) {
        AdBridge.getInstance().cashMoney(item, userId, server, rating, qualityLevel);
    }

    public void openAd(String adType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openAd(adType);
            }
        });
    }

    public void openAd(String adType, int x, int y, int width, int height) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openAd(adType, x, y, width, height);
            }
        });
    }

    public void getChatList() {
        AdBridge.getInstance().getChatList();
    }

    //上报广告曝光
    public void exposure(String adId, String surfaceView) {
        AdBridge.getInstance().exposure(adId, surfaceView);
    }

    public void xyxAdClickExposure(boolean isClick, String adId) {
        AdBridge.getInstance().xyxAdClickExposure(isClick, adId);
    }

    public String getXyxConfigString() {
        return AdBridge.getInstance().getXyxConfigString();
    }

    public void setPayZfbFirst() {
        AdBridge.getInstance().setPayZfbFirst();
    }

    public void setPayWxFirst() {
        AdBridge.getInstance().setPayWxFirst();
    }

    public String getAdPositionParam(String currentScene, String adType) {
        return AdBridge.getInstance().getAdPositionParam(currentScene, adType);
    }

    public void openUrl(String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openUrl(url);
            }
        });
    }

    public void openAutoPos(String autoPos) {
        AdBridge.getInstance().openAutoPos(autoPos);
    }

    public void closeAutoPos(String autoPos) {
        AdBridge.getInstance().closeAutoPos(autoPos);
    }

    public String getCustomSwitch(String autoPos) {
        return AdBridge.getInstance().getCustomSwitch(autoPos);
    }

    public void orderPay(int payType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payType);
            }
        });
    }

    public void orderPay(int payId, int price) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payId, price);
            }
        });
    }

    public void orderPay(int payId, String payDesc) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payId, payDesc);
            }
        });
    }

    public void orderPay(int payId, int price, String payDesc) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payId, price, payDesc);
            }
        });
    }

    public void orderPay(int payId, int payType, int price, String payDesc) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payId, payType, price, payDesc);
            }
        });
    }

    public void orderPay(int payId, int price, String productName, String productDesc, int payType, String orderId,
            String userId, String extInfo, String notifyUrl) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance()
                        .orderPay(payId, price, productName, productDesc, payType, orderId, userId, extInfo, notifyUrl);
            }
        });
    }

    public void orderPay(HashMap<String, String> payInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // As with the other map-taking methods, payInfo reaches AdBridge as the same map
                // object, not a copy.
                AdBridge.getInstance().orderPay(payInfo);
            }
        });
    }

    public void orderPay(int payId, HashMap<String, String> payInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payId, payInfo);
            }
        });
    }

    public void orderPayWithType(int payId, int payType, int price, String payDesc) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPayWithType(payId, payType, price, payDesc);
            }
        });
    }

    public void checkOrderId(String orderId) {
        AdBridge.getInstance().checkOrderId(orderId);
    }

    public String consumePayOrder(String consumeOrder) {
        return AdBridge.getInstance().consumePayOrder(consumeOrder);
    }

    public int getChargeStatus() {
        return AdBridge.getInstance().getChargeStatus();
    }

    public boolean CDKeyIsSupport() {
        return AdBridge.getInstance().CDKeyIsSupport();
    }

    public boolean redeemEnable() {
        return AdBridge.getInstance().redeemEnable();
    }

    public void useCDKey(String cdKey) {
        AdBridge.getInstance().useCDKey(cdKey);
    }

    public void netCashGetUserInfo(String userInfo, String blockInfo) {
        AdBridge.getInstance().netCashGetUserInfo(userInfo, blockInfo);
    }

    public void netCashBindWX(String accessToken, String wechatId, String bindType, String userId) {
        AdBridge.getInstance().netCashBindWX(accessToken, wechatId, bindType, userId);
    }

    public void netCashBindAL(String userId) {
        AdBridge.getInstance().netCashBindAL(userId);
    }

    public void netCashLimitWithdraw(int withdrawType, float withdrawAmount) {
        // This overload supplies a fixed key from the decoder; the three-argument overload below
        // takes the key from the caller.
        AdBridge.getInstance().netCashLimitWithdraw(StringDecoder.decode(new byte[]{}, 197), withdrawType, withdrawAmount);
    }

    public void netCashLimitWithdraw(String withdrawKey, int withdrawType, float withdrawAmount) {
        AdBridge.getInstance().netCashLimitWithdraw(withdrawKey, withdrawType, withdrawAmount);
    }

    public void netCashWithdraw(int withdrawType, float withdrawAmount) {
        // Same pattern as the limited withdraw above: a fixed key here, a caller-supplied key in
        // the next overload.
        AdBridge.getInstance().netCashWithdraw(StringDecoder.decode(new byte[]{}, 250), withdrawType, withdrawAmount);
    }

    public void netCashWithdraw(String withdrawKey, int withdrawType, float withdrawAmount) {
        AdBridge.getInstance().netCashWithdraw(withdrawKey, withdrawType, withdrawAmount);
    }

    public void netCashEnterWallet() {
        AdBridge.getInstance().netCashEnterWallet();
    }

    public void netCashGetWithDrawConfig() {
        AdBridge.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashWXLogin(String accessToken, String wechatId, String bindType, String userId) {
        AdBridge.getInstance().netCashWXLogin(accessToken, wechatId, bindType, userId);
    }

    public void netCashGetRequireWithDraw(String page, String pageSize, int balance) {
        AdBridge.getInstance().netCashGetRequireWithDraw(page, pageSize, balance);
    }

    public void netCashGetRequireWithDraw(String page, String pageSize, float balance) {
        AdBridge.getInstance().netCashGetRequireWithDraw(page, pageSize, balance);
    }

    public void netCashGetNewWithDraw(String page, String pageSize, float balance) {
        AdBridge.getInstance().netCashGetNewWithDraw(page, pageSize, balance);
    }

    public void netCashGetPigglyInfo() {
        AdBridge.getInstance().netCashGetPigglyInfo();
    }

    public void netCashAwardCoins(int args) {
        AdBridge.getInstance().netCashAwardCoins(args);
    }

    public void netCashGetPiggly() {
        AdBridge.getInstance().netCashGetPiggly();
    }

    public void netCashWithDrawCoins(String page, int pageSize, float balance) {
        AdBridge.getInstance().netCashWithDrawCoins(page, pageSize, balance);
    }

    public void netCashGetRecordRequire(String balance) {
        AdBridge.getInstance().netCashGetRecordRequire(balance);
    }

    public void netCashGetCoins() {
        AdBridge.getInstance().netCashGetCoins();
    }

    public void netCashLogin() {
        AdBridge.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int args, String iopened, int coins) {
        AdBridge.getInstance().netCashQuickAward(args, iopened, coins);
    }

    public void netCashCustomWithDraw(String page, float pageSize) {
        AdBridge.getInstance().netCashCustomWithDraw(page, pageSize);
    }

    public void openMarket(String gameState) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openMarket(gameState);
            }
        });
    }

    public void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openFeedback();
            }
        });
    }

    public void openFeedback(String feedbackInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openFeedback(feedbackInfo);
            }
        });
    }


    public void openInnerUrl(String gameState) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openInnerUrl(gameState);
            }
        });
    }

    public void getUserInfo(int key) {
        AdBridge.getInstance().getUserInfo(key, new AdBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String data) {
                // The result is posted as CODE_1 with (isSuccess, data), matching the Boolean and
                // String casts in event(EventMessage).
                EventBus.getDefault().post(new EventMessage(EventMessage.CODE_1, isSuccess, data));
            }
        });
    }

    public void loginAndGetUserInfo(int key) {
        AdBridge.getInstance().loginAndGetUserInfo(key, new AdBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String data) {
                // Posted as CODE_2 with the same two values, so it reaches the same Unity handler
                // as getUserInfo.
                EventBus.getDefault().post(new EventMessage(EventMessage.CODE_2, isSuccess, data));
            }
        });
    }

    public boolean isSupportSocialAgent(int type) {
        return AdBridge.getInstance().isSupportSocialAgent(type);
    }

    public void getWeChatInfo(int type) {
        AdBridge.getInstance().getWeChatInfo(type);
    }

    public void login(int type) {
        AdBridge.getInstance().login(type, new AdBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String data) {
                // Only isSuccess is posted; data from the callback is dropped, matching the single
                // Boolean that CODE_0 reads.
                EventBus.getDefault().post(new EventMessage(EventMessage.CODE_0, isSuccess));
            }
        });
    }

    public boolean identityCardVerification(String cardId) {
        return AdBridge.getInstance().identityCardVerification(cardId);
    }

    public void certification(String userId, String cardId) {
        AdBridge.getInstance().certification(userId, cardId);
    }

    public void getUserSysInfo(String tag) {
        AdBridge.getInstance().getUserSysInfo(tag);
    }

    public int authState() {
        return AdBridge.getInstance().authState();
    }

    public void openMiniProgram(String appId, String orgId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openMiniProgram(appId, orgId);
            }
        });
    }

    public int openDeepLink(String deepLink) {
        return AdBridge.getInstance().openDeepLink(deepLink);
    }

    public int openZfbDp() {
        // The deep link comes from an assets file whose name is a decoder constant. The int
        // returned by openDeepLink is passed back unchanged.
        String zfbDeepLink = getAssetsFileData(StringDecoder2.decode(new byte[]{}, 246));
        return AdBridge.getInstance().openDeepLink(zfbDeepLink);
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void pvpLogin(String userId, String password, String data) {
        AdBridge.getInstance().pvpLogin(userId, password, data);
    }

    public void pvpBindWX(String openId, String token, String password) {
        AdBridge.getInstance().pvpBindWX(openId, token, password);
    }

    public void pvpGameStart(String money) {
        AdBridge.getInstance().pvpGameStart(money);
    }

    public void pvpReceiveAward(String info) {
        AdBridge.getInstance().pvpReceiveAward(info);
    }

    public void pvpWithDraw(String accessToken) {
        AdBridge.getInstance().pvpWithDraw(accessToken);
    }

    public void pvpWithDrawList(int page, int pageSize) {
        AdBridge.getInstance().pvpWithDrawList(page, pageSize);
    }

    public void pvpAdReport(int adType) {
        AdBridge.getInstance().pvpAdReport(adType);
    }

    public void pvpTicketReport(int count_money, int amount) {
        AdBridge.getInstance().pvpTicketReport(count_money, amount);
    }

    public void requestXyxConfig(String activityId) {
        AdBridge.getInstance().requestXyxConfig(activityId);
    }

    public void setGameName(String gameName) {
        AdBridge.getInstance().setGameName(gameName);
    }

    public void showYXDebugDialog() {
        // Relies on DebugPanel having been initialised with this activity in init.
        DebugPanel.getInstance().show();
    }

    public void gameSystemLogin(String userId, String account, String password, String phoneNum, int data, int gameId,
            int level, int bindType, HashMap<String, String> params, String name, String remark, String extInfo) {
        // The login and register overloads all pass 1001 and query passes 1002. Overloads without
        // a userId send an empty string in its place.
        AdBridge.getInstance().gameSystemLogin(1001, userId, account, password, phoneNum, data, gameId, level, bindType, params, name, remark, extInfo);
    }

    public void gameSystemLogin(String account, String password, String phoneNum, int data, int gameId, int level,
            int bindType, HashMap<String, String> params, String name, String remark, String extInfo) {
        AdBridge.getInstance().gameSystemLogin(1001, "", account, password, phoneNum, data, gameId, level, bindType, params, name, remark, extInfo);
    }

    public void gameSystemLogin(String account, String password, String phoneNum, int data, int gameId, int level,
            int bindType, String params, String name, String remark, String extInfo) {
        // This overload takes params as a JSON-style String instead of a map and forwards it as
        // is.
        AdBridge.getInstance().gameSystemLogin(1001, "", account, password, phoneNum, data, gameId, level, bindType, params, name, remark, extInfo);
    }

    public void gameSystemRegister(String account, String password, String phoneNum, int data, int gameId, int level,
            int bindType, HashMap<String, String> params, String name, String remark, String extInfo) {
        // Register is sent through gameSystemLogin with the same 1001 value as the login
        // overloads, so the two requests differ only in their arguments.
        AdBridge.getInstance().gameSystemLogin(1001, "", account, password, phoneNum, data, gameId, level, bindType, params, name, remark, extInfo);
    }

    public void gameSystemReport(String userId, int level, int gameId, int bindType, HashMap<String, String> params,
            String name, String remark) {
        // Both report overloads pass 2001; they differ only in whether params is a map or a
        // String.
        AdBridge.getInstance().gameSystemReport(2001, userId, level, gameId, bindType, params, name, remark);
    }

    public void gameSystemReport(String userId, int level, int gameId, int bindType, String params, String name,
            String remark) {
        AdBridge.getInstance().gameSystemReport(2001, userId, level, gameId, bindType, params, name, remark);
    }

    public void gameSystemQuery(String userId, String account, String password, String phoneNum, int data, int gameId,
            int level, int bindType, HashMap<String, String> params, String name, String remark, String extInfo) {
        AdBridge.getInstance().gameSystemLogin(1002, userId, account, password, phoneNum, data, gameId, level, bindType, params, name, remark, extInfo);
    }

    public void gameSystemQuery(String userId) {
        // A query with only a user id fills every other field with empty strings or zeros.
        AdBridge.getInstance().gameSystemLogin(1002, userId, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void gameSystemBind(String gameId, String gameName, String gameExtInfo, String gameUid, String gameUname, int gameType) {
        AdBridge.getInstance().gameSystemBind(gameId, gameName, gameExtInfo, gameUid, gameUname, gameType);
    }

    public void TJChargeResult(String type) {
        AdBridge.getInstance().TJChargeResult(type);
    }

    //埋点
    // 上传金币付费信息
    public void TJPay(double cash, double coinNum, int source) {
        AdBridge.getInstance().TJPay(cash, coinNum, source);
    }

    public void TJPay(String coinNum, String ext, int reserved) {
        // Both strings are parsed with Double.parseDouble. Non-numeric text throws
        // NumberFormatException and null throws NullPointerException, and neither is caught here.
        AdBridge.getInstance().TJPay(Double.parseDouble(coinNum), Double.parseDouble(ext), reserved);
    }

    public void TJPayCharge(String payName, int price, int result) {
        // The pay type is not a parameter; it is read from AdBridge's default pay type at the time
        // of the call.
        AdBridge.getInstance().reportPayResult(payName, AdBridge.getInstance().getDefaultPayType(), price, result);
    }

    // 购买商品
    public void TJBuy(String item, int amount, double price) {
        AdBridge.getInstance().buy(item, amount, price);
    }

    // 使用商品/服务
    public void TJUse(String item, int amount, double coinNum) {
        AdBridge.getInstance().use(item, amount, coinNum);
    }

    // 奖励商品
    public void TJBonus(double coinNum, int cause) {
        AdBridge.getInstance().bonus(coinNum, cause);
    }

    public void TJBonus(String item, int amount, double ext, int cause) {
        AdBridge.getInstance().bonus(item, amount, ext, cause);
    }

    // 支付并购买
    public void TJPayAndBuy(double totalAmount, String item, int amount, double price, int reserved) {
        AdBridge.getInstance().TJPayAndBuy(totalAmount, item, amount, price, reserved);
    }

    public void TJPayAndBuy(String totalAmount, String item, int amount, String price, int reserved) {
        // Parses totalAmount and price the same way as TJPay's string overload, with the same
        // uncaught exceptions on bad input.
        AdBridge.getInstance().TJPayAndBuy(Double.parseDouble(totalAmount), item, amount, Double.parseDouble(price), reserved);
    }

    // 事件
    public void TJCustomEvent(String event) {
        AdBridge.getInstance().TJCustomEvent(event);
    }

    public void TJCustomEvent(String event, String value) {
        AdBridge.getInstance().TJCustomEvent(event, value);
    }

    // 事件
    public void TJCustomEvent(String event, HashMap<String, String> params) {
        AdBridge.getInstance().TJCustomEvent(event, params);
    }

    public void TJEventValue(String event, HashMap<String, String> eventInfo, int level) {
        AdBridge.getInstance().TJEventValue(event, eventInfo, level);
    }

    // A level of -1 reports the JSON fields as a custom event
    public void TJEventValue(String event, String eventJson, int level) {
        try {
            // An empty or null eventJson reports nothing.
            if (!TextUtils.isEmpty(eventJson)) {
                HashMap<String, String> eventInfo = new HashMap<>();
                JSONObject jb = new JSONObject(eventJson);
                Iterator<String> keys = jb.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    String value = jb.getString(key);
                    // Pairs whose key is empty are skipped. Values pass through getString, so
                    // numbers become text, and a later duplicate key overwrites an earlier one in
                    // the map.
                    if (!TextUtils.isEmpty(key)) {
                        eventInfo.put(key, value);
                    }
                }
                if (level == -1) {
                    AdBridge.getInstance().TJCustomEvent(event, eventInfo);
                } else {
                    AdBridge.getInstance().TJEventValue(event, eventInfo, level);
                }
            }
        } catch (Exception e) {
            // Any failure, such as invalid JSON, is only printed; nothing is reported and nothing
            // propagates to the caller.
            e.printStackTrace();
        }
    }

    // 个人信息接口
    public void TJProfileSignIn(String typeId, String uid) {
        // typeId and uid are passed straight to AdBridge.profileSignIn; TJProfileSignOff below
        // takes no arguments.
        AdBridge.getInstance().profileSignIn(typeId, uid);
    }

    public void TJProfileSignOff() {
        AdBridge.getInstance().profileSignOff();
    }

}
