/*
 * Holds the root FrameLayout of the activity_privacy_policy layout and four of its child views in
 * final fields, so callers reach them without repeated lookups. inflate builds the tree and passes
 * it to bind; bind can also be called alone on a tree inflated elsewhere, and it throws unless
 * every required view is present.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixriren.esohelper.R;

public final class ActivityPrivacyPolicyBinding {
  /**
   * Private, so the root is reached only through getRoot, whose return type fixes it as a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView changeMyAdConsentScrollView;

  @NonNull
  public final SwitchMaterial changeMyAdConsentSwitch;

  @NonNull
  public final TextView privacyPolicyLinkTextView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityPrivacyPolicyBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView changeMyAdConsentScrollView,
      @NonNull SwitchMaterial changeMyAdConsentSwitch, @NonNull TextView privacyPolicyLinkTextView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.changeMyAdConsentScrollView = changeMyAdConsentScrollView;
    this.changeMyAdConsentSwitch = changeMyAdConsentSwitch;
    this.privacyPolicyLinkTextView = privacyPolicyLinkTextView;
    this.progressBar = progressBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view, so bind receives the layout's own root; attaching happens by hand
    // just below.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the first missing view, and
    // lookups after it are never tried.
    missingId: {
      id = R.id.changeMyAdConsentScrollView;
      ScrollView changeMyAdConsentScrollView = rootView.findViewById(id);
      if (changeMyAdConsentScrollView == null) {
        break missingId;
      }

      id = R.id.changeMyAdConsentSwitch;
      SwitchMaterial changeMyAdConsentSwitch = rootView.findViewById(id);
      if (changeMyAdConsentSwitch == null) {
        break missingId;
      }

      id = R.id.privacyPolicyLinkTextView;
      TextView privacyPolicyLinkTextView = rootView.findViewById(id);
      if (privacyPolicyLinkTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; any other root type throws ClassCastException here.
      return new ActivityPrivacyPolicyBinding((FrameLayout) rootView, changeMyAdConsentScrollView,
          changeMyAdConsentSwitch, privacyPolicyLinkTextView, progressBar);
    }
    // Reached only through a break; the missing id's resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
