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
    public android.view.View.OnClickListener closeClickListener ;
    public android.view.View.OnClickListener secondaryClickListener ;
    public android.view.View.OnClickListener primaryClickListener ;
    public int bottomLayoutId;
    public LinearLayout contentLayout;
    public ImageView headerImage;
    public View actionButton;
    public View secondaryButton;
    public ImageView closeIcon;
    public int topLayoutId;
    public LinearLayout topActionLayout;
    public LinearLayout bottomActionLayout;
    public int layoutMode;
    public PopupDialog(Context context) {
        super(context);
        closeClickListener=null;
        secondaryClickListener=null;
        primaryClickListener=null;
        initViews(context);
    }

    public void setPrimaryClickListener(View.OnClickListener onClickListener) {
        actionButton.setVisibility(onClickListener!=null? View.VISIBLE:View.GONE);
        primaryClickListener = onClickListener;
    }

    public void setSecondaryClickListener(View.OnClickListener onClickListener) {
        secondaryButton.setVisibility(onClickListener!=null?View.VISIBLE:View.GONE);
        secondaryClickListener =onClickListener;
    }

    public void setCloseClickListener(View.OnClickListener onClickListener) {
        closeClickListener =onClickListener;
    }

    public void initViews(Context context){
        Resources resources5 = context.getResources();
        String packageName1 = context.getPackageName();
        int identifier3 = resources5.getIdentifier(StringDecoder2.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 156), packageName1);
        layoutMode = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 78), 0);
        if(identifier3!=-1){
            RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(context).inflate(identifier3, null);
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            int identifier = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 84), packageName);
            Resources resources2 = context.getResources();
            String packageName2 = context.getPackageName();
            int identifier2 = resources2.getIdentifier(StringDecoder2.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 221), packageName2);
            contentLayout = inflate.findViewById(identifier);
            headerImage = inflate.findViewById(identifier2);
            int resourceId4 = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 232), context.getPackageName());
            actionButton = inflate.findViewById(resourceId4);
            int resourceId5 = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 34), StringDecoder2.decode(new byte[]{}, 122), context.getPackageName());
            secondaryButton = inflate.findViewById(resourceId5);
            int identifier4 = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 200), context.getPackageName());
            closeIcon = inflate.findViewById(identifier4);
            topLayoutId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 47), getContext().getPackageName());
            bottomLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 111), getContext().getPackageName());
            bottomActionLayout = inflate.findViewById(topLayoutId);
            topActionLayout = inflate.findViewById(bottomLayoutId);
            if(layoutMode==0){
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-1, -2);
                param.addRule(3, topLayoutId);
                param.topMargin = DensityUtil.dpToPx(context, 20f);
                topActionLayout.setLayoutParams(param);
            }else if(layoutMode==1){
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-1, -2);
                param.addRule(3, bottomLayoutId);
                param.topMargin = DensityUtil.dpToPx(context, 20f);
                bottomActionLayout.setLayoutParams(param);
            }
            closeIcon.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300).start();
                    if(getCloseClickListener(PopupDialog.this)!=null){
                        getCloseClickListener(PopupDialog.this).onClick(view);
                    }
                    dismiss();
                }
            });
            actionButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getPrimaryClickListener(PopupDialog.this)!=null){
                        getPrimaryClickListener(PopupDialog.this).onClick(view);
                    }
                }
            });
            secondaryButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getSecondaryClickListener(PopupDialog.this)!=null){
                        getSecondaryClickListener(PopupDialog.this).onClick(view);
                    }
                }
            });
            DisplayMetrics metrics = new DisplayMetrics();
            Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
            defaultDisplay.getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int btnHeight = DensityUtil.dpToPx(context, 60);
            int popWindowHeight = DensityUtil.dpToPx(context, 340);
            Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 9) + popWindowHeight + StringDecoder.decode(new byte[]{}, 82) + width + StringDecoder.decode(new byte[]{}, 30) + height);
            if (width > height) {
                // landscape: size the content by the smaller of the popup height and the screen height
                height=popWindowHeight>height?height:popWindowHeight;
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(height - btnHeight, (height- btnHeight)-DensityUtil.dpToPx(context,10));
                relativeLayoutParams.bottomMargin = -btnHeight;
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(relativeLayoutParams);

                Logger2.logMessage(StringDecoder.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 242) + height);
                Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 18) + btnHeight);
                int headerHMargin = DensityUtil.dpToPx(context, 70);
                RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(height - headerHMargin * 2, btnHeight);
                buttonLayoutParams.bottomMargin = DensityUtil.dpToPx(context, -34);
                buttonLayoutParams.topMargin = DensityUtil.dpToPx(context, 10);
                buttonLayoutParams.addRule(RelativeLayout.ABOVE, identifier);
                buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                headerImage.setLayoutParams(buttonLayoutParams);

                int closeIconSize = DensityUtil.dpToPx(context, 40);
                RelativeLayout.LayoutParams closeIconParams = new RelativeLayout.LayoutParams(closeIconSize, closeIconSize);
                closeIconParams.addRule(RelativeLayout.RIGHT_OF, identifier2);
                closeIconParams.topMargin = DensityUtil.dpToPx(context, 18);
                closeIconParams.leftMargin = DensityUtil.dpToPx(context,10);
                closeIcon.setLayoutParams(closeIconParams);
            } else {
                int layoutHMargin = DensityUtil.dpToPx(context, 30);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, popWindowHeight);
                relativeLayoutParams.rightMargin = layoutHMargin;
                relativeLayoutParams.leftMargin = layoutHMargin;
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(relativeLayoutParams);

                int adWidth = DensityUtil.dpToPx(context, 70);
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, btnHeight);
                buttonParams.bottomMargin = DensityUtil.dpToPx(context, -22);
                buttonParams.rightMargin = adWidth;
                buttonParams.leftMargin = adWidth;
                buttonParams.addRule(RelativeLayout.ABOVE, identifier);
                buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                headerImage.setLayoutParams(buttonParams);
            }
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            setContentView(inflate, layoutParams);
            Window window = getWindow();
            if (null != window) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// no dimming behind the dialog
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(-1, -1);
                window.setDimAmount(0f);
            }
        }
    }

    public static android.view.View.OnClickListener getPrimaryClickListener(PopupDialog popupDialog) {
        return popupDialog.primaryClickListener;
    }

    public static android.view.View.OnClickListener getCloseClickListener(PopupDialog popupDialog) {
        return popupDialog.closeClickListener;
    }

    public static android.view.View.OnClickListener getSecondaryClickListener(PopupDialog popupDialog) {
        return popupDialog.secondaryClickListener;
    }

}
