package com.bralavia.ma.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds references into one inflated view tree. All fields are final, so each new inflation needs
 * a new binding.
 */
public final class ActivityConnectResultBinding implements ViewBinding {
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivState;
    @NonNull
    public final TextView tvCountry;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * NonNull is not checked at run time. A null argument fails only when that field is later
     * used.
     */
    public ActivityConnectResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adContainer, @NonNull ImageView ivBack, @NonNull ImageView ivPlaceholder,
            @NonNull ImageView ivState, @NonNull TextView tvCountry, @NonNull TextView tvState,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.ivBack = ivBack;
        this.ivState = ivState;
        this.tvCountry = tvCountry;
        this.tvState = tvState;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
