package ad.sdk.view.nativead.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ahgd.mi.R;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.sdk.ads.view.nativead.AdPlugin;
import ad.sdk.core.view.nativead.AdResponse;
import ad.sdk.core.view.nativead.CallbackHub;
import ad.sdk.view.nativead.splash.SplashAdView;
import ad.video.view.NativeAdView;
import ads.mediation.base.AdHost;
import ads.mediation.base.AdSlot;
import ads.mediation.base.manager.AdManager3;
import app.cache.stats.ActivityHolder;

/**
 * Fills each native ad template from a feed ad (its texts, picture and logo set on the ad object the way the feed loader
 * sets them, the picture as the image preloader leaves it), mounts it through the host into a container of an activity,
 * and closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeTemplatesTest {
    Activity activity;
    FrameLayout container;
    AdHost host;
    AdSlot slot;

    @Before
    public void setUp() {
        ActivityHolder.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        host = new AdHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void onClick(View view, String name) {
                container.addView(view);
            }
        };
    }

    NativeAdView feedAd(HashMap<String, String> params) {
        MMFeedAd feed = new MMFeedAd() {
            @Override public String getTitle() { return "Sky Race"; }
            @Override public String getDescription() { return "Race the clouds"; }
            @Override public String getCTAText() { return "Install"; }
            @Override public List<MMAdImage> getImageList() {
                List<MMAdImage> images = new ArrayList<>();
                images.add(new MMAdImage("http://127.0.0.1:9/ad.png"));
                return images;
            }
        };
        params.put("id", "7");
        slot = new AdSlot(params);
        NativeAdView ad = new NativeAdView(activity, slot);
        ad.setFeedAd(feed);
        ad.setAdLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.mi_adlogo));
        ad.setCtaText(feed.getCTAText());
        ad.setTitle(feed.getTitle());
        ad.setDescription(feed.getDescription());
        List<String> urls = new ArrayList<>();
        for (MMAdImage image : feed.getImageList()) {
            urls.add(image.getUrl());
        }
        ad.setImageUrls(urls);
        ad.setMainBitmap(Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        return ad;
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    void assertShown(BaseAdView template) {
        assertEquals(container, template.getParent());
        assertNotNull(template.findViewById(R.id.nva));
        assertTrue(((ViewGroup) template.findViewById(R.id.xwy)).getChildCount() > 0);
        assertEquals(AdSlot.STATE_SHOWN, slot.getState());
    }

    @Test
    public void stripTemplate() {
        AdPlugin template = new AdPlugin(activity, feedAd(new HashMap<>()));
        template.bindAd(host, "feed");
        assertShown(template);
        assertEquals("Sky Race", text(template, R.id.title_text));
        assertEquals("Race the clouds", text(template, R.id.x44));
        assertEquals("Install", text(template, R.id.m2p));

        template.findViewById(R.id.jw7).performClick();
        assertNull(template.getParent());
        assertEquals(AdSlot.STATE_CLOSED, slot.getState());
    }

    // The splash paints its download button in a colour that is a hidden string (""), which Color.parseColor rejects:
    // the template is not built and the ad fails.
    @Test
    public void splashTemplate() {
        SplashAdView template = new SplashAdView(activity, feedAd(new HashMap<>()));
        template.bindAd(host, "splash");
        assertNull(template.getParent());
        assertEquals(AdSlot.STATE_FAILED, slot.getState());
        assertTrue(slot.errorMessage.contains("StringIndexOutOfBoundsException"));
    }

    // The style template picks its layout from the request's layout type, then asks for the window service under a hidden
    // name (null here): the template is not built and the ad fails; its own bindAd then reaches the close button it never found.
    @Test
    public void styleTemplate() {
        HashMap<String, String> params = new HashMap<>();
        params.put("layout", "3");
        CallbackHub template = new CallbackHub(activity, feedAd(params));
        assertThrows(NullPointerException.class, () -> template.bindAd(host, "feed"));
        assertEquals(R.layout.p8h, template.layoutRes);
        assertEquals(AdSlot.STATE_FAILED, slot.getState());
        assertTrue(slot.errorMessage.contains("WindowManager"));
        assertNull(template.getParent());
    }

    // The picture template inflates its frame, then reads its size and place under hidden keys, which the request lacks:
    // the number parse throws out of bindAd before the ad is mounted or reported.
    @Test
    public void pictureTemplate() {
        AdManager3.get().applicationOnCreate(RuntimeEnvironment.getApplication());
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "native");
        AdResponse template = new AdResponse(activity, feedAd(params));
        assertThrows(NumberFormatException.class, () -> template.bindAd(host, "feed"));
        assertNotNull(template.contentLayout);
        assertNotNull(template.closeImage);
        assertNull(template.getParent());
    }

}
