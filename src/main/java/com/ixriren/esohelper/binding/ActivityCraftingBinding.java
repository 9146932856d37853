/*
 * Gives typed access to the ten working views of the crafting activity layout: icons, level
 * inputs, selection spinners and the material name and value texts. Inflating loads the layout and
 * passes the root to bind. bind checks that the banner view and each of the ten views exist, in a
 * fixed order. It stops at the first missing one and throws a NullPointerException naming its
 * resource. The root must be a LinearLayout and is returned by getRoot.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.BannerView;
import com.ixriren.esohelper.R;

/**
 * The constructor is private, so instances come only from bind. Each view field is assigned once
 * there and never changes after construction.
 */
public final class ActivityCraftingBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view fields below hold the views found by bind under the ID of the same name. Each is
     * non-null once the binding exists.
     */
    @NonNull
    public final ImageView championPointsIconImageView;

    @NonNull
    public final EditText equipmentChampionLevelEditText;

    @NonNull
    public final Spinner equipmentGroupsSpinner;

    @NonNull
    public final ImageView equipmentIconImageView;

    @NonNull
    public final EditText equipmentLevelEditText;

    @NonNull
    public final Spinner equipmentLevelsSpinner;

    @NonNull
    public final Spinner equipmentSpinner;

    @NonNull
    public final ImageView materialIconImageView;

    @NonNull
    public final TextView materialNameTextView;

    @NonNull
    public final TextView materialValueTextView;

    // The banner view is required in the layout but not kept.
    private ActivityCraftingBinding(@NonNull LinearLayout rootView,
            @NonNull BannerView appodealBannerView,
            @NonNull ImageView championPointsIconImageView,
            @NonNull EditText equipmentChampionLevelEditText, @NonNull Spinner equipmentGroupsSpinner,
            @NonNull ImageView equipmentIconImageView, @NonNull EditText equipmentLevelEditText,
            @NonNull Spinner equipmentLevelsSpinner, @NonNull Spinner equipmentSpinner,
            @NonNull ImageView materialIconImageView, @NonNull TextView materialNameTextView,
            @NonNull TextView materialValueTextView) {
        this.rootView = rootView;
        this.championPointsIconImageView = championPointsIconImageView;
        this.equipmentChampionLevelEditText = equipmentChampionLevelEditText;
        this.equipmentGroupsSpinner = equipmentGroupsSpinner;
        this.equipmentIconImageView = equipmentIconImageView;
        this.equipmentLevelEditText = equipmentLevelEditText;
        this.equipmentLevelsSpinner = equipmentLevelsSpinner;
        this.equipmentSpinner = equipmentSpinner;
        this.materialIconImageView = materialIconImageView;
        this.materialNameTextView = materialNameTextView;
        this.materialValueTextView = materialValueTextView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCraftingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent and no attaching leaves the root free for the caller to place,
        // for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCraftingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, is used only to build layout params for the root. Attaching is
        // done separately on the next lines, and only when attachToParent is true. In that case
        // parent must not be null.
        View root = inflater.inflate(R.layout.activity_crafting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCraftingBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup and is not changed when a lookup fails. A break out of this
        // block therefore leaves id holding exactly the ID that was missing.
        missingId: {
            // The banner is required even though the binding keeps no field for it. A layout
            // without it fails here before any other view is checked.
            id = R.id.appodealBannerView;
            BannerView appodealBannerView = (BannerView) rootView.findViewById(id);
            if (appodealBannerView == null) {
                break missingId;
            }

            // Lookups run in this fixed order, and only the first missing ID is reported. If
            // several views are absent, each later one shows up only after the earlier ones exist
            // in the layout.
            id = R.id.championPointsIconImageView;
            ImageView championPointsIconImageView = (ImageView) rootView.findViewById(id);
            if (championPointsIconImageView == null) {
                break missingId;
            }

            id = R.id.equipmentChampionLevelEditText;
            EditText equipmentChampionLevelEditText = (EditText) rootView.findViewById(id);
            if (equipmentChampionLevelEditText == null) {
                break missingId;
            }

            id = R.id.equipmentGroupsSpinner;
            Spinner equipmentGroupsSpinner = (Spinner) rootView.findViewById(id);
            if (equipmentGroupsSpinner == null) {
                break missingId;
            }

            id = R.id.equipmentIconImageView;
            ImageView equipmentIconImageView = (ImageView) rootView.findViewById(id);
            if (equipmentIconImageView == null) {
                break missingId;
            }

            id = R.id.equipmentLevelEditText;
            EditText equipmentLevelEditText = (EditText) rootView.findViewById(id);
            if (equipmentLevelEditText == null) {
                break missingId;
            }

            id = R.id.equipmentLevelsSpinner;
            Spinner equipmentLevelsSpinner = (Spinner) rootView.findViewById(id);
            if (equipmentLevelsSpinner == null) {
                break missingId;
            }

            id = R.id.equipmentSpinner;
            Spinner equipmentSpinner = (Spinner) rootView.findViewById(id);
            if (equipmentSpinner == null) {
                break missingId;
            }

            id = R.id.materialIconImageView;
            ImageView materialIconImageView = (ImageView) rootView.findViewById(id);
            if (materialIconImageView == null) {
                break missingId;
            }

            id = R.id.materialNameTextView;
            TextView materialNameTextView = (TextView) rootView.findViewById(id);
            if (materialNameTextView == null) {
                break missingId;
            }

            id = R.id.materialValueTextView;
            TextView materialValueTextView = (TextView) rootView.findViewById(id);
            if (materialValueTextView == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Swapping two views of
            // the same type would compile but store them in the wrong fields. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new ActivityCraftingBinding((LinearLayout) rootView, appodealBannerView,
                    championPointsIconImageView, equipmentChampionLevelEditText, equipmentGroupsSpinner,
                    equipmentIconImageView, equipmentLevelEditText, equipmentLevelsSpinner, equipmentSpinner,
                    materialIconImageView, materialNameTextView, materialValueTextView);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message points
        // at the layout entry rather than at a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
