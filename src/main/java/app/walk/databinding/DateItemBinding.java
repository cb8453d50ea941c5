/*
 * Gives typed access to the child views of one date item layout whose root is a ConstraintLayout,
 * so callers find each view once instead of on every use. bind checks six ids in a fixed order,
 * keeps the root and four text views, and throws as soon as one id has no matching view. This
 * class has no inflate method, so callers inflate the layout themselves and pass its root to bind.
 */
package app.walk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.walk.sprite.space.raid.eject.R;

public final class DateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView month;

  @NonNull
  public final AppCompatTextView stepCount;

  @NonNull
  public final TextView week;

  /**
   * Receives bg and stepTip as well but keeps no field for them, so their lookups in bind act only
   * as presence checks that still make binding fail when either view is absent.
   */
  private DateItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull TextView date, @NonNull TextView month, @NonNull AppCompatTextView stepCount,
      @NonNull TextView stepTip, @NonNull TextView week) {
    this.rootView = rootView;
    this.date = date;
    this.month = month;
    this.stepCount = stepCount;
    this.week = week;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each break skips the return and lands on the exception below with id still holding the
    // lookup that failed; if month is absent, for example, id equals R.id.month and the message
    // names that view.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.step_count;
      AppCompatTextView stepCount = ViewBindings.findChildViewById(rootView, id);
      if (stepCount == null) {
        break missingId;
      }

      id = R.id.step_tip;
      TextView stepTip = ViewBindings.findChildViewById(rootView, id);
      if (stepTip == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // The cast needs the passed view to be a ConstraintLayout; any other root type ends in a
      // ClassCastException instead of a binding.
      return new DateItemBinding((ConstraintLayout) rootView, bg, date, month, stepCount, stepTip,
          week);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
