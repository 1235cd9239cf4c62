/*
 * Shows a windowed consent screen whose text carries clickable links to a privacy document, a user
 * agreement and, when a banner title is configured, a third document; each link opens a
 * RemoteConfig dialog for the current companyIndex. onCreate builds the screen from SplashConfig
 * (permission help lines, age-rating badge, link text) and from RemoteConfig's agreement flag.
 * That flag decides whether the negative button shows and whether declining leaves at once or goes
 * through a confirmation dialog. All button clicks arrive in onClick, told apart by the integer
 * tag set on each button. Every path that leaves ends in finish() after informing DialogHelper:
 * the positive path calls close() and the callback's onFinish, and the decline path calls
 * dismiss() and onDismiss. Back presses and stray touches are swallowed, so only the buttons can
 * end the screen.
 */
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

/**
 * Acts as the click listener for the three buttons and the age badge, so onClick must tell them
 * apart by tag or by id.
 */
public class AgreementActivity extends UsageTracker implements View.OnClickListener {
    /**
     * Root of the main layout; hidden while the confirmation dialog is up and shown again when the
     * user returns from it. It is null until onCreate, so showCancelDialog must not run earlier.
     */
    private View rootView = null;
    /**
     * Rebuilt on each showCancelDialog call. Its listeners read this field rather than a local,
     * which works because they only fire after the assignment and show().
     */
    private Dialog cancelDialog;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;
    /**
     * Set in onCreate from SplashConfig; 1 to 3 pick a badge drawable and any other value hides
     * the badge. It is read again when the badge is tapped to look up its label.
     */
    public int ageRating = 0;
    /**
     * Read from the launching intent in onCreate, 0 when the extra is absent, and passed to every
     * RemoteConfig document dialog opened from a link.
     */
    public int companyIndex = 0;

    /**
     * Builds the confirmation dialog, 330 wide and wrapping its height. Its body is always the
     * short link text from createSpannableString(1). A null listener leaves that control without a
     * click handler.
     */
    private Dialog createCancelDialog(Context context, String content, String posBtn, String negBtn,
                                      View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener closeListener) {
        Dialog dialog = new CustomDialog(context, 330, ViewGroup.LayoutParams.WRAP_CONTENT,
                Layouts.cancelDialogLayout, Styles.dialogStyle);
        dialog.setContentView(Layouts.cancelDialogLayout);
        TextView text = (TextView) dialog.findViewById(Ids.dialogContent);
        Button positiveButton = (Button) dialog.findViewById(Ids.dialogPositiveBtn);
        Button negativeButton = (Button) dialog.findViewById(Ids.dialogNegativeBtn);
        AppCompatImageView closeImage = (AppCompatImageView) dialog.findViewById(Ids.dialogCloseImage);
        // LinkMovementMethod lets taps on the ClickableSpans reach their onClick; without it the
        // links render but do nothing.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positiveButton.setText(posBtn);
        negativeButton.setText(negBtn);
        if (positiveListener != null) {
            positiveButton.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            negativeButton.setOnClickListener(negativeListener);
        }
        if (closeListener != null) {
            closeImage.setOnClickListener(closeListener);
        }
        return dialog;
    }

