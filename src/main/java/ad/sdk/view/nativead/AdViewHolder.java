/*
 * Holds the template's root view and the resource ids of its parts; BaseAdView hands this binder
 * to the native ad through setAdResult.
 */
package ad.sdk.view.nativead;

import android.view.View;

import ad.video.view.VideoAdView;

/**
 * 模板视图的 id: 交给广告对象, 供平台找到标题、描述、按钮、素材和标识
 */
public class AdViewHolder {

    public static class Binder implements VideoAdView.AdResult {
        public final View rootView;
        public int titleId;
        public int descId;
        public int ctaId;
        public int mediaId;
        public int logoId;
        /**
         * Each id stays 0 until its setter runs, so a part that is never set is passed on as id 0.
         */
        public int iconId;

        public Binder(View rootView) {
            this.rootView = rootView;
        }

        public void setTitleId(int id) {
            titleId = id;
        }

        public void setDescId(int id) {
            descId = id;
        }

        public void setCtaId(int id) {
            ctaId = id;
        }

        public void setMediaId(int id) {
            mediaId = id;
        }

        public void setLogoId(int id) {
            logoId = id;
        }

        public void setIconId(int id) {
            iconId = id;
        }
    }
}
