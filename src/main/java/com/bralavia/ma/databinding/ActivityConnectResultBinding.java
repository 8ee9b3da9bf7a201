/*
 * Holds typed references to the views of the connect-result layout, so callers avoid repeated id
 * lookups. Both inflate overloads end in bind, and bind can also be given a root that was inflated
 * elsewhere. bind looks up seven child ids in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. getRoot hands back the root ConstraintLayout.
 */
package com.bralavia.ma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.chilli.fastone.app.R;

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
    /**
     * Root of the layout. bind casts the view it receives to ConstraintLayout, so a root of any
     * other widget type fails with ClassCastException before any field is set.
     */
    @NonNull
    public final ConstraintLayout rootView;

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

    @NonNull
    public static ActivityConnectResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is always false here. A non-null parent is used only to build suitable layout
        // params for the root, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_connect_result, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ActivityConnectResultBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores its id in id before searching. A break out of this block therefore
        // leaves id holding the first id that was not found, and the ids after it are never
        // searched.
        missingId: {
            id = R.id.ad_container;
            FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_placeholder;
            ImageView ivPlaceholder = rootView.findViewById(id);
            if (ivPlaceholder == null) {
                break missingId;
            }
            id = R.id.iv_state;
            ImageView ivState = rootView.findViewById(id);
            if (ivState == null) {
                break missingId;
            }
            id = R.id.tv_country;
            TextView tvCountry = rootView.findViewById(id);
            if (tvCountry == null) {
                break missingId;
            }
            id = R.id.tv_state;
            TextView tvState = rootView.findViewById(id);
            if (tvState == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            // Reached only when all seven lookups returned a view.
            return new ActivityConnectResultBinding((ConstraintLayout) rootView, adContainer, ivBack, ivPlaceholder, ivState, tvCountry, tvState, tvTitle);
        }
        // Converts the id into its full resource name for the message. For example, if iv_state is
        // absent after ad_container, iv_back and iv_placeholder were found, the message ends with
        // id/iv_state.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
