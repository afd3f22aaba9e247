/*
 * Gives typed access to the common title bar's views. inflate builds the layout and hands its root
 * to bind, which looks up nine child views by id and either returns a binding holding all of them
 * or throws, naming the first id it could not find. Only bind calls the private constructor, and
 * only after every lookup succeeded, so no field of a binding is null.
 */
package android.dreame.module.databinding;

import android.dreame.module.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout_common_title_view. Bound to the view that the layout was inflated into, so
 * titleContainer is looked up like every other view.
 */
public final class LayoutCommonTitleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutCommonTitleViewBinding(@NonNull View rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull View statusBar, @NonNull ConstraintLayout titleBar,
      @NonNull LinearLayout titleContainer, @NonNull TextView tvBottomTitle,
      @NonNull TextView tvRight, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.titleContainer = titleContainer;
    this.tvBottomTitle = tvBottomTitle;
    this.tvRight = tvRight;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent supply layout params for the root,
    // while attaching is left to the next step and done only when asked.
    View root = inflater.inflate(R.layout.layout_common_title_view, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException rather than returning a partial binding when the layout lacks any
   * of the nine views.
   */
  @NonNull
  public static LayoutCommonTitleViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when one fails and the block is left, id still names that
    // view; lookups run in a fixed order, so the message reports the first missing view.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new LayoutCommonTitleViewBinding(rootView, ivLeft, ivRight, statusBar, titleBar,
          titleContainer, tvBottomTitle, tvRight, tvSubtitle, tvTitle);
    }
    // getResourceName gives the id's full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
