package com.bralavia.ma.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike the other bindings here, the root is a RelativeLayout. getRoot returns it as a plain
 * View.
 */
public final class MainFragmentServerBinding implements ViewBinding {
    @NonNull
    public final ImageView rvClose;
    @NonNull
    public final RecyclerView rvServer;
    @NonNull
    public final FrameLayout vTitle;
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Arguments are stored as given, and none are checked for null.
     */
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
}
