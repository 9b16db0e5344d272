/*
 * Binds the views of a GoodsDetailVipBuyDialog and sends its clicks to the dialog. Both
 * constructors look up each view by id in a root view, cast it and store it in the dialog's
 * fields. Clicks on the close icon, the buy button and the rlBtn container all go to the dialog's
 * single doClick method. unbind reverses this exactly once: it nulls the dialog's view fields and
 * removes the three click listeners.
 */
package com.teldano.module.zhefengle.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldano.module.zhefengle.app.R;

public class GoodsDetailVipBuyDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private GoodsDetailVipBuyDialog target;

  /**
   * These references exist only so unbind can remove the listeners later; rlBtn has no field on
   * the dialog, so rlBtnView is the only handle to it.
   */
  private View closeView;
  private View btnBuyView;
  private View rlBtnView;

  public GoodsDetailVipBuyDialog_ViewBinding(GoodsDetailVipBuyDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be in that
    // window when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailVipBuyDialog_ViewBinding(final GoodsDetailVipBuyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the root, and the quoted description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'doClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // being handled, so a double tap does not fire doClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to the same doClick, so the dialog must tell the views apart
        // by the View it is passed, for example by its id.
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
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.smybol1 = Utils.findRequiredViewAsType(source, R.id.smybol1, "field 'smybol1'", TextView.class);
    target.symbol2 = Utils.findRequiredViewAsType(source, R.id.symbol2, "field 'symbol2'", LinearLayout.class);
    target.symbol3 = Utils.findRequiredViewAsType(source, R.id.symbol3, "field 'symbol3'", TextView.class);
    target.lin3 = Utils.findRequiredViewAsType(source, R.id.lin3, "field 'lin3'", LinearLayout.class);
    // rlBtn is only looked up to attach a click handler; it is not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.rlBtn, "method 'doClick'");
    rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailVipBuyDialog target = this.target;
    // A second unbind call on the same binding throws instead of silently doing nothing.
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
    target.smybol1 = null;
    target.symbol2 = null;
    target.symbol3 = null;
    target.lin3 = null;

    // The anonymous listeners capture target, so they are removed here, or the views would keep
    // the dialog reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
  }
}
