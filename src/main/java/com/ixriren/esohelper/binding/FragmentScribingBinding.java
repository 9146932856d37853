/*
 * Looks up the twenty-six required child views of the fragment_scribing layout by id and keeps
 * them in final public fields, together with the LinearLayout root. inflate builds the view tree
 * from the layout resource and hands its root to bind, and bind can also be called directly on a
 * tree inflated elsewhere. bind checks each id in a fixed order and then does one of two things:
 * it returns a binding whose fields are all non-null, or it throws naming the first absent view,
 * so a half-filled binding is never built. Once built, an instance never changes which views it
 * refers to.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixriren.esohelper.R;

/**
 * Binds fragment_scribing: the skill list and, in a ScrollView, the detail panel with the four
 * script icons, the optional stat rows and the effect texts.
 */
public final class FragmentScribingBinding {
  /**
   * Private and reached through getRoot; it is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields, constructor parameters, lookups and the final constructor call all follow alphabetical
   * order by name; views are passed by position, so a new view must take the same slot in all four
   * lists.
   */
  @NonNull
  public final TextView affixEffectText;

  @NonNull
  public final ImageView affixIcon;

  @NonNull
  public final LinearLayout castTimeLayout;

  @NonNull
  public final TextView castTimeText;

  @NonNull
  public final LinearLayout channelTimeLayout;

  @NonNull
  public final TextView channelTimeText;

  @NonNull
  public final LinearLayout costLayout;

  @NonNull
  public final TextView costText;

  /**
   * Found by its own id, separately from the root, which bind requires to be a LinearLayout rather
   * than this ScrollView.
   */
  @NonNull
  public final ScrollView detailPanel;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView focusEffectText;

  @NonNull
  public final ImageView focusIcon;

  @NonNull
  public final LinearLayout radiusLayout;

  @NonNull
  public final TextView radiusText;

  @NonNull
  public final LinearLayout rangeLayout;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final TextView signatureEffectText;

  @NonNull
  public final ImageView signatureIcon;

  @NonNull
  public final TextView skillEffectText;

  @NonNull
  public final ImageView skillIcon;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView skillList;

  @NonNull
  public final TextView skillNameText;

  @NonNull
  public final LinearLayout targetLayout;

  @NonNull
  public final TextView targetText;

