/*
 * Gives typed access to the three child views of one item built from the wk_item_cup layout, under
 * a ConstraintLayout root. inflate creates the tree and passes its root to bind, which looks up
 * num, select and status in that order and keeps all three. A missing id stops binding with an
 * exception naming it.
 */
package app.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.walk.sprite.space.raid.eject.R;

public final class WalkCupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id num, so the field name differs from the id used in the layout.
   */
  @NonNull
  public final TextView number;

  @NonNull
  public final ImageView select;

  @NonNull
  public final ImageView status;

  private WalkCupItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView number,
      @NonNull ImageView select, @NonNull ImageView status) {
    this.rootView = rootView;
    this.number = number;
    this.select = select;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkCupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wk_item_cup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkCupItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If num is present but select is absent, id holds R.id.select at the break and the message
    // reports that id.
    missingId: {
      id = R.id.num;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw a ClassCastException.
      return new WalkCupItemBinding((ConstraintLayout) rootView, number, select, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
