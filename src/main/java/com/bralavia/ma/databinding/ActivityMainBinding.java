/*
 * Wraps the root of the main activity layout in a binding whose only field is that root, because
 * this layout has no child views bound by id. Both inflate overloads end in bind, which checks for
 * null and casts the root to ConstraintLayout.
 */
package com.bralavia.ma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.chilli.fastone.app.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ActivityMainBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent only supplies layout params here. Attaching is done by addView below,
        // and that call needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The check is explicit because @NonNull is not enforced at run time. A null root fails
        // here with a clear message instead of reaching the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityMainBinding((ConstraintLayout) rootView);
    }
}
