/*
 * View binding for the drink fragment layout. inflate builds the view tree and passes its root to
 * bind. bind looks up eight required children by id and either returns one holder with all of them
 * as public fields, or throws with the id of the first view it could not find. Callers read the
 * fields directly and use getRoot for the NestedScrollView at the top of the layout. The holder
 * only keeps references and does no work after it is built.
 */
package app.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.walk.sprite.space.raid.eject.R;

/**
 * Binds the wk_fragment_drink layout, whose root must be a NestedScrollView.
 */
public final class FragmentDrinkBinding implements ViewBinding {
  /**
   * Typed as the layout's root class, so getRoot can return it without a cast at each call site.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final VideoView animView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RecyclerView cupList;

  @NonNull
  public final ImageView cupAnim;

  @NonNull
  public final Button drinkButton;

  @NonNull
  public final ProgressBar drinkProgress;

  @NonNull
  public final RecyclerView eatList;

  @NonNull
  public final ImageView remindButton;

  private FragmentDrinkBinding(@NonNull NestedScrollView rootView, @NonNull VideoView animView,
      @NonNull TextView countText, @NonNull RecyclerView cupList, @NonNull ImageView cupAnim,
      @NonNull Button drinkButton, @NonNull ProgressBar drinkProgress,
      @NonNull RecyclerView eatList, @NonNull ImageView remindButton) {
    this.rootView = rootView;
    this.animView = animView;
    this.countText = countText;
    this.cupList = cupList;
    this.cupAnim = cupAnim;
    this.drinkButton = drinkButton;
    this.drinkProgress = drinkProgress;
    this.eatList = eatList;
    this.remindButton = remindButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller adds getRoot to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attaching, because with true the
    // inflater would return the parent and bind needs the layout's own root. The parent is still
    // passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.wk_fragment_drink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrinkBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each break leaves id holding the view that was not found, so the code after the block can
    // name it. Reaching the return means all eight views were found.
    missingId: {
      id = R.id.anim_view;
      VideoView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.cup_list;
      RecyclerView cupList = ViewBindings.findChildViewById(rootView, id);
      if (cupList == null) {
        break missingId;
      }

      id = R.id.cup_anim;
      ImageView cupAnim = ViewBindings.findChildViewById(rootView, id);
      if (cupAnim == null) {
        break missingId;
      }

      id = R.id.drink_button;
      Button drinkButton = ViewBindings.findChildViewById(rootView, id);
      if (drinkButton == null) {
        break missingId;
      }

      id = R.id.drink_progress;
      ProgressBar drinkProgress = ViewBindings.findChildViewById(rootView, id);
      if (drinkProgress == null) {
        break missingId;
      }

      id = R.id.eat_list;
      RecyclerView eatList = ViewBindings.findChildViewById(rootView, id);
      if (eatList == null) {
        break missingId;
      }

      id = R.id.remind_button;
      ImageView remindButton = ViewBindings.findChildViewById(rootView, id);
      if (remindButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a NestedScrollView.
      return new FragmentDrinkBinding((NestedScrollView) rootView, animView, countText, cupList,
          cupAnim, drinkButton, drinkProgress, eatList, remindButton);
    }
    // getResourceName gives the package:type/name form. For example, a missing count_text is
    // reported with its id/count_text entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
