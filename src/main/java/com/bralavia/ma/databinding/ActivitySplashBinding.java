/*
 * Binds the splash layout, which holds a logo image, an animation progress bar and an app-name
 * text. bind requires all three views to be present under the root. Of the three children, only
 * the progress bar is kept as a field, next to the root ConstraintLayout. Callers either inflate
 * through the overloads or bind an existing root, and both paths go through the same checks.
 */
package com.bralavia.ma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.chilli.fastone.app.R;

public final class ActivitySplashBinding implements ViewBinding {
    /**
     * Progress bar looked up under id pb_animation_progress. Callers reach it here after bind
     * succeeds.
     */
    @NonNull
    public final ProgressBar pbAnimationProgress;
    @NonNull
    public final ConstraintLayout rootView;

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

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated without attaching. A non-null parent contributes only layout params for
        // the root.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in the order logo, progress bar, app name. The first one that returns null
        // ends the block with id still set to that lookup's id.
        missingId: {
            id = R.id.iv_splash_logo;
            ImageView ivSplashLogo = rootView.findViewById(id);
            if (ivSplashLogo == null) {
                break missingId;
            }
            id = R.id.pb_animation_progress;
            ProgressBar pbAnimationProgress = rootView.findViewById(id);
            if (pbAnimationProgress == null) {
                break missingId;
            }
            id = R.id.tv_app_name;
            TextView tvAppName = rootView.findViewById(id);
            if (tvAppName == null) {
                break missingId;
            }
            // Reached only after all three views were found.
            return new ActivitySplashBinding((ConstraintLayout) rootView, ivSplashLogo, pbAnimationProgress, tvAppName);
        }
        // For example, if the logo exists but pb_animation_progress does not, id still holds that
        // id, and the message ends with id/pb_animation_progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
