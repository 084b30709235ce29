/*
 * Builds a popup dialog whose whole view tree is set up once, from the constructor through init,
 * along one of two paths chosen by whether a layout resource looked up by name exists. The first
 * path inflates a RelativeLayout and binds its views into the public fields. It then orders the
 * size and button rows by a stored layout type and sizes the content box and image from the
 * display for landscape or portrait, before showing it all in a transparent full-screen window.
 * The second path inflates a different layout into a centered wrap-content window, binds fewer
 * views and hides both buttons. Button clicks are forwarded through the static getters to
 * leftListener and rightListener, so setCancelListener and setConfirmListener work after
 * construction, while setVolume and setTitle update the bound views later.
 */
package app.config;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ahgd.mi.R;

import java.text.DecimalFormat;

import app.core.lib.text.codec.StringDecoder;
import app.core.lib.text.codec.StringDecoder2;
import app.assets.crypto.PrefsStore;
import app.assets.crypto.Logger2;
import app.core.util.asset.DensityUtil;

public class ProgressPopupDialog extends Dialog {

  /**
   * Bound only on the layout-resource path; the fallback path writes the size into a local view
   * instead, so this stays null there.
   */
  public TextView sizeText;
  public TextView progressText;
  /**
   * Bound only on the layout-resource path, where its size and position are recomputed for the
   * current orientation.
   */
  public ImageView progressImage;
  /**
   * Bound only on the fallback path, so setTitle has no visible effect when the layout resource
   * was found.
   */
  public TextView titleView;
  /**
   * Bound only on the layout-resource path; its click handler reaches it again through
   * getMessageView.
   */
  public TextView messageView;

  /// 진행 아이콘을 나타내는 뷰
  public ImageView progressIcon;

  // 왼쪽 버튼
  public View leftButton;
  // 오른쪽 버튼
  public View rightButton;

  // 왼쪽 버튼 클릭 리스너
  public View.OnClickListener leftListener = null;
  // 오른쪽 버튼 클릭 리스너
  public View.OnClickListener rightListener = null;

  public int layoutType; // 레이아웃 배치 방식 (0 또는 1)
  /**
   * Resource id of the row bound to buttonLayout; it serves as the anchor that sizeLayout is
   * placed below when layoutType is 0.
   */
  public int progressLayoutId;
  /**
   * Resource id of sizeLayout; it serves as the anchor that buttonLayout is placed below when
   * layoutType is 1.
   */
  public int sizeLayoutId;
  public LinearLayout sizeLayout;
  public LinearLayout buttonLayout;
  public LinearLayout contentLayout;
  public ImageView closeButton;

  /**
   * init runs here, so every field a path binds is set before the constructor returns and before
   * any setter can be called.
   */
  public ProgressPopupDialog(Context context, int progress, String message) {
    super(context);
    init(context, progress, message);
  }

  @Override
  public void setTitle(CharSequence title) {
    // An empty title leaves the current text unchanged; because length() is called first, the
    // title must not be null.
    if (title.length() <= 0)
      return;

    if (titleView != null)
      titleView.setText(title);
  }

  public void setVolume(float progress) {
    // Written as a negation so that zero, negative values and NaN all return without touching the
    // views.
    if (!(progress > 0))
      return;

    // The fraction is scaled by 100 and truncated, not rounded: 0.5 gives 50 and 0.999 gives 99,
    // placed between the two decoded strings; both views are shown only once a positive value
    // arrives.
    progressText.setText(StringDecoder.decode(new byte[]{}, 144) + ((int) (progress * 100)) + StringDecoder.decode(new byte[]{}, 99));
    progressText.setVisibility(View.VISIBLE);
    progressIcon.setVisibility(View.VISIBLE);
  }

  public void setConfirmListener(View.OnClickListener listener) {
    // A null listener hides the button and a non-null one shows it; the click handler set in init
    // reads the stored field at click time, so the new listener takes effect without rebinding.
    int visibility = View.VISIBLE;
    if (listener == null)
      visibility = View.GONE;

    rightButton.setVisibility(visibility);

    this.rightListener = listener;
  }

  public void setCancelListener(View.OnClickListener listener) {
    // Same rule as setConfirmListener, applied to the left button and leftListener.
    int visibility = View.VISIBLE;
    if (listener == null)
      visibility = View.GONE;

    leftButton.setVisibility(visibility);

    this.leftListener = listener;
  }

