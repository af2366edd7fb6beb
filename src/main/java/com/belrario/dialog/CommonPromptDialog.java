package com.belrario.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Centred dialog showing a caller's layout; the caller wires its views in customLayout.
 */
public class CommonPromptDialog extends Dialog {

    public interface OnCommonPromptDialogListener {
        void customLayout(View view, Dialog dialog);
    }

    private CommonPromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelOutside = true;
        private boolean cancelKey = true;
        private int contentLRPadding;
        private int layoutId;
        private OnCommonPromptDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Whether a touch outside the dialog closes it.
         */
        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        /**
         * Whether the back key closes the dialog.
         */
        public Builder setCancelKey(boolean cancelKey) {
            this.cancelKey = cancelKey;
            return this;
        }

        /**
         * Space in pixels between the screen edges and the dialog.
         */
        public Builder setContentLRPadding(int padding) {
            this.contentLRPadding = padding;
            return this;
        }

        public Builder setLayout(int layoutId, OnCommonPromptDialogListener listener) {
            this.layoutId = layoutId;
            this.listener = listener;
            return this;
        }

        public CommonPromptDialog builder() {
            CommonPromptDialog dialog = new CommonPromptDialog(context);
            FrameLayout container = new FrameLayout(context);
            View view = LayoutInflater.from(context).inflate(layoutId, container, false);
            container.addView(view);
            dialog.setContentView(container);
            dialog.setCancelable(cancelKey);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = context.getResources().getDisplayMetrics().widthPixels - contentLRPadding * 2;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            if (listener != null) {
                listener.customLayout(view, dialog);
            }
            return dialog;
        }
    }
}