    /**
     * Builds the agreement text with coloured, clickable ranges at fixed character offsets: type 0
     * is the main-screen text, type 1 the shorter dialog text. The string resources must place the
     * link words exactly at these offsets, and an end beyond the text length makes setSpan throw.
     */
    private SpannableStringBuilder createSpannableString(final int type) {
        SpannableStringBuilder builder;
        int privacylength = 6;
        int start = 7;
        int useragrrestart = 14;
        int useragrreslength = 6;
        int usertotallength = 21;
        int colortotallength = 8;
        String thirdTitle = SplashConfig.getInstance().getBannerTitle();
        String agreement;
        // The extended text variant is chosen whenever a banner title is configured; the same test
        // later decides whether a third link is added.
        if (TextUtils.isEmpty(thirdTitle)) {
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
            if (TextUtils.isEmpty(thirdTitle)) {
                agreement = getResources().getString(Strings.dialogAgreementText);
            } else {
                agreement = getResources().getString(Strings.dialogAgreementTextExtended);
            }
        }
        // For type 0 this gives privacy [7, 13) and user agreement [14, 20); for type 1 it gives
        // [2, 6) and [7, 11).
        int privacyStart = start;
        int privacyEnd = start + privacylength;
        int userAgreementStart = useragrrestart;
        int userAgreementEnd = useragrrestart + useragrreslength;

        builder = new SpannableStringBuilder();
        builder.append(agreement);
        // Without a banner title only the two link ranges get a foreground colour; with one, the
        // third range is coloured as well. Each colour is applied only when its decoded colour
        // string is non-empty, and Color.parseColor throws on a string it cannot parse.
        if (TextUtils.isEmpty(thirdTitle)) {
            if (!ByteStringDecoder.decode(new byte[]{}, 159).isEmpty()) builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 159))),
                    privacyStart * 1, privacyEnd * 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!ByteStringDecoder.decode(new byte[]{}, 72).isEmpty()) builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 72))),
                    userAgreementStart * 1, userAgreementEnd * 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            if (!StringDecoder2.decode(new byte[]{}, 40).isEmpty()) builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 40))),
                    privacyStart * 1, privacyEnd * 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!ByteStringDecoder.decode(new byte[]{}, 159).isEmpty()) builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 159))),
                    userAgreementStart * 1, userAgreementEnd * 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The third range runs from usertotallength to usertotallength + colortotallength, for
            // example [21, 29) on the main screen and [12, 18) in the dialog.
            if (!StringDecoder2.decode(new byte[]{}, 151).isEmpty()) builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 151))),
                    usertotallength * 1, (usertotallength + colortotallength) * 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }


        // Tapping the privacy link reports a stats event, then opens RemoteConfig's fallback
        // dialog for companyIndex.
        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 174));
                RemoteConfig.obtain().showFallbackDialog(AgreementActivity.this, companyIndex);
            }

            // Recolours the link when a colour string is set, and always drops the underline that
            // ClickableSpan draws by default.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (!StringDecoder2.decode(new byte[]{}, 133).isEmpty()) ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 133)));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(privacySpan, privacyStart * 1, privacyEnd * 1, 0);

        // The user-agreement link opens RemoteConfig's URL dialog and then reports its event.
        ClickableSpan userAgreementSpan = new ClickableSpan() {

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
        builder.setSpan(userAgreementSpan, userAgreementStart * 1, userAgreementEnd * 1, 0);
        // The third link exists only with a banner title and opens RemoteConfig's secondary
        // dialog.
        if (!TextUtils.isEmpty(thirdTitle)) {
            ClickableSpan thirdSpan = new ClickableSpan() {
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
            builder.setSpan(thirdSpan, usertotallength * 1, (usertotallength + colortotallength) * 1, 0);
        }
        return builder;
    }

    /**
     * 获取协议弹窗标记，未设置(-1)时返回 6
     *
     * @return agreementFlag
     */
    private int getAgreementFlag() {
        // The fallback 6 makes the negative button visible and routes both the close and negative
        // buttons through showCancelDialog.
        int agreementFlag = RemoteConfig.obtain().getConfigId();
        if (-1 == agreementFlag) {
            agreementFlag = 6;
        }
        return agreementFlag;
    }

    /**
     * Hides the main screen behind a confirmation dialog. Its positive button exits the same way
     * as the main positive button, its negative button's effect depends on agreementFlag, and its
     * close image just returns to the main screen. onClick calls this only with flags 2, 3, 5 or
     * 6.
     */
    private void showCancelDialog(final int agreementFlag) {
        StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 144));
        cancelDialog = createCancelDialog(AgreementActivity.this,
                "",
                getString(Strings.cancelDialogPositive),
                getString(Strings.cancelDialogNegative),
                //退出
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatsReporter.reportEvent(StringDecoder2.decode(new byte[]{}, 91));
                        cancelDialog.cancel();
                        // Same sequence as the main positive button: DialogHelper close, then
                        // onFinish if a callback is registered, then finish.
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
                        // Flags 3 and 6 leave the screen through closeDialog. Flag 2, flag 5 and
                        // any other value dismiss only the confirmation and bring the main screen
                        // back; flag 2 can only arrive here from the close button.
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
        // Neither back nor an outside tap can dismiss it, so one of its three controls must be
        // used; otherwise rootView would stay invisible.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // INVISIBLE rather than GONE keeps the main content's layout space, so the window keeps
        // its size while only the dialog shows.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Tags set in onCreate: 1 is close, 2 positive, 3 negative. Untagged views, such as the
        // age badge, fall through to the id check below.
        if (v.getTag() != null) {
            switch ((int) v.getTag()) {
                case 1:
                    StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 141));
                    // The close button asks for confirmation first under flags 2, 3, 5 and 6, and
                    // any other flag exits at once via closeDialog. For example, an unset flag
                    // becomes 6 and opens the confirmation dialog.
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
                    // The positive button reports, closes DialogHelper, notifies onFinish if a
                    // callback is set, and finishes.
                    StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 234));
                    DialogHelper.getInstance(AgreementActivity.this).close();
                    if (DialogHelper.getInstance(AgreementActivity.this).callback != null) {
                        DialogHelper.getInstance(AgreementActivity.this).callback.onFinish();
                    }
                    finish();
                    break;
                case 3:
                    StatsReporter.reportEvent(StringDecoder2.decode(new byte[]{}, 7));
                    // The negative button asks for confirmation only under flags 5 and 6. It is
                    // shown for flags 4, 5 and 6, so with flag 4 it exits directly through
                    // closeDialog.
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
                // A badge tap looks up a label for the current rating and shows it only when
                // non-empty.
                String label = SplashConfig.getInstance()
                        .getAgeRatingLabel(AgreementActivity.this, ageRating);
                if (!TextUtils.isEmpty(label))
                    SplashConfig.getInstance().showInfoDialog(AgreementActivity.this, label);
            }
        }
    }

    /**
     * Decline exit: dismiss through DialogHelper, notify onDismiss when a callback is registered,
     * then finish the activity.
     */
    private void closeDialog() {
        DialogHelper.getInstance(AgreementActivity.this).dismiss();
        if (DialogHelper.getInstance(AgreementActivity.this).callback != null) {
            DialogHelper.getInstance(AgreementActivity.this).callback.onDismiss();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On Android 8.x with a target SDK of 28 or higher, the requested orientation is left
        // alone and only a debug line is logged. All other combinations take the orientation from
        // SplashConfig.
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
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width window whose height
        // fits its content, centred by the next line.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        TextView helpFirst = (TextView) findViewById(Ids.helpFirst);
        TextView helpSecond = (TextView) findViewById(Ids.helpSecond);
        TextView helpThird = (TextView) findViewById(Ids.helpThird);
        // All three help lines start hidden; each appears only if some permission contains its
        // matching substring.
        helpFirst.setVisibility(View.GONE);
        helpSecond.setVisibility(View.GONE);
        helpThird.setVisibility(View.GONE);

        String[] permissions = SplashConfig.getInstance().getPermissions();
        // One permission can match several substrings and show several lines, and repeated matches
        // just set the same text again. With no permissions configured, the second help line is
        // shown as a default.
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < SplashConfig.getInstance().getPermissions().length; i++) {
                String permission = SplashConfig.getInstance().getPermissions()[i];
                if (permission.contains(StringDecoder2.decode(new byte[]{}, 218))) {
                    helpSecond.setVisibility(View.VISIBLE);
                    helpSecond.setText(getResources().getString(Strings.helpSecondTitle) + getResources().getString(Strings.helpSecondContent));
                }
                if (permission.contains(ByteStringDecoder.decode(new byte[]{}, 163))) {
                    helpFirst.setVisibility(View.VISIBLE);
                    helpFirst.setText(getResources().getString(Strings.helpFirstTitle) + getResources().getString(Strings.helpFirstContent));
                }
                if (permission.contains(StringDecoder2.decode(new byte[]{}, 156))) {
                    helpThird.setVisibility(View.VISIBLE);
                    helpThird.setText(getResources().getString(Strings.helpThirdTitle) + getResources().getString(Strings.helpThirdContent));
                }
            }
        } else {
            helpSecond.setVisibility(View.VISIBLE);
            helpSecond.setText(getResources().getString(Strings.helpSecondTitle) + getResources().getString(Strings.helpSecondContent));
        }
        companyIndex = getIntent().getIntExtra(StringDecoder2.decode(new byte[]{}, 40), 0);
        TextView content = (TextView) findViewById(Ids.content);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = (Button) findViewById(Ids.closeBtn);
        // These tags drive onClick's dispatch; the badge gets no tag and is matched by its id
        // instead.
        closeBtn.setTag(1);
        nagativeBtn = (Button) findViewById(Ids.negativeBtn);
        nagativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(Ids.positiveBtn);
        positiveBtn.setTag(2);

        ageAppropriateTips = (ImageView) findViewById(Ids.ageAppropriateTips);

        LogUtil.debugMessage(StringDecoder2.decode(new byte[]{}, 247), ByteStringDecoder.decode(new byte[]{}, 36) + SplashConfig.getInstance().getAgeRating());
        // A rating of 1, 2 or 3 shows the matching badge drawable; 0 or any other value hides it.
        ageRating = SplashConfig.getInstance().getAgeRating();
        switch (ageRating) {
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

        // The negative button shows only for flags 4, 5 and 6, which includes the unset default.
        // Flag 1 and other values hide it, leaving only the close and positive buttons.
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

    /**
     * Returning false without calling super skips Activity's default touch handling, so a tap
     * outside the window cannot finish the activity.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the screen can only be left through its buttons; other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Decoded once per instance, when the activity object is constructed.
     */
    private final String TAG = ByteStringDecoder.decode(new byte[]{}, 97);
}
