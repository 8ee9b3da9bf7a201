package com.bralavia.ma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only the root is held. getRoot returns the same instance that was passed to the constructor.
 */
public final class ActivityServerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ActivityServerBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
