package com.bralavia.ma.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root plus four nested bindings, one per state page. Each nested binding has its own
 * root view.
 */
public final class MainFragmentConnectionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final ImageView ivCountry;
    /**
     * These are final, so a state page binding cannot be swapped. Only the views inside it can
     * change.
     */
    @NonNull
    public final StatePageConnectedBinding statePageConnected;
    @NonNull
    public final StatePageConnectingBinding statePageConnecting;
    @NonNull
    public final StatePageDisconnectingBinding statePageDisconnecting;
    @NonNull
    public final StatePageUnconnectedBinding statePageUnconnected;
    @NonNull
    public final View translateView;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * All arguments must come from the same inflated tree. Null is not rejected here.
     */
    public MainFragmentConnectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adContainer, @NonNull ImageView ivCountry, @NonNull ImageView ivPlaceholder,
            @NonNull StatePageConnectedBinding statePageConnected,
            @NonNull StatePageConnectingBinding statePageConnecting,
            @NonNull StatePageDisconnectingBinding statePageDisconnecting,
            @NonNull StatePageUnconnectedBinding statePageUnconnected,
            @NonNull View translateView, @NonNull TextView tvLocation) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.ivCountry = ivCountry;
        this.statePageConnected = statePageConnected;
        this.statePageConnecting = statePageConnecting;
        this.statePageDisconnecting = statePageDisconnecting;
        this.statePageUnconnected = statePageUnconnected;
        this.translateView = translateView;
        this.tvLocation = tvLocation;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
