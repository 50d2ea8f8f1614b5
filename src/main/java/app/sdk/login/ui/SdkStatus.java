/*
 * Opens as a non-cancelable dialog on the given Activity; onCreate sets the shared layout and
 * loads the page chosen from the code into its container as the root of the page stack. Codes not
 * listed fall back to the login page.
 */
package app.sdk.login.ui;

import app.core.BasePage;
import app.sdk.login.ui.service.CustomerServiceFragment;
import app.util.ResourceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseActivity;
import com.app.login_ky.ui.dialog.KyFloatWebViewFragment;
import com.app.login_ky.ui.login.LoginFragment;

/**
 * The SDK's main host dialog; the status code picks the first page.
 * 10001 login, 10008 upgrade (bind) a guest account, 10010 customer service, 10011 web page of the float ball.
 */
public class SdkStatus extends BaseActivity {
    /**
     * Static, so markInitialized sets it for the whole process.
     */
    private static boolean initialized = false;
    private final int code;
    private final String extra;

    public SdkStatus(Activity activity, int code) {
        this(activity, code, null);
    }

    public SdkStatus(Activity activity, int code, String extra) {
        super(activity);
        this.code = code;
        this.extra = extra;
        // Made non-cancelable, so closing is left to the pages.
        setCancelable(false);
    }

    public static SdkStatus create(Activity activity, int code) {
        return new SdkStatus(activity, code);
    }

    /** Records that the SDK configuration has loaded. */
    public static void markInitialized() {
        initialized = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_user_center"));
        // fl_container must be a LinearLayout in this layout, or the cast throws.
        LinearLayout container = (LinearLayout) findViewById(ResourceUtils.getIdId("fl_container"));
        loadRootHolder(container, rootPage());
    }

    private BasePage rootPage() {
        // Host codes differ from the LoginFragment modes: 10008 opens mode 1008, while 10001 and
        // any unknown code open mode 1001; 10011 hands extra, null unless the three-argument
        // constructor got one, to the web page.
        switch (code) {
            case 10008:
                return LoginFragment.newInstance(this, 1008);
            case 10010:
                return new CustomerServiceFragment(this);
            case 10011:
                return KyFloatWebViewFragment.newInstance(this, extra);
            case 10001:
            default:
                return LoginFragment.newInstance(this, 1001);
        }
    }
}
