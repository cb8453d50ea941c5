/*
 * Gives typed access to the views of one item built from the wk_item_drink_setting layout. inflate
 * builds the view tree and hands its root to bind, which looks up four child ids in order and
 * returns a holder exposing only the toggle and the time text. The arrow and icon lookups serve as
 * presence checks, so a layout missing either still makes bind throw.
 */
package app.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.walk.sprite.space.raid.eject.R;

public final class DrinkSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton switcher;

  @NonNull
  public final AppCompatTextView time;

  private DrinkSettingItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView icon, @NonNull ToggleButton switcher, @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.switcher = switcher;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent to the inflater so the root gets layout params from it, but never attaches
   * there; attachment happens only through the explicit addView, and bind runs on the same root
   * either way.
   */
  @NonNull
  public static DrinkSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wk_item_drink_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrinkSettingItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing;
    // if arrow and icon exist but switcher does not, the message reports the switcher id.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = androidx.lifecycle.extensions.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.switcher;
      ToggleButton switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = androidx.lifecycle.extensions.R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a ConstraintLayout; the typed
      // assignments above throw the same way when an id belongs to a view of another class.
      return new DrinkSettingItemBinding((ConstraintLayout) rootView, arrow, icon, switcher, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
