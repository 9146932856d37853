/*
 * Gives typed access to one style row: two icons and three texts for the style's name, its
 * material's name and where to find it. inflate loads the row layout and hands the root to bind.
 * bind casts the root, then finds each of the five views by ID in turn. It throws a
 * NullPointerException naming the first ID that is missing.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

public final class RowStyleBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView. It gives callers public field access to the row's root.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView styleHatIconImageView;

    @NonNull
    public final ImageView styleMaterialIconImageView;

    @NonNull
    public final TextView styleMaterialNameTextView;

    @NonNull
    public final TextView styleNameTextView;

    @NonNull
    public final TextView styleWhereToFindTextView;

    private RowStyleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
            @NonNull ImageView styleHatIconImageView, @NonNull ImageView styleMaterialIconImageView,
            @NonNull TextView styleMaterialNameTextView, @NonNull TextView styleNameTextView,
            @NonNull TextView styleWhereToFindTextView) {
        this.rootView = rootView;
        this.layout = layout;
        this.styleHatIconImageView = styleHatIconImageView;
        this.styleMaterialIconImageView = styleMaterialIconImageView;
        this.styleMaterialNameTextView = styleMaterialNameTextView;
        this.styleNameTextView = styleNameTextView;
        this.styleWhereToFindTextView = styleWhereToFindTextView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowStyleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params during inflation. The root is attached to it only
        // when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.row_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowStyleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup. A root that is not a LinearLayout fails with
            // ClassCastException before a single ID is checked.
            LinearLayout layout = (LinearLayout) rootView;
            // id is set before each lookup, so a break out of the block leaves it naming the view
            // that was not found.
            id = R.id.styleHatIconImageView;
            ImageView styleHatIconImageView = (ImageView) rootView.findViewById(id);
            if (styleHatIconImageView == null) {
                break missingId;
            }

            id = R.id.styleMaterialIconImageView;
            ImageView styleMaterialIconImageView = (ImageView) rootView.findViewById(id);
            if (styleMaterialIconImageView == null) {
                break missingId;
            }

            id = R.id.styleMaterialNameTextView;
            TextView styleMaterialNameTextView = (TextView) rootView.findViewById(id);
            if (styleMaterialNameTextView == null) {
                break missingId;
            }

            id = R.id.styleNameTextView;
            TextView styleNameTextView = (TextView) rootView.findViewById(id);
            if (styleNameTextView == null) {
                break missingId;
            }

            id = R.id.styleWhereToFindTextView;
            TextView styleWhereToFindTextView = (TextView) rootView.findViewById(id);
            if (styleWhereToFindTextView == null) {
                break missingId;
            }

            // The root is cast again here, and the result is the same object as layout. rootView
            // and layout therefore refer to one view.
            return new RowStyleBinding((LinearLayout) rootView, layout, styleHatIconImageView,
                    styleMaterialIconImageView, styleMaterialNameTextView, styleNameTextView,
                    styleWhereToFindTextView);
        }
        // Reached only through a break, so id is the missing ID. Its resource name goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
