/*
 * Shows a confirm/cancel dialog as a DialogFragment whose texts and cancelable flag come from a
 * KyDialogParams stored in the arguments under the key "builder", while the callback is set
 * directly on the instance with setCallback. onCreate applies the frame-less style, onCreateView
 * inflates the layout and sizes the window, and onViewCreated then fills the texts and wires both
 * buttons. Each button reports to the callback and then dismisses.
 */
package com.app.commom_ky.view;

import app.sdk.core.callback.DialogCallback;
import app.sdk.common.util.DisplayUtils;
import app.util.ResourceUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class KyConfirmDialog extends DialogFragment {
    /**
     * Optional; both button handlers check it for null, so a dialog without a callback just
     * closes.
     */
    private DialogCallback callback;

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the style to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceUtils.getStyleId("normal_style_dialog"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.getLayoutId("ky_hint_dialog"), container, false);
        // Sizes the dialog window here; the cancelable flag set inside is later replaced in
        // onViewCreated, which runs after this method.
        setupWindow();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleView = view.findViewById(ResourceUtils.getIdId("ky_text_dialog_title"));
        TextView contentView = view.findViewById(ResourceUtils.getIdId("ky_text_dialog_content"));
        Button cancelButton = view.findViewById(ResourceUtils.getIdId("ky_button_dialog_cancel"));
        Button confirmButton = view.findViewById(ResourceUtils.getIdId("ky_button_dialog_confirm"));

        // Without arguments or params the layout keeps its default texts, cancelability stays true
        // as setupWindow left it, and the buttons get no listeners.
        if (getArguments() == null) {
            return;
        }
        KyDialogParams params = (KyDialogParams) getArguments().getSerializable("builder");
        if (null == params) {
            return;
        }
        setCancelable(params.isCancelable());
        // The params getters turn null into an empty string, so a missing text keeps the layout's
        // own text instead of blanking it.
        if (!TextUtils.isEmpty(params.getTitle())) {
            titleView.setText(params.getTitle());
        }
        if (!TextUtils.isEmpty(params.getContent())) {
            contentView.setText(params.getContent());
        }
        if (!TextUtils.isEmpty(params.getCancelString())) {
            cancelButton.setText(params.getCancelString());
        }
        if (!TextUtils.isEmpty(params.getConfirmString())) {
            confirmButton.setText(params.getConfirmString());
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        setCancelable(true);
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (getActivity() != null) {
                // 320 by 206 dp converted to pixels; without an activity the window keeps its
                // current width and height and is only centred.
                params.width = DisplayUtils.dp2px(getActivity(), 320.0F);
                params.height = DisplayUtils.dp2px(getActivity(), 206.0F);
            }
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}
