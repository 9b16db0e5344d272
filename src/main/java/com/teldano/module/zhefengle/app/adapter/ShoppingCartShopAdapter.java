/*
 * Shows one row per shop in the shopping cart: a shop checkbox, the name, an optional description,
 * the checked item count and the checked total, plus an inner SwipeListView filled by a new
 * ShoppingCartListAdapter for that shop's entries. Clicking the checkbox or the name flips the
 * shop flag and pushes it onto every non-disabled entry. It then recomputes that shop's count and
 * total and asks ShoppingCartFragment to update the cart total. Inner adapters receive this
 * class's handler. A message with what == 2 rebuilds every shop's figures from its entries, drops
 * shops left with no entries and redraws. checkedAll applies the per-entry rule to all shops at
 * once.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.l.PriceUtils;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.BaseAct;
import com.teldano.module.zhefengle.app.c.ShoppingCartFragment;
import com.teldano.module.zhefengle.app.f.ShoppingCart;
import com.teldano.module.zhefengle.app.pojo.ShoppingCartListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShoppingCartShopPOJO;
import com.teldano.module.zhefengle.app.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartShopAdapter extends BaseAdapter {

	private BaseAct baseAct;
	private List<ShoppingCartShopPOJO> items;
	private ShoppingCart shoppingCart;
	private ShoppingCartFragment shoppingCartFragment;
	private LayoutInflater layoutInflater;



	public ShoppingCartShopAdapter(
			BaseAct mainAct,
			ShoppingCartFragment shoppingCartFragment2,
			List<ShoppingCartShopPOJO> items) {
		this.baseAct = mainAct;
		this.shoppingCartFragment = shoppingCartFragment2;
		this.items = items;
	}

	/**
	 * Replaces the list only when both the new and the held list are non-null, so once the held
	 * list is null every call is ignored.
	 */
	public void reSetItems(List<ShoppingCartShopPOJO> items) {
		if (items != null && this.items != null) {

			this.items = items;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items != null && position >= 0 && position < items.size()) ? items
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 初始化 Inflater
		if (layoutInflater == null) {
			// Created lazily from baseAct on the first getView, then reused for every later row.
			layoutInflater = LayoutInflater.from(baseAct);
		}

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.shoppingcart_shop_list_item, null);
			holder = new ViewHolder();

			holder.shoppingCartCheckBox = (ImageView) convertView
					.findViewById(R.id.iv_shoppingCart_shop_checkbox);

			holder.shoppingCartShopName = (TextView) convertView
					.findViewById(R.id.tv_shoppingCart_shop_name);

			holder.shopDesc = (TextView) convertView
					.findViewById(R.id.tv_shop_desc);

			holder.shoppingCartShopAll = (TextView) convertView
					.findViewById(R.id.tv_shoppingCart_shop_all);

			holder.shoppingCartShopSum = (TextView) convertView
					.findViewById(R.id.tv_shoppingCart_shop_sum);

			holder.swipeListView = (SwipeListView) convertView
					.findViewById(R.id.swipeList_shoppingCart);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Binding runs for fresh and recycled rows alike, so every widget state is set again here;
		// position must be inside items or get throws.
		bindView(holder, items.get(position));
		
		return convertView;
	}

	private void bindView(ViewHolder holder, final ShoppingCartShopPOJO shoppingCartShopPOJO) {
		// 设置店铺选中图标
		if (shoppingCartShopPOJO.isChecked()) {
			holder.shoppingCartCheckBox.setImageResource(R.drawable.yi_gou_xuan);
		} else {
			holder.shoppingCartCheckBox.setImageResource(R.drawable.wei_gou_xuan);
		}
		
		// One listener serves both the checkbox and the shop name, so tapping either toggles the
		// shop.
		View.OnClickListener o = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shoppingCartShopPOJO.setChecked(!shoppingCartShopPOJO.isChecked());
				// 处理本店铺下的所有交易列表
				shopSelectChecked(shoppingCartShopPOJO);
				// Runs after shopSelectChecked so the fragment reads the shop's new count and
				// total; notifyDataSetChanged then redraws the checkbox and figures.
				shoppingCartFragment.updateTotal();
				notifyDataSetChanged();			
			}
		};
		
		holder.shoppingCartCheckBox.setOnClickListener(o);
		// 店铺名称
		holder.shoppingCartShopName.setText(shoppingCartShopPOJO.getShopName());

		holder.shoppingCartShopName.setOnClickListener(o);
		
		// Only an exactly empty description hides the view; any other value, including null, goes
		// to the visible branch.
		if ("".equals(shoppingCartShopPOJO.getShopDesc())) {
			// 是否有店铺描述
			holder.shopDesc.setVisibility(View.GONE);
		} else {
			holder.shopDesc.setVisibility(View.VISIBLE);
			// 店铺描述
			holder.shopDesc.setText(shoppingCartShopPOJO.getShopDesc());
		}
		

		// The count is wrapped in a font tag and rendered with Html.fromHtml, so only the number
		// shows in the highlight color.
		holder.shoppingCartShopAll.setText(Html.fromHtml("共选择<font color='#e50039'>"
				+ shoppingCartShopPOJO.getCheckedNum() + "</font>件商品"));

		holder.shoppingCartShopSum.setText(Html
				.fromHtml("合计: <font color='#e50039'>￥"
						+ PriceUtils.formatPrice(shoppingCartShopPOJO.getTotalPrice()) + "</font>"));

		// A new inner adapter is built on each bind; it gets the swipe list's right-view width and
		// this class's handler for sending the sync message back.
		ShoppingCartListAdapter adapter = new ShoppingCartListAdapter(
				baseAct, shoppingCart, shoppingCartShopPOJO
						.getShoppingCartListPOJOs(), handler, holder.swipeListView
						.getRightViewWidth(), shoppingCartFragment);
				
		holder.swipeListView.setAdapter(adapter);
	}

	// 封装控件
	class ViewHolder {
		/** 店铺选中 */
		private ImageView shoppingCartCheckBox;

		/** 店铺名字 */
		private TextView shoppingCartShopName;
		/** 店铺描述 */
		private TextView shopDesc;
		/** 共计件数 */
		private TextView shoppingCartShopAll;
		/** 合计 */
		private TextView shoppingCartShopSum;

		private SwipeListView swipeListView;

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 2 is acted on; other codes pass through to default and change nothing.
			switch (msg.what) {
			// 同步数据并刷新购物车界面信息
			case 2:
				syncAllData();
				shoppingCartFragment.updateTotal();
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 同步所有数据
	 */
	private void syncAllData() {
		// Shops whose entry list is empty are collected here and removed after the loop, because
		// removing from items inside the enhanced for would throw ConcurrentModificationException.
		List<ShoppingCartShopPOJO> itemsTemp = new ArrayList<ShoppingCartShopPOJO>();
		
		for (ShoppingCartShopPOJO shoppingCartShopPOJO : items) {
			
			double totalPrice = 0; // 该单价总计格
			int checkedNum = 0; // 选中的数量
			boolean checked = false; // 单子的checkbox
			
			List<ShoppingCartListPOJO> shoppingCartListPOJOs = shoppingCartShopPOJO
					.getShoppingCartListPOJOs();
			
			// An empty shop keeps its old flag, count and total, since it is about to be removed.
			if (shoppingCartListPOJOs.size() == 0) {
				itemsTemp.add(shoppingCartShopPOJO);
				continue;
			}
			
			// Example: checked entries priced 12.5 and 7.5 plus one unchecked entry give
			// totalPrice 20.0, checkedNum 2 and checked true; with no checked entries the shop
			// ends unchecked with 0 and 0.0.
			for (ShoppingCartListPOJO shoppingCartListPOJO : shoppingCartListPOJOs) {
				if (shoppingCartListPOJO.isChecked()) {
					checked = true;
					checkedNum++;
					totalPrice += shoppingCartListPOJO.getTotalPriceVal();
				}
			}
			shoppingCartShopPOJO.setTotalPrice(totalPrice);
			shoppingCartShopPOJO.setChecked(checked);
			shoppingCartShopPOJO.setCheckedNum(checkedNum);
		}
		
		for (ShoppingCartShopPOJO delShoppingCartShopPOJO : itemsTemp) {
			items.remove(delShoppingCartShopPOJO);
		}

	}

	/**
	 * 全选
	 * 
	 * @param flag
	 */
	public void checkedAll(boolean flag) {

		// Same per-entry rule as shopSelectChecked, applied to every shop and ended with one
		// redraw.
		for (ShoppingCartShopPOJO shoppingCartShopPOJO : items) {
			double totalPrice = 0; // 该单价总计格
			int checkedNum = 0; // 选中的数量
			boolean checked = false; // 单子的checkbox
			
			shoppingCartShopPOJO.setChecked(flag);
			List<ShoppingCartListPOJO> shoppingCartListPOJOs = shoppingCartShopPOJO
					.getShoppingCartListPOJOs();
			for (ShoppingCartListPOJO shoppingCartListPOJO : shoppingCartListPOJOs) {
				// 判断是否被禁用
				if (shoppingCartListPOJO.isDisabled()) {
					shoppingCartListPOJO.setChecked(false);
				} else {
					shoppingCartListPOJO.setChecked(flag);
					if (shoppingCartListPOJO.isChecked()) {
						checked = true;
						checkedNum++;
						totalPrice += shoppingCartListPOJO.getTotalPriceVal();
					}
				}
			}

			shoppingCartShopPOJO.setTotalPrice(totalPrice);
			// The flag set before the loop is overwritten here: the shop ends checked only if at
			// least one entry got checked, so checkedAll(true) on a shop whose entries are all
			// disabled leaves it unchecked.
			shoppingCartShopPOJO.setChecked(checked);
			shoppingCartShopPOJO.setCheckedNum(checkedNum);
		}
		
		notifyDataSetChanged();
	}

	/**
	 * 处理本店铺下的所有交易列表
	 * 
	 * @param shoppingCartShopPOJO
	 */
	private void shopSelectChecked(ShoppingCartShopPOJO shoppingCartShopPOJO) {
		double totalPrice = 0; // 该单价总计格
		int checkedNum = 0; // 选中的数量
		boolean checked = false; // 单子的checkbox
		
		
		// Read after the click has already toggled the flag, so it is the state the user asked
		// for.
		boolean flag = shoppingCartShopPOJO.isChecked();

		List<ShoppingCartListPOJO> shoppingCartListPOJOs = shoppingCartShopPOJO
				.getShoppingCartListPOJOs();
		for (ShoppingCartListPOJO shoppingCartListPOJO : shoppingCartListPOJOs) {

			// 判断是否被禁用
			if (shoppingCartListPOJO.isDisabled()) {
				// Disabled entries are always forced to unchecked and never add to the count or
				// total.
				shoppingCartListPOJO.setChecked(false);
			} else {
				shoppingCartListPOJO.setChecked(flag);

				if (shoppingCartListPOJO.isChecked()) {
					checked = true;
					checkedNum++;
					totalPrice += shoppingCartListPOJO.getTotalPriceVal();
				}
			}
		}

		shoppingCartShopPOJO.setTotalPrice(totalPrice);
		// Example: the shop is toggled on with entries [enabled, 10.0] and [disabled, 5.0]; the
		// result is total 10.0, count 1, checked true. With only disabled entries the shop falls
		// back to unchecked.
		shoppingCartShopPOJO.setChecked(checked);
		shoppingCartShopPOJO.setCheckedNum(checkedNum);
	}

}
