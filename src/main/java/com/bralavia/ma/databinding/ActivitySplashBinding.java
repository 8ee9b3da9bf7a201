package com.bralavia.ma.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the root and the progress bar. getRoot returns the same root for the binding's lifetime.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final ProgressBar pbAnimationProgress;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Arguments must be non-null. The annotation is not checked at run time.
     */
    public ActivitySplashBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivSplashLogo, @NonNull ProgressBar pbAnimationProgress,
            @NonNull TextView tvAppName) {
        this.rootView = rootView;
        this.pbAnimationProgress = pbAnimationProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