  /**
   * findViewById infers its type from this field's local, so the view under this id must be a
   * MaterialToolbar or a subclass, or bind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor itself checks nothing.
   */
  private FragmentScribingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView affixEffectText,
      @NonNull ImageView affixIcon,
      @NonNull LinearLayout castTimeLayout,
      @NonNull TextView castTimeText,
      @NonNull LinearLayout channelTimeLayout,
      @NonNull TextView channelTimeText,
      @NonNull LinearLayout costLayout,
      @NonNull TextView costText,
      @NonNull ScrollView detailPanel,
      @NonNull LinearLayout durationLayout,
      @NonNull TextView durationText,
      @NonNull TextView focusEffectText,
      @NonNull ImageView focusIcon,
      @NonNull LinearLayout radiusLayout,
      @NonNull TextView radiusText,
      @NonNull LinearLayout rangeLayout,
      @NonNull TextView rangeText,
      @NonNull TextView signatureEffectText,
      @NonNull ImageView signatureIcon,
      @NonNull TextView skillEffectText,
      @NonNull ImageView skillIcon,
      @NonNull RecyclerView skillList,
      @NonNull TextView skillNameText,
      @NonNull LinearLayout targetLayout,
      @NonNull TextView targetText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.affixEffectText = affixEffectText;
    this.affixIcon = affixIcon;
    this.castTimeLayout = castTimeLayout;
    this.castTimeText = castTimeText;
    this.channelTimeLayout = channelTimeLayout;
    this.channelTimeText = channelTimeText;
    this.costLayout = costLayout;
    this.costText = costText;
    this.detailPanel = detailPanel;
    this.durationLayout = durationLayout;
    this.durationText = durationText;
    this.focusEffectText = focusEffectText;
    this.focusIcon = focusIcon;
    this.radiusLayout = radiusLayout;
    this.radiusText = radiusText;
    this.rangeLayout = rangeLayout;
    this.rangeText = rangeText;
    this.signatureEffectText = signatureEffectText;
    this.signatureIcon = signatureIcon;
    this.skillEffectText = skillEffectText;
    this.skillIcon = skillIcon;
    this.skillList = skillList;
    this.skillNameText = skillNameText;
    this.targetLayout = targetLayout;
    this.targetText = targetText;
    this.toolbar = toolbar;
  }

  /**
   * Returns the top of the bound tree; after inflate this is the freshly inflated layout root, not
   * the parent.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentScribingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because true leads to parent.addView.
   */
  @NonNull
  public static FragmentScribingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned View the layout root rather than parent,
    // which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_scribing, parent, false);
    if (attachToParent) {
      // addView with no index places the root after parent's existing children.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the root is already inside parent.
    return bind(root);
  }

  /**
   * Any already-built tree is accepted; findViewById searches rootView and its descendants, so the
   * views may sit at any depth.
   */
  @NonNull
  public static FragmentScribingBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    // The locals are scoped to this block, so the constructor call at its end is the only point
    // where all twenty-six are known to be non-null.
    missingId: {
      // The check order decides which id is reported when several are absent: if both affixIcon
      // and toolbar are missing, affixIcon is named because it is checked first.
      id = R.id.affixEffectText;
      TextView affixEffectText = rootView.findViewById(id);
      if (affixEffectText == null) {
        break missingId;
      }

      id = R.id.affixIcon;
      ImageView affixIcon = rootView.findViewById(id);
      if (affixIcon == null) {
        break missingId;
      }

      id = R.id.castTimeLayout;
      LinearLayout castTimeLayout = rootView.findViewById(id);
      if (castTimeLayout == null) {
        break missingId;
      }

      id = R.id.castTimeText;
      TextView castTimeText = rootView.findViewById(id);
      if (castTimeText == null) {
        break missingId;
      }

      id = R.id.channelTimeLayout;
      LinearLayout channelTimeLayout = rootView.findViewById(id);
      if (channelTimeLayout == null) {
        break missingId;
      }

      id = R.id.channelTimeText;
      TextView channelTimeText = rootView.findViewById(id);
      if (channelTimeText == null) {
        break missingId;
      }

      id = R.id.costLayout;
      LinearLayout costLayout = rootView.findViewById(id);
      if (costLayout == null) {
        break missingId;
      }

      id = R.id.costText;
      TextView costText = rootView.findViewById(id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.detailPanel;
      ScrollView detailPanel = rootView.findViewById(id);
      if (detailPanel == null) {
        break missingId;
      }

      id = R.id.durationLayout;
      LinearLayout durationLayout = rootView.findViewById(id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.focusEffectText;
      TextView focusEffectText = rootView.findViewById(id);
      if (focusEffectText == null) {
        break missingId;
      }

      id = R.id.focusIcon;
      ImageView focusIcon = rootView.findViewById(id);
      if (focusIcon == null) {
        break missingId;
      }

      id = R.id.radiusLayout;
      LinearLayout radiusLayout = rootView.findViewById(id);
      if (radiusLayout == null) {
        break missingId;
      }

      id = R.id.radiusText;
      TextView radiusText = rootView.findViewById(id);
      if (radiusText == null) {
        break missingId;
      }

      id = R.id.rangeLayout;
      LinearLayout rangeLayout = rootView.findViewById(id);
      if (rangeLayout == null) {
        break missingId;
      }

      id = R.id.rangeText;
      TextView rangeText = rootView.findViewById(id);
      if (rangeText == null) {
        break missingId;
      }

      id = R.id.signatureEffectText;
      TextView signatureEffectText = rootView.findViewById(id);
      if (signatureEffectText == null) {
        break missingId;
      }

      id = R.id.signatureIcon;
      ImageView signatureIcon = rootView.findViewById(id);
      if (signatureIcon == null) {
        break missingId;
      }

      id = R.id.skillEffectText;
      TextView skillEffectText = rootView.findViewById(id);
      if (skillEffectText == null) {
        break missingId;
      }

      id = R.id.skillIcon;
      ImageView skillIcon = rootView.findViewById(id);
      if (skillIcon == null) {
        break missingId;
      }

      // The lookup works as for the plain widgets; the RecyclerView type comes from the local
      // variable.
      id = R.id.skillList;
      RecyclerView skillList = rootView.findViewById(id);
      if (skillList == null) {
        break missingId;
      }

      id = R.id.skillNameText;
      TextView skillNameText = rootView.findViewById(id);
      if (skillNameText == null) {
        break missingId;
      }

      id = R.id.targetLayout;
      LinearLayout targetLayout = rootView.findViewById(id);
      if (targetLayout == null) {
        break missingId;
      }

      id = R.id.targetText;
      TextView targetText = rootView.findViewById(id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast is checked at runtime, so a root of another type throws ClassCastException
      // here, after every lookup has succeeded, instead of the NullPointerException below.
      return new FragmentScribingBinding((LinearLayout) rootView, affixEffectText, affixIcon, castTimeLayout, castTimeText, channelTimeLayout, channelTimeText, costLayout, costText, detailPanel, durationLayout, durationText, focusEffectText, focusIcon, radiusLayout, radiusText, rangeLayout, rangeText, signatureEffectText, signatureIcon, skillEffectText, skillIcon, skillList, skillNameText, targetLayout, targetText, toolbar);
    }
    // Only a break reaches this line. getResourceName returns the package:type/entry form of the
    // id, such as an entry ending in id/toolbar, and throws Resources.NotFoundException for an id
    // it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
