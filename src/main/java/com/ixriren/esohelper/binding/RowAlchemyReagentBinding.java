/*
 * Gives typed access to one reagent row: the reagent's icon and name, and four numbered effect
 * slots, each an icon with a name. inflate loads the row layout and passes its root to bind. bind
 * finds all ten child views by ID and fails on the first missing one with a NullPointerException
 * naming it. The row's root LinearLayout is exposed both through getRoot and through the public
 * layout field.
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

public final class RowAlchemyReagentBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The four effect slots are numbered 1 to 4 in order. Icon N and name N belong to the same
     * slot, so code filling a row should update the pair together.
     */
    @NonNull
    public final ImageView effectIcon1ImageView;

    @NonNull
    public final ImageView effectIcon2ImageView;

    @NonNull
    public final ImageView effectIcon3ImageView;

    @NonNull
    public final ImageView effectIcon4ImageView;

    @NonNull
    public final TextView effectName1TextView;

    @NonNull
    public final TextView effectName2TextView;

    @NonNull
    public final TextView effectName3TextView;

    @NonNull
    public final TextView effectName4TextView;

    @NonNull
    public final ImageView reagentIconImageView;

    @NonNull
    public final TextView reagentNameTextView;

    /**
     * This holds the same object as rootView, cast once in bind. It gives callers the root through
     * a public field as well as through getRoot.
     */
    @NonNull
    public final LinearLayout layout;

    /**
     * The first and last parameters receive the same LinearLayout. All the others are the child
     * views in the order bind looks them up.
     */
    private RowAlchemyReagentBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView effectIcon1ImageView, @NonNull ImageView effectIcon2ImageView,
            @NonNull ImageView effectIcon3ImageView, @NonNull ImageView effectIcon4ImageView,
            @NonNull TextView effectName1TextView, @NonNull TextView effectName2TextView,
            @NonNull TextView effectName3TextView, @NonNull TextView effectName4TextView,
            @NonNull ImageView reagentIconImageView, @NonNull TextView reagentNameTextView,
            @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.effectIcon1ImageView = effectIcon1ImageView;
        this.effectIcon2ImageView = effectIcon2ImageView;
        this.effectIcon3ImageView = effectIcon3ImageView;
        this.effectIcon4ImageView = effectIcon4ImageView;
        this.effectName1TextView = effectName1TextView;
        this.effectName2TextView = effectName2TextView;
        this.effectName3TextView = effectName3TextView;
        this.effectName4TextView = effectName4TextView;
        this.reagentIconImageView = reagentIconImageView;
        this.reagentNameTextView = reagentNameTextView;
        this.layout = layout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate method here. For a row inside a list, passing the list as parent with
     * attachToParent false gives the row proper layout params while leaving the attaching to the
     * list. With attachToParent true, parent must be non-null.
     */
    @NonNull
    public static RowAlchemyReagentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_alchemy_reagent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAlchemyReagentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first and breaks out on a null result, so the message after the
        // block names the exact ID that was missing.
        missingId: {
            // All four effect icons are checked before any effect name. When several views are
            // missing, an icon is reported before a name.
            id = R.id.effectIcon1ImageView;
            ImageView effectIcon1ImageView = (ImageView) rootView.findViewById(id);
            if (effectIcon1ImageView == null) {
                break missingId;
            }

            id = R.id.effectIcon2ImageView;
            ImageView effectIcon2ImageView = (ImageView) rootView.findViewById(id);
            if (effectIcon2ImageView == null) {
                break missingId;
            }

            id = R.id.effectIcon3ImageView;
            ImageView effectIcon3ImageView = (ImageView) rootView.findViewById(id);
            if (effectIcon3ImageView == null) {
                break missingId;
            }

            id = R.id.effectIcon4ImageView;
            ImageView effectIcon4ImageView = (ImageView) rootView.findViewById(id);
            if (effectIcon4ImageView == null) {
                break missingId;
            }

            // The four effect names follow the icons in the same 1 to 4 order.
            id = R.id.effectName1TextView;
            TextView effectName1TextView = (TextView) rootView.findViewById(id);
            if (effectName1TextView == null) {
                break missingId;
            }

            id = R.id.effectName2TextView;
            TextView effectName2TextView = (TextView) rootView.findViewById(id);
            if (effectName2TextView == null) {
                break missingId;
            }

            id = R.id.effectName3TextView;
            TextView effectName3TextView = (TextView) rootView.findViewById(id);
            if (effectName3TextView == null) {
                break missingId;
            }

            id = R.id.effectName4TextView;
            TextView effectName4TextView = (TextView) rootView.findViewById(id);
            if (effectName4TextView == null) {
                break missingId;
            }

            id = R.id.reagentIconImageView;
            ImageView reagentIconImageView = (ImageView) rootView.findViewById(id);
            if (reagentIconImageView == null) {
                break missingId;
            }

            id = R.id.reagentNameTextView;
            TextView reagentNameTextView = (TextView) rootView.findViewById(id);
            if (reagentNameTextView == null) {
                break missingId;
            }

            // The root is cast here only after all ten lookups pass. A non-LinearLayout root
            // throws ClassCastException at this point rather than a missing-ID error.
            LinearLayout layout = (LinearLayout) rootView;
            // layout is passed twice, as rootView and as the layout field, so both refer to the
            // same view.
            return new RowAlchemyReagentBinding(layout, effectIcon1ImageView, effectIcon2ImageView,
                    effectIcon3ImageView, effectIcon4ImageView, effectName1TextView, effectName2TextView,
                    effectName3TextView, effectName4TextView, reagentIconImageView, reagentNameTextView,
                    layout);
        }
        // Reached only through a break. getResourceName converts the failing numeric ID into its
        // full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
