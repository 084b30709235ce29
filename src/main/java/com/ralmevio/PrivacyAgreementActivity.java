/*
 * Shows a consent screen for a user agreement and privacy policy and reports the user's accept or
 * reject choice to PrivacyHelper's callback before finishing. onCreate builds the screen: info
 * lines picked from configured pages, a linked agreement text, an optional age-rating image, and
 * buttons whose numeric tags route clicks through onClick. The stored agreement state from
 * getAgreementFlag decides whether the negative button shows and whether closing or refusing
 * rejects at once or first opens a modal confirmation dialog. That dialog hides rootView while
 * open and either accepts, rejects, or restores the screen.
 */
package com.ralmevio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ahgd.mi.R;
import com.android.boot.Test;

import app.ui.PrivacyHelper;
import app.ui.dialog.LoadingDialog;
import app.assets.crypto.AndroidUtils;
import app.assets.crypto.Logger2;
import app.cache.stats.StatsReporter;
import app.config.model.core.xml.ActivityConfigHelper;
import app.sdk.core.service.settings.SettingsHolder;
import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;

@SuppressWarnings({"deprecation"})
public class PrivacyAgreementActivity extends FragmentActivity implements View.OnClickListener {
    // Each button is told apart in onClick by the Integer tag set in onCreate (close 1, positive
    // 2, negative 3), not by its view id.
    private Button closeBtn, negativeBtn, positiveBtn;
    private ImageView ageAppropriateTips;

    // Set by showCancelDialog and read back inside its own button listeners to dismiss it.
    private Dialog cancelDialog;
    // Assigned in onCreate; showCancelDialog and the dialog listeners toggle its visibility, so
    // they must only run after onCreate.
    private View rootView = null;

    // Age-rating flag from ActivityConfigHelper; it picks the image in onCreate and the link
    // opened when that image is clicked.
    public int flag = 0;
    // Read from the launch intent in onCreate; the link spans read this field when clicked, not
    // when they are built.
    public int companyIndex = 0;

    private final String TAG = StringDecoder2.decode(new byte[]{}, 251);

    // Rejection path: clears the stored agreement, calls onRejected if a callback is registered,
    // then finishes.
    private void closeDialog() {
        PrivacyHelper.getInstance(this).clearAgreed();
        if (PrivacyHelper.getInstance(this).callback != null) {
            PrivacyHelper.getInstance(this).callback.onRejected();
        }
        finish();
    }

    // The message argument is not shown; the text view always gets createSpannableString(1). A
    // listener passed as null leaves that control without a click handler.
    private Dialog createCancelDialog(Context context, String message, String posBtnLabel, String negBtnLabel, View.OnClickListener posListener, View.OnClickListener negListener, View.OnClickListener closeListener) {
        Dialog dialog = new LoadingDialog(context, 330f, -2f, R.layout.zkc, R.style.b7h);
        dialog.setContentView(R.layout.zkc);
        TextView tvMessage = dialog.findViewById(R.id.rq4);
        Button btnPositive = dialog.findViewById(R.id.btn_positive);
        Button btnNegative = dialog.findViewById(R.id.btn_negative);
        ImageView ivClose = dialog.findViewById(R.id.ibv);

        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btnPositive.setText(posBtnLabel);
        btnNegative.setText(negBtnLabel);

        if (posListener != null) {
            btnPositive.setOnClickListener(posListener);
        }
        if (negListener != null) {
            btnNegative.setOnClickListener(negListener);
        }
        if (closeListener != null) {
            ivClose.setOnClickListener(closeListener);
        }

        return dialog;
    }

