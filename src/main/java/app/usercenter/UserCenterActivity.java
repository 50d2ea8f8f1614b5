/*
 * Hosts the user center: it sets the user-center layout and loads a UserCenterFragment, with this
 * activity as its host, into the fl_container view.
 */
package app.usercenter;

import app.util.ResourceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseActivity;

public class UserCenterActivity extends BaseActivity {

	public UserCenterActivity(Activity pActivity) {
		super(pActivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set first so that the container lookup below can find fl_container.
		setContentView(ResourceUtils.getLayoutId("ky_activity_user_center"));
		LinearLayout linearLayout_container = (LinearLayout) findViewById(ResourceUtils.getIdId("fl_container"));
		loadRootHolder(linearLayout_container, UserCenterFragment.newInstance(this));
	}

	@Override
	public void onDismissDialog() {
		super.onDismissDialog();

	}

}
