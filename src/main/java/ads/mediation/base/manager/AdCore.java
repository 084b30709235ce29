/*
 * Registry of video platforms by ad id in a ConcurrentHashMap, so entries can be added and removed
 * from different threads. show looks up the platform for an AdData and delegates to it, failing
 * the request when none is registered. closeAd and cancelAd remove an entry and close its ad.
 */
package ads.mediation.base.manager;

import java.util.concurrent.ConcurrentHashMap;

import ads.mediation.base.AdHost;
import ads.mediation.base.video.AdPlatformBaseVideo;

/**
 * The video ads platforms handed over, by ad id, which the mediation shows itself.
 */
public class AdCore {
    public static AdCore instance;
    public final ConcurrentHashMap<Integer, AdPlatformBaseVideo> videos = new ConcurrentHashMap<>();

    public static synchronized AdCore getInstance() {
        if (instance == null) {
            instance = new AdCore();
        }
        return instance;
    }

    public void registerVideo(int id, AdPlatformBaseVideo video) {
        // ConcurrentHashMap rejects null, so a null video throws; a later registration for the
        // same id replaces the earlier one.
        videos.put(id, video);
    }

    public AdPlatformBaseVideo getVideo(int id) {
        return videos.get(id);
    }

    public void dropAd(int id) {
        videos.remove(id);
    }

    public void cancelAd(int id) {
        // Removal and lookup are one step, so each registered ad is closed at most once.
        AdPlatformBaseVideo video = videos.remove(id);
        if (video != null) {
            video.getAd().close();
        }
    }

    public void closeAd(String json) {
        AdData ad = new AdData();
        // A fresh AdData parses the JSON only to get the id; bad JSON or an id below 0 closes
        // nothing.
        if (ad.matches(json)) {
            cancelAd(ad.getId());
        }
    }

    public boolean canShow(AdData ad) {
        return videos.containsKey(ad.getId());
    }

    public boolean showVideo(AdPlatformBaseVideo video, AdHost host) {
        return video != null && video.show(host);
    }

    public boolean show(AdData ad, AdHost host) {
        AdPlatformBaseVideo video = getVideo(ad.getId());
        if (video == null) {
            // Failing the request posts its failed result if none was sent yet.
            ad.fail("", "no video ad for " + ad.getId());
            return false;
        }
        return showVideo(video, host);
    }
}
