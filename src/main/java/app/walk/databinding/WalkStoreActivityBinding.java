/*
 * Gives typed access to the views of the wk_store_activity layout, whose root is a ScrollView.
 * Either inflate overload builds the tree and hands its root to bind, which looks up 19 child ids
 * in a fixed order and throws at the first one with no matching view. Twelve views are kept as
 * public fields; anchor, drinkBg, drinkBottom, drinkTitle, end, progressBg and start serve only as
 * presence checks. The two RecyclerView fields are only located here; nothing in this class sets
 * an adapter or layout manager on them.
 */
package app.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorsalin.walk.ui.WalkProgress;
import com.walk.sprite.space.raid.eject.R;

public final class WalkStoreActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView cup;

  /**
   * Filled from the view with id drink_btn, so the field name differs from the layout id.
   */
  @NonNull
  public final MaterialButton drinkButton;

  /**
   * Declared as plain View, so bind accepts any view class under drink_content_bg.
   */
  @NonNull
  public final View drinkContentBg;

  @NonNull
  public final RecyclerView drinkCups;

  @NonNull
  public final ImageView drinkRemind;

  @NonNull
  public final RecyclerView eat;

  /**
   * Must be a CircularProgressIndicator in the layout, since the typed assignment in bind throws
   * for any other class.
   */
  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView run;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final AppCompatTextView stepCount;

  @NonNull
  public final WalkProgress stepProgress;

  /**
   * Takes all 19 looked-up views but stores only 12, matching bind's presence checks to its single
   * constructor call.
   */
  private WalkStoreActivityBinding(@NonNull ScrollView rootView, @NonNull Space anchor,
      @NonNull ImageView cup, @NonNull View drinkBg, @NonNull Space drinkBottom,
      @NonNull MaterialButton drinkButton, @NonNull View drinkContentBg,
      @NonNull RecyclerView drinkCups, @NonNull ImageView drinkRemind, @NonNull TextView drinkTitle,
      @NonNull RecyclerView eat, @NonNull TextView end,
      @NonNull CircularProgressIndicator progress, @NonNull View progressBg,
      @NonNull TextView progressText, @NonNull ImageView run, @NonNull ImageView settings,
      @NonNull TextView start, @NonNull AppCompatTextView stepCount,
      @NonNull WalkProgress stepProgress) {
    this.rootView = rootView;
    this.cup = cup;
    this.drinkButton = drinkButton;
    this.drinkContentBg = drinkContentBg;
    this.drinkCups = drinkCups;
    this.drinkRemind = drinkRemind;
    this.eat = eat;
    this.progress = progress;
    this.progressText = progressText;
    this.run = run;
    this.settings = settings;
    this.stepCount = stepCount;
    this.stepProgress = stepProgress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and false, so the root gets no parent layout params and stays unattached.
   */
  @NonNull
  public static WalkStoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves only to build the root's layout params during inflation; attaching is left
   * to the addView below.
   */
  @NonNull
  public static WalkStoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wk_store_activity, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkStoreActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Ids are checked in alphabetical order of their names, so with both drink_title and settings
    // missing, the message names drink_title because it is checked first.
    missingId: {
      id = R.id.anchor;
      Space anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.cup;
      ImageView cup = ViewBindings.findChildViewById(rootView, id);
      if (cup == null) {
        break missingId;
      }

      id = R.id.drink_bg;
      View drinkBg = ViewBindings.findChildViewById(rootView, id);
      if (drinkBg == null) {
        break missingId;
      }

      id = R.id.drink_bottom;
      Space drinkBottom = ViewBindings.findChildViewById(rootView, id);
      if (drinkBottom == null) {
        break missingId;
      }

      id = R.id.drink_btn;
      // A view under drink_btn that is not a MaterialButton throws a ClassCastException at this
      // assignment.
      MaterialButton drinkButton = ViewBindings.findChildViewById(rootView, id);
      if (drinkButton == null) {
        break missingId;
      }

      id = R.id.drink_content_bg;
      View drinkContentBg = ViewBindings.findChildViewById(rootView, id);
      if (drinkContentBg == null) {
        break missingId;
      }

      id = R.id.drink_cups;
      // Only located here; both RecyclerViews come back empty until the caller configures them.
      RecyclerView drinkCups = ViewBindings.findChildViewById(rootView, id);
      if (drinkCups == null) {
        break missingId;
      }

      id = R.id.drink_remind;
      ImageView drinkRemind = ViewBindings.findChildViewById(rootView, id);
      if (drinkRemind == null) {
        break missingId;
      }

      id = R.id.drink_title;
      TextView drinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (drinkTitle == null) {
        break missingId;
      }

      id = R.id.eat;
      RecyclerView eat = ViewBindings.findChildViewById(rootView, id);
      if (eat == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.progress;
      // The progress id must belong to a CircularProgressIndicator or this typed assignment
      // throws.
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bg;
      View progressBg = ViewBindings.findChildViewById(rootView, id);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.run;
      ImageView run = ViewBindings.findChildViewById(rootView, id);
      if (run == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.step_count;
      AppCompatTextView stepCount = ViewBindings.findChildViewById(rootView, id);
      if (stepCount == null) {
        break missingId;
      }

      id = R.id.step_progress;
      // The implicit cast to WalkProgress means the layout's step_progress view must be that
      // class.
      WalkProgress stepProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepProgress == null) {
        break missingId;
      }

      // The root must be a ScrollView to match getRoot's return type, or this cast throws a
      // ClassCastException.
      return new WalkStoreActivityBinding((ScrollView) rootView, anchor, cup, drinkBg, drinkBottom,
          drinkButton, drinkContentBg, drinkCups, drinkRemind, drinkTitle, eat, end, progress,
          progressBg, progressText, run, settings, start, stepCount, stepProgress);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
