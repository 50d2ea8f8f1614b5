package app.util;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.storage.SpBoolStore;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;

/**
 * Binds the SDK to the context it is started with: an Activity is recorded as the one on top, and the
 * device's ids (the one sent as equip, the advertising id stored by EventTracker.fetchGoogleAdId) are made known.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void bind(Context context) {
        // The ids are read from storage on every bind, so values saved after an earlier bind are
        // picked up.
        DeviceIdentity.uuid = UserInfoOperateUtil.getAppEquip();
        DeviceIdentity.advertisingId = SpBoolStore.get("adjust_gps_adid", "");
        // A non-Activity context is not tracked, but the ids above are still set.
        if (context instanceof Activity) {
            ActivityTracker.track((Activity) context);
        }
    }
}
