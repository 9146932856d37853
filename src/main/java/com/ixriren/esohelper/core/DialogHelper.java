/*
 * Two static helpers build dialogs from an Activity. One makes a blocking progress dialog that the
 * caller shows and dismisses itself. The other shows a full-screen help text whose checkbox is
 * saved to AppPreferences under a key the caller chooses.
 */
package com.ixriren.esohelper.core;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.DialogManualBinding;
import com.ixriren.esohelper.binding.DialogProgressBarBinding;

public class DialogHelper {
    /**
     * Returns the dialog without showing it. Because it cannot be cancelled, back and outside
     * touches do nothing, so the caller must dismiss it when its work ends.
     */
    public static AlertDialog createDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        DialogProgressBarBinding progressBarBinding = DialogProgressBarBinding.inflate(LayoutInflater.from(activity), null, false);
        builder.setView(progressBarBinding.getRoot());
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background and wrap-content size leave only the progress layout
            // visible, not the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // The current attributes are copied first so that only the width and height change.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
        return dialog;
    }

    public static void showToggleDialog(final Activity activity, final String key, final String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogFullScreenTheme);
        final AlertDialog dialog = builder.create();
        DialogManualBinding dialogBinding = DialogManualBinding.inflate(LayoutInflater.from(activity), null, false);
        dialogBinding.manualTextTextView.setText(text);
        // The checkbox starts from the stored flag, and each click saves its new state right away,
        // not when the dialog closes.
        dialogBinding.dontShowAgainCheckBox.setChecked(AppPreferences.getHowToUseShown(activity, key));
        dialogBinding.dontShowAgainCheckBox.setOnClickListener(view -> AppPreferences.setHowToUseShown(activity, key, dialogBinding.dontShowAgainCheckBox.isChecked()));
        // The toolbar's navigation button is the dialog's close control.
        dialogBinding.dialogToolbar.toolbar.setNavigationOnClickListener(view1 -> dialog.dismiss());
        dialog.setView(dialogBinding.getRoot());
        dialog.show();
    }
}
