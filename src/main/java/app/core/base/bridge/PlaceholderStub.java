package app.core.base.bridge;

import android.os.Build;

import app.core.base.ad.ADInfo;
import sdk.core.base.module.ad.api.AdPlugin;

public class PlaceholderStub implements AdPlugin {

    @Override
    public void setEnabled(boolean enabled) {
        ADInfo.getInstance().setEnabled(enabled);
    }

    @Override
    public void refresh(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ADInfo.getInstance().refresh();
        }
    }

    @Override
    public void release() {
        ADInfo.getInstance().release();
    }
}
