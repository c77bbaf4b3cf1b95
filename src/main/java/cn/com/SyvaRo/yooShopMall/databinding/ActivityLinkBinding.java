package cn.com.SyvaRo.yooShopMall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.SyvaRo.yooShopMall.R;

/**
 * A view binding class for the layout <code>activity_link.xml</code>.
 */
public final class ActivityLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivBack;

  /**
   * Only bind() creates instances, and only after every required view has been found.
   */
  private ActivityLinkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.container = container;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the given layout resource file.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new view hierarchy.
   */
  @NonNull
  public static ActivityLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root element are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the given layout resource file.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param root The optional parent ViewGroup to try to attach to.
   * @param attachToRoot If true, attach the hierarchy to root as the parent view, otherwise do not
   *     attach.
   * @return A new view hierarchy.
   */
  @NonNull
  public static ActivityLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always inflated unattached and added by hand, so bind() gets the layout's own root rather
    // than the parent. root must be non-null when attachToRoot is true.
    View view = inflater.inflate(R.layout.activity_link, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind a new view hierarchy from an existing view, returning a binding that holds references
   * to its child views.
   *
   * @param rootView A view that matches the layout.
   * @return A bound view hierarchy if found in the given view.
   * @throws NullPointerException if any bound views are not found.
   */
  @NonNull
  public static ActivityLinkBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break it names the view that was missing.
    missingId: {
      id = R.id.container;
      // Searches only below rootView, never rootView itself.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, the root type of activity_link, or this cast throws
      // ClassCastException.
      return new ActivityLinkBinding((LinearLayout) rootView, container, ivBack);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
