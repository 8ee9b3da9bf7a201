package com.bralavia.ma.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Held by MainFragmentConnectionBinding as one of four state pages. Exposes its root and btn.
 */
public final class StatePageConnectedBinding implements ViewBinding {
    @NonNull
    public final ImageView btn;
    @NonNull
    public final ConstraintLayout rootView;

    public StatePageConnectedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btn) {
        this.rootView = rootView;
        this.btn = btn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