    // Builds the agreement text from a string resource and overlays colour and click spans at
    // fixed character offsets. Index 0 (main screen) uses offsets 7, 14 and 21; any other index,
    // as 1 for the dialog, uses 2, 7 and 12. The offsets must match the chosen resource text,
    // because setSpan throws IndexOutOfBoundsException if an end passes the text length. The
    // third-party span is added only when a company name is configured.
    private SpannableStringBuilder createSpannableString(int dialogIndex) {
        String companyName = ActivityConfigHelper.getInstance().getCompany();
        // The resource depends on whether a company name is configured, and the third-party link
        // exists only in the company variant.
        String titleText = TextUtils.isEmpty(companyName) ? getResources().getString(R.string.gdz) : getResources().getString(R.string.bkw);

        int userAgreementPos = 7;
        int privacyPolicyPos = 14;
        int thirdPartyPos = 21;
        int thirdPartyLength = 8;
        // The privacy-policy span reuses this length too, so both links cover the same number of
        // characters.
        int userAgreementLength = 6;

        // Example for index 1: user agreement covers [2,6), privacy policy [7,11), third party
        // [12,18). For index 0 they are [7,13), [14,20) and [21,29).
        if (dialogIndex == 1) {
            titleText = TextUtils.isEmpty(companyName) ? getResources().getString(R.string.quz) : getResources().getString(R.string.bkh);
            userAgreementPos = 2;
            privacyPolicyPos = 7;
            thirdPartyPos = 12;
            thirdPartyLength = 6;
            userAgreementLength = 4;
        }

        SpannableStringBuilder spanString = new SpannableStringBuilder();
        spanString.append(titleText);

        // Colour spans are INCLUSIVE_INCLUSIVE, so text inserted at their edges would take the
        // colour; the click spans below use flag 0.
        if (!TextUtils.isEmpty(companyName)) {
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 176))), userAgreementPos, userAgreementPos + userAgreementLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 77))), privacyPolicyPos, privacyPolicyPos + userAgreementLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 198))), thirdPartyPos, thirdPartyPos + thirdPartyLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 17))), userAgreementPos, userAgreementPos + userAgreementLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 67))), privacyPolicyPos, privacyPolicyPos + userAgreementLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // Opens the user agreement for the current companyIndex and posts a stats event;
        // updateDrawState sets the link colour and removes the default underline.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StatsReporter.postSimple(StringDecoder2.decode(new byte[]{}, 179));
                SettingsHolder.getInstance().openUserAgreement(PrivacyAgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 118)));
                ds.setUnderlineText(false);
            }
        }, userAgreementPos, userAgreementPos + userAgreementLength, 0);

        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SettingsHolder.getInstance().openPrivacyPolicy(PrivacyAgreementActivity.this, companyIndex);
                StatsReporter.postSimple(StringDecoder.decode(new byte[]{}, 142));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 236)));
                ds.setUnderlineText(false);
            }
        }, privacyPolicyPos, privacyPolicyPos + userAgreementLength, 0);

        if (!TextUtils.isEmpty(companyName)) {
            spanString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    SettingsHolder.getInstance().openThirdParty(PrivacyAgreementActivity.this, companyIndex);
                    StatsReporter.postSimple(StringDecoder.decode(new byte[]{}, 210));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 90)));
                    ds.setUnderlineText(false);
                }
            }, thirdPartyPos, thirdPartyPos + thirdPartyLength, 0);
        }
        return spanString;
    }

    // A stored state of -1 maps to 6, so an unset state follows the strictest path: dialog on
    // close, and the dialog's negative button rejects.
    private int getAgreementFlag() {
        int value = SettingsHolder.getInstance().getAgreementState();
        return value == -1 ? 6 : value;
    }

    // Shows the non-cancellable confirmation dialog and hides rootView behind it. The positive
    // button accepts, like the main positive button. The negative button rejects only when
    // agreementFlag is 3 or 6 and otherwise returns to the main screen. The close icon always
    // returns.
    private void showCancelDialog(final int agreementFlag) {
        StatsReporter.postSimple(StringDecoder.decode(new byte[]{}, 52));
        cancelDialog = createCancelDialog(this, "", getString(R.string.faa), getString(R.string.pp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatsReporter.postSimple(StringDecoder2.decode(new byte[]{}, 3));
                cancelDialog.cancel();
                PrivacyHelper.getInstance(PrivacyAgreementActivity.this).setAgreed();
                if (PrivacyHelper.getInstance(PrivacyAgreementActivity.this).callback != null) {
                    PrivacyHelper.getInstance(PrivacyAgreementActivity.this).callback.onAccepted();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatsReporter.postSimple(StringDecoder.decode(new byte[]{}, 89));
                if (agreementFlag == 3 || agreementFlag == 6) {
                    cancelDialog.cancel();
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatsReporter.postSimple(StringDecoder.decode(new byte[]{}, 241));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });

        // With cancelling off, back and outside touches do nothing, so the dialog closes only
        // through its three buttons.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    // The cast expects any tag to be an Integer; the age-tips image has no tag, so it falls
    // through to the view-id check.
    @Override
    public void onClick(View view) {
        int flagState;
        int resId = view.getId();

        Object tag = view.getTag();
        if (tag != null) {
            int buttonTag = (int) tag;
            // Close button: states 2, 3, 5 and 6 ask for confirmation, others reject at once.
            // Example: state 1 rejects directly, state 2 opens the dialog.
            if (buttonTag == 1) {
                StatsReporter.postSimple(StringDecoder2.decode(new byte[]{}, 174));
                flagState = getAgreementFlag();
                if (flagState == 2 || flagState == 3 || flagState == 5 || flagState == 6) {
                    showCancelDialog(flagState);
                } else {
                    closeDialog();
                }
            } else if (buttonTag == 2) {
                StatsReporter.postSimple(StringDecoder2.decode(new byte[]{}, 153));
                // 用户同意协议
                PrivacyHelper.getInstance(this).setAgreed();
                if (PrivacyHelper.getInstance(this).callback != null) {
                    PrivacyHelper.getInstance(this).callback.onAccepted();
                }
                finish();
            } else if (buttonTag == 3) {
                StatsReporter.postSimple(StringDecoder2.decode(new byte[]{}, 245));
                flagState = getAgreementFlag();
                if (flagState == 5 || flagState == 6) {
                    showCancelDialog(flagState);
                } else {
                    closeDialog();
                }
            }
        } else if (resId == R.id.l0w) {
            String linkUrl = ActivityConfigHelper.getInstance()
                    .getLinkUrl(this, flag);
            if (!TextUtils.isEmpty(linkUrl)) {
                ActivityConfigHelper.getInstance()
                        .openLink(this, linkUrl);
            }
        }
    }

    // Orientation and ActivityConfigHelper setup happen before super.onCreate, and companyIndex is
    // read before the spans are built.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Test.doPost(this);
        // On Android 8.0 or 8.1 with a targetSdkVersion of 28 or higher, no orientation is
        // requested and only a log entry is written.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger2.logMessage(StringDecoder.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 166));
        } else {
            setRequestedOrientation(ActivityConfigHelper.getInstance().getOrientation());
        }
        ActivityConfigHelper.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apz);
        rootView = findViewById(R.id.e3j);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView tvCompanyInfo = findViewById(R.id.pyw);
        TextView tvProductInfo = findViewById(R.id.z2p);
        TextView tvVersionInfo = findViewById(R.id.m4d);
        // All three info lines start hidden, and each becomes visible only if some configured page
        // contains its marker text.
        tvCompanyInfo.setVisibility(View.GONE);
        tvProductInfo.setVisibility(View.GONE);
        tvVersionInfo.setVisibility(View.GONE);
        String[] pages = ActivityConfigHelper.getInstance().getPages();
        if (pages != null && pages.length > 0) {
            // getPages() is called again on each pass, so the loop assumes it returns the same
            // array as the null check above.
            for (int i = 0; i < ActivityConfigHelper.getInstance().getPages().length; i++) {
                String page = ActivityConfigHelper.getInstance().getPages()[i];
                if (page.contains(StringDecoder2.decode(new byte[]{}, 8))) {
                    tvProductInfo.setVisibility(View.VISIBLE);
                    tvProductInfo.setText(getResources().getString(R.string.u1a) + getResources().getString(R.string.pik));
                }
                if (page.contains(StringDecoder.decode(new byte[]{}, 128))) {
                    tvCompanyInfo.setVisibility(View.VISIBLE);
                    tvCompanyInfo.setText(getResources().getString(R.string.wxx) + getResources().getString(R.string.i7s));
                }
                if (page.contains(StringDecoder2.decode(new byte[]{}, 131))) {
                    tvVersionInfo.setVisibility(View.VISIBLE);
                    tvVersionInfo.setText(getResources().getString(R.string.yv) + getResources().getString(R.string.d22));
                }
            }
        } else {
            tvProductInfo.setVisibility(View.VISIBLE);
            tvProductInfo.setText(getResources().getString(R.string.u1a) + getResources().getString(R.string.pik));
        }

        Intent intent = getIntent();
        companyIndex = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 152), 0);

        TextView tvContent = findViewById(R.id.sfg);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.w5p);
        closeBtn.setTag(1);
        negativeBtn = findViewById(R.id.du7);
        negativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.oiw);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.l0w);
        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 129) + ActivityConfigHelper.getInstance().getFlag());
        flag = ActivityConfigHelper.getInstance().getFlag();

        // Flags 1 to 3 each show their own rating image; any other value hides the image, so it
        // cannot be clicked.
        switch (flag) {
            case 1: {
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.yix));
                break;
            }
            case 2: {
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ks));
                break;
            }
            case 3: {
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.br));

                break;
            }
            default: {
                ageAppropriateTips.setVisibility(View.GONE);
                break;
            }
        }

        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The negative button appears only for states 4, 5 and 6, including an unset state mapped
        // to 6.
        int agreementFlag = getAgreementFlag();
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }
        AndroidUtils.hideSystemUi(this);
        StatsReporter.postSimple(StringDecoder.decode(new byte[]{}, 102));
    }

    // Back is consumed, so the screen can only be left through its buttons.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Returns false for every touch, so touches that reach the activity have no effect.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
