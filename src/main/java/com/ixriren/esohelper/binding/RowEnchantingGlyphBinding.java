/*
 * Binds a row layout that shows one glyph, with its icon, name and description, and two runes,
 * each with an icon and a name. inflate builds the row from its layout resource and passes it to
 * bind. bind looks up all seven views in a fixed order and returns an immutable holder only if
 * every one exists. The first missing view ends the lookups and is reported as a
 * NullPointerException naming its resource.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriren.esohelper.R;

public final class RowEnchantingGlyphBinding {
  private final LinearLayout rootView;

  public final TextView glyphDescriptionTextView;

  public final ImageView glyphIconImageView;

  public final TextView glyphNameTextView;

  /**
   * The numbered fields pair by index, runeIcon1ImageView with runeName1TextView and
   * runeIcon2ImageView with runeName2TextView; this class keeps them as separate views with no
   * link between them.
   */
  public final ImageView runeIcon1ImageView;

  public final ImageView runeIcon2ImageView;

  public final TextView runeName1TextView;

  public final TextView runeName2TextView;

  private RowEnchantingGlyphBinding(LinearLayout rootView,
      TextView glyphDescriptionTextView, ImageView glyphIconImageView,
      TextView glyphNameTextView, ImageView runeIcon1ImageView,
      ImageView runeIcon2ImageView, TextView runeName1TextView,
      TextView runeName2TextView) {
    this.rootView = rootView;
    this.glyphDescriptionTextView = glyphDescriptionTextView;
    this.glyphIconImageView = glyphIconImageView;
    this.glyphNameTextView = glyphNameTextView;
    this.runeIcon1ImageView = runeIcon1ImageView;
    this.runeIcon2ImageView = runeIcon2ImageView;
    this.runeName1TextView = runeName1TextView;
    this.runeName2TextView = runeName2TextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowEnchantingGlyphBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root, not the parent, is what bind receives; attaching, if
    // asked for, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_enchanting_glyph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, not on-screen order, so when several views are missing the one
   * reported is the first in this sequence, for example glyphIconImageView before
   * runeName1TextView.
   */
  public static RowEnchantingGlyphBinding bind(View rootView) {
    int id;
    missingId: {
      TextView glyphDescriptionTextView = (TextView) rootView.findViewById(id = R.id.glyphDescriptionTextView);
      if (glyphDescriptionTextView == null) {
        break missingId;
      }

      ImageView glyphIconImageView = (ImageView) rootView.findViewById(id = R.id.glyphIconImageView);
      if (glyphIconImageView == null) {
        break missingId;
      }

      TextView glyphNameTextView = (TextView) rootView.findViewById(id = R.id.glyphNameTextView);
      if (glyphNameTextView == null) {
        break missingId;
      }

      ImageView runeIcon1ImageView = (ImageView) rootView.findViewById(id = R.id.runeIcon1ImageView);
      if (runeIcon1ImageView == null) {
        break missingId;
      }

      ImageView runeIcon2ImageView = (ImageView) rootView.findViewById(id = R.id.runeIcon2ImageView);
      if (runeIcon2ImageView == null) {
        break missingId;
      }

      TextView runeName1TextView = (TextView) rootView.findViewById(id = R.id.runeName1TextView);
      if (runeName1TextView == null) {
        break missingId;
      }

      TextView runeName2TextView = (TextView) rootView.findViewById(id = R.id.runeName2TextView);
      if (runeName2TextView == null) {
        break missingId;
      }

      // Image and text views alternate across these positional arguments, so this call and the
      // constructor's parameter order must be changed together.
      return new RowEnchantingGlyphBinding((LinearLayout) rootView, glyphDescriptionTextView,
          glyphIconImageView, glyphNameTextView, runeIcon1ImageView, runeIcon2ImageView,
          runeName1TextView, runeName2TextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
