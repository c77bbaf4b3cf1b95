package cn.com.SyvaRo.yooShopMall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.SyvaRo.yooShopMall.R;

/**
 * A view binding class for the layout <code>toast_view.xml</code>.
 */
public final class ToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvToast;

  /**
   * Only bind() creates instances, after tv_toast has been found.
   */
  private ToastViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.tvToast = tvToast;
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
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflated unattached and added by hand, so bind() gets the layout root. root must be non-null
    // when attachToRoot is true.
    View view = inflater.inflate(R.layout.toast_view, root, false);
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
  public static ToastViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_toast;
      // Searches only below rootView, never rootView itself.
      TextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, the root type of toast_view, or this cast fails.
      return new ToastViewBinding((LinearLayout) rootView, tvToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
