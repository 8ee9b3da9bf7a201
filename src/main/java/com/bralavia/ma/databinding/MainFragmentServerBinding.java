/*
 * Binds the server-list layout, whose root is a RelativeLayout rather than a ConstraintLayout. It
 * exposes a close image, a RecyclerView and a title frame. The inflate overloads and a direct bind
 * call all go through bind. bind checks the three ids in order and throws on the first one
 * missing.
 */
package com.bralavia.ma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.chilli.fastone.app.R;

public final class MainFragmentServerBinding implements ViewBinding {
    @NonNull
    public final ImageView rvClose;
    /**
     * RecyclerView resolved from id rv_server. Callers use this field directly, without calling
     * findViewById.
     */
    @NonNull
    public final RecyclerView rvServer;
    @NonNull
    public final FrameLayout vTitle;
    /**
     * Typed as RelativeLayout. bind casts the given root to it, so a root of any other type throws
     * ClassCastException.
     */
    @NonNull
    public final RelativeLayout rootView;

    public MainFragmentServerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rvClose,
            @NonNull RecyclerView rvServer, @NonNull FrameLayout vTitle) {
        this.rootView = rootView;
        this.rvClose = rvClose;
        this.rvServer = rvServer;
        this.vTitle = vTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainFragmentServerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainFragmentServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is always false in this call. A non-null parent only provides layout params
        // for the root.
        View root = inflater.inflate(R.layout.main_fragment_server, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static MainFragmentServerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Order of checks: rv_close, rv_server, v_title. The first one that returns null exits
        // with id set to its own id, and the remaining ids are not searched.
        missingId: {
            id = R.id.rv_close;
            ImageView rvClose = rootView.findViewById(id);
            if (rvClose == null) {
                break missingId;
            }
            id = R.id.rv_server;
            RecyclerView rvServer = rootView.findViewById(id);
            if (rvServer == null) {
                break missingId;
            }
            id = R.id.v_title;
            FrameLayout vTitle = rootView.findViewById(id);
            if (vTitle == null) {
                break missingId;
            }
            // Reached only when all three views exist.
            return new MainFragmentServerBinding((RelativeLayout) rootView, rvClose, rvServer, vTitle);
        }
        // For example, if rv_close and rv_server were found but v_title was not, the message ends
        // with id/v_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
