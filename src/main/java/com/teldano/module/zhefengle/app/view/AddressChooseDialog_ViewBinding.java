/*
 * Connects AddressChooseDialog to its layout. It looks up the tab layout, the three tab labels,
 * the list and the close button in a root view, stores them in the dialog's fields, and routes
 * clicks on the four buttons to the dialog's doClick. unbind reverses every step and can run only
 * once.
 */
package com.teldano.module.zhefengle.app.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldano.module.zhefengle.app.R;

public class AddressChooseDialog_ViewBinding implements Unbinder {
  private AddressChooseDialog target;

  private View provinceTabView;

  private View cityTabView;

  private View districtTabView;

  private View closeView;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content has to be in
   * place before this runs.
   */
  public AddressChooseDialog_ViewBinding(AddressChooseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressChooseDialog_ViewBinding(final AddressChooseDialog target, View source) {
    this.target = target;

    // The quoted text names the field and the method only for the error raised when a required
    // view is missing or has the wrong type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.dialog_address_tab, "field 'mTabLayout'", AddressTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_address_province, "field 'mProvinceTab' and method 'doClick'");
    target.mProvinceTab = Utils.castView(view, R.id.dialog_address_province, "field 'mProvinceTab'", TextView.class);
    provinceTabView = view;
    // Each click passes through DebouncingOnClickListener before doClick, which then applies its
    // own NoDoubleClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_address_city, "field 'mCityTab' and method 'doClick'");
    target.mCityTab = Utils.castView(view, R.id.dialog_address_city, "field 'mCityTab'", TextView.class);
    cityTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_address_district, "field 'mDistrictTab' and method 'doClick'");
    target.mDistrictTab = Utils.castView(view, R.id.dialog_address_district, "field 'mDistrictTab'", TextView.class);
    districtTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_address_list, "field 'mRecyclerView'", RecyclerView.class);
    // The close button has no field on the dialog, only a click route, so it is held here solely
    // to detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.dialog_address_close, "method 'doClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressChooseDialog target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mProvinceTab = null;
    target.mCityTab = null;
    target.mDistrictTab = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the views from reaching the dialog through the anonymous
    // listener objects.
    provinceTabView.setOnClickListener(null);
    provinceTabView = null;
    cityTabView.setOnClickListener(null);
    cityTabView = null;
    districtTabView.setOnClickListener(null);
    districtTabView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
