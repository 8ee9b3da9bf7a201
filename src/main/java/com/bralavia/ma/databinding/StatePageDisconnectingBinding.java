package com.bralavia.ma.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One of four state page bindings held by MainFragmentConnectionBinding. Only the root and the
 * progress bar pro are exposed.
 */
public final class StatePageDisconnectingBinding implements ViewBinding {
    @NonNull
    public final ProgressBar pro;
    @NonNull
    public final ConstraintLayout rootView;

    public StatePageDisconnectingBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btn, @NonNull ProgressBar pro) {
        this.rootView = rootView;
        this.pro = pro;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
