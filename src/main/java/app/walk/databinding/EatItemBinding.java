/*
 * Gives typed access to the views of one item built from the wk_item_eat layout. inflate creates
 * the view tree and passes its root to bind, which looks up button, icon, name and time in that
 * order and keeps all four as public fields beside the ConstraintLayout root. The first id with no
 * matching view stops binding with an exception naming that id.
 */
package app.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.walk.sprite.space.raid.eject.R;

public final class EatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private EatItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView button,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView time) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses parent only for the root's layout params during inflation and attaches afterwards through
   * addView, so bind always sees the same detached-or-attached root it returns.
   */
  @NonNull
  public static EatItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.wk_item_eat, parent, false);
    // A true attachToParent with a null parent throws at addView, since parent is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EatItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If button and icon are found but name is missing, id holds R.id.name at the break, and the
    // message reads "Missing required view with ID: " followed by that id's name in
    // package:type/entry form.
    missingId: {
      id = R.id.button;
      AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = androidx.lifecycle.extensions.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = androidx.lifecycle.extensions.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws a ClassCastException.
      return new EatItemBinding((ConstraintLayout) rootView, button, icon, name, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
