/*
 * Binds the connection screen layout. Besides an ad container, a country image, a location text
 * and a plain view, it embeds four state pages for connected, connecting, disconnecting and
 * unconnected. bind resolves each top-level id in order, and for each state page it passes the
 * page root at once to that page's own bind. The result therefore holds nested bindings, whose
 * children are reached through chains such as statePageConnected.btn. Any missing view, whether
 * top-level or inside a page, aborts binding with a NullPointerException that names it.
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

public final class MainFragmentConnectionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final ImageView ivCountry;
    /**
     * Nested binding for the connected page. Its btn is searched only within that page's subtree,
     * which keeps it apart from the btn ids that the other pages reuse.
     */
    @NonNull
    public final StatePageConnectedBinding statePageConnected;
    @NonNull
    public final StatePageConnectingBinding statePageConnecting;
    @NonNull
    public final StatePageDisconnectingBinding statePageDisconnecting;
    @NonNull
    public final StatePageUnconnectedBinding statePageUnconnected;
    /**
     * Typed as plain View, so any widget type carrying the translate_view id is accepted without a
     * narrowing cast.
     */
    @NonNull
    public final View translateView;
    @NonNull
    public final TextView tvLocation;
    /**
     * Root of the screen. bind casts the given view to ConstraintLayout, so a root of another type
     * throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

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

    @NonNull
    public static MainFragmentConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainFragmentConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params. Attachment is always false here and is done
        // by the addView below when requested.
        View root = inflater.inflate(R.layout.main_fragment_connection, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static MainFragmentConnectionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every lookup writes its id into id before searching. A break leaves id at the first
        // missing top-level id, and the ids after it are never searched.
        missingId: {
            id = R.id.ad_container;
            FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.iv_country;
            ImageView ivCountry = rootView.findViewById(id);
            if (ivCountry == null) {
                break missingId;
            }
            id = R.id.iv_placeholder;
            ImageView ivPlaceholder = rootView.findViewById(id);
            if (ivPlaceholder == null) {
                break missingId;
            }
            // The page root must be found before its nested binding can be built. A missing page
            // stops here with this id.
            id = R.id.state_page_connected;
            View statePageConnected = rootView.findViewById(id);
            if (statePageConnected == null) {
                break missingId;
            }
            // The nested bind searches only under this page's root and casts that root to
            // ConstraintLayout. If the page lacks its btn, the nested bind throws its own
            // exception right here, so later ids such as translate_view are never checked.
            StatePageConnectedBinding binding_statePageConnected = StatePageConnectedBinding.bind(statePageConnected);
            id = R.id.state_page_connecting;
            View statePageConnecting = rootView.findViewById(id);
            if (statePageConnecting == null) {
                break missingId;
            }
            // Same pattern for the connecting page, whose bind also requires a pro progress bar.
            StatePageConnectingBinding binding_statePageConnecting = StatePageConnectingBinding.bind(statePageConnecting);
            id = R.id.state_page_disconnecting;
            View statePageDisconnecting = rootView.findViewById(id);
            if (statePageDisconnecting == null) {
                break missingId;
            }
            StatePageDisconnectingBinding binding_statePageDisconnecting = StatePageDisconnectingBinding.bind(statePageDisconnecting);
            id = R.id.state_page_unconnected;
            View statePageUnconnected = rootView.findViewById(id);
            if (statePageUnconnected == null) {
                break missingId;
            }
            // Last of the four pages to be resolved. Its nested bind needs only btn.
            StatePageUnconnectedBinding binding_statePageUnconnected = StatePageUnconnectedBinding.bind(statePageUnconnected);
            id = R.id.translate_view;
            View translateView = rootView.findViewById(id);
            if (translateView == null) {
                break missingId;
            }
            id = R.id.tv_location;
            TextView tvLocation = rootView.findViewById(id);
            if (tvLocation == null) {
                break missingId;
            }
            // Reached only when every top-level view was found and all four nested binds returned.
            return new MainFragmentConnectionBinding((ConstraintLayout) rootView, adContainer, ivCountry, ivPlaceholder, binding_statePageConnected, binding_statePageConnecting, binding_statePageDisconnecting, binding_statePageUnconnected, translateView, tvLocation);
        }
        // Names only top-level misses. For example, if tv_location is absent while everything
        // before it was found, the message ends with id/tv_location. A miss inside a page is
        // reported by that page's bind instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
