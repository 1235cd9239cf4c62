/*
 * Runs a payment again after the login that the Xiaomi SDK asked for. PayListener passes itself in
 * when it calls the manager's login. A successful login repeats the payment with the same
 * activity, options and buy info, but with the retry flag set to false. A failed login or an error
 * reports code 1 on the options instead.
 */
package com.veltatra;

import app.config.xml.Options;
import app.strings.ByteStringDecoder;

/**
 * 支付要求登录时，登录后重新发起支付的回调
 * Callback that starts the payment again after the login required by it
 */
public class PayFlowCallback implements XiaomiPaymentManager.ResultCallback {

    public final PayListener mSdkPayListener;

    public PayFlowCallback(PayListener mSdkPayListener) {
        this.mSdkPayListener = mSdkPayListener;
    }

    @Override
    public void onSuccess(String message) {
        // Passing false means a second -102 result on this retry will not start another login.
        XiaomiPaymentManager.callStartPay(mSdkPayListener.iManager, mSdkPayListener.iActivity, mSdkPayListener.iOptions, mSdkPayListener.iMiBuyInfo, false);
    }

    @Override
    public void onFailure(String message) {
        mSdkPayListener.iOptions.setSuffix(ByteStringDecoder.decode(new byte[]{}, 54));
        mSdkPayListener.iOptions.setCode(1);
        mSdkPayListener.iManager.handleEvent(mSdkPayListener.iOptions);
    }

    @Override
    public void onError(int errorcode, String message) {
        mSdkPayListener.iOptions.setSuffix(ByteStringDecoder.decode(new byte[]{}, 217));
        mSdkPayListener.iOptions.setCode(1);
        mSdkPayListener.iManager.handleEvent(mSdkPayListener.iOptions);
    }
}
