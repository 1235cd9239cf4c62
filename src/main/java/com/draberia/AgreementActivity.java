package com.draberia;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import sdk.agreement.DialogHelper;
import sdk.agreement.Ids;
import sdk.agreement.Layouts;
import sdk.agreement.NetworkMonitor;
import sdk.agreement.Strings;
import sdk.agreement.Styles;
import sdk.agreement.widget.CustomDialog;
import app.storage.util.EncodeUtil;
import app.storage.util.LogUtil;
import ads.config.SplashConfig;
import ad.splash.StatsReporter;
import app.remoteconfig.RemoteConfig;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import host.app.base.UsageTracker;

public class AgreementActivity extends UsageTracker implements View.OnClickListener {
    private View rootView = null;
    private Dialog cancelDialog;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;
    public int flag = 0;
    public int companyIndex = 0;

    private Dialog createMyDialog(Context context, String content, String posBtn, String negBtn,
                                  View.OnClickListener lpositive, View.OnClickListener lnegative, View.OnClickListener lclose) {
        Dialog dialog = new CustomDialog(context, 330, ViewGroup.LayoutParams.WRAP_CONTENT,
                Layouts.cancelDialogLayout, Styles.dialogStyle);
        dialog.setContentView(Layouts.cancelDialogLayout);
        TextView text = (TextView) dialog.findViewById(Ids.dialogContent);
        Button pb = (Button) dialog.findViewById(Ids.dialogPositiveBtn);
        Button nb = (Button) dialog.findViewById(Ids.dialogNegativeBtn);
        AppCompatImageView c = (AppCompatImageView) dialog.findViewById(Ids.dialogCloseImage);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        pb.setText(posBtn);
        nb.setText(negBtn);
        if (lpositive != null) {
            pb.setOnClickListener(lpositive);
        }
        if (lnegative != null) {
            nb.setOnClickListener(lnegative);
        }
        if (lclose != null) {
            c.setOnClickListener(lclose);
        }
        return dialog;
    }

