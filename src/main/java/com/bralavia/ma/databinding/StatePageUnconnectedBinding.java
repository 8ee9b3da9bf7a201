/*
 * Binds the unconnected-state page: a ConstraintLayout root with a single image whose id is btn.
 * The page can be inflated on its own, or bound from the root that MainFragmentConnectionBinding
 * finds for it.
 */
package com.bralavia.ma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.chilli.fastone.app.R;

public final class StatePageUnconnectedBinding implements ViewBinding {
    /**
     * This image is looked up only under this page's root. The btn id reused by sibling pages
     * therefore never resolves to another page's view.
     */
    @NonNull
    public final ImageView btn;
    @NonNull
    public final ConstraintLayout rootView;

    public StatePageUnconnectedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btn) {
        this.rootView = rootView;
        this.btn = btn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatePageUnconnectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatePageUnconnectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is false in this call. A non-null parent only provides layout params, and the
        // addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.state_page_unconnected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static StatePageUnconnectedBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // There is only one lookup, so any break here means btn was absent, and the message ends
        // with id/btn.
        missingId: {
            id = R.id.btn;
            ImageView btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }
            // The cast requires a ConstraintLayout root, otherwise ClassCastException is thrown.
            return new StatePageUnconnectedBinding((ConstraintLayout) rootView, btn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
