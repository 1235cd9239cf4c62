/*
 * Base class for an ad adapter that sends each AdRequest to one of several optional agent objects,
 * chosen by the request's source name. The load, open, close and timeout-cleanup calls each turn
 * the source name into an index with a switch on its hashCode and confirm the match with equals
 * against a decoded constant. They then call a method on the matching agent, skip the call when
 * that agent is null, and report an error on the request when no name matches. Loading is held
 * back by reposting to the main thread while the init agent exists but is not attached, or while a
 * load delay is set. Subclasses fill in the agents and override the empty hooks they need.
 */
package ad.container;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import app.base.controller.BaseController;
import app.base.controller.Listener;
import app.base.controller.ObserverController;
import app.base.controller.ProcessController;
import app.base.controller.StateController;
import app.base.controller.StepController;
import app.base.controller.TaskController;
import app.core.ad.data.AdConfig;
import app.storage.util.MainThreadRunner;
import app.storage.util.LogUtil;

public abstract class BaseAdAdapter {

    /**
     * Set during field initialization by calling the overridable getLogTag, so a subclass override
     * runs before that subclass's own fields are initialized and must not depend on them.
     */
    public String TAG = getLogTag();
    // 广告模块，拥有生命周期的代理人
    public Listener baseInitAgent = null;
    /**
     * Every agent field is optional: each dispatch below checks for null and skips the call when
     * the matching agent is missing, except openSplash, which logs instead.
     */
    public ProcessController baseBannerAgent = null;
    public ObserverController baseMsgAgent = null;
    public StepController baseRewardVideoAgent = null;
    public TaskController baseSplashAgent = null;
    public StateController baseIntersitialAgent = null;
    /**
     * Delay in seconds before routing a load; loadAD multiplies it by 1000 for postDelayed, so 3
     * gives 3000 ms, and 0 means route at once.
     */
    private int delayLoadAdTime = 0;


    public abstract String getName();


    /**
     * Left to each subclass; no method in this class calls it.
     */
    public abstract void checkAD(final AdRequest info);

    /**
     * 获取原生广告
     */
    public AdConfig getNativeAd(final AdRequest info) {
        return null;
    }

    public void openSplash(String sourceName,String positionId,String token,String referral){
        if (baseSplashAgent != null) {
            // The splash agent gets the init agent as its listener before onUpdate runs, so it
            // reports to the same object that tracks initialization, which may itself be null.
            baseSplashAgent.listener = baseInitAgent ;
            baseSplashAgent.onUpdate(sourceName,positionId,token,referral);
        } else {
            LogUtil.debugText(TAG, ByteStringDecoder.decode(new byte[]{}, 63));
        }
    }

