package cn.com.SyvaRo.yooShopMall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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
 * A view binding class for the layout <code>dialog_login.xml</code>.
 */
public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final CheckBox cbSelected;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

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
   * Only bind() calls this, after all nine child views have been found.
   */
  private DialogLoginBinding(@NonNull ShadowLayout rootView, @NonNull CheckBox cbSelected,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull ImageView ivBack,
      @NonNull LinearLayout llProtocol, @NonNull ShadowLayout slLogin, @NonNull TextView tvGetCode,
      @NonNull TextView tvOneKey, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.llProtocol = llProtocol;
    this.slLogin = slLogin;
    this.tvGetCode = tvGetCode;
    this.tvOneKey = tvOneKey;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the given layout resource file.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new view hierarchy.
   */
  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated unattached and added by hand, so bind() receives the layout root. root must be
    // non-null when attachToRoot is true.
    View view = inflater.inflate(R.layout.dialog_login, root, false);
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
  public static DialogLoginBinding bind(@NonNull View rootView) {
    int id;
    // Checked in a fixed order. The first missing id stops the search and is the one reported.
    missingId: {
      id = R.id.cb_selected;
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

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.sl_login;
      // Only descendants of rootView are searched, so sl_login has to be a view inside the root,
      // not the ShadowLayout root itself.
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

      // rootView must be a ShadowLayout, the root type of dialog_login, or this cast fails.
      return new DialogLoginBinding((ShadowLayout) rootView, cbSelected, etCode, etPhone, ivBack,
          llProtocol, slLogin, tvGetCode, tvOneKey, tvProtocol);
    }
    // id still holds the id that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
