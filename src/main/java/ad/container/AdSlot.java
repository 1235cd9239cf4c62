/*
 * Wraps one ad entry (AdRequest) for an ad id, binds it once, shows it and forwards its events to
 * an AdSlotListener. A slot built with an id registers itself with AdManager. loadAd reads a
 * result code from AdManager and builds a query from the id, layout and type, which AdManager2
 * turns into an entry. handleLoad or attachEntry then binds that entry through bindEntry. show and
 * showWithTitle write position and size onto the entry and hand it to AdManager2, and
 * reportImpression reports the shown slot once. Layout must be set before loadAd and show, because
 * both read the layout fields, and release detaches the slot and clears the entry and listener.
 */
package ad.container;

import com.adconfig.AdConfigChecker;
import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.core.ad.data.NativeAdData;
import app.storage.util.LogUtil;

/**
 * 广告位：包装一个底层广告条目（AdRequest），负责加载、展示以及向监听者分发事件。
 */
public class AdSlot {

    /* ===================== 基础字段 ===================== */

    /** adId：广告位id */
    public String adId = "";

    /** adEntry：底层广告条目（绑定后填充） */
    public AdRequest adEntry = null;

    /** listener：对外事件回调（加载/展示/关闭/错误/奖励等） */
    public AdSlotListener listener = null;

    /* ===================== loadResult ===================== */

    /**
     * loadResult：AdManager 针对当前 adId 返回的结果码
     * <0：加载失败（-1 ~ -5 映射为具体错误，其余直接上报数值）
     */
    public int loadResult = -1;

    /* ===================== 生命周期/上报状态 ===================== */

    /** ready：是否已经调用过show（广告位准备展示） */
    public boolean ready = false;

    /** reported：是否已经上报（避免重复上报） */
    public boolean reported = false;

    /** rejected：是否被拒绝（rejectWith 之后不再展示） */
    public boolean rejected = false;

    /**
     * 是否已经处理过 handleLoad：
     * - 避免重复处理加载结果
     */
    public boolean loading = false;

    /* ===================== 展示参数 ===================== */

    /** posX/posY/adWidth/adHeight：展示位置与尺寸 */
    public int posX, posY, adWidth, adHeight;

    /**
     * adType：广告类型/位置类型
     * 参与 loadAd() 中 AdConfigChecker.buildQuery(...) 生成的请求参数
     */
    public int adType;

    /**
     * Leaves adId empty and, unlike the String constructor, does not register the slot with
     * AdManager.
     */
    public AdSlot() {}

    /**
     * 构造：
     *  - 保存 adId
     *  - 将自身注册到 AdManager
     */
    public AdSlot(String adId) {
        this.adId = adId;
        // Register self with AdManager
        AdManager.getInstance().addCallback(this);
    }

    /**
     * Same as the String constructor, so the new slot is registered with AdManager.
     */
    public static AdSlot create(String adId) {
        return new AdSlot(adId);
    }

    // Marks the slot as rejected and notifies the callback
    public void rejectWith(EventCallback cb) {
        // Only show and showWithTitle check this flag, so loading and listener events still work
        // after a rejection. cb is called at once and must not be null.
        rejected = true;
        cb.onSuccess();
    }

    public AdRequest getAdEntry() {
        return adEntry;
    }

    public int getLoadResult() {
        return loadResult;
    }

    public void setListener(AdSlotListener listener) {
        this.listener = listener;
    }

    public NativeAdData getRewardInfo() {
        // Passes the bound entry, which is null before binding and after release.
        return AdManager2.getInstance().getNativeAdData(adEntry);
    }

    /**
     * Forward a status event to the listener
     * 
     * @param evt event payload
     */
    public void dispatchStatus(EventPayload evt) {
        if (listener != null) {
            listener.onStatus(evt);
        }
    }