    public void closeAD(final AdRequest info) {
        LogUtil.debug(TAG, StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 150) + info.getSourceName());
        String sourceName = info.getSourceName();
        // 按广告类型分发
        int index;
        // The hashCode switch only narrows the candidates; the equals check confirms the name,
        // because different strings can share a hash, and a failed check gives -1. A null source
        // name throws NullPointerException here.
        switch (sourceName.hashCode()) {
            case -1396342996:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 24)) ? 0 : -1;
                break;
            case -985760068:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 173)) ? 1 : -1;
                break;
            case -895866265:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 173)) ? 2 : -1;
                break;
            case 112202875:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 49)) ? 3 : -1;
                break;
            case 433879839:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 164)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Two different source names reach the interstitial agent with different calls, onRun and
        // onFinish, and the splash agent's onComplete receives no request.
        switch (index) {
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onRun(info);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onRun(info);
                }
                break;
            case 2:
                if (baseSplashAgent != null) {
                    baseSplashAgent.onComplete();
                }
                break;
            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onRun(info);
                }
                break;
            case 4:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onFinish(info);
                }
                break;
            default:
                // An unmatched name is reported on the request with an empty first argument
                // instead of throwing, so the caller carries on.
                info.reportError("", StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 91));
                break;
        }
    }

    /**
     * These lifecycle hooks do nothing here, so a subclass overrides only those it needs.
     */
    public void onPause() {
    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onBackPressed(){
        return false;
    }

    /**
     * 清理超时广告
     */
    public void clearTimeOutAd(final AdRequest info) {
        LogUtil.debug(TAG, StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 216) + info.getSourceName());
        String sourceName = info.getSourceName();
        // 按广告类型找到对应的代理
        int index;
        // Covers thirteen source names, more than the other dispatchers, because cleanup must
        // reach every agent that can hold a pending entry.
        switch (sourceName.hashCode()) {
            case -2143881299:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 208)) ? 0 : -1;
                break;
            case -1733298371:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 185)) ? 1 : -1;
                break;
            case -1396342996:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 171)) ? 2 : -1;
                break;
            case -985760068:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 155)) ? 3 : -1;
                break;
            case -895866265:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 63)) ? 4 : -1;
                break;
            case 108417:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 223)) ? 5 : -1;
                break;
            case 3091780:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 138)) ? 6 : -1;
                break;
            case 3226745:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 80)) ? 7 : -1;
                break;
            case 112202875:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 99)) ? 8 : -1;
                break;
            case 115328330:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 109)) ? 9 : -1;
                break;
            case 433879839:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 41)) ? 10 : -1;
                break;
            case 797318756:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 229)) ? 11 : -1;
                break;
            case 2027751386:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 70)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // All five agent types used here are assigned to BaseController, so the agent is resolved
        // first and then gets one shared removeValue call instead of a separate call per case.
        BaseController agent;
        switch (index) {
            // Eight of the thirteen names share the message agent.
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            default:
                // An unmatched name is reported and returns before the null check, so it never
                // reaches removeValue.
                info.reportError("", ByteStringDecoder.decode(new byte[]{}, 21));
                return;
        }
        // A missing agent has nothing to clean up, so this returns silently, unlike an unmatched
        // name.
        if (agent == null) {
            return;
        }
        // The entry is removed by the request's id, not by its source name.
        agent.removeValue(info.getId());
    }

    public void openAD(final AdRequest info, ActivityCallback callback) {
        LogUtil.debug(TAG, ByteStringDecoder.decode(new byte[]{}, 4) + info.getSourceName());
        String sourceName = info.getSourceName();
        // 按广告类型分发
        int index;
        switch (sourceName.hashCode()) {
            case -1643404568:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 165)) ? 0 : -1;
                break;
            case -1396342996:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 199)) ? 1 : -1;
                break;
            case -985760068:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 142)) ? 2 : -1;
                break;
            case -895866265:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 241)) ? 3 : -1;
                break;
            case 112202875:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 130)) ? 4 : -1;
                break;
            case 433879839:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 17)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            // This name is recognized but takes no action; matching it keeps it out of the error
            // report in the default branch.
            case 0:
                break;
            case 1:
                // Only the banner and splash agents receive the ActivityCallback; the other agents
                // get the request alone.
                if (baseBannerAgent != null) {
                    baseBannerAgent.onPrepare(info, callback);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onRender(info);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.onBind(info, callback);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onPrepare(info);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onStart(info);
                }
                break;
            default:
                info.reportError("", ByteStringDecoder.decode(new byte[]{}, 109));
                break;

        }

    }


    /**
     * Returns the simple name of BaseAdAdapter itself, not of the runtime subclass, so every
     * subclass gets the same tag unless it overrides this method.
     */
    public String getLogTag() {
        return BaseAdAdapter.class.getSimpleName();
    }

    public void applicationOnCreate(Application app) {

    }

    public void applicationAttachBaseContext(Application app, Context base) {


    }

    /**
     * 加载广告：初始化未完成时稍后重试，设置了延迟时延后加载
     */
    public void loadAD(final AdRequest info) {
        LogUtil.debug(TAG, ByteStringDecoder.decode(new byte[]{}, 202) + info.getSourceName());
        final String sourceName = info.getSourceName();
        // Captured once and kept final so that the posted Runnable sees the value from the moment
        // it was posted.
        final boolean initPending = baseInitAgent != null && !baseInitAgent.attached;
        // Waiting for init takes precedence over the delay. While init is pending, loadAD reposts
        // itself every 2000 ms with no retry limit. With only a delay set, the Runnable calls
        // routeAd directly, because calling loadAD again would find the delay still nonzero and
        // repost forever.
        if (initPending || delayLoadAdTime != 0) {
            LogUtil.debug(TAG, info.getLogPrefix() + ByteStringDecoder.decode(new byte[]{}, 220) + info.getSourceName());
            // Example: with a delay of 5 and init pending, the first wait is 2000 ms and loadAD
            // runs again. Once attached, the delay is still 5, so there is another 5000 ms wait
            // before routeAd, at least 7 s in all.
            MainThreadRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (initPending) {
                        loadAD(info);
                    } else {
                        routeAd(sourceName, info);
                    }
                }
            }, initPending?(2000):delayLoadAdTime*1000);
            return;
        }
        routeAd(sourceName, info);
    }

    /**
     * Does nothing by default.
     */
    public void loadAndShowAD(final AdRequest info) {

    }


    /**
     * 初始化未完成时，交给初始化代理处理
     */
    public void loadAdSource(final ResponseParams responseParams) {
        // Acts only while the init agent exists and is not attached, so repeated calls after
        // attachment do nothing.
        if (baseInitAgent != null && !baseInitAgent.attached) {
            // Both callback methods are empty, so the outcome is ignored here; loadAD learns of
            // completion only through the attached flag it polls.
            baseInitAgent.onAttach(responseParams, new Listener.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Reached from loadAD either at once or after the posted delay. The message agent receives
     * five different calls depending on the source name, and two of the names share onPause.
     */
    private void routeAd(String sourceName, AdRequest info) {
        // 按广告类型分发
        int index;
        switch (sourceName.hashCode()) {
            case -1643404568:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 227)) ? 0 : -1;
                break;
            case -1396342996:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 113)) ? 1 : -1;
                break;
            case -985760068:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 64)) ? 2 : -1;
                break;
            case -895866265:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 24)) ? 3 : -1;
                break;
            case 108417:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 132)) ? 4 : -1;
                break;
            case 3091780:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 197)) ? 5 : -1;
                break;
            case 3226745:
                index = sourceName.equals(ByteStringDecoder.decode(new byte[]{}, 130)) ? 6 : -1;
                break;
            case 112202875:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 15)) ? 7 : -1;
                break;
            case 115328330:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 60)) ? 8 : -1;
                break;
            case 433879839:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 184)) ? 9 : -1;
                break;
            case 797318756:
                index = sourceName.equals(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 213)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onStart(info);
                }
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onFinish(info);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onPrepare(info);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.onPrepare(info);
                }
                break;
            case 4:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onRender(info);
                }
                break;
            case 5:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onPrepare(info);
                }
                break;
            case 6:
            case 10:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onPause(info);
                }
                break;
            case 7:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onFinish(info);
                }
                break;
            case 8:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onSave(info);
                }
                break;
            case 9:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onPause(info);
                }
                break;
            default:
                // An unmatched name is reported on the request like in the other dispatchers, so a
                // load for an unknown source ends here with no agent called.
                info.reportError("", ByteStringDecoder.decode(new byte[]{}, 9));
                break;
        }
    }


    /**
     * Returns true without using the activity unless a subclass overrides it.
     */
    public  boolean init(Activity activity){
        return true ;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Takes seconds. Setting it back to 0 makes later loadAD calls route at once, while Runnables
     * already posted keep the delay they were posted with.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }
}
