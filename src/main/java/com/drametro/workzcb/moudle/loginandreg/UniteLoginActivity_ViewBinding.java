/*
 * Wires UniteLoginActivity's annotated fields and its click handler to views under the given root,
 * which is the window's decor view when only the activity is passed. Each lookup uses a
 * required-view helper with a description of the field. tv_code and tv_unite_login get a
 * DebouncingOnClickListener that forwards to onViewClicked. Those two views are kept in fields so
 * that unbind can detach their listeners.
 */
package com.drametro.workzcb.moudle.loginandreg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.view.RadiusTextView;
import com.drametro.workzcb.widget.view.SendCodeButton;

public class UniteLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, after which the binding counts as spent.
   */
  private UniteLoginActivity target;

  private View tvCodeView;

  private View uniteLoginView;

  @UiThread
  public UniteLoginActivity_ViewBinding(UniteLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UniteLoginActivity_ViewBinding(final UniteLoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because the
    // raw view is also needed for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", SendCodeButton.class);
    tvCodeView = view;
    // Taps that arrive before the debounce resets are dropped, so a rapid double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unite_login, "field 'uniteLogin' and method 'onViewClicked'");
    target.uniteLogin = Utils.castView(view, R.id.tv_unite_login, "field 'uniteLogin'", RadiusTextView.class);
    uniteLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbPassWord = Utils.findRequiredViewAsType(source, R.id.cb_pass_word, "field 'cbPassWord'", CheckBox.class);
    target.et_password_confim = Utils.findRequiredViewAsType(source, R.id.et_password_confim, "field 'et_password_confim'", EditText.class);
    target.cb_pass_word_confim = Utils.findRequiredViewAsType(source, R.id.cb_pass_word_confim, "field 'cb_pass_word_confim'", CheckBox.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'codeLayout'", LinearLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'passwordLayout'", LinearLayout.class);
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.text, "field 'agreementText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniteLoginActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.uniteLogin = null;
    target.etPassword = null;
    target.cbPassWord = null;
    target.et_password_confim = null;
    target.cb_pass_word_confim = null;
    target.codeLayout = null;
    target.passwordLayout = null;
    target.agreementText = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    uniteLoginView.setOnClickListener(null);
    uniteLoginView = null;
  }
}
