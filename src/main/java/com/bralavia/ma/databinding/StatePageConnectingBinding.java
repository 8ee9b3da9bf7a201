/*
 * Binds the connecting-state page, which holds a LinearLayout with id btn and a ProgressBar with
 * id pro. The binding keeps only the progress bar and the root, but bind still requires both
 * children to be present. MainFragmentConnectionBinding binds this page from the view it finds
 * inside the connection screen.
 */
package com.bralavia.ma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.chilli.fastone.app.R;

public final class StatePageConnectingBinding implements ViewBinding {
    @NonNull
    public final ProgressBar pro;
    @NonNull
    public final ConstraintLayout rootView;

    public StatePageConnectingBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btn, @NonNull ProgressBar pro) {
        this.rootView = rootView;
        this.pro = pro;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatePageConnectingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatePageConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent only shapes the root's layout params. Attaching requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.state_page_connecting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static StatePageConnectingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.btn;
            // On this page btn must be a LinearLayout, unlike the image btn of the connected and
            // unconnected pages. The generic findViewById result is cast on assignment, so a
            // different widget type throws ClassCastException.
            LinearLayout btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }
            // Checked after btn, so if both views are absent the message names btn.
            id = R.id.pro;
            ProgressBar pro = rootView.findViewById(id);
            if (pro == null) {
                break missingId;
            }
            // Reached only when both views were found. The root must also be a ConstraintLayout
            // for the cast to succeed.
            return new StatePageConnectingBinding((ConstraintLayout) rootView, btn, pro);
        }
        // For example, if btn exists but pro does not, the message ends with id/pro.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
