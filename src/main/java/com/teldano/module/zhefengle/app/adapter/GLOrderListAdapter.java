/*
 * Shows a user's orders as rows in an UltimateRecyclerView, with each row built from one OrderPOJO
 * and its sub-orders. Binding resets every button, then turns on only the actions that fit the
 * order's status. For orders still waiting for payment, the holder records the row's countdown
 * TextView in a map keyed by order number. setTimerData later looks up that map to redraw the
 * remaining time. Taps on a goods row or its logistics button are forwarded with both the order
 * position and the sub-order index, and a long press on the order number opens a dialog that
 * copies it.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLOrderStatusEnum;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.logic.GLPaymentLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.model.GLTimerOrderDownModel;
import com.teldano.module.zhefengle.app.pojo.OrderPOJO;
import com.teldano.module.zhefengle.app.pojo.SubOrderPOJO;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.DiscountUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GLOrderListAdapter extends
		UltimateViewAdapter<UltimateRecyclerviewViewHolder, OrderPOJO> {

	private static final String TAG = "GLOrderListAdapter";

	/**
	 * Maps each pending order number to the model holding the countdown TextView it was last bound
	 * to. Entries are added in setValue and only removed by relaese. A TextView can appear under
	 * several orders after recycling, which is why setTimerData also checks the view's tag.
	 */
	private LinkedHashMap<String, GLTimerOrderDownModel> mTimerOrderDownMap = new LinkedHashMap<String, GLTimerOrderDownModel>();

	/**
	 * Format string that takes one argument, the assembled countdown text from
	 * setTimerDownContent.
	 */
	private final String mPayTimeoutText = GLResourcesUtil
			.getString(R.string.pay_timeout);

	/**
	 * Unit labels appended after each non-zero number in the countdown text.
	 */
	private final String mDay = GLResourcesUtil.getString(R.string.day);
	private final String mHour = GLResourcesUtil.getString(R.string.hour1);
	private final String mNinute1 = GLResourcesUtil
			.getString(R.string.minute1);
	private final String mSecond = GLResourcesUtil.getString(R.string.second);
	/**
	 * One set of display options is shared by every goods image the holders load.
	 */
	private final DisplayImageOptions mOptions = ImageUtil.getImageOptions();
	/**
	 * Format applied to each sub-order's buy count in setGoodsView.
	 */
	private final String mOrderCountText = GLResourcesUtil
			.getString(R.string.order_count);

	public GLOrderListAdapter(Context context, List<OrderPOJO> dataList,
			IGLOnListItemClickListener listener) {
		super(context, dataList, listener);
	}

	@Override
	public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = mInflater.inflate(R.layout.item_order_list_layout, parent,
				false);
		return new GLOrderListViewHolder(mContext, view, mListItemClickListener);
	}

	@Override
	public int getAdapterItemCount() {
		return this.getDataSize();
	}

	@Override
	public long generateHeaderId(int position) {
		return 0;
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(
			ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindViewHolder(UltimateRecyclerviewViewHolder holder,
			int position) {
		// With a header view the adapter position is one ahead of the data index, so position 1
		// maps to item 0.
		int realPosition = position;
		if (hasHeaderView()) {
			realPosition = realPosition - 1;
		}
		final int type = getItemViewType(position);
		// Only type 0 binds order data. Types 2 and 3 are only stretched across the full span and
		// get no data.
		switch (type) {
		case 0:
			((GLOrderListViewHolder) holder).setValue(realPosition,
					getItem(realPosition));
			break;
		case 2:
		case 3:
			setFullSpan(holder.itemView);
			break;
		}
	}

	@Override
	public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder,
			int position) {
	}

	/**
	 * Updates the countdown of one order if its row is still on screen for that order. An empty
	 * order number, or a map already released by relaese, makes this do nothing.
	 */
	public void setTimerData(String orderNum, long millisUntilFinished) {
		if (TextUtils.isEmpty(orderNum) || mTimerOrderDownMap == null) {
			return;
		}

		GLTimerOrderDownModel timerOrderDownModel = mTimerOrderDownMap
				.get(orderNum);

		if (timerOrderDownModel != null
				&& timerOrderDownModel.getOrderNum().equals(orderNum)) {
			TextView tvPayTimeout = timerOrderDownModel.getTvPayTimeout();
			Object objTag = tvPayTimeout.getTag();
			// setValue tags tvPayTimeout with the order number on every bind. If the holder was
			// recycled to another order, the tag differs, and writing here would put this order's
			// time on someone else's row.
			if (objTag != null && ((String) objTag).equals(orderNum)) {
				setTimerDownContent(timerOrderDownModel, millisUntilFinished);
			}
		}
	}

	/**
	 * Turns a remaining time in milliseconds into localized text and shows it in the row's timeout
	 * label, or hides the label once the time has run out.
	 */
	private void setTimerDownContent(
			GLTimerOrderDownModel timerOrderDownModel, long millisUntilFinished) {
		TextView tvPayTimeout = timerOrderDownModel.getTvPayTimeout();
		// Zero or negative time means the payment window is over, so the label is hidden rather
		// than showing a zero count.
		if (millisUntilFinished <= 0) {
			tvPayTimeout.setVisibility(View.GONE);
			tvPayTimeout.invalidate();
			return;
		}

		// Splits the milliseconds into day, hour, minute and second parts. Each value is unboxed
		// from the returned map by these exact keys.
		Map<String, Long> map = DateUtil
				.calculateDistance(millisUntilFinished);
		long day = map.get("day");
		long hour = map.get("hour");
		long minute = map.get("minute");
		long second = map.get("second");

		StringBuilder sbContent = new StringBuilder();
		// Zero units are left out, so a time of 0 days, 0 hours, 3 minutes, 0 seconds renders only
		// the minute and second parts.
		if (day > 0) {
			sbContent.append(day).append(mDay);
		}
		if (hour > 0) {
			sbContent.append(DiscountUtil.formatNum00(hour)).append(mHour);
		}
		if (minute > 0) {
			sbContent.append(DiscountUtil.formatNum00(minute)).append(mNinute1);
		}
		// Seconds are appended even when zero, so the text is never empty while time remains.
		sbContent.append(DiscountUtil.formatNum00(second)).append(mSecond);

		String timerContent = sbContent.toString();
		// The joined units are placed into the pay-timeout sentence, and the label is made visible
		// in case an earlier tick hid it.
		String payTimeoutContent = String.format(mPayTimeoutText, timerContent);
		tvPayTimeout.setVisibility(View.VISIBLE);
		tvPayTimeout.setText(payTimeoutContent);
		tvPayTimeout.invalidate();
	}

	/**
	 * Clears and drops the timer map. setTimerData then returns early, and the next binding of a
	 * pending order creates a new map.
	 */
	public void relaese() {
		if (mTimerOrderDownMap != null) {
			mTimerOrderDownMap.clear();
			mTimerOrderDownMap = null;
		}
	}

	/**
	 * Holds the views of one order row and rebuilds them on each bind. It also owns the lazily
	 * created copy dialog and serves as the click handler for its buttons and goods rows.
	 */
	private class GLOrderListViewHolder extends
			UltimateRecyclerviewViewHolder {

		private final Context mContext;

		private final TextView tvOrderNumber;
		private final TextView tvPayTimeout;
		private final TextView tvOrderStatus;
		private final LinearLayout llGoodsItem;
		private final View viewLineGoods;
		private final TextView tvTotalPrice;
		private final TextView tvReturnPriceText;
		private final TextView tvDelOrder;
		private final TextView tvPayment;
		private final LinearLayout llQuickPay;
		private final ImageView ivQuickPayImage;
		private final TextView tvQuickPayName;
		private final TextView tvPayReduce;
		private final TextView tvPayExpire;
		private final TextView tvEvaluate;
		private final TextView tvAddEvaluate;
		private final TextView tvSeeEvaluate;
		private final TextView tvRushDeliver;
		private final TextView tvContactCustomerService;
		private final TextView tvConfirmReceipt;

		private final String mOrderNumText;

		/**
		 * Created on the first long press and reused by this holder afterwards.
		 */
		private Dialog mCopyDialog = null;
		/**
		 * Order currently bound. The copy dialog reads its number at click time, so a rebound
		 * holder copies the new order.
		 */
		private OrderPOJO mOrderPOJO = null;

		/**
		 * Looks up every child view once. It registers this holder as the click handler for each
		 * action button and adds a long-press handler on the order number.
		 */
		GLOrderListViewHolder(Context context, View itemView,
				IGLOnListItemClickListener listener) {
			super(itemView, listener);

			mContext = context;

			tvOrderNumber = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvOrderNumber);
			tvPayTimeout = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvPayTimeout);
			tvOrderStatus = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvOrderStatus);
			llGoodsItem = (LinearLayout) GLResourcesUtil.findView(itemView,
					R.id.llGoodsItem);
			viewLineGoods = (View) GLResourcesUtil.findView(itemView,
					R.id.viewLineGoods);
			tvTotalPrice = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvTotalPrice);
			tvReturnPriceText = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvReturnPriceText);
			tvDelOrder = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvDelOrder);
			tvPayment = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvPayment);
			llQuickPay = (LinearLayout) GLResourcesUtil.findView(itemView,
					R.id.llQuickPay);
			ivQuickPayImage = (ImageView) GLResourcesUtil.findView(itemView,
					R.id.ivQuickPayImage);
			tvQuickPayName = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvQuickPayName);
			tvPayReduce = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvPayReduce);
			tvPayExpire = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvPayExpire);
			tvEvaluate = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvEvaluate);
			tvAddEvaluate = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvAddEvaluate);
			tvSeeEvaluate = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvSeeEvaluate);
			tvRushDeliver = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvRushDelivery);
			tvContactCustomerService = (TextView) GLResourcesUtil.findView(
					itemView, R.id.tvContactCustomerService);
			tvConfirmReceipt = (TextView) GLResourcesUtil.findView(itemView,
					R.id.tvConfirmReceipt);

			mOrderNumText = GLResourcesUtil.getString(R.string.order_number);

			// These buttons go through the holder's onNoFastClick. Ids other than goods rows and
			// logistics fall through to the superclass handler.
			GLViewClickUtil.setNoFastClickListener(tvDelOrder, this);
			GLViewClickUtil.setNoFastClickListener(tvPayment, this);
			GLViewClickUtil.setNoFastClickListener(llQuickPay, this);
			GLViewClickUtil.setNoFastClickListener(tvEvaluate, this);
			GLViewClickUtil.setNoFastClickListener(tvAddEvaluate, this);
			GLViewClickUtil.setNoFastClickListener(tvSeeEvaluate, this);
			GLViewClickUtil.setNoFastClickListener(tvRushDeliver, this);
			GLViewClickUtil.setNoFastClickListener(tvContactCustomerService,
					this);
			GLViewClickUtil.setNoFastClickListener(tvConfirmReceipt, this);

			// Returning true consumes the long press, so no ordinary click on the order number
			// follows it.
			tvOrderNumber.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showDialog();
					return true;
				}
			});
		}

		/**
		 * Stores the position and order, fills the header and price, then sets each action to
		 * match the order status. Every optional view is hidden or reset first, because a recycled
		 * holder still shows whatever the previous order turned on.
		 */
		public void setValue(int position, OrderPOJO orderPOJO) {
			mPosition = position;
			mOrderPOJO = orderPOJO;
			String orderNum = orderPOJO.getOrderNum();
			String orderNumText = String.format(mOrderNumText, orderNum);
			tvOrderNumber.setText(orderNumText);
			int orderStatus = orderPOJO.getOrderStatus();

			// The enum value drives the switch below, while the raw int is compared directly for
			// the status-text case.
			GLOrderStatusEnum status = GLOrderStatusEnum.valueOf(orderStatus);

			if (orderStatus == GLOrderStatusEnum.ORDER_STATUS_PAY_EXPIRE.value) {// 支付超时状态按待付款展示
				tvOrderStatus.setText(GLOrderStatusEnum.ORDER_STATUS_CREATE
						.readableName());
			} else {
				tvOrderStatus.setText(orderPOJO.getOrderStatusDesc());
			}

			// Order fee is prefixed with a yuan sign after two-decimal formatting.
			final String totalPrice = "¥"
					+ GLNumberUtils.get2PointString(orderPOJO.getOrderFee());
			tvTotalPrice.setText(totalPrice);
			// Reset block: each status case below only makes views visible, so anything not named
			// there stays hidden.
			tvDelOrder.setVisibility(View.GONE);
			tvPayment.setVisibility(View.GONE);
			llQuickPay.setVisibility(View.GONE);
			tvPayExpire.setVisibility(View.GONE);
			tvEvaluate.setVisibility(View.GONE);
			tvAddEvaluate.setVisibility(View.GONE);
			tvSeeEvaluate.setVisibility(View.GONE);
			tvRushDeliver.setVisibility(View.GONE);
			tvContactCustomerService.setVisibility(View.GONE);
			tvConfirmReceipt.setVisibility(View.GONE);
			tvReturnPriceText.setVisibility(View.GONE);
			tvPayTimeout.setVisibility(View.GONE);
			tvPayTimeout.setText("");
			// Tag that setTimerData compares against, so that only timer ticks for this order
			// reach this label.
			tvPayTimeout.setTag(orderNum);
			tvPayTimeout.setTextColor(GLResourcesUtil
					.getColor(R.color.red1));

			// A null or empty sub-order list hides the goods area and its divider instead of
			// leaving the previous order's goods.
			List<SubOrderPOJO> itemOrders = orderPOJO.getItemOrders();
			if (GLListUtil.isEmpty(itemOrders)) {
				llGoodsItem.setVisibility(View.GONE);
				viewLineGoods.setVisibility(View.GONE);
			} else {

				llGoodsItem.setVisibility(View.VISIBLE);
				viewLineGoods.setVisibility(View.VISIBLE);
				LinearLayout llGoodsView = setGoodsView(itemOrders);
				// The goods block is rebuilt on every bind, and the old one is removed first so
				// rows do not pile up.
				llGoodsItem.removeAllViews();
				llGoodsItem.addView(llGoodsView);
			}

			String returnPriceText = orderPOJO.getReturnPriceText();
			// The label, color and background are restored here because the create case changes
			// the text, and a recycled holder would otherwise keep it.
			tvDelOrder.setBackgroundResource(R.drawable.shape_round_black_border);
			tvDelOrder.setTextColor(GLResourcesUtil.getColor(R.color.zfl_black));
			tvDelOrder.setText("删除订单");
			switch (status) {
			case ORDER_STATUS_CREATE:
				tvDelOrder.setText("取消订单");
				tvDelOrder.setVisibility(View.VISIBLE);
				tvPayment.setVisibility(View.VISIBLE);
				llQuickPay.setVisibility(View.VISIBLE);

				// Configures the payment button and quick-pay area from the order's button title
				// and pay type list. The int it returns is kept as llQuickPay's tag.
				int preferentialTag = GLPaymentLogic.setQuickPaymentBtn(
						101, tvPayment,
						llQuickPay, ivQuickPayImage, tvQuickPayName,
						orderPOJO.getButtonTitle(), tvPayReduce,
						orderPOJO.getPayTypeList());

				// Stored on the view so the click handling can read it later.
				llQuickPay.setTag(preferentialTag);

				if (mTimerOrderDownMap == null) {
					mTimerOrderDownMap = new LinkedHashMap<String, GLTimerOrderDownModel>();
				}

				// An existing model for the same order is reused and re-pointed at this holder's
				// label, so later ticks reach the view now on screen.
				GLTimerOrderDownModel timerOrderDownModel = mTimerOrderDownMap
						.get(orderNum);
				if (timerOrderDownModel == null) {
					timerOrderDownModel = new GLTimerOrderDownModel();
				}
				timerOrderDownModel.setOrderNum(orderNum);
				timerOrderDownModel.setTvPayTimeout(tvPayTimeout);

				// Visibility follows the order's own remaining time until the first timer tick
				// arrives.
				long millisUntilFinished = orderPOJO.getMillisUntilFinished();
				if (millisUntilFinished <= 0) {
					tvPayTimeout.setVisibility(View.GONE);
				} else {
					tvPayTimeout.setVisibility(View.VISIBLE);
				}

				if (mTimerOrderDownMap == null) {
					mTimerOrderDownMap = new LinkedHashMap<String, GLTimerOrderDownModel>();
				}
				// Registers this order so setTimerData can find it by order number.
				mTimerOrderDownMap.put(orderNum, timerOrderDownModel);

				// Draws the current remaining time at once, so the label is correct even before
				// the next tick.
				setTimerDownContent(timerOrderDownModel, millisUntilFinished);

				break;
			// Expired orders show the closed notice in the timeout label in gray. The red set
			// during the reset block is replaced here.
			case ORDER_STATUS_PAY_EXPIRE:
				tvDelOrder.setVisibility(View.VISIBLE);
				tvPayExpire.setVisibility(View.VISIBLE);
				tvPayTimeout.setVisibility(View.VISIBLE);
				tvPayTimeout.setText(GLResourcesUtil
						.getString(R.string.order_is_closed));
				tvPayTimeout.setTextColor(GLResourcesUtil
						.getColor(R.color.zfl_light_gray));
				break;
			case ORDER_STATUS_WAIT_SEND:
				tvRushDeliver.setVisibility(View.VISIBLE);
				tvContactCustomerService.setVisibility(View.VISIBLE);
				break;
			case ORDER_STATUS_WAIT_CONFIRM:
			case ORDER_STATUS_PART_WAIT_CONFIRM:
				tvConfirmReceipt.setVisibility(View.VISIBLE);
				// A return-price text made only of digits stays hidden. Any other text is shown as
				// it is. The finish case below applies the same rule.
				if (TextUtils.isDigitsOnly(returnPriceText)) {
					tvReturnPriceText.setVisibility(View.GONE);
				} else {
					tvReturnPriceText.setVisibility(View.VISIBLE);
					tvReturnPriceText.setText(returnPriceText);
				}
				break;
			case ORDER_STATUS_REFUND:
			case ORDER_STATUS_CLOSE:
				tvDelOrder.setVisibility(View.VISIBLE);
				break;
			case ORDER_STATUS_FINISH:
				tvDelOrder.setVisibility(View.VISIBLE);

				int orderCommentStatus = orderPOJO.getOrderCommentStatus();

				// Comment status values other than 0, 1, 2 and 6 leave all three evaluation
				// buttons hidden from the reset above.
				switch (orderCommentStatus) {
				case 0: // 显示“评价”按钮
					tvEvaluate.setVisibility(View.VISIBLE);
					tvAddEvaluate.setVisibility(View.GONE);
					tvSeeEvaluate.setVisibility(View.GONE);
					break;
				case 1: // 显示“追加评价”按钮
					tvEvaluate.setVisibility(View.GONE);
					tvAddEvaluate.setVisibility(View.VISIBLE);
					tvSeeEvaluate.setVisibility(View.GONE);
					break;
				case 2: // 不显示评价相关按钮
					tvEvaluate.setVisibility(View.GONE);
					tvAddEvaluate.setVisibility(View.GONE);
					tvSeeEvaluate.setVisibility(View.GONE);
					break;
				case 6: // 显示“查看评价”按钮
					tvEvaluate.setVisibility(View.GONE);
					tvAddEvaluate.setVisibility(View.GONE);
					tvSeeEvaluate.setVisibility(View.VISIBLE);
					break;
				}

				if (TextUtils.isDigitsOnly(returnPriceText)) {
					tvReturnPriceText.setVisibility(View.GONE);
				} else {
					tvReturnPriceText.setVisibility(View.VISIBLE);
					tvReturnPriceText.setText(returnPriceText);
				}
				break;
			}
		}

		/**
		 * Builds the dialog on first use only, then shows the same instance each time.
		 */
		private void showDialog() {
			if (mCopyDialog == null) {
				initDialog();
			}
			mCopyDialog.show();
		}

		/**
		 * Creates the copy-order-number dialog from a one-item menu layout. Tapping the item
		 * copies the formatted order number to the clipboard, shows a toast, and closes the
		 * dialog.
		 */
		private void initDialog() {
			mCopyDialog = new Dialog(mContext, R.style.GLCustomMenuDialog);
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_menu_context_latyout, null, false);

			TextView tvMenuText = (TextView) GLResourcesUtil.findView(view,
					R.id.tvMenuText);
			tvMenuText.setText(GLResourcesUtil
					.getString(R.string.copy_order_num));
			mCopyDialog.setContentView(view);
			mCopyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					dialog.dismiss();
				}
			});

			GLViewClickUtil.setNoFastClickListener(view,
					new GLViewClickUtil.NoFastClickListener() {

						@Override
						public void onNoFastClick(View v) {
							// The number is read from mOrderPOJO when tapped, not when the dialog
							// was built. An empty number skips the copy and toast but still closes
							// the dialog.
							String orderNum = mOrderPOJO.getOrderNum();
							if (!TextUtils.isEmpty(orderNum)) {
								final String copyText = String
										.format(GLResourcesUtil
												.getString(R.string.zflorder_num_is),
												orderNum);

								StringUtils.copyToClipBoard(mContext, copyText);
								GLLog.trace(TAG, "复制订单号成功");
								GLCommonManager.makeText(mContext,
										GLResourcesUtil
												.getString(R.string.copy_success));
							}

							mCopyDialog.dismiss();
						}
					});

			// Width is set to 80 percent of the screen width, so a 1080-pixel-wide screen gives
			// 864 pixels, centered.
			Point screenSize = SystemUtil.getDeviceSize(mContext);
			int dialogWidth = (int) (screenSize.x * 0.8F);
			WindowManager.LayoutParams lp = mCopyDialog.getWindow()
					.getAttributes();
			lp.gravity = Gravity.CENTER;
			lp.width = dialogWidth;
		}

		/**
		 * Handles clicks for the holder's buttons and for the goods rows built in setGoodsView.
		 */
		@Override
		public void onNoFastClick(View v) {
			int id = v.getId();
			if (id == R.id.rlGoodsItem || id == R.id.tvViewLogistics) {
				// Goods rows and logistics buttons carry their sub-order index as an Integer tag,
				// set in setGoodsView. The listener receives both the order position and that
				// index.
				int position = (Integer) v.getTag();
				if (mListItemClickListener != null
						&& mListItemClickListener instanceof IGLOnSubListItemClickListener) {
					((IGLOnSubListItemClickListener) mListItemClickListener)
							.onClickItem(mPosition, position, v);
				} else {
					super.onNoFastClick(v);
				}
			} else {
				super.onNoFastClick(v);
			}
		}

		/**
		 * Builds a vertical layout with one inflated row per sub-order. Each row has its image,
		 * title, price, count, up to two spec entries, package number, and refund or logistics
		 * state. The row and logistics views are wired to this holder's click handler.
		 */
		private LinearLayout setGoodsView(List<SubOrderPOJO> orders) {
			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			int size = orders.size();
			for (int i = 0; i < size; i++) {
				SubOrderPOJO orderPOJO = orders.get(i);
				// Inflated against the new parent to get its layout params but not attached,
				// because it is added at the end of the loop.
				View view = mInflater.inflate(
						R.layout.item_order_list_goods_layout, linearLayout,
						false);
				View viewLine = GLResourcesUtil.findView(view, R.id.viewLine);

				RelativeLayout rlGoodsItem = (RelativeLayout) GLResourcesUtil
						.findView(view, R.id.rlGoodsItem);
				ImageView ivGoodsImage = (ImageView) GLResourcesUtil.findView(
						view, R.id.ivGoodsImg);
				TextView tvGoodsTitle = (TextView) GLResourcesUtil.findView(
						view, R.id.tvGoodsTitle);
				TextView tvGoodsPrice = (TextView) GLResourcesUtil.findView(
						view, R.id.tvGoodsPrice);
				TextView tvGoodsSizeDesc = (TextView) GLResourcesUtil
						.findView(view, R.id.tvGoodsSizeDesc);
				TextView tvGoodsCount = (TextView) GLResourcesUtil.findView(
						view, R.id.tvGoodsCount);
				TextView tvRefundStatus = (TextView) GLResourcesUtil
						.findView(view, R.id.tvRefundStatus);
				TextView tvViewLogistics = (TextView) GLResourcesUtil
						.findView(view, R.id.tvViewLogistics);

				FrameLayout flFloat = (FrameLayout) GLResourcesUtil.findView(
						view, R.id.flFloat);
				TextView tvFloatText = (TextView) GLResourcesUtil.findView(view,
						R.id.tvFloatText);

				// The loop index becomes the sub-order index that onNoFastClick passes on.
				rlGoodsItem.setTag(i);
				tvViewLogistics.setTag(i);

				GLViewClickUtil.setNoFastClickListener(rlGoodsItem, this);
				GLViewClickUtil.setNoFastClickListener(tvViewLogistics, this);

				// The divider is hidden on the first row, so dividers appear only between rows.
				if (i == 0) {
					viewLine.setVisibility(View.GONE);
				} else {
					viewLine.setVisibility(View.VISIBLE);
				}

				// 加载商品图片
				String mainImage = orderPOJO.getMainImage();

				GLImageLoaderUtil.displayImage(mainImage, ivGoodsImage,
						mOptions);

				// 商品标题
				String itemTitle = orderPOJO.getItemTitle();
				tvGoodsTitle.setText(itemTitle);
				GLCustomLinksLogic.setTextViewLabel(mContext, tvGoodsTitle,
						orderPOJO.getLabelPOJOList());

				// 商品现价
				double currentPrice = orderPOJO.getCurrentPrice();
				final String price = "¥"
						+ GLNumberUtils.getDoubleValue(GLNumberUtils
								.get2PointDouble(currentPrice));

				tvGoodsPrice.setText(price);

				// 商品数量
				long count = orderPOJO.getBuyNum();
				final String countText = String.format(mOrderCountText, count);
				tvGoodsCount.setText(countText);

				// 商品规格，最多显示前两项
				String sizeDesc = orderPOJO.getSkuMap();
				String sizeDescStr = null;
				StringBuilder sizeDescDisplaySb;

				String sizeName0 = null;
				String sizeDesc0 = null;

				String sizeName1 = null;
				String sizeDesc1 = null;
				// The spec JSON is parsed as a string-to-string object. Only the first two entries
				// in the map's iteration order are kept.
				if (!TextUtils.isEmpty(sizeDesc)) {
					Map<String, String> sizeDescMap = new Gson().fromJson(
							sizeDesc, new TypeToken<Map<String, String>>() {
							}.getType());
					for (Map.Entry<String, String> entry : sizeDescMap
							.entrySet()) {
						if (sizeName0 == null) {
							sizeName0 = entry.getKey();
							sizeDesc0 = entry.getValue();
						} else if (sizeName1 == null) {
							sizeName1 = entry.getKey();
							sizeDesc1 = entry.getValue();
						}
					}
				}

				sizeDescDisplaySb = new StringBuilder();
				if (!TextUtils.isEmpty(sizeName0)) {
					sizeDescDisplaySb.append(sizeName0).append(":")
							.append(sizeDesc0).append("　");
				}
				if (!TextUtils.isEmpty(sizeName1)) {
					sizeDescDisplaySb.append(sizeName1).append(":")
							.append(sizeDesc1).append("　");
				}

				sizeDescStr = sizeDescDisplaySb.toString();
				// With no spec text the line is hidden instead of left blank.
				if (sizeDescDisplaySb.length() > 0) {
					tvGoodsSizeDesc.setVisibility(View.VISIBLE);
					tvGoodsSizeDesc.setText(sizeDescStr);
				} else {
					tvGoodsSizeDesc.setVisibility(View.GONE);
				}

				tvViewLogistics.setVisibility(View.GONE);
				tvRefundStatus.setVisibility(View.GONE);

				// The package number is shown in an overlay on the row only when it is non-empty.
				String floatText = orderPOJO.getPackageNo();
				if (TextUtils.isEmpty(floatText)) {
					flFloat.setVisibility(View.GONE);
				} else {
					flFloat.setVisibility(View.VISIBLE);
					tvFloatText.setText(floatText);
				}

				// Uses the sub-order's own status: refunding and refunded rows show their status
				// text, while waiting-confirm and finished rows show the logistics button. Any
				// other status leaves both hidden.
				switch (GLOrderStatusEnum.valueOf(orderPOJO.getSubOrderStatus())) {
				case ORDER_STATUS_REFUND:
				case ORDER_STATUS_REFUNDING:
					tvRefundStatus.setVisibility(View.VISIBLE);
					tvRefundStatus.setText(orderPOJO.getOrderStatusDesc());
					break;
				case ORDER_STATUS_WAIT_CONFIRM:
					tvViewLogistics.setVisibility(View.VISIBLE);
					break;
				case ORDER_STATUS_FINISH:
					tvViewLogistics.setVisibility(View.VISIBLE);
					break;
				}

				linearLayout.addView(view);
			}

			return linearLayout;
		}
	}
}
