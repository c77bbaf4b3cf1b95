package cn.com.SyvaRo.yooShopMall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.SyvaRo.yooShopMall.R;

import com.lihang.ShadowLayout;

/**
 * A view binding class for the layout <code>activity_login.xml</code>.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbSelected;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final ShadowLayout slLogin;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvOneKey;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Only bind() calls this, once all eleven child views have been found.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbSelected,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull ImageView ivBack,
      @NonNull ImageView ivLoading, @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llProtocol, @NonNull ShadowLayout slLogin, @NonNull TextView tvGetCode,
      @NonNull TextView tvOneKey, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivLoading = ivLoading;
    this.llLoading = llLoading;
    this.llProtocol = llProtocol;
    this.slLogin = slLogin;
    this.tvGetCode = tvGetCode;
    this.tvOneKey = tvOneKey;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the given layout resource file.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new view hierarchy.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated unattached and added by hand, so bind() receives the layout root itself. root must
    // be non-null when attachToRoot is true.
    View view = inflater.inflate(R.layout.activity_login, root, false);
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
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in this fixed order. If several are missing, only the first in this order
    // is reported.
    missingId: {
      id = R.id.cb_selected;
      // If a found view has the wrong type, the assignment throws ClassCastException instead of
      // reporting it missing.
      CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.sl_login;
      // ShadowLayout comes from an outside library, so the tag in activity_login must use that
      // same class.
      ShadowLayout slLogin = ViewBindings.findChildViewById(rootView, id);
      if (slLogin == null) {
        break missingId;
      }

      id = R.id.tv_getCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_oneKey;
      TextView tvOneKey = ViewBindings.findChildViewById(rootView, id);
      if (tvOneKey == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, the root type of activity_login, or this cast fails.
      return new ActivityLoginBinding((FrameLayout) rootView, cbSelected, etCode, etPhone, ivBack,
          ivLoading, llLoading, llProtocol, slLogin, tvGetCode, tvOneKey, tvProtocol);
    }
    // id still holds the id that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
