/*
 * Gives typed access to the views of the dialog for creating or editing a character: two spinners,
 * a name field with its input layout, and an included toolbar. bind checks the four views by ID
 * and then finds the toolbar. It wraps the toolbar in its own ToolbarBinding, so callers reach the
 * toolbar's parts through that nested binding. The first missing ID ends in a NullPointerException
 * naming it, and the root must be a LinearLayout.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixriren.esohelper.R;

public final class DialogCreateEditCharacterBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Spinner characterClassSpinner;

    @NonNull
    public final TextInputEditText characterNameEditText;

    @NonNull
    public final TextInputLayout characterNameInputLayout;

    @NonNull
    public final Spinner characterRaceSpinner;

    /**
     * Holds a nested binding rather than a view. Callers reach the toolbar's own views through it.
     */
    @NonNull
    public final ToolbarBinding dialogToolbar;

    private DialogCreateEditCharacterBinding(@NonNull LinearLayout rootView,
            @NonNull Spinner characterClassSpinner, @NonNull TextInputEditText characterNameEditText,
            @NonNull TextInputLayout characterNameInputLayout, @NonNull Spinner characterRaceSpinner,
            @NonNull ToolbarBinding dialogToolbar) {
        this.rootView = rootView;
        this.characterClassSpinner = characterClassSpinner;
        this.characterNameEditText = characterNameEditText;
        this.characterNameInputLayout = characterNameInputLayout;
        this.characterRaceSpinner = characterRaceSpinner;
        this.dialogToolbar = dialogToolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate method here, so callers always state a parent, which may be null,
     * and whether to attach. If attachToParent is true, parent must be non-null, since addView is
     * called on it.
     */
    @NonNull
    public static DialogCreateEditCharacterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_create_edit_character, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCreateEditCharacterBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to the ID that was not found. The message
        // after the block relies on that.
        missingId: {
            id = R.id.characterClassSpinner;
            Spinner characterClassSpinner = (Spinner) rootView.findViewById(id);
            if (characterClassSpinner == null) {
                break missingId;
            }

            id = R.id.characterNameEditText;
            TextInputEditText characterNameEditText = (TextInputEditText) rootView.findViewById(id);
            if (characterNameEditText == null) {
                break missingId;
            }

            id = R.id.characterNameInputLayout;
            TextInputLayout characterNameInputLayout = (TextInputLayout) rootView.findViewById(id);
            if (characterNameInputLayout == null) {
                break missingId;
            }

            id = R.id.characterRaceSpinner;
            Spinner characterRaceSpinner = (Spinner) rootView.findViewById(id);
            if (characterRaceSpinner == null) {
                break missingId;
            }

            id = R.id.dialogToolbar;
            // The toolbar root is found as a plain View with no cast. Its type is left to
            // ToolbarBinding.bind, which receives it next.
            View dialogToolbar = rootView.findViewById(id);
            if (dialogToolbar == null) {
                break missingId;
            }
            // The nested binding is built only after the toolbar view is known to exist. The null
            // check above guards this call from being given null.
            ToolbarBinding binding_dialogToolbar = ToolbarBinding.bind(dialogToolbar);

            // The argument order must match the constructor's parameters, because the two spinners
            // share a type and could be swapped silently. A root that is not a LinearLayout throws
            // ClassCastException here.
            return new DialogCreateEditCharacterBinding((LinearLayout) rootView,
                    characterClassSpinner, characterNameEditText, characterNameInputLayout,
                    characterRaceSpinner, binding_dialogToolbar);
        }
        // Reached only through a break, so id is the ID whose view was missing. The resource name
        // makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
