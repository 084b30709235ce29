/*
 * Builds a full-screen, transparent, undimmed popup from a layout resource that is looked up by
 * name at runtime. It finds a content panel, a header image, a primary and a secondary button, a
 * close icon and two action rows, then sizes them differently for landscape and portrait screens.
 * A stored integer mode picks which action row is pushed below its anchor with a 20dp gap. Clicks
 * are forwarded to listener fields that are read through the static getters at click time, so
 * listeners can be set after construction. Only the close icon also dismisses the dialog.
 */
package app.config;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.base.util.asset.codec.StringDecoder;
import app.base.util.asset.codec.StringDecoder2;
import app.assets.crypto.PrefsStore;
import app.assets.crypto.Logger2;
import app.core.util.asset.DensityUtil;

public class PopupDialog extends Dialog {
    /**
     * Each listener is null until its setter runs, and the click handlers check for null before
     * calling it.
     */
    public View.OnClickListener closeClickListener ;
    public View.OnClickListener secondaryClickListener ;
    public View.OnClickListener primaryClickListener ;
    /**
     * Holds a resource id that is used both to find an action row and as the anchor for a
     * RelativeLayout.BELOW rule.
     */
    public int bottomLayoutId;
    public LinearLayout contentLayout;
    public ImageView headerImage;
    public View actionButton;
    public View secondaryButton;
    public ImageView closeIcon;
    public int topLayoutId;
    public LinearLayout topActionLayout;
    public LinearLayout bottomActionLayout;
    /**
     * Read from PrefsStore with a default of 0; only 0 and 1 change the layout, and any other
     * value keeps the inflated XML parameters.
     */
    public int layoutMode;
    /**
     * The fields are cleared before initViews runs, so a click that arrives before any setter is
     * called finds null and does nothing.
     */
    public PopupDialog(Context context) {
        super(context);
        closeClickListener=null;
        secondaryClickListener=null;
        primaryClickListener=null;
        initViews(context);
    }

    /**
     * Hides the button with GONE when the listener is null, so it takes no space, and shows it
     * otherwise; this dereferences actionButton, which initViews must have found.
     */
    public void setPrimaryClickListener(View.OnClickListener onClickListener) {
        actionButton.setVisibility(onClickListener!=null? View.VISIBLE:View.GONE);
        primaryClickListener = onClickListener;
    }

    public void setSecondaryClickListener(View.OnClickListener onClickListener) {
        secondaryButton.setVisibility(onClickListener!=null?View.VISIBLE:View.GONE);
        secondaryClickListener =onClickListener;
    }

    /**
     * Unlike the other setters, this leaves the close icon's visibility unchanged.
     */
    public void setCloseClickListener(View.OnClickListener onClickListener) {
        closeClickListener =onClickListener;
    }

