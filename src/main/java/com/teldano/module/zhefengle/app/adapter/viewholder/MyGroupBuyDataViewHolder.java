/*
 * Binds one group-buy order row: product image, name, group price, struck-through single price,
 * joined-people count and a status label. Tapping anywhere on the row passes the item's transition
 * info to the advert click helper. Null strings show as empty text, and a null image URL skips
 * loading.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.MyGroupBuyInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class MyGroupBuyDataViewHolder extends UltimateRecyclerviewViewHolder {

	private TextView mNameTextView, mGroupPriceTextView, mPeopleCountTextView, mStatusTextView;
	private TextView mSinglePrinceTextView;
	private ImageView mImageView;
	/**
	 * Root view of the row, kept so setValue can attach the row-wide click listener.
	 */
	private View mItemView;
	private Context mContext;

	public MyGroupBuyDataViewHolder(View view) {
		super(view);
		mItemView = view;
		mContext = view.getContext();
		mImageView = (ImageView) GLResourcesUtil.findView(view, R.id.item_group_buy_goods_img);
		mNameTextView = (TextView) GLResourcesUtil.findView(view, R.id.item_group_buy_goods_name);
		mGroupPriceTextView = (TextView) GLResourcesUtil.findView(view, R.id.item_group_buy_group_price);
		mSinglePrinceTextView = (TextView) GLResourcesUtil.findView(view,R.id.item_group_buy_single_price);
		mPeopleCountTextView = (TextView) GLResourcesUtil.findView(view, R.id.item_group_buy_people_count);
		mStatusTextView = (TextView) GLResourcesUtil.findView(view, R.id.item_group_buy_status);
	}

	public void setValue(final MyGroupBuyInfoPOJO groupBuyGoodsPOJO) {

		// Set on every bind so a recycled row always opens the item it currently shows.
		GLViewClickUtil.setNoFastClickListener(mItemView, new GLViewClickUtil.NoFastClickListener() {

			@Override
			public void onNoFastClick(View view) {
				GLAdvertsClickActionUtil.onAdvertsClick(mContext,groupBuyGoodsPOJO.getTransitionInfo());
			}
		});

		String img = groupBuyGoodsPOJO.getGroupBuyItemImg();
		String name = groupBuyGoodsPOJO.getGroupBuyName();
		String groupPrice = groupBuyGoodsPOJO.getGroupBuyPrice();
		String singlePrice = groupBuyGoodsPOJO.getItemCurPrice();
		int numPeople = groupBuyGoodsPOJO.getJoinPeople();
		int state = groupBuyGoodsPOJO.getGroupStatus();

		// With a null URL no load starts, and the image view keeps whatever it last showed.
		if (img != null) {
			Glide.with(mContext).load(groupBuyGoodsPOJO.getGroupBuyItemImg()).into(mImageView);
		}
		mNameTextView.setText(name == null ? "" : name);
		mGroupPriceTextView.setText(groupPrice == null ? "": "¥" + groupPrice);
		// setFlags replaces the paint's flags with strike-through plus anti-aliasing; it does not
		// add to the existing flags.
		mSinglePrinceTextView.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		mSinglePrinceTextView.setText(singlePrice == null ? "" : "¥"
				+ singlePrice);// 加上删除符号
		// The count_group_buy string is a format pattern that receives the joined-people count,
		// for example 3.
		mPeopleCountTextView.setText(String.format(
				GLResourcesUtil.getString(R.string.count_group_buy), numPeople));
		// The label is selected for states 0 and 1 and for any unknown state; only state 2 clears
		// it.
		mStatusTextView.setSelected(state != 2);
		switch (state) {
		//状态为0 拼团中
		case 0:
			mStatusTextView.setText(R.string.group_buy_continue);
			break;
		//状态为1 拼团成功
		case 1:
			mStatusTextView.setText(R.string.group_buy_success);
			break;
		//状态为2 拼团失败
		case 2:
			mStatusTextView.setText(R.string.group_buy_failed);
			break;
		// An unknown state leaves the label text from the row's previous bind unchanged.
		default:
			break;
		}
	}
}
