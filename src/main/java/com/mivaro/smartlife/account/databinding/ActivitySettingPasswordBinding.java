/*
 * View binding for the activity_setting_password layout. It finds five required children by ID
 * under a LinearLayout root: a commit button, two InputTextField inputs, a back image and a
 * status-bar view. inflate always goes through bind, and bind throws a NullPointerException naming
 * the first absent ID instead of returning a partly filled binding.
 */
package com.mivaro.smartlife.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivaro.smartlife.account.R;
import com.mivaro.smartlife.account.view.InputTextField;

public final class ActivitySettingPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCommit;

  @NonNull
  public final InputTextField fieldConfirmPassword;

  @NonNull
  public final InputTextField fieldPassword;

  @NonNull
  public final AppCompatImageView tvBack;

  @NonNull
  public final View viewStatusBar;

  /**
   * Called only from bind, after all five lookups have succeeded.
   */
  private ActivitySettingPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCommit, @NonNull InputTextField fieldConfirmPassword,
      @NonNull InputTextField fieldPassword, @NonNull AppCompatImageView tvBack,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.fieldConfirmPassword = fieldConfirmPassword;
    this.fieldPassword = fieldPassword;
    this.tvBack = tvBack;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added to parent afterwards only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and id keeps the current one. If btn_commit and
    // field_confirm_password exist but field_password does not, the exception names
    // field_password.
    missingId: {
      id = R.id.btn_commit;
      AppCompatButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.field_confirm_password;
      InputTextField fieldConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldConfirmPassword == null) {
        break missingId;
      }

      id = R.id.field_password;
      InputTextField fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      id = R.id.tv_back;
      AppCompatImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Casting the root means the layout's top element must be a LinearLayout.
      return new ActivitySettingPasswordBinding((LinearLayout) rootView, btnCommit,
          fieldConfirmPassword, fieldPassword, tvBack, viewStatusBar);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
