/*
 * View binding for the layout_input_text_field layout. It exposes a password toggle, an edit text,
 * a clear icon, country-code and verification-code sections with their text views, and an
 * underline. bind resolves nine children by ID and also exposes the root itself as llWrapper,
 * giving ten public view fields besides the private root. A missing child throws a
 * NullPointerException naming its ID.
 */
package com.mivaro.smartlife.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivaro.smartlife.account.R;

public final class LayoutInputTextFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView cbPassword;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llCountryCode;

  @NonNull
  public final LinearLayout llVerifCode;

  @NonNull
  public final AppCompatTextView tvCountryCode;

  @NonNull
  public final AppCompatTextView tvVerifCode;

  /**
   * Same object as rootView; it is the cast root, not a child looked up by ID.
   */
  @NonNull
  public final LinearLayout llWrapper;

  @NonNull
  public final View viewUnderline;

  /**
   * The root arrives twice: once as rootView and once as llWrapper.
   */
  private LayoutInputTextFieldBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView cbPassword, @NonNull AppCompatEditText etContent,
      @NonNull AppCompatImageView ivClear, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llCountryCode, @NonNull LinearLayout llVerifCode,
      @NonNull AppCompatTextView tvCountryCode, @NonNull AppCompatTextView tvVerifCode,
      @NonNull LinearLayout llWrapper, @NonNull View viewUnderline) {
    this.rootView = rootView;
    this.cbPassword = cbPassword;
    this.etContent = etContent;
    this.ivClear = ivClear;
    this.llContent = llContent;
    this.llCountryCode = llCountryCode;
    this.llVerifCode = llVerifCode;
    this.tvCountryCode = tvCountryCode;
    this.tvVerifCode = tvVerifCode;
    this.llWrapper = llWrapper;
    this.viewUnderline = viewUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so bind always gets the layout root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_input_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputTextFieldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks each lookup in turn, so a break leaves it on the first missing child. If
    // cb_password and et_content resolve but iv_clear does not, the message names iv_clear.
    missingId: {
      id = R.id.cb_password;
      CheckedTextView cbPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbPassword == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // The cast runs after the first three lookups. A root that is not a LinearLayout throws
      // ClassCastException here once cb_password, et_content and iv_clear are found, but a missing
      // earlier view still yields the NullPointerException first.
      LinearLayout llWrapper = (LinearLayout) rootView;

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_country_code;
      LinearLayout llCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (llCountryCode == null) {
        break missingId;
      }

      id = R.id.ll_verif_code;
      LinearLayout llVerifCode = ViewBindings.findChildViewById(rootView, id);
      if (llVerifCode == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      AppCompatTextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_verif_code;
      AppCompatTextView tvVerifCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifCode == null) {
        break missingId;
      }

      id = R.id.view_underline;
      View viewUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderline == null) {
        break missingId;
      }

      // The root is cast again for rootView, so both references point to the same view.
      return new LayoutInputTextFieldBinding((LinearLayout) rootView, cbPassword, etContent, ivClear,
          llContent, llCountryCode, llVerifCode, tvCountryCode, tvVerifCode, llWrapper,
          viewUnderline);
    }
    // Reached only when a lookup returned null; getResourceName gives a readable package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