    private SpannableStringBuilder createSpannableString(final int type) {
        SpannableStringBuilder builder;
        int privacylength = 6;
        int start = 7;
        int useragrrestart = 14;
        int useragrreslength = 6;
        int usertotallength = 21;
        int colortotallength = 8;
        String s = SplashConfig.getInstance().getBannerTitle();
        String agreement;
        if (TextUtils.isEmpty(s)) {
            agreement = getResources().getString(Strings.agreementText);
        } else {
            agreement = getResources().getString(Strings.agreementTextExtended);
        }

        // type 1 是弹窗内的短文本，偏移量不同
        if (type == 1) {
            useragrrestart = 7;
            useragrreslength = 4;
            usertotallength = 12;
            colortotallength = 6;
            privacylength = 4;
            start = 2;
            if (TextUtils.isEmpty(s)) {
                agreement = getResources().getString(Strings.dialogAgreementText);
            } else {
                agreement = getResources().getString(Strings.dialogAgreementTextExtended);
            }
        }
        int usertotals = usertotallength;
        int privacy11c = start;
        int privacy11t = start + privacylength;
        int privacy10c = useragrrestart;
        int privacy10t = useragrrestart + useragrreslength;

        builder = new SpannableStringBuilder();
        builder.append(agreement);
        if (TextUtils.isEmpty(s)) {
            if (!ByteStringDecoder.decode(new byte[]{}, 159).isEmpty()) builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 159))),
                    privacy11c * 1, privacy11t * 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!ByteStringDecoder.decode(new byte[]{}, 72).isEmpty()) builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 72))),
                    privacy10c * 1, privacy10t * 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            if (!StringDecoder2.decode(new byte[]{}, 40).isEmpty()) builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 40))),
                    privacy11c * 1, privacy11t * 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!ByteStringDecoder.decode(new byte[]{}, 159).isEmpty()) builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 159))),
                    privacy10c * 1, privacy10t * 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!StringDecoder2.decode(new byte[]{}, 151).isEmpty()) builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 151))),
                    usertotals * 1, (usertotals + colortotallength) * 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }


        ClickableSpan span11 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 174));
                RemoteConfig.obtain().showFallbackDialog(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (!StringDecoder2.decode(new byte[]{}, 133).isEmpty()) ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 133)));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(span11, privacy11c * 1, privacy11t * 1, 0);

        ClickableSpan span10 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                RemoteConfig.obtain().showUrlDialog(AgreementActivity.this, companyIndex);
                StatsReporter.reportEvent(StringDecoder2.decode(new byte[]{}, 220));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (!ByteStringDecoder.decode(new byte[]{}, 26).isEmpty()) ds.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 26)));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(span10, privacy10c * 1, privacy10t * 1, 0);
        if (!TextUtils.isEmpty(s)) {
            ClickableSpan spanus = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    RemoteConfig.obtain().showSecondaryDialog(AgreementActivity.this, companyIndex);
                    StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 10));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    if (!ByteStringDecoder.decode(new byte[]{}, 161).isEmpty()) ds.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 161)));
                    ds.setUnderlineText(false);
                }
            };
            builder.setSpan(spanus, usertotals * 1, (usertotals + colortotallength) * 1, 0);
        }
        return builder;
    }

    /**
     * 获取协议弹窗标记，未设置(-1)时返回 6
     *
     * @return agreementFlag
     */
    private int getAgreementFlag() {
        int agreementFlag = RemoteConfig.obtain().getConfigId();
        if (-1 == agreementFlag) {
            agreementFlag = 6;
        }
        return agreementFlag;
    }

    private void showCancelDialog(final int agreementFlag) {
        StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 144));
        cancelDialog = createMyDialog(AgreementActivity.this,
                "",
                getString(Strings.cancelDialogPositive),
                getString(Strings.cancelDialogNegative),
                //退出
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatsReporter.reportEvent(StringDecoder2.decode(new byte[]{}, 91));
                        cancelDialog.cancel();
                        DialogHelper.getInstance(AgreementActivity.this).close();
                        if (DialogHelper.getInstance(AgreementActivity.this).callback != null) {
                            DialogHelper.getInstance(AgreementActivity.this).callback.onFinish();
                        }
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 42));
                        switch (agreementFlag) {
                            case 3:
                            case 6:
                                closeDialog();
                                break;
                            case 5:
                            default:
                                cancelDialog.cancel();
                                rootView.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                },
                //暂不退出
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 86));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            switch ((int) v.getTag()) {
                case 1:
                    StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 141));
                    int agreementFlag = getAgreementFlag();
                    switch (agreementFlag) {
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                            showCancelDialog(agreementFlag);
                            break;
                        default:
                            closeDialog();
                            break;
                    }
                    break;
                case 2:
                    StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 234));
                    DialogHelper.getInstance(AgreementActivity.this).close();
                    if (DialogHelper.getInstance(AgreementActivity.this).callback != null) {
                        DialogHelper.getInstance(AgreementActivity.this).callback.onFinish();
                    }
                    finish();
                    break;
                case 3:
                    StatsReporter.reportEvent(StringDecoder2.decode(new byte[]{}, 7));
                    int agreementFlag2 = getAgreementFlag();
                    switch (agreementFlag2) {
                        case 5:
                        case 6:
                            showCancelDialog(agreementFlag2);
                            break;
                        default:
                            closeDialog();
                            break;
                    }
                    break;
            }
        } else {
            if (v.getId() == Ids.ageAppropriateTips) {
                String orean = SplashConfig.getInstance()
                        .getAgeRatingLabel(AgreementActivity.this, flag);
                if (!TextUtils.isEmpty(orean))
                    SplashConfig.getInstance().showInfoDialog(AgreementActivity.this, orean);
            }
        }
    }

    private void closeDialog() {
        DialogHelper.getInstance(AgreementActivity.this).dismiss();
        if (DialogHelper.getInstance(AgreementActivity.this).callback != null) {
            DialogHelper.getInstance(AgreementActivity.this).callback.onDismiss();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogUtil.debugMessage(StringDecoder2.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 160));
        } else {
            setRequestedOrientation(SplashConfig.getInstance().getOrientation());
        }
        SplashConfig.getInstance().applyFullscreen(AgreementActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityAgreement);
        rootView = findViewById(Ids.rootView);
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        TextView hlep_1 = (TextView) findViewById(Ids.helpFirst);
        TextView help_2 = (TextView) findViewById(Ids.helpSecond);
        TextView help_3 = (TextView) findViewById(Ids.helpThird);
        hlep_1.setVisibility(View.GONE);
        help_2.setVisibility(View.GONE);
        help_3.setVisibility(View.GONE);

        String[] helpLines = SplashConfig.getInstance().getPermissions();
        if (helpLines != null && helpLines.length > 0) {
            for (int i = 0; i < SplashConfig.getInstance().getPermissions().length; i++) {
                String mo = SplashConfig.getInstance().getPermissions()[i];
                if (mo.contains(StringDecoder2.decode(new byte[]{}, 218))) {
                    help_2.setVisibility(View.VISIBLE);
                    help_2.setText(getResources().getString(Strings.helpSecondTitle) + getResources().getString(Strings.helpSecondContent));
                }
                if (mo.contains(ByteStringDecoder.decode(new byte[]{}, 163))) {
                    hlep_1.setVisibility(View.VISIBLE);
                    hlep_1.setText(getResources().getString(Strings.helpFirstTitle) + getResources().getString(Strings.helpFirstContent));
                }
                if (mo.contains(StringDecoder2.decode(new byte[]{}, 156))) {
                    help_3.setVisibility(View.VISIBLE);
                    help_3.setText(getResources().getString(Strings.helpThirdTitle) + getResources().getString(Strings.helpThirdContent));
                }
            }
        } else {
            help_2.setVisibility(View.VISIBLE);
            help_2.setText(getResources().getString(Strings.helpSecondTitle) + getResources().getString(Strings.helpSecondContent));
        }
        companyIndex = getIntent().getIntExtra(StringDecoder2.decode(new byte[]{}, 40), 0);
        TextView content = (TextView) findViewById(Ids.content);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = (Button) findViewById(Ids.closeBtn);
        closeBtn.setTag(1);
        nagativeBtn = (Button) findViewById(Ids.negativeBtn);
        nagativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(Ids.positiveBtn);
        positiveBtn.setTag(2);

        ageAppropriateTips = (ImageView) findViewById(Ids.ageAppropriateTips);

        LogUtil.debugMessage(StringDecoder2.decode(new byte[]{}, 247), ByteStringDecoder.decode(new byte[]{}, 36) + SplashConfig.getInstance().getAgeRating());
        flag = SplashConfig.getInstance().getAgeRating();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(NetworkMonitor.ageTipsMode1));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(NetworkMonitor.ageTipsMode2));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(NetworkMonitor.ageTipsMode3));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int agreementFlag = getAgreementFlag();
        switch (agreementFlag) {
            case 4:
            case 5:
            case 6:
                nagativeBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
            default:
                nagativeBtn.setVisibility(View.GONE);
                break;
        }
        EncodeUtil.setImmersiveMode(this);
        StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 115));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private final String TAG = ByteStringDecoder.decode(new byte[]{}, 97);
}
