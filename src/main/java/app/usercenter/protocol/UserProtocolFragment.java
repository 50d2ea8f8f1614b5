/*
 * Shows one agreement screen inside the host dialog, with the type argument from newInstance
 * selecting which agreement's title and ConfigStore text are displayed. The back button pops this
 * fragment.
 */
package app.usercenter.protocol;

import app.util.ResourceUtils;
import app.util.config.ConfigStore;
import app.core.SupportHost;
import app.core.ViewFactory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.base.BaseFragment;

public class UserProtocolFragment extends BaseFragment implements View.OnClickListener {

	View protocolView;

	public UserProtocolFragment(SupportHost pSupportDialog) {
		super(pSupportDialog);
	}

	/**
	 * 1 隐私协议内容，其他用户协议内容
	 */
	public static UserProtocolFragment newInstance(SupportHost pSupportDialog, int type) {
		UserProtocolFragment userProtocolFragment = new UserProtocolFragment(pSupportDialog);
		Bundle bundle = new Bundle();
		// Stored under the key type, which initView reads back with a default of 0.
		bundle.putInt("type", type);
		userProtocolFragment.setArguments(bundle);
		return userProtocolFragment;
	}

	@Override
	public void fillViewHolder(ViewGroup pViewHolder) {
		// Inflated first, then added at the dialog width and long height. initView runs only after
		// protocolView is assigned.
		protocolView = ViewFactory.getInstance().inflate(mContext, ResourceUtils.getLayoutId("ky_fragment_user_protocol_detail"));
		int compat_width = mContext.getResources().getDimensionPixelSize(
				ResourceUtils.getDimenId("ky_dialog_width"));
		int compat_height = mContext.getResources().getDimensionPixelSize(
				ResourceUtils.getDimenId("ky_dialog_height_long"));
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(compat_width,
				compat_height);
		pViewHolder.addView(protocolView, layoutParams);
		initView();
	}

	public void initView() {
		// With no arguments nothing is wired: the back button gets no listener and the texts keep
		// their layout values.
		if (getArguments() != null) {
			int type = getArguments().getInt("type", 0);
			TextView contentView = protocolView.findViewById(ResourceUtils.getIdId("ky_text_content"));
			protocolView.findViewById(ResourceUtils.getIdId("ky_button_back")).setOnClickListener(this);
			TextView titleView = protocolView.findViewById(ResourceUtils.getIdId("ky_text_title"));
			// Any type other than 1 falls through to the user agreement. For example, the default
			// 0 and a 2 both show the user agreement title and ConfigStore's user protocol string.
			if (type == 1) {
				// setText receives a string resource id, which TextView resolves to its text. The
				// content view shows ConfigStore's value as plain text.
				titleView.setText(ResourceUtils.getStringId("ky_xieyi_4"));
				contentView.setText(ConfigStore.getPrivateProtocolUrl());
			} else {
				titleView.setText(ResourceUtils.getStringId("ky_xieyi_2"));
				contentView.setText(ConfigStore.getUserProtocolUrl());
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtils.getIdId("ky_button_back")) {
			pop();
		}
	}

}