    public boolean isAdAvailable() {
        // Uses the same test that show and showWithTitle use to refuse: the slot must be bound and
        // the entry's state must be below STATE_LIMIT.
        return adEntry != null && adEntry.getState() < AdRequest.STATE_LIMIT;
    }
    /**
     * Notify listener error to report
     * 
     * @param evt event payload
     */
    public void dispatchError(EventPayload evt) {
        if (listener != null) {
            listener.onError(evt);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Set position, size and type
     */
    public void setLayout(int x, int y, int width, int height, int type) {
        posX = x;
        posY = y;
        adWidth = width;
        adHeight = height;
        adType = type;
    }

    /**
     * Notify listener reward
     */
    public void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    /**
     * Please call it manully once original ad loaded
     */
    public void handleLoad(AdRequest entry) {
        // The loading flag is never reset, even by release, so handleLoad runs only once per slot
        // and later calls return silently.
        if (loading) {
            return;
        }
        loading = true;
        // If an entry is already bound, the new one is ignored and onLoaded is not repeated.
        // onLoadResult below still reports true for the earlier entry.
        if (entry != null && adEntry == null) {
            bindEntry(entry);
            if (listener != null) {
                listener.onLoaded();
            }
        }
        if (listener != null) {
            // Called even when entry is null. It reports false only when nothing is bound.
            listener.onLoadResult(adEntry != null);
        }
    }

    /**
     * Show the bound ad entry
     * 
     * @param cb activity callback
     */
    public void show(ActivityCallback cb) {
        // A rejected slot returns without logging or notifying the listener.
        if (rejected) {
            // REJECTED ALREADY, NOT NEED TO SHOW
            return;
        }
        // Refuses when nothing is bound (for example after release) or when the entry has reached
        // STATE_LIMIT.
        if (adEntry == null || adEntry.getState() >= AdRequest.STATE_LIMIT) {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 22),
                    TextDecoder.decode(new byte[]{}, 78));
            return;
        }
        if (cb == null) {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 206));
            return;
        }
        // mark as ready-show
        ready = true;
        // Values are written as decimal strings, for example posX 40 becomes "40". They are zero
        // if neither setLayout nor setBounds was called.
        adEntry.putParam(StringDecoder.decode(new byte[]{}, 104), "" + posX);
        adEntry.putParam(StringDecoder.decode(new byte[]{}, 160), "" + posY);
        adEntry.putParam(StringDecoder.decode(new byte[]{}, 106), "" + adWidth);
        adEntry.putParam(TextDecoder.decode(new byte[]{}, 175), "" + adHeight);
        // Show ad-item

        AdManager2.getInstance().openAdRequest(adEntry, cb);
    }

    /**
     * Notify listener close to report
     */
    public void notifyDismissed() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Notify listener show to report
     */
    public void notifyShow() {
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Report the slot to AdManager once after it was shown
     */
    public void reportImpression() {
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 245) + ready + StringDecoder.decode(new byte[]{}, 93) + reported);

        // Needs a prior show call that got past its checks. The reported flag makes this run at
        // most once, so later calls return early.
        if (!ready || reported) {
            return;
        }
        reported = true;
        AdManager.getInstance().releaseCallbackAd(this);
    }

    /**
     * Destroy the slot
     */
    public void destroy() {
        // Unlike close, this does not notify the listener before releasing.
        release();
    }

    /**
     * 通过广告id生成缓存key，便于根据具体广告来缓存
     * 
     * @return key
     */
    public String getCacheKey() {
        // Depends only on adId, so slots with the same id produce the same key.
        return AdConfigChecker.buildCacheKey(adId);
    }

    /**
     * 尚未绑定时绑定条目并通知 onLoaded
     */
    public void attachEntry(AdRequest entry) {
        // Unlike handleLoad, this has no one-shot flag and never calls onLoadResult.
        if (adEntry == null && entry != null) {
            bindEntry(entry);
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    /**
     * 绑定adItem条目
     * 
     * @param entry 广告条目
     */
    public void bindEntry(AdRequest entry) {
        // The first bound entry wins and later ones are ignored. entry must not be null while the
        // slot is unbound, because it is dereferenced right after it is assigned.
        if (adEntry == null) {
            // Bind only once
            adEntry = entry;
            adEntry.setCacheKey(getCacheKey());
            adEntry.setSlotId(adId);
            // Bind state 1 marks the entry as held by a slot, and release sets it back to 0.
            adEntry.setBindState(1);
        }
    }

    /**
     * 获取广告id
     * 
     * @return adid 字符串
     */
    public String getAdId() {
        return adId;
    }

    // 广告位事件回调
    public interface AdSlotListener {
        /**
         * handleLoad and the failure path of loadAd call this. onAlreadyLoaded comes only from
         * loadAd, when the code is not negative and no usable entry is produced.
         */
        void onLoadResult(boolean success);

        void onLoaded();

        void onAlreadyLoaded();

        void onShow();

        void onReward();

        void onClose();

        void onError(EventPayload evt);

        void onStatus(EventPayload evt);

        void onDismissed();
    }

    public void close() {
        // The listener is notified before destroy, because release sets the listener to null.
        if (listener != null) {
            // Report only if listener has
            listener.onClose();
        }
        destroy();
    }

    /**
     * 以指定的标识展示广告：先写入条目的标识，再写入位置与尺寸参数后交给 AdManager2 展示
     * 
     * @param adTitle 写入条目的标识
     * @param cb      activity callback
     */
    public void showWithTitle(String adTitle, ActivityCallback cb) {
        if (rejected) {
            return;
        }
        if (adEntry == null || adEntry.getState() >= AdRequest.STATE_LIMIT) {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 16),
                    TextDecoder.decode(new byte[]{}, 165));
            return;
        }
        if (cb == null) {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 117), TextDecoder.decode(new byte[]{}, 59));
            return;
        }
        ready = true;
        // Replaces the slot id that bindEntry put on the entry. The slot's own adId and cache key
        // stay the same.
        adEntry.setSlotId(adTitle);
        adEntry.putParam(StringDecoder.decode(new byte[]{}, 172), "" + posX);
        adEntry.putParam(TextDecoder.decode(new byte[]{}, 84), "" + posY);
        adEntry.putParam(StringDecoder.decode(new byte[]{}, 72), "" + adWidth);
        adEntry.putParam(TextDecoder.decode(new byte[]{}, 156), "" + adHeight);

        AdManager2.getInstance().openAdRequest(adEntry, cb);
    }

    /**
     * 设置广告展示区域
     */
    public void setBounds(int l, int t, int r, int b) {
        // Turns edges into a size, for example l=10 and r=110 give width 100. adType is left as it
        // was.
        posX = l;
        posY = t;
        adWidth = r - l;
        adHeight = b - t;
    }

    /**
     * 加载广告：
     *  - 从 AdManager 读取当前 adId 的 loadResult
     *  - loadResult < 0：若按查询串能取得可用条目则交给 handleLoad，
     *    否则按错误码回调 onError 与 onLoadResult(false)
     *  - 其余情况：若取不到可用条目，回调 onAlreadyLoaded
     */
    public void loadAd() {
        // 读取广告加载检查状态
        int result = this.loadResult = AdManager.getInstance().getAdInt(this.adId);
        // A negative code from AdManager takes the error path unless a usable entry can still be
        // built.
        if (result < 0) {
            // The query uses the current size, position and type, so set the layout before
            // loading.
            String query = AdConfigChecker.buildQuery(this.adId, this.adWidth, this.adHeight, this.posX, this.posY, this.adType);
            AdRequest entry = AdManager2.getInstance().createAdItemFromQuery(query);
            // An entry whose load state is 1 is treated as unusable. Any other entry is bound
            // through handleLoad, and the error code is then not reported.
            if (entry != null && entry.getLoadState() != 1) {
                handleLoad(entry);
                return;
            }
            // 错误了，按错误码通知上层
            EventPayload evt;
            // Codes -1 to -5 map to fixed payloads. Any other negative code, for example -7, sends
            // "-7" as the first field.
            if (this.loadResult == -1) {
                evt = new EventPayload(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 117), "",
                        "");
            } else if (this.loadResult == -2) {
                evt = new EventPayload(TextDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 199), "", "");
            } else if (this.loadResult == -3) {
                evt = new EventPayload(StringDecoder.decode(new byte[]{}, 181), TextDecoder.decode(new byte[]{}, 48), "", "");
            } else if (this.loadResult == -4) {
                evt = new EventPayload(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 128), "", "");
            } else if (this.loadResult == -5) {
                evt = new EventPayload(TextDecoder.decode(new byte[]{}, 141), TextDecoder.decode(new byte[]{}, 181), "", "");
            } else {
                evt = new EventPayload(loadResult + "", "", "", "");
            }
            if (listener != null) {
                // onError always comes before onLoadResult(false).
                listener.onError(evt);
                listener.onLoadResult(false);
            }
        } else {
            String query = AdConfigChecker.buildQuery(this.adId, this.adWidth, this.adHeight, this.posX, this.posY, this.adType);
            AdRequest entry = AdManager2.getInstance().createAdItemFromQuery(query);
            // With a non-negative code and a usable entry, this returns without binding the entry
            // or calling the listener.
            if (entry != null && entry.getLoadState() != 1) {
                return;
            }
            if (listener != null) {
                listener.onAlreadyLoaded();
            }
        }
    }

    /**
     * Release resource
     * 释放资源
     */
    public void release() {
        // Un-bind self
        AdManager.getInstance().removeCallback(this);
        // Reset bind state of ad-entry
        if (adEntry != null) {
            // The entry is marked unbound before the reference is dropped.
            adEntry.setBindState(0);
        }
        // Nullify
        adEntry = null;
        // After this, listener calls do nothing, isAdAvailable returns false, and show only logs
        // and returns.
        listener = null;
    }

}
