/*
 * Gives typed access to the root of the server activity layout, which binds no children by id.
 * Inflation always leads into bind, which rejects null and casts the root to ConstraintLayout.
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

    @NonNull
    public static ActivityServerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params. Attachment is always
        // false here and is done by the addView below when requested, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_server, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ActivityServerBinding bind(@NonNull View rootView) {
        // Annotations are not checked at run time, so a null root is caught here rather than
        // passed into the constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityServerBinding((ConstraintLayout) rootView);
    }
}
