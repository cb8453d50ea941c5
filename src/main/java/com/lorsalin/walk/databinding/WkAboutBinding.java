/*
 * View binding for the about screen layout. bind finds the back control and the two text links by
 * id and returns a holder with them as public fields, or throws with the first one that is absent.
 * inflate never inflates with attach set to true. When asked to attach, it adds the root to the
 * parent itself, so bind always receives the layout's own LinearLayout root.
 */
package com.lorsalin.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.walk.sprite.space.raid.eject.R;

/**
 * Binds the wk_about layout, whose root must be a LinearLayout.
 */
public final class WkAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView serviceAgreement;

  private WkAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView privacyPolicy, @NonNull TextView serviceAgreement) {
    this.rootView = rootView;
    this.back = back;
    this.privacyPolicy = privacyPolicy;
    this.serviceAgreement = serviceAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WkAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WkAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false builds the root's layout params for that parent,
    // and the inflater returns the root rather than the parent.
    View root = inflater.inflate(R.layout.wk_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WkAboutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Views are looked up in order: back, privacy_policy, service_agreement. A break leaves id on
    // the one that was not found, and the code after the block names it.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.service_agreement;
      TextView serviceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (serviceAgreement == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new WkAboutBinding((LinearLayout) rootView, back, privacyPolicy, serviceAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
