/*
 * Both showIn and attachContainer default to onClick, so an implementer's onClick is where an ad
 * view actually gets mounted into the named container.
 */
package ads.mediation.base;

import android.app.Activity;
import android.view.View;

/**
 * Where an ad is shown: the activity, and the mount of an ad view into the named ad container (AdManager3.createResponse).
 */
public interface AdHost {
    Activity getActivity();

    void onClick(View view, String container);

    default void showIn(View view, String container) {
        onClick(view, container);
    }

    default void attachContainer(View view, String container) {
        onClick(view, container);
    }
}
