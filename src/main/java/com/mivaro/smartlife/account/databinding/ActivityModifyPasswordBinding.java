/*
 * View binding for the activity_modify_password layout. inflate builds the view tree and bind
 * resolves six required children by ID into final fields: a confirm button, three InputTextField
 * inputs, a back image and a status-bar view. If any child is missing, binding stops with a
 * NullPointerException naming that ID, so every field of a constructed binding is non-null.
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

public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final InputTextField fieldConfirmPassword;

  @NonNull
  public final InputTextField fieldNewPassword;

  @NonNull
  public final InputTextField fieldPassword;

  @NonNull
  public final AppCompatImageView tvBack;

  @NonNull
  public final View viewStatusBar;

  /**
   * Private constructor; instances come only from bind, which checks all six views first.
   */
  private ActivityModifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull InputTextField fieldConfirmPassword,
      @NonNull InputTextField fieldNewPassword, @NonNull InputTextField fieldPassword,
      @NonNull AppCompatImageView tvBack, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.fieldConfirmPassword = fieldConfirmPassword;
    this.fieldNewPassword = fieldNewPassword;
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
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, so bind receives the
    // layout root itself while parent still supplies layout params. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last ID looked up, so breaking out lets the code after the block name
    // the missing view. For example, if btn_confirm is found but field_confirm_password is not,
    // the message names field_confirm_password.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.field_confirm_password;
      InputTextField fieldConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldConfirmPassword == null) {
        break missingId;
      }

      id = R.id.field_new_password;
      InputTextField fieldNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldNewPassword == null) {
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

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new ActivityModifyPasswordBinding((LinearLayout) rootView, btnConfirm,
          fieldConfirmPassword, fieldNewPassword, fieldPassword, tvBack, viewStatusBar);
    }
    // Reached only through a break after a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