  public void init(Context context, int progress, String message) {
    Resources res = this.getContext().getResources();
    String packName = this.getContext().getPackageName();

    // getIdentifier returns 0 when no resource matches the name and type, which sends control to
    // the fallback branch below.
    int popupLayoutId = res.getIdentifier(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 193), packName);

    // Read with a default of 0, so a missing preference gives the type-0 row order; any value
    // other than 0 or 1 keeps the order from the layout file.
    layoutType = PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 120), 0);
    String typeLog = StringDecoder.decode(new byte[]{}, 148) + layoutType + StringDecoder2.decode(new byte[]{}, 111) + progress;
    Logger2.logMessage(StringDecoder.decode(new byte[]{}, 3), typeLog);

    // 레이아웃 리소스가 있으면 직접 화면을 구성
    if (popupLayoutId > 0) {
      // Inflated with no parent; its size inside the window is supplied later by the
      // setContentView call with match-parent params.
      RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(popupLayoutId, null);

      int contentLayoutId;
      int progressImageId;

      contentLayoutId = res.getIdentifier(StringDecoder2.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 41), packName);
      progressImageId = res.getIdentifier(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 73), packName);

      contentLayout = layout.findViewById(contentLayoutId); // 전체 컨텐츠 영역의 박스
      progressImage = layout.findViewById(progressImageId);
      messageView = layout.findViewById(res.getIdentifier(StringDecoder2.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 113), packName));
      sizeText = layout.findViewById(res.getIdentifier(StringDecoder2.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 237), packName));
      leftButton = layout.findViewById(res.getIdentifier(StringDecoder2.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 237), packName));
      rightButton = layout.findViewById(res.getIdentifier(StringDecoder2.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 198), packName));
      closeButton = layout.findViewById(res.getIdentifier(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 225), packName));
      progressText = layout.findViewById(res.getIdentifier(StringDecoder.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 87), packName));
      progressIcon = layout.findViewById(res.getIdentifier(StringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 80), packName));

      progressLayoutId = res.getIdentifier(StringDecoder2.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 27), packName);
      sizeLayoutId = res.getIdentifier(StringDecoder2.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 181), packName);

      buttonLayout = layout.findViewById(progressLayoutId);
      sizeLayout = layout.findViewById(sizeLayoutId);

      // Type 0 places the size row 10dp below the button row; type 1 places the button row 10dp
      // below the size row. Each branch replaces that view's whole layout params, so rules the
      // layout file gave it are dropped.
      if (layoutType == 0) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, progressLayoutId);
        params.topMargin = DensityUtil.dpToPx(context, 10);
        sizeLayout.setLayoutParams(params);
      } else if (layoutType == 1) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, sizeLayoutId);
        params.topMargin = DensityUtil.dpToPx(context, 10);
        buttonLayout.setLayoutParams(params);
      }

      // Integer progress is divided as a double, e.g. 2550 becomes 25.5 before the decoded pattern
      // formats it; zero or negative progress leaves sizeText as inflated.
      if (progress > 0) {
        DecimalFormat format = new DecimalFormat(StringDecoder.decode(new byte[]{}, 123));
        if (sizeText != null) {
          String sizeStr = format.format(progress / 100.0) + StringDecoder2.decode(new byte[]{}, 178);
          sizeText.setText(sizeStr);
        }
      }

      // 메시지
      if (0 < message.length()) {
        // The message must not be null, since its length is read above; an empty message leaves
        // the view as inflated.
        if (messageView != null) {
          messageView.setText(message);

          messageView.setHorizontallyScrolling(true);            //텍스트 스크롤 가능하게 해줌
          messageView.setMarqueeRepeatLimit(-1);                        //텍스트 무한 스크롤
          messageView.setClickable(true);
          messageView.setFocusableInTouchMode(true);
          messageView.requestFocus();
          // A tap re-applies clickable and focusable-in-touch-mode and asks for focus again, so
          // the message can regain focus after another view took it.
          messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              getMessageView(ProgressPopupDialog.this).setClickable(true);
              getMessageView(ProgressPopupDialog.this).setFocusableInTouchMode(true);
              getMessageView(ProgressPopupDialog.this).requestFocus();
            }
          });
        }
      }
      // 사용자 닫기
      closeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Closing needs no listener; it always dismisses the dialog directly.
          dismiss();
        }
      });

      // 왼쪽 버튼클릭 Listener
      leftButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The listener is fetched when the click happens, so a button tapped before any listener
          // is set does nothing.
          if (getLeftListener(ProgressPopupDialog.this) != null)                                // 왼쪽 버튼 클릭
            getLeftListener(ProgressPopupDialog.this).onClick(view);
        }
      });

      // 오른쪽 버튼클릭 Listener
      rightButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (getRightListener(ProgressPopupDialog.this) != null)                                // 오른쪽 버튼 클릭
            getRightListener(ProgressPopupDialog.this).onClick(view);
        }
      });

      // Full display size in pixels picks the branch below: wider than tall counts as landscape,
      // and a square screen takes the portrait branch.
      DisplayMetrics metrics = new DisplayMetrics();
      getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

      int width = metrics.widthPixels;
      int height = metrics.heightPixels;

      // btnHeight is reused as the progress image height in both branches and as the shrink and
      // offset of the landscape content box.
      int btnHeight = DensityUtil.dpToPx(getContext(), 60);
      int dialogHeight = DensityUtil.dpToPx(getContext(), 350);

      String dialogLog = StringDecoder2.decode(new byte[]{}, 188) + dialogHeight + StringDecoder.decode(new byte[]{}, 42) + width + StringDecoder.decode(new byte[]{}, 61) + height;
      Logger2.logMessage(StringDecoder.decode(new byte[]{}, 229), dialogLog);

      // 가로 화면
      if (width > height) {
        // contentW caps the box at the screen height. If dpToPx gives 120 for 60dp and 700 for
        // 350dp on a 1920x1080 screen, contentW is 700 and the box is 580 wide and 560 tall,
        // pushed down by a bottom margin of -120; on a screen 600 tall the box becomes 480 by 460.
        int contentW = (dialogHeight > height) ? height : dialogHeight;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentW - btnHeight, contentW - btnHeight - DensityUtil.dpToPx(getContext(), 10));
        params.bottomMargin = -btnHeight;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(params);

        String contentWidth = StringDecoder2.decode(new byte[]{}, 39) + contentW;
        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 136), contentWidth);

        String imgHeight = StringDecoder.decode(new byte[]{}, 54) + btnHeight;
        Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 247), imgHeight);

        int imageMargin = DensityUtil.dpToPx(getContext(), 70);
        // With the same numbers and 140 for 70dp, the image is 700 - 280 = 420 wide and 120 tall,
        // held above the content box; the negative bottom margin lets it overlap the box's top
        // edge.
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(contentW - (imageMargin * 2), btnHeight);
        imgParams.bottomMargin = DensityUtil.dpToPx(getContext(), -34);
        imgParams.topMargin = DensityUtil.dpToPx(getContext(), 10);
        imgParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
        imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressImage.setLayoutParams(imgParams);

        int closeBtnWidth = DensityUtil.dpToPx(getContext(), 40);
        // A square close button sits to the right of the progress image, nudged right and down by
        // its margins, so it moves with the image.
        RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(closeBtnWidth, closeBtnWidth);
        closeBtnParams.addRule(RelativeLayout.RIGHT_OF, progressImageId);
        closeBtnParams.leftMargin = DensityUtil.dpToPx(getContext(), 10);
        closeBtnParams.topMargin = DensityUtil.dpToPx(getContext(), 18);

        closeButton.setLayoutParams(closeBtnParams);
      } else {
        // 세로 화면
        int boxMargin = DensityUtil.dpToPx(getContext(), 30);
        // Portrait keeps a fixed 350dp height and spans the screen width minus 30dp on each side,
        // centered in the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        params.rightMargin = boxMargin;
        params.leftMargin = boxMargin;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(params);

        int imageMargin = DensityUtil.dpToPx(getContext(), 70);

        // The image spans the width minus 70dp on each side and overlaps the box top by the -22dp
        // bottom margin.
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, btnHeight);
        imgParams.rightMargin = imageMargin;
        imgParams.leftMargin = imageMargin;
        imgParams.bottomMargin = DensityUtil.dpToPx(getContext(), -22);
        imgParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
        imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressImage.setLayoutParams(imgParams);

      }

      // The title feature must be requested before content is added to the window, which is why
      // this call precedes setContentView.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

      Window window = getWindow();

      if (window != null) {
        // With dimming off, zero decor padding, a transparent background and a match-parent
        // window, only the inflated layout is visible and its centering rules place the popup on
        // screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        window.setDimAmount(0.0f);
      }

    } else {

      String packageName = context.getPackageName();

      // 창을 가운데에 내용 크기로 배치
      final Window window = getWindow();
      // Fallback path: the window is centered and sized to its content instead of filling the
      // screen.
      WindowManager.LayoutParams params = window.getAttributes();
      window.setGravity(Gravity.CENTER);
      params.width = WindowManager.LayoutParams.WRAP_CONTENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(params);

      int layoutId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 119), packageName);
      ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);

      TextView update = layout.findViewById(R.id.txt_kfdh);
      update.setText(StringDecoder.decode(new byte[]{}, 234));

      this.setContentView(layout);

      // 백그라운드 설정
      int backgroundId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 156), packageName);
      this.getWindow().setBackgroundDrawableResource(backgroundId);

      // 사이즈 설정
      if (progress > 0) {
        DecimalFormat format = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 78));
        int sizeViewId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 130), packageName);
        // Looked up through the dialog, which finds it only because setContentView has already
        // run.
        TextView sizeView = this.findViewById(sizeViewId);

        if (sizeView != null) {
          // Same conversion as the other path: progress 2550 is formatted from 25.5.
          sizeView.setText(format.format((progress / 100.0)) + StringDecoder2.decode(new byte[]{}, 96));
        }
      }

      // 메시지 설정
      if (0 < message.length()) {
        int msgViewId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 25), StringDecoder2.decode(new byte[]{}, 137), packageName);
        TextView msgView = this.findViewById(msgViewId);

        if (msgView != null) {
          msgView.setHorizontallyScrolling(true);            //텍스트 스크롤 가능하게 해줌
          msgView.setMarqueeRepeatLimit(-1);                        //텍스트 무한 스크롤
          msgView.setClickable(true);
          msgView.setFocusableInTouchMode(true);
          msgView.requestFocus();
          msgView.setText(message);
        }
      }

      // Bound by the same resource names as on the other path, so setVolume works whichever path
      // ran.
      progressText = this.findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 87), packageName));
      progressIcon = this.findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 80), packageName));


      // 닫기
      int closeViewId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 100), packageName);
      ImageButton closeView = this.findViewById(closeViewId);
      if (closeView != null) {
        closeView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dismiss();
          }
        });
      }

      // 왼쪽 버튼
      int leftButtonId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 160), packageName);
      // When the layout lacks this view the handler is skipped, but the visibility call below
      // still dereferences it, so the layout must contain it.
      leftButton = this.findViewById(leftButtonId);
      if (leftButton != null) {
        leftButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (getLeftListener(ProgressPopupDialog.this) != null)                                // 왼쪽 버튼 클릭
              getLeftListener(ProgressPopupDialog.this).onClick(view);
          }
        });
      }

      // Both buttons start hidden on this path until setCancelListener or setConfirmListener
      // supplies a listener.
      leftButton.setVisibility(View.GONE);

      // 오른쪽 버튼
      int rightButtonId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 4), packageName);
      rightButton = this.findViewById(rightButtonId);
      if (rightButton != null) {
        rightButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (getRightListener(ProgressPopupDialog.this) != null)                                // 오른쪽 버튼 클릭
              getRightListener(ProgressPopupDialog.this).onClick(view);
          }
        });
      }

      rightButton.setVisibility(View.GONE);
      // The only place titleView is bound.
      titleView = this.findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 113), packageName));
    }
  }

  /**
   * The anonymous click handlers use these accessors to read the current field values at click
   * time.
   */
  public static View.OnClickListener getLeftListener(ProgressPopupDialog dialog) {
    return dialog.leftListener;
  }

  public static View.OnClickListener getRightListener(ProgressPopupDialog dialog) {
    return dialog.rightListener;
  }

  public static TextView getMessageView(ProgressPopupDialog dialog) {
    return dialog.messageView;
  }
}
