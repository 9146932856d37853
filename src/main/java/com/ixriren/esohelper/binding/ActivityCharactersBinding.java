/*
 * Gives typed access to the views of the characters activity layout. Either inflate method loads
 * the layout and hands its root to bind. bind requires a banner view and the characters recycler
 * view, and wraps the root, which must be a LinearLayout. A missing ID ends in a
 * NullPointerException that names that ID.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.BannerView;
import com.ixriren.esohelper.R;

public final class ActivityCharactersBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView charactersRecyclerView;

    // The banner view is required in the layout but not kept.
    private ActivityCharactersBinding(@NonNull LinearLayout rootView,
            @NonNull BannerView appodealBannerView, @NonNull RecyclerView charactersRecyclerView) {
        this.rootView = rootView;
        this.charactersRecyclerView = charactersRecyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCharactersBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout attributes have no parent to turn them into layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCharactersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here means the parent only supplies layout params and nothing is attached
        // yet. Attaching happens on the next line, and only when asked. With attachToParent true,
        // parent must not be null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_characters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCharactersBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID just searched
        // for. The code after the block can then name it.
        missingId: {
            id = R.id.appodealBannerView;
            // The banner is checked first, so a layout missing both views reports the banner.
            BannerView appodealBannerView = (BannerView) rootView.findViewById(id);
            if (appodealBannerView == null) {
                break missingId;
            }

            id = R.id.charactersRecyclerView;
            RecyclerView charactersRecyclerView = (RecyclerView) rootView.findViewById(id);
            if (charactersRecyclerView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both lookups
            // have passed.
            return new ActivityCharactersBinding((LinearLayout) rootView, appodealBannerView,
                    charactersRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
