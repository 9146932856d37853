/*
 * Holds typed references to the alchemy calculator fragment's views so callers need no
 * findViewById of their own. Callers reach an instance in one of two ways: inflate builds the
 * layout and passes its root to bind, or bind is called directly on a view tree that already
 * exists. Either way bind looks up every required child by ID and only then runs the private
 * constructor. All fields are final and set once in that constructor, so a returned instance holds
 * all twenty views. A missing view stops creation with an exception instead of leaving a null
 * field.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;

public final class AlchemyCalculatorBinding {
  /**
   * The layout's top-level view. bind casts it to LinearLayout, so the layout's root element must
   * be one, and getRoot hands it out as the fragment's view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The twelve effect image views and three effect text views are public final: callers can change
   * what the views show but cannot replace them with other instances.
   */
  @NonNull
  public final ImageView alchemyEffect11ImageView;

  @NonNull
  public final ImageView alchemyEffect12ImageView;

  @NonNull
  public final ImageView alchemyEffect13ImageView;

  @NonNull
  public final ImageView alchemyEffect14ImageView;

  @NonNull
  public final TextView alchemyEffect1TextView;

  @NonNull
  public final ImageView alchemyEffect21ImageView;

  @NonNull
  public final ImageView alchemyEffect22ImageView;

  @NonNull
  public final ImageView alchemyEffect23ImageView;

  @NonNull
  public final ImageView alchemyEffect24ImageView;

  @NonNull
  public final TextView alchemyEffect2TextView;

  @NonNull
  public final ImageView alchemyEffect31ImageView;

  @NonNull
  public final ImageView alchemyEffect32ImageView;

  @NonNull
  public final ImageView alchemyEffect33ImageView;

  @NonNull
  public final ImageView alchemyEffect34ImageView;

  @NonNull
  public final TextView alchemyEffect3TextView;

  /**
   * The three reagent buttons and the solvent button get no listeners from this class.
   */
  @NonNull
  public final ImageButton reagent1Button;

  @NonNull
  public final ImageButton reagent2Button;

  @NonNull
  public final ImageButton reagent3Button;

  /**
   * This class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton solventButton;

  /**
   * Parameters arrive in the order bind passes them. Many share a type, so swapping two arguments
   * still compiles but wires the wrong views; keep this list and the call in bind in step.
   */
  private AlchemyCalculatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alchemyEffect11ImageView, @NonNull ImageView alchemyEffect12ImageView,
      @NonNull ImageView alchemyEffect13ImageView, @NonNull ImageView alchemyEffect14ImageView,
      @NonNull TextView alchemyEffect1TextView, @NonNull ImageView alchemyEffect21ImageView,
      @NonNull ImageView alchemyEffect22ImageView, @NonNull ImageView alchemyEffect23ImageView,
      @NonNull ImageView alchemyEffect24ImageView, @NonNull TextView alchemyEffect2TextView,
      @NonNull ImageView alchemyEffect31ImageView, @NonNull ImageView alchemyEffect32ImageView,
      @NonNull ImageView alchemyEffect33ImageView, @NonNull ImageView alchemyEffect34ImageView,
      @NonNull TextView alchemyEffect3TextView, @NonNull ImageButton reagent1Button,
      @NonNull ImageButton reagent2Button, @NonNull ImageButton reagent3Button,
      @NonNull RecyclerView recyclerView, @NonNull ImageButton solventButton) {
    this.rootView = rootView;
    this.alchemyEffect11ImageView = alchemyEffect11ImageView;
    this.alchemyEffect12ImageView = alchemyEffect12ImageView;
    this.alchemyEffect13ImageView = alchemyEffect13ImageView;
    this.alchemyEffect14ImageView = alchemyEffect14ImageView;
    this.alchemyEffect1TextView = alchemyEffect1TextView;
    this.alchemyEffect21ImageView = alchemyEffect21ImageView;
    this.alchemyEffect22ImageView = alchemyEffect22ImageView;
    this.alchemyEffect23ImageView = alchemyEffect23ImageView;
    this.alchemyEffect24ImageView = alchemyEffect24ImageView;
    this.alchemyEffect2TextView = alchemyEffect2TextView;
    this.alchemyEffect31ImageView = alchemyEffect31ImageView;
    this.alchemyEffect32ImageView = alchemyEffect32ImageView;
    this.alchemyEffect33ImageView = alchemyEffect33ImageView;
    this.alchemyEffect34ImageView = alchemyEffect34ImageView;
    this.alchemyEffect3TextView = alchemyEffect3TextView;
    this.reagent1Button = reagent1Button;
    this.reagent2Button = reagent2Button;
    this.reagent3Button = reagent3Button;
    this.recyclerView = recyclerView;
    this.solventButton = solventButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attaching. With true, LayoutInflater returns the
   * parent instead of the new layout, and bind needs the layout's own root. The parent is still
   * passed so the root gets layout parameters suited to that parent.
   */
  @NonNull
  public static AlchemyCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alchemy_calculator, parent, false);
    // Attaching is done by hand; parent must be non-null whenever attachToParent is true, or
    // addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlchemyCalculatorBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed lookup leaves the labelled block it still holds
    // the ID that was not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the remaining lookups and the
    // constructor call.
    missingId: {
      // Lookups run in a fixed order and only the first missing view is reported. For example, if
      // reagent2Button and solventButton are both absent, the sixteen lookups before
      // reagent2Button pass, id stays at R.id.reagent2Button, and solventButton is never checked.
      id = R.id.alchemyEffect11ImageView;
      // If the view under an ID has an unrelated class, the implicit cast on assignment throws
      // ClassCastException rather than taking the missing-view path.
      ImageView alchemyEffect11ImageView = rootView.findViewById(id);
      if (alchemyEffect11ImageView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect12ImageView;
      ImageView alchemyEffect12ImageView = rootView.findViewById(id);
      if (alchemyEffect12ImageView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect13ImageView;
      ImageView alchemyEffect13ImageView = rootView.findViewById(id);
      if (alchemyEffect13ImageView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect14ImageView;
      ImageView alchemyEffect14ImageView = rootView.findViewById(id);
      if (alchemyEffect14ImageView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect1TextView;
      TextView alchemyEffect1TextView = rootView.findViewById(id);
      if (alchemyEffect1TextView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect21ImageView;
      ImageView alchemyEffect21ImageView = rootView.findViewById(id);
      if (alchemyEffect21ImageView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect22ImageView;
      ImageView alchemyEffect22ImageView = rootView.findViewById(id);
      if (alchemyEffect22ImageView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect23ImageView;
      ImageView alchemyEffect23ImageView = rootView.findViewById(id);
      if (alchemyEffect23ImageView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect24ImageView;
      ImageView alchemyEffect24ImageView = rootView.findViewById(id);
      if (alchemyEffect24ImageView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect2TextView;
      TextView alchemyEffect2TextView = rootView.findViewById(id);
      if (alchemyEffect2TextView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect31ImageView;
      ImageView alchemyEffect31ImageView = rootView.findViewById(id);
      if (alchemyEffect31ImageView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect32ImageView;
      ImageView alchemyEffect32ImageView = rootView.findViewById(id);
      if (alchemyEffect32ImageView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect33ImageView;
      ImageView alchemyEffect33ImageView = rootView.findViewById(id);
      if (alchemyEffect33ImageView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect34ImageView;
      ImageView alchemyEffect34ImageView = rootView.findViewById(id);
      if (alchemyEffect34ImageView == null) {
        break missingId;
      }

      id = R.id.alchemyEffect3TextView;
      TextView alchemyEffect3TextView = rootView.findViewById(id);
      if (alchemyEffect3TextView == null) {
        break missingId;
      }

      id = R.id.reagent1Button;
      ImageButton reagent1Button = rootView.findViewById(id);
      if (reagent1Button == null) {
        break missingId;
      }

      id = R.id.reagent2Button;
      ImageButton reagent2Button = rootView.findViewById(id);
      if (reagent2Button == null) {
        break missingId;
      }

      id = R.id.reagent3Button;
      ImageButton reagent3Button = rootView.findViewById(id);
      if (reagent3Button == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.solventButton;
      ImageButton solventButton = rootView.findViewById(id);
      if (solventButton == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root of another type fails with
      // ClassCastException even when no child is missing.
      return new AlchemyCalculatorBinding((LinearLayout) rootView, alchemyEffect11ImageView,
          alchemyEffect12ImageView, alchemyEffect13ImageView, alchemyEffect14ImageView,
          alchemyEffect1TextView, alchemyEffect21ImageView, alchemyEffect22ImageView,
          alchemyEffect23ImageView, alchemyEffect24ImageView, alchemyEffect2TextView,
          alchemyEffect31ImageView, alchemyEffect32ImageView, alchemyEffect33ImageView,
          alchemyEffect34ImageView, alchemyEffect3TextView, reagent1Button, reagent2Button,
          reagent3Button, recyclerView, solventButton);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so the caller learns which layout element is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