    /**
     * The work runs in a fixed order: resolve ids, find the views, pick the action-row rule, wire
     * the clicks, size for orientation, then set the content and configure the window.
     */
    public void initViews(Context context){
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // Resources.getIdentifier resolves a resource by name, type and package, so the layout is
        // located at runtime rather than through a compile-time R constant.
        int layoutId = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 156), packageName);
        layoutMode = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 78), 0);
        // Everything below, including every view field, is set only when this check passes.
        if(layoutId!=-1){
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            int contentLayoutId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 84), context.getPackageName());
            int headerImageId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 221), context.getPackageName());
            contentLayout = layout.findViewById(contentLayoutId);
            headerImage = layout.findViewById(headerImageId);
            int actionButtonId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 232), context.getPackageName());
            actionButton = layout.findViewById(actionButtonId);
            int secondaryButtonId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 34), StringDecoder2.decode(new byte[]{}, 122), context.getPackageName());
            secondaryButton = layout.findViewById(secondaryButtonId);
            int closeIconId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 200), context.getPackageName());
            closeIcon = layout.findViewById(closeIconId);
            topLayoutId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 47), getContext().getPackageName());
            bottomLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 111), getContext().getPackageName());
            bottomActionLayout = layout.findViewById(topLayoutId);
            topActionLayout = layout.findViewById(bottomLayoutId);
            // Mode 0 places topActionLayout below the row whose id is topLayoutId, 20dp lower.
            if(layoutMode==0){
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.BELOW, topLayoutId);
                param.topMargin = DensityUtil.dpToPx(context, 20f);
                topActionLayout.setLayoutParams(param);
            }else if(layoutMode==1){
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.BELOW, bottomLayoutId);
                param.topMargin = DensityUtil.dpToPx(context, 20f);
                bottomActionLayout.setLayoutParams(param);
            }
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts a 300ms alpha animation from 0 to 1 on the icon, then runs the
                    // callback, then dismisses.
                    ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300).start();
                    if(getCloseClickListener(PopupDialog.this)!=null){
                        getCloseClickListener(PopupDialog.this).onClick(view);
                    }
                    // Dismissal happens whether or not a close listener was set.
                    dismiss();
                }
            });
            // The primary and secondary buttons only forward the click; closing the dialog is left
            // to their listeners.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getPrimaryClickListener(PopupDialog.this)!=null){
                        getPrimaryClickListener(PopupDialog.this).onClick(view);
                    }
                }
            });
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getSecondaryClickListener(PopupDialog.this)!=null){
                        getSecondaryClickListener(PopupDialog.this).onClick(view);
                    }
                }
            });
            // The default display's metrics give the screen size in pixels, and width greater than
            // height is treated as landscape.
            DisplayMetrics metrics = new DisplayMetrics();
            Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
            defaultDisplay.getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // For example, at 120px per button height and 680px of popup height on a 1080px-tall
            // screen, the landscape branch keeps 680 as the height.
            int btnHeight = DensityUtil.dpToPx(context, 60);
            int popWindowHeight = DensityUtil.dpToPx(context, 340);
            Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 9) + popWindowHeight + StringDecoder.decode(new byte[]{}, 82) + width + StringDecoder.decode(new byte[]{}, 30) + height);
            if (width > height) {
                // landscape: size the content by the smaller of the popup height and the screen height
                height=popWindowHeight>height?height:popWindowHeight;
                // The content is square-ish: with a capped height of 680, a button height of 120
                // and 10dp as 20px, it is 560 wide and 540 tall.
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(height - btnHeight, (height- btnHeight)-DensityUtil.dpToPx(context,10));
                // The negative bottom margin of one button height offsets the centred panel.
                relativeLayoutParams.bottomMargin = -btnHeight;
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(relativeLayoutParams);

                Logger2.logMessage(StringDecoder.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 242) + height);
                Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 18) + btnHeight);
                int headerHMargin = DensityUtil.dpToPx(context, 70);
                // The header width is derived from the capped height minus 70dp on each side, so
                // it shrinks with short screens.
                RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(height - headerHMargin * 2, btnHeight);
                // The negative bottom margin, together with the ABOVE rule, makes the header
                // overlap the top edge of the content panel by 34dp.
                headerParams.bottomMargin = DensityUtil.dpToPx(context, -34);
                headerParams.topMargin = DensityUtil.dpToPx(context, 10);
                headerParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                headerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                headerImage.setLayoutParams(headerParams);

                int closeIconSize = DensityUtil.dpToPx(context, 40);
                RelativeLayout.LayoutParams closeIconParams = new RelativeLayout.LayoutParams(closeIconSize, closeIconSize);
                // The close icon is positioned only in landscape, beside the header; in portrait
                // it keeps its XML layout parameters.
                closeIconParams.addRule(RelativeLayout.RIGHT_OF, headerImageId);
                closeIconParams.topMargin = DensityUtil.dpToPx(context, 18);
                closeIconParams.leftMargin = DensityUtil.dpToPx(context,10);
                closeIcon.setLayoutParams(closeIconParams);
            } else {
                // In portrait the panel spans the width minus 30dp on each side and uses the fixed
                // popup height, whatever the screen height is.
                int layoutHMargin = DensityUtil.dpToPx(context, 30);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, popWindowHeight);
                relativeLayoutParams.rightMargin = layoutHMargin;
                relativeLayoutParams.leftMargin = layoutHMargin;
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(relativeLayoutParams);

                int headerHMargin = DensityUtil.dpToPx(context, 70);
                RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, btnHeight);
                // Here the header overlaps the panel by 22dp and is inset by 70dp on both sides.
                headerParams.bottomMargin = DensityUtil.dpToPx(context, -22);
                headerParams.rightMargin = headerHMargin;
                headerParams.leftMargin = headerHMargin;
                headerParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                headerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                headerImage.setLayoutParams(headerParams);
            }
            // Android requires window features to be requested before content is set, so this must
            // stay ahead of setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            setContentView(layout, layoutParams);
            // The window is stretched to the full screen with no padding and a transparent
            // background, so the layout's own rules position the panel; dimming is turned off both
            // by clearing the flag and by setting the amount to zero.
            Window window = getWindow();
            if (null != window) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// no dimming behind the dialog
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0f);
            }
        }
    }

    /**
     * These static accessors read the fields at the moment of the click, so a listener replaced
     * after construction is the one that gets called.
     */
    public static View.OnClickListener getPrimaryClickListener(PopupDialog popupDialog) {
        return popupDialog.primaryClickListener;
    }

    public static View.OnClickListener getCloseClickListener(PopupDialog popupDialog) {
        return popupDialog.closeClickListener;
    }

    public static View.OnClickListener getSecondaryClickListener(PopupDialog popupDialog) {
        return popupDialog.secondaryClickListener;
    }

}
