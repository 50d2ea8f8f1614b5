/*
 * Shows the customer service page in the host dialog: a back and a close button over a FAQ list
 * whose adapter starts with no data.
 */
package app.sdk.login.ui.service;

import app.core.SupportHost;
import app.core.ViewFactory;
import app.util.ResourceUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.BaseFragment;
import com.app.login_ky.ui.custom.adapter.FaqListAdapter;

/**
 * 客服页：常见问题列表（尚无接口提供内容）
 */
public class CustomerServiceFragment extends BaseFragment implements View.OnClickListener {
    View rootView;

    public CustomerServiceFragment(SupportHost host) {
        super(host);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // The page size comes from dimens, not from the layout XML: the LayoutParams passed to
        // addView replace the ones the root got when inflated.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_kefu"));
        rootView = ViewFactory.getInstance().inflate(mContext, ResourceUtils.getLayoutId("ky_fragment_customer_service"));
        container.addView(rootView, new ViewGroup.LayoutParams(width, height));
        // Must follow the inflate, as initView reads rootView.
        initView();
    }

    public void initView() {
        rootView.findViewById(ResourceUtils.getIdId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getIdId("ky_button_close")).setOnClickListener(this);
        RecyclerView faqList = (RecyclerView) rootView.findViewById(ResourceUtils.getIdId("ky_recyclerView_faq"));
        faqList.setLayoutManager(new LinearLayoutManager(mContext));
        faqList.setAdapter(new FaqListAdapter(null, null));
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name at run time, so they are compared with if and else rather than
        // a switch on constants.
        int viewId = v.getId();
        if (viewId == ResourceUtils.getIdId("ky_button_back")) {
            // Back returns to the previous page of the host; close dismisses the whole dialog.
            pop();
        } else if (viewId == ResourceUtils.getIdId("ky_button_close")) {
            mSupportDialog.onDialogDismiss();
        }
    }
}
