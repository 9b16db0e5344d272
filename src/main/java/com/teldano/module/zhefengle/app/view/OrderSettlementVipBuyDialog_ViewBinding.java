/*
 * Binds the dialog's views and click handlers by id. It looks up each required view in the source
 * view, casts it to the field's type and stores it on the dialog. It also routes clicks on close,
 * btnBuy and btnCancel through debouncing listeners into the dialog's doClick. The three clicked
 * views are kept so that unbind can detach their listeners. unbind clears every field and listener
 * and may be called only once.
 */
package com.teldano.module.zhefengle.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldano.module.zhefengle.app.R;

public class OrderSettlementVipBuyDialog_ViewBinding implements Unbinder {
  private OrderSettlementVipBuyDialog target;

  private View closeClickView;

  private View btnBuyClickView;

  private View btnCancelClickView;

  /**
   * With no explicit source, views are looked up from the dialog window's decor view, so the
   * content must already be set on the window.
   */
  public OrderSettlementVipBuyDialog_ViewBinding(OrderSettlementVipBuyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSettlementVipBuyDialog_ViewBinding(final OrderSettlementVipBuyDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string is used in that
    // error message. Here the same view serves as both a field and a click target.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'doClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice'", TextView.class);
    target.currentPriceNotes = Utils.findRequiredViewAsType(source, R.id.currentPriceNotes, "field 'currentPriceNotes'", TextView.class);
    target.originPrice = Utils.findRequiredViewAsType(source, R.id.originPrice, "field 'originPrice'", TextView.class);
    target.originPriceNotes = Utils.findRequiredViewAsType(source, R.id.originPriceNotes, "field 'originPriceNotes'", TextView.class);
    target.discount_price = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discount_price'", TextView.class);
    target.discount_priceNotes = Utils.findRequiredViewAsType(source, R.id.discount_priceNotes, "field 'discount_priceNotes'", TextView.class);
    target.vipCoupon = Utils.findRequiredViewAsType(source, R.id.vipCoupon, "field 'vipCoupon'", TextView.class);
    target.vipCouponNotes = Utils.findRequiredViewAsType(source, R.id.vipCouponNotes, "field 'vipCouponNotes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'doClick'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", TextView.class);
    btnBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // btnCancel has no field on the dialog; only its view is kept, so its listener can be removed
    // on unbind.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'doClick'");
    btnCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  /**
   * A second call finds target already null and throws IllegalStateException. Clearing target
   * first ensures that the rest of this method runs at most once.
   */
  @Override
  public void unbind() {
    OrderSettlementVipBuyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.currentPrice = null;
    target.currentPriceNotes = null;
    target.originPrice = null;
    target.originPriceNotes = null;
    target.discount_price = null;
    target.discount_priceNotes = null;
    target.vipCoupon = null;
    target.vipCouponNotes = null;
    target.btnBuy = null;

    // Removing the listeners drops the anonymous classes' references to the dialog held by these
    // views.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    btnBuyClickView.setOnClickListener(null);
    btnBuyClickView = null;
    btnCancelClickView.setOnClickListener(null);
    btnCancelClickView = null;
  }
}
