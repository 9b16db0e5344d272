/*
 * Links a ViewHolder's address TextView to its layout view, and clears that link again on unbind;
 * unbind may run only once per binding.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldano.module.zhefengle.app.R;

public class AddressChooseDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressChooseDialogAdapter.ViewHolder target;

  @UiThread
  public AddressChooseDialogAdapter$ViewHolder_ViewBinding(AddressChooseDialogAdapter.ViewHolder target, View source) {
    this.target = target;

    // Looks the view up by id in source; the description string names the field in the error
    // thrown when the required view is absent.
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.item_dialog_address, "field 'mAddressTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressChooseDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressTextView = null;
  }
}
