package com.didi.beatles.im.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * An alert as a dialog fragment, made with its Builder.
 */
public class AlertDialogFragment extends DialogFragment {

    public interface OnClickListener {
        void onClick(AlertDialogFragment dialogFragment, View view);
    }

    private AlertController controller = new AlertController();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Recreated by the system without its builder's controller: nothing to show
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return controller.build(getActivity(), this);
    }

    public static class Builder {
        private final Context context;
        private final AlertController controller = new AlertController();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(Drawable icon) {
            controller.icon = icon;
            return this;
        }

        public Builder setIcon(int resId) {
            controller.iconResId = resId;
            return this;
        }

        public Builder setIcon(AlertController.IconType type) {
            controller.iconResId = type.resId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            controller.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            controller.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            controller.positiveText = text;
            controller.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            controller.negativeText = text;
            controller.negativeListener = listener;
            return this;
        }

        public AlertDialogFragment create() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.controller = controller;
            return fragment;
        }
    }
}
