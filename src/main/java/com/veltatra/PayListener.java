/*
 * Turns the result code of one Xiaomi payment into an outcome on the shared Options and passes it
 * to the manager's handleEvent. Each instance keeps the manager, activity, options and buy info,
 * so that a -102 result can lead to a login and then the same payment again through
 * PayFlowCallback.
 */
package com.veltatra;

import app.storage.util.LogUtil;
import app.config.xml.Options;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * 支付回调
 * Pay callback
 */
public class PayListener implements OnPayProcessListener {
    public final XiaomiPaymentManager iManager;
    public final Options iOptions;
    /**
     * True on a first attempt and false on the retry that PayFlowCallback starts. It decides
     * whether a -102 result may trigger another login.
     */
    public final boolean iSuccess;
    public final Activity iActivity;
    public final MiBuyInfo iMiBuyInfo;

    public PayListener(XiaomiPaymentManager iManager, Options iOptions, boolean iSuccess, Activity iActivity, MiBuyInfo iMiBuyInfo) {
        this.iManager = iManager;
        this.iOptions = iOptions;
        this.iSuccess = iSuccess;
        this.iActivity = iActivity;
        this.iMiBuyInfo = iMiBuyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 229), ByteStringDecoder.decode(new byte[]{}, 23) + code);
        switch (code) {
            case 0:
                iOptions.setSuffix(ByteStringDecoder.decode(new byte[]{}, 229));
                iOptions.setCode(0);
                iManager.handleEvent(iOptions);
                // After code 0 the order is also reported to Xiaomi as delivered. It uses the
                // options' prefix, which startProductPay set as the CP order ID.
                XiaomiPaymentManager.callReportOrder(iManager, iOptions.getPrefix(), ByteStringDecoder.decode(new byte[]{}, 80), true);
                break;
            case -18004:
            // Both -18004 and -12 map to code 2, while every other unlisted result maps to code 1.
            case -12:
                iOptions.setSuffix(ByteStringDecoder.decode(new byte[]{}, 84));
                iOptions.setCode(2);
                iManager.handleEvent(iOptions);
                break;
            case -102:
                // When iSuccess is false, a -102 result sends no event at all for these options.
                if (iSuccess) {
                    XiaomiPaymentManager.callLogin(iManager, iActivity, new PayFlowCallback(this));
                }
                break;
            default:
                iOptions.setSuffix(StringDecoder2.decode(new byte[]{}, 8));
                iOptions.setCode(1);
                iManager.handleEvent(iOptions);
                break;
        }

    }

}
