/*
 * Gives typed access to the views of the wk_fragment_walk layout, whose root is a ScrollView.
 * Either inflate overload builds the tree and passes its root to bind, which looks up 33 child ids
 * one after another and stops at the first id with no matching view. Of those views, 28 are kept
 * as public fields; bottomSpace, dailyBg, hotBg, hotTitle and start are looked up only so that
 * bind fails when they are absent. A holder returned by bind always has every field set, so
 * callers need no null checks.
 */
package app.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsalin.walk.ui.WalkProgress;
import com.walk.sprite.space.raid.eject.R;

public final class WalkFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView answer;

  @NonNull
  public final ImageView box;

  @NonNull
  public final ImageView boxLight;

  @NonNull
  public final ImageView daily1;

  @NonNull
  public final ImageView daily2;

  @NonNull
  public final ImageView daily3;

  @NonNull
  public final ImageView daily4;

  @NonNull
  public final ImageView daily5;

  @NonNull
  public final ImageView dailyCash;

  @NonNull
  public final TextView dailyText1;

  @NonNull
  public final TextView dailyText2;

  @NonNull
  public final TextView dailyText3;

  @NonNull
  public final TextView dailyText4;

  @NonNull
  public final TextView dailyText5;

  @NonNull
  public final TextView end;

  /**
   * Filled from the view with id get_btn, so the field name differs from the layout id.
   */
  @NonNull
  public final Button getButton;

  @NonNull
  public final TextView gold1;

  @NonNull
  public final TextView gold2;

  @NonNull
  public final TextView gold3;

  @NonNull
  public final TextView gold4;

  @NonNull
  public final ImageView homeRed;

  @NonNull
  public final TextView middle;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ImageView run;

  @NonNull
  public final ImageView share;

  @NonNull
  public final AppCompatTextView stepCount;

  /**
   * Declared as WalkProgress, so the step_progress view in the layout must be of that class or
   * bind throws at the typed assignment.
   */
  @NonNull
  public final WalkProgress stepProgress;

  @NonNull
  public final ImageView video;

  /**
   * Takes all 33 looked-up views but stores only 28; the five extra parameters exist so bind's
   * presence checks match the constructor call one to one.
   */
  private WalkFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView answer,
      @NonNull Space bottomSpace, @NonNull ImageView box, @NonNull ImageView boxLight,
      @NonNull ImageView daily1, @NonNull ImageView daily2, @NonNull ImageView daily3,
      @NonNull ImageView daily4, @NonNull ImageView daily5, @NonNull View dailyBg,
      @NonNull ImageView dailyCash, @NonNull TextView dailyText1, @NonNull TextView dailyText2,
      @NonNull TextView dailyText3, @NonNull TextView dailyText4, @NonNull TextView dailyText5,
      @NonNull TextView end, @NonNull Button getButton, @NonNull TextView gold1,
      @NonNull TextView gold2, @NonNull TextView gold3, @NonNull TextView gold4,
      @NonNull ImageView homeRed, @NonNull View hotBg, @NonNull ImageView hotTitle,
      @NonNull TextView middle, @NonNull TextView progress, @NonNull ImageView run,
      @NonNull ImageView share, @NonNull TextView start,
      @NonNull AppCompatTextView stepCount, @NonNull WalkProgress stepProgress,
      @NonNull ImageView video) {
    this.rootView = rootView;
    this.answer = answer;
    this.box = box;
    this.boxLight = boxLight;
    this.daily1 = daily1;
    this.daily2 = daily2;
    this.daily3 = daily3;
    this.daily4 = daily4;
    this.daily5 = daily5;
    this.dailyCash = dailyCash;
    this.dailyText1 = dailyText1;
    this.dailyText2 = dailyText2;
    this.dailyText3 = dailyText3;
    this.dailyText4 = dailyText4;
    this.dailyText5 = dailyText5;
    this.end = end;
    this.getButton = getButton;
    this.gold1 = gold1;
    this.gold2 = gold2;
    this.gold3 = gold3;
    this.gold4 = gold4;
    this.homeRed = homeRed;
    this.middle = middle;
    this.progress = progress;
    this.run = run;
    this.share = share;
    this.stepCount = stepCount;
    this.stepProgress = stepProgress;
    this.video = video;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so no parent supplies layout params and the root is left
   * unattached for the caller to place.
   */
  @NonNull
  public static WalkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only to build layout params for the root; attachment is
   * done afterwards by addView, which throws if attachToParent is true and parent is null.
   */
  @NonNull
  public static WalkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wk_fragment_walk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in alphabetical order of their names, so when several views are absent the
   * first in that order is reported; with gold2 and video both missing, the message names gold2.
   */
  @NonNull
  public static WalkFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.answer;
      ImageView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      // Typed as Space, so a view of another class under bottom_space throws a ClassCastException
      // at this assignment even though the result is never kept.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.box;
      ImageView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.box_light;
      ImageView boxLight = ViewBindings.findChildViewById(rootView, id);
      if (boxLight == null) {
        break missingId;
      }

      id = R.id.daily1;
      ImageView daily1 = ViewBindings.findChildViewById(rootView, id);
      if (daily1 == null) {
        break missingId;
      }

      id = R.id.daily2;
      ImageView daily2 = ViewBindings.findChildViewById(rootView, id);
      if (daily2 == null) {
        break missingId;
      }

      id = R.id.daily3;
      ImageView daily3 = ViewBindings.findChildViewById(rootView, id);
      if (daily3 == null) {
        break missingId;
      }

      id = R.id.daily4;
      ImageView daily4 = ViewBindings.findChildViewById(rootView, id);
      if (daily4 == null) {
        break missingId;
      }

      id = R.id.daily5;
      ImageView daily5 = ViewBindings.findChildViewById(rootView, id);
      if (daily5 == null) {
        break missingId;
      }

      id = R.id.daily_bg;
      // Typed as plain View, so any view class with the daily_bg id passes this check.
      View dailyBg = ViewBindings.findChildViewById(rootView, id);
      if (dailyBg == null) {
        break missingId;
      }

      id = R.id.daily_cash;
      ImageView dailyCash = ViewBindings.findChildViewById(rootView, id);
      if (dailyCash == null) {
        break missingId;
      }

      id = R.id.daily_text1;
      TextView dailyText1 = ViewBindings.findChildViewById(rootView, id);
      if (dailyText1 == null) {
        break missingId;
      }

      id = R.id.daily_text2;
      TextView dailyText2 = ViewBindings.findChildViewById(rootView, id);
      if (dailyText2 == null) {
        break missingId;
      }

      id = R.id.daily_text3;
      TextView dailyText3 = ViewBindings.findChildViewById(rootView, id);
      if (dailyText3 == null) {
        break missingId;
      }

      id = R.id.daily_text4;
      TextView dailyText4 = ViewBindings.findChildViewById(rootView, id);
      if (dailyText4 == null) {
        break missingId;
      }

      id = R.id.daily_text5;
      TextView dailyText5 = ViewBindings.findChildViewById(rootView, id);
      if (dailyText5 == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.get_btn;
      // A view under get_btn that is not a Button throws a ClassCastException here rather than
      // reaching the break.
      Button getButton = ViewBindings.findChildViewById(rootView, id);
      if (getButton == null) {
        break missingId;
      }

      id = R.id.gold1;
      TextView gold1 = ViewBindings.findChildViewById(rootView, id);
      if (gold1 == null) {
        break missingId;
      }

      id = R.id.gold2;
      TextView gold2 = ViewBindings.findChildViewById(rootView, id);
      if (gold2 == null) {
        break missingId;
      }

      id = R.id.gold3;
      TextView gold3 = ViewBindings.findChildViewById(rootView, id);
      if (gold3 == null) {
        break missingId;
      }

      id = R.id.gold4;
      TextView gold4 = ViewBindings.findChildViewById(rootView, id);
      if (gold4 == null) {
        break missingId;
      }

      id = R.id.home_red;
      ImageView homeRed = ViewBindings.findChildViewById(rootView, id);
      if (homeRed == null) {
        break missingId;
      }

      id = R.id.hot_bg;
      // Like dailyBg, typed as plain View, so only the presence of hot_bg is checked, not its
      // class.
      View hotBg = ViewBindings.findChildViewById(rootView, id);
      if (hotBg == null) {
        break missingId;
      }

      id = R.id.hot_title;
      ImageView hotTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotTitle == null) {
        break missingId;
      }

      id = R.id.middle;
      TextView middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.run;
      ImageView run = ViewBindings.findChildViewById(rootView, id);
      if (run == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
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
      // The assignment carries an implicit cast to WalkProgress, so the layout's step_progress
      // view must be that class.
      WalkProgress stepProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepProgress == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Requires the passed root to be a ScrollView, matching getRoot's return type; any other
      // root throws a ClassCastException.
      return new WalkFragmentBinding((ScrollView) rootView, answer, bottomSpace, box, boxLight,
          daily1, daily2, daily3, daily4, daily5, dailyBg, dailyCash, dailyText1, dailyText2,
          dailyText3, dailyText4, dailyText5, end, getButton, gold1, gold2, gold3, gold4, homeRed,
          hotBg, hotTitle, middle, progress, run, share, start, stepCount, stepProgress, video);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
