/*
 * Gives typed access to the dialog_skill_info layout, a ScrollView root holding 21 child views:
 * text views for name, description, the two new-effect texts and eight values, each of the eight
 * with its own LinearLayout, plus a plain View called line. inflate creates the tree with the
 * parent's layout params and passes it to bind. bind looks up every child by id in a fixed order
 * and throws at the first one it cannot find, so a holder that exists has every field non-null.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

public final class DialogSkillInfoBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView area;

  /**
   * Only eight text views have a container field like this one; description, name, newEffect and
   * newEffectText have none.
   */
  @NonNull
  public final LinearLayout areaLayout;

  @NonNull
  public final TextView castTime;

  @NonNull
  public final LinearLayout castTimeLayout;

  @NonNull
  public final TextView channelTime;

  @NonNull
  public final LinearLayout channelTimeLayout;

  @NonNull
  public final TextView cost;

  @NonNull
  public final LinearLayout costLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout durationLayout;

  /**
   * Declared as a plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView newEffect;

  @NonNull
  public final TextView newEffectText;

  @NonNull
  public final TextView radius;

  @NonNull
  public final LinearLayout radiusLayout;

  @NonNull
  public final TextView range;

  @NonNull
  public final LinearLayout rangeLayout;

  @NonNull
  public final TextView target;

  @NonNull
  public final LinearLayout targetLayout;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private DialogSkillInfoBinding(@NonNull ScrollView rootView, @NonNull TextView area,
      @NonNull LinearLayout areaLayout, @NonNull TextView castTime,
      @NonNull LinearLayout castTimeLayout, @NonNull TextView channelTime,
      @NonNull LinearLayout channelTimeLayout, @NonNull TextView cost,
      @NonNull LinearLayout costLayout, @NonNull TextView description,
      @NonNull TextView duration, @NonNull LinearLayout durationLayout, @NonNull View line,
      @NonNull TextView name, @NonNull TextView newEffect, @NonNull TextView newEffectText,
      @NonNull TextView radius, @NonNull LinearLayout radiusLayout, @NonNull TextView range,
      @NonNull LinearLayout rangeLayout, @NonNull TextView target,
      @NonNull LinearLayout targetLayout) {
    this.rootView = rootView;
    this.area = area;
    this.areaLayout = areaLayout;
    this.castTime = castTime;
    this.castTimeLayout = castTimeLayout;
    this.channelTime = channelTime;
    this.channelTimeLayout = channelTimeLayout;
    this.cost = cost;
    this.costLayout = costLayout;
    this.description = description;
    this.duration = duration;
    this.durationLayout = durationLayout;
    this.line = line;
    this.name = name;
    this.newEffect = newEffect;
    this.newEffectText = newEffectText;
    this.radius = radius;
    this.radiusLayout = radiusLayout;
    this.range = range;
    this.rangeLayout = rangeLayout;
    this.target = target;
    this.targetLayout = targetLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSkillInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; attachment is done separately so bind receives the inflated
    // root, not the parent.
    View root = inflater.inflate(R.layout.dialog_skill_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkillInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup jumps past the return, with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.area;
      // findViewById is generic, so each assignment casts; a view that exists under this id but is
      // not a TextView throws ClassCastException instead of reaching the null check.
      TextView area = rootView.findViewById(id);
      if (area == null) {
        break missingId;
      }

      id = R.id.area_layout;
      LinearLayout areaLayout = rootView.findViewById(id);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.cast_time;
      TextView castTime = rootView.findViewById(id);
      if (castTime == null) {
        break missingId;
      }

      id = R.id.cast_time_layout;
      LinearLayout castTimeLayout = rootView.findViewById(id);
      if (castTimeLayout == null) {
        break missingId;
      }

      id = R.id.channel_time;
      TextView channelTime = rootView.findViewById(id);
      if (channelTime == null) {
        break missingId;
      }

      id = R.id.channel_time_layout;
      LinearLayout channelTimeLayout = rootView.findViewById(id);
      if (channelTimeLayout == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = rootView.findViewById(id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.cost_layout;
      LinearLayout costLayout = rootView.findViewById(id);
      if (costLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_layout;
      LinearLayout durationLayout = rootView.findViewById(id);
      if (durationLayout == null) {
        break missingId;
      }

      // This check only asks whether the id exists at all, since any view type fits a View
      // variable.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.new_effect;
      TextView newEffect = rootView.findViewById(id);
      if (newEffect == null) {
        break missingId;
      }

      id = R.id.new_effect_text;
      TextView newEffectText = rootView.findViewById(id);
      if (newEffectText == null) {
        break missingId;
      }

      id = R.id.radius;
      TextView radius = rootView.findViewById(id);
      if (radius == null) {
        break missingId;
      }

      id = R.id.radius_layout;
      LinearLayout radiusLayout = rootView.findViewById(id);
      if (radiusLayout == null) {
        break missingId;
      }

      id = R.id.range;
      TextView range = rootView.findViewById(id);
      if (range == null) {
        break missingId;
      }

      id = R.id.range_layout;
      LinearLayout rangeLayout = rootView.findViewById(id);
      if (rangeLayout == null) {
        break missingId;
      }

      id = R.id.target;
      TextView target = rootView.findViewById(id);
      if (target == null) {
        break missingId;
      }

      id = R.id.target_layout;
      LinearLayout targetLayout = rootView.findViewById(id);
      if (targetLayout == null) {
        break missingId;
      }

      // The root must itself be a ScrollView or the cast throws; the arguments follow the
      // constructor's parameter order.
      return new DialogSkillInfoBinding((ScrollView) rootView, area, areaLayout, castTime,
          castTimeLayout, channelTime, channelTimeLayout, cost, costLayout, description, duration,
          durationLayout, line, name, newEffect, newEffectText, radius, radiusLayout, range,
          rangeLayout, target, targetLayout);
    }
    // For example, if cast_time_layout is absent, area, area_layout and cast_time pass, the fourth
    // lookup breaks with id equal to R.id.cast_time_layout, and its name in package:type/entry
    // form ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
