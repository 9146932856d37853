/*
 * Gives typed access to one set row, made of a name text and a traits text inside a LinearLayout
 * root. inflate loads the row layout and calls bind. bind casts the root and looks up both texts
 * by ID. It throws a NullPointerException naming the first one that is missing.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

public final class SetRowBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same view as rootView, exposed as a public field.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView setNameTextView;

    @NonNull
    public final TextView setTraitsTextView;

    private SetRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
            @NonNull TextView setNameTextView, @NonNull TextView setTraitsTextView) {
        this.rootView = rootView;
        this.layout = layout;
        this.setNameTextView = setNameTextView;
        this.setTraitsTextView = setTraitsTextView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SetRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.row_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes first, so a non-LinearLayout root throws ClassCastException before
            // either ID is checked.
            LinearLayout layout = (LinearLayout) rootView;
            id = R.id.setNameTextView;
            TextView setNameTextView = (TextView) rootView.findViewById(id);
            if (setNameTextView == null) {
                break missingId;
            }

            id = R.id.setTraitsTextView;
            TextView setTraitsTextView = (TextView) rootView.findViewById(id);
            if (setTraitsTextView == null) {
                break missingId;
            }

            // The same LinearLayout fills both the rootView and layout parameters.
            return new SetRowBinding(layout, layout, setNameTextView, setTraitsTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
