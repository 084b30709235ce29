/*
 * Runs a registration screen. onCreate binds the form views and a Handler, then bindListeners
 * attaches delayed checks to the name, confirm-password and code fields, click handlers to the
 * back and submit buttons, and two tappable links in the agreement text. Both buttons are gated on
 * the agreement checkbox, with a dialog that can tick it for the user. submitRegistration checks
 * the fields in a fixed order, sends them through AppContext's register call, and on success
 * enqueues the user name and closes the screen after two one-second delays. The handler, progress
 * dialog, code error text and check runnables are inherited state shared by these steps.
 */
package com.rentalio;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ahgd.mi.R;

import app.core.bridge.ui.AppContext;
import app.core.bridge.ui.IdCardValidator;
import app.core.bridge.ui.RealNameBaseActivity;
import app.util.common.text.codec.StringDecoder2;

public class mogpls extends RealNameBaseActivity {
    /**
     * Tag used when logging each change of the name field.
     */
    public String logTag = StringDecoder2.decode(new byte[]{}, 195);
    public ImageView backButton;
    public ImageView submitButton;
    public EditText nameInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView agreementText;
    /**
     * Gates both the back and the submit button; either button's dialog can tick it.
     */
    public CheckBox agreeCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eoi);
        
        backButton = findViewById(R.id.bw4);
        nameInput = findViewById(R.id.klt);
        passwordInput = findViewById(R.id.w5d);
        confirmPasswordInput = findViewById(R.id.jwq);
        phoneInput = findViewById(R.id.apd);
        codeInput = findViewById(R.id.zl0);
        submitButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreeCheckBox = findViewById(R.id.bgn);
        // The Handler is created before bindListeners because every watcher and the register
        // callback post through it; created here on the main thread, its runnables run on that
        // thread too.
        handler = new Handler();
        
        bindListeners();
    }

    public final void bindListeners() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(logTag, app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 95) + s.toString().trim());
                // Removing before reposting restarts a 3-second timer on every edit, so a burst of
                // typing runs the check once: edits at 0 s and 1 s lead to a single run at 4 s.
                handler.removeCallbacks(nameCheckRunnable);
                // The check is scheduled only when the trimmed name lacks a decoded marker text;
                // an edit that contains it just cancels any pending check.
                if (!s.toString().trim().contains(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 143))) {
                    handler.postDelayed(nameCheckRunnable, 3000L);
                }
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(passwordCheckRunnable);
                // Compares the untrimmed texts, while submitRegistration compares trimmed ones; an
                // edit that makes them equal only cancels the pending check.
                if (!passwordInput.getText().toString().equals(s.toString())) {
                    handler.postDelayed(passwordCheckRunnable, 3000L);
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(codeCheckRunnable);
                // codeError keeps the message from the latest checkCode call, and
                // submitRegistration reads it back instead of validating the code again.
                codeError = IdCardValidator.checkCode(s.toString().trim());
                // The delayed check is skipped when the result equals a decoded text.
                if (!codeError.equals(StringDecoder2.decode(new byte[]{}, 183))) {
                    handler.postDelayed(codeCheckRunnable, 3000L);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the tapped view from invisible to fully opaque over 300 ms as press
                // feedback.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300L).start();
                // Without agreement a dialog decides; with it the screen closes at once.
                if (!agreeCheckBox.isChecked()) {
                    new AlertDialog.Builder(mogpls.this)
                            .setTitle(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 242))
                            .setMessage(StringDecoder2.decode(new byte[]{}, 135))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder2.decode(new byte[]{}, 187), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 99), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The positive choice counts as agreeing: it ticks the box,
                                    // closes the dialog and leaves, while the neutral choice only
                                    // closes the dialog and keeps the screen.
                                    agreeCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create().show();
                } else {
                    finish();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300L).start();
                if (!agreeCheckBox.isChecked()) {
                    new AlertDialog.Builder(mogpls.this)
                            .setTitle(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 199))
                            .setMessage(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 206))
                            .setCancelable(false)
                            .setNeutralButton(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 210), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(StringDecoder2.decode(new byte[]{}, 160), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Agreeing through the dialog ticks the box and goes straight
                                    // on to submission, so the user need not tap submit again.
                                    agreeCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    submitRegistration();
                                }
                            })
                            .create().show();
                } else {
                    submitRegistration();
                }
            }
        });
        
        setupAgreementLinks();
    }

    /**
     * Checks run in a fixed order and the first failure shows its message and returns: the five
     * fields must be non-empty after trimming, then the name must contain a decoded text, then
     * password and confirmation must match, then the stored code result must be the accepted one.
     */
    public final void submitRegistration() {
        final String userName = nameInput.getText().toString().trim();
        if (userName.length() == 0) {
            showMessage(StringDecoder2.decode(new byte[]{}, 149));
            return;
        }
        
        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showMessage(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 16));
            return;
        }
        
        String confirmPwd = confirmPasswordInput.getText().toString().trim();
        if (confirmPwd.length() == 0) {
            showMessage(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 121));
            return;
        }
        
        String phoneNumber = phoneInput.getText().toString().trim();
        if (phoneNumber.length() == 0) {
            showMessage(StringDecoder2.decode(new byte[]{}, 164));
            return;
        }
        
        final String verifyCode = codeInput.getText().toString().trim();
        if (verifyCode.length() == 0) {
            showMessage(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 193));
            return;
        }
        
        // The name must contain a decoded marker text before anything is sent.
        if (!userName.contains(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 235))) {
            showMessage(StringDecoder2.decode(new byte[]{}, 46));
            return;
        }
        
        if (!password.equals(confirmPwd)) {
            showMessage(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 190));
            return;
        }
        
        // codeError is compared with a decoded text taken as valid; any other value is itself the
        // message shown to the user.
        if (!codeError.equals(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 46))) {
            showMessage(codeError);
            return;
        }
        
        // Kept in the inherited field so the register callback can dismiss it when the result
        // arrives.
        progressDialog = ProgressDialog.show(this, "", StringDecoder2.decode(new byte[]{}, 238));
        AppContext.instance().register(userName, password, phoneNumber, verifyCode, new AppContext.ResponseCallback() {
            @Override
            public void onResult(int errorCode, String message, int extra) {
                // Dismissed at once, before the one-second delay, so the waiting indicator ends as
                // soon as the result is in.
                progressDialog.dismiss();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Zero means success; with the result at 0 s, the success message appears
                        // at 1 s and the screen closes at 2 s.
                        if (errorCode == 0) {
                            showMessage(StringDecoder2.decode(new byte[]{}, 98));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The user name is enqueued just before finish, so it is
                                    // handed on only after a successful registration.
                                    registration.enqueue(userName);
                                    finish();
                                }
                            }, 1000L);
                        } else {
                            // On failure the decoded prefix plus the returned message is shown and
                            // the screen stays open for another attempt.
                            showMessage(app.util.common.text.codec.StringDecoder.decode(new byte[]{}, 179) + message);
                        }
                    }
                }, 1000L);
            }
        });
    }

    public final void setupAgreementLinks() {
        // Built from the plain text, so any styling already on the view is replaced by the two
        // spans added below.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(agreementText.getText().toString());
        
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                app.core.service.policy.web.PolicyNavigator.getInstance().openUserAgreement();
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling the default drawing, so the link text is drawn red without the usual
                // link colour and underline.
                ds.setColor(Color.RED);
            }
        };
        
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                app.core.service.policy.web.PolicyNavigator.getInstance().openPrivacyPolicy();
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        
        // Offsets are fixed, so the text must be at least 15 characters long; the end index is
        // exclusive, making characters 6 to 9 the user agreement link and 11 to 14 the privacy
        // link.
        spannableBuilder.setSpan(userAgreementSpan, 6, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableBuilder.setSpan(privacySpan, 11, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableBuilder);
    }
}
