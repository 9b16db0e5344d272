/*
 * Keeps a cart for items added while signed out as a JSON array under the key localCart in
 * GLCommonVariables, and later pushes it to the server. Each method that changes the cart follows
 * the same cycle: getLocalCartList deserializes the whole list with Gson, the list is changed in
 * memory, and the full list is serialized and written back. uploadLocalCartData sends the stored
 * list to the cart sync endpoint. On success it empties the local list, closes the login and
 * verification screens and broadcasts a cart reload.
 */
package com.teldano.module.zhefengle.app.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldano.module.zhefengle.app.act.SafeVerifyActivity;
import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.act.VerifyActivity;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.pojo.CartAddPOJO;
import com.teldano.module.zhefengle.app.pojo.LocalAddToCartPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCartListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCartPOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.view.RegisterDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLLocalCartLogic {
	/**
	 * Returns null, not an empty list, when nothing has been stored yet, because Gson.fromJson
	 * gives null for a null string. After clearLocalCart it returns an empty list.
	 */
	public static List<LocalAddToCartPOJO> getLocalCartList(){
		Gson gson = new Gson();
		// The TypeToken keeps the generic element type, so Gson builds LocalAddToCartPOJO objects
		// rather than generic maps.
		Type type = new TypeToken<ArrayList<LocalAddToCartPOJO>>() { }.getType();
		String json = GLCommonVariables.getIns().getString("localCart", null);
		List<LocalAddToCartPOJO> localAddToCartList = gson.fromJson(json, type);
		return localAddToCartList;
	}
	
	public static void addToLocalCart(long goodsId, long skuId, int number, long groupBuyId){
		List<LocalAddToCartPOJO> localAddToCartList = GLLocalCartLogic.getLocalCartList();

		LocalAddToCartPOJO localAddToCart = new LocalAddToCartPOJO(goodsId, skuId, number, groupBuyId);

		boolean isEmpty = true;
		if (localAddToCartList != null) {
			isEmpty = false;
		}

		// An entry is the same item when LocalAddToCartPOJO.equals matches. Its quantity then
		// grows by number and no new row is added.
		if (!isEmpty) {
			int index = -1;
			for (int i = 0; i < localAddToCartList.size(); i++) {
				LocalAddToCartPOJO localAddToCartPOJO = localAddToCartList.get(i);
				if (localAddToCartPOJO.equals(localAddToCart)) {
					index = i;
					break;
				}
			}
			if (index == -1) {
				// The list is capped at 20 rows. When it is full, the last row, which is the most
				// recently appended one, is dropped before the new row is appended, so 20 rows
				// stay 20.
				if (localAddToCartList.size() >= 20) {
					localAddToCartList.remove(localAddToCartList.size() - 1);
				}

				localAddToCartList.add(localAddToCart);
			} else {
				localAddToCartList.get(index).setBuyNum(localAddToCartList.get(index).getBuyNum() + localAddToCart.getBuyNum());
			}
		} else {
			// Nothing stored yet, so start a list holding only the new row.
			localAddToCartList = new ArrayList<LocalAddToCartPOJO>();
			localAddToCartList.add(localAddToCart);
		}

		Gson gson = new Gson();
		String json = gson.toJson(localAddToCartList);

		GLCommonVariables.getIns().putString("localCart", json);
	}
	
	/**
	 * Stores an empty JSON array instead of removing the key, so later reads get an empty list
	 * rather than null.
	 */
	public static void clearLocalCart() {
		List<LocalAddToCartPOJO> localAddToCartList = new ArrayList<LocalAddToCartPOJO>();
		Gson gson = new Gson();
		String json = gson.toJson(localAddToCartList);
		GLCommonVariables.getIns().putString("localCart", json);
	}
	
	/**
	 * Removes local rows that match goods marked disabled in the given cart. Each disabled item is
	 * rebuilt as a LocalAddToCartPOJO from its share id, SKU, quantity and group-buy id, and
	 * removeAll matches rows through LocalAddToCartPOJO.equals.
	 */
	public static void clearDisableGoods(List<ShopCartPOJO> shopCartList) {
		List<LocalAddToCartPOJO> localAddToCartList = GLLocalCartLogic.getLocalCartList();
		if (localAddToCartList == null) {
			return;
		}
		
		List<LocalAddToCartPOJO> tempList = new ArrayList<LocalAddToCartPOJO>();
		
		for (ShopCartPOJO shopCart : shopCartList) {
			for (ShopCartListPOJO goods : shopCart.getShoppingCartListPOJOs()) {
				if (goods.isDisabled()) {
					LocalAddToCartPOJO tempLocalCartPOJO = new LocalAddToCartPOJO(goods.getShareId(), goods.getSkuId(), goods.getBuyNum(), goods.getGroupBuyId());
					tempList.add(tempLocalCartPOJO);
				}
			}
		}
		
		localAddToCartList.removeAll(tempList);
		
		Gson gson = new Gson();
		String json = gson.toJson(localAddToCartList);
		GLCommonVariables.getIns().putString("localCart", json);
	}
	
	/**
	 * Counts rows, not units: rows with quantities 3 and 1 give 2.
	 */
	public static int getLocalCartNum(){
		List<LocalAddToCartPOJO> localAddToCartList = GLLocalCartLogic.getLocalCartList();
		int sum = 0;
		if (localAddToCartList != null) {
			 sum = localAddToCartList.size();
		}
		return sum;
	}
	
	/**
	 * Matches on share id and SKU only, removes the first match and saves; nothing is written when
	 * no row matches.
	 */
	public static void deleteGoods(long goodsId, long skuId) {
		List<LocalAddToCartPOJO> localAddToCartList = GLLocalCartLogic.getLocalCartList();
		
		if (GLListUtil.isEmpty(localAddToCartList)) {
			return;
		}
		
		for (int i = 0; i < localAddToCartList.size(); i++) {
			LocalAddToCartPOJO temp = localAddToCartList.get(i);
			if (temp.getShareId()==goodsId && temp.getSkuId() == skuId) {
				localAddToCartList.remove(temp);
				Gson gson = new Gson();
				String json = gson.toJson(localAddToCartList);
				GLCommonVariables.getIns().putString("localCart", json);
				break;
			}
		}
	}
	
	/**
	 * Sets the quantity to num outright, whereas addToLocalCart adds to it. Only the first row
	 * with a matching share id and SKU changes, and nothing is saved when there is no match.
	 */
	public static void updateLocalCartNum(long goodsId, long skuId, long num) {
		List<LocalAddToCartPOJO> localAddToCartList = GLLocalCartLogic.getLocalCartList();
		
		if (GLListUtil.isEmpty(localAddToCartList)) {
			return;
		}
		
		for (int i = 0; i < localAddToCartList.size(); i++) {
			LocalAddToCartPOJO temp = localAddToCartList.get(i);
			if (temp.getShareId() == goodsId && temp.getSkuId() == skuId) {
				temp.setBuyNum(num);
				Gson gson = new Gson();
				String json = gson.toJson(localAddToCartList);
				GLCommonVariables.getIns().putString("localCart", json);
				break;
			}
		}
	}

	public static void uploadLocalCartData(final Context mActivity){
		uploadLocalCartData(mActivity, null);
	}

	public static void uploadLocalCartData(final Context mActivity, final UserInfoPOJO data) {
		List<LocalAddToCartPOJO> temList = GLLocalCartLogic.getLocalCartList();
		// With nothing to sync, the only step taken is closing the login screen.
		if (GLListUtil.isEmpty(temList)) {
			GLViewManager.getIns().pop(UserLoginOrRegisterAct.class);
			return;
		}

		// The whole list goes in one parameter, jsonParam, to cart/cart_sync.html. The request
		// runs on the IO scheduler and its callbacks run on the main thread.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("jsonParam", temList);
		
		Subscription sub = RetrofitHelper.getHttpsApi().syncLocalCart("cart/cart_sync.html", RetrofitHelper.getRequestParams(mActivity, map))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new MySubscriber<CartAddPOJO>(mActivity) {
			@Override
			public void success(GsonResult<CartAddPOJO> model) {
				super.success(model);
				// The local cart is emptied only after the server accepts it, so a failed sync
				// keeps the items stored.
				GLLocalCartLogic.clearLocalCart();
				GLViewManager.getIns().pop(UserLoginOrRegisterAct.class);
				GLViewManager.getIns().pop(VerifyActivity.class);
				GLViewManager.getIns().pop(SafeVerifyActivity.class);
				// The register popup appears only when the caller passed user info with a popup
				// image. It shows on whatever activity is last in GLViewManager after the pops,
				// and the cast requires that activity to be a FragmentActivity.
				if (data != null && data.getRegisterPopupInfo() != null && data.getRegisterPopupInfo().getImg() != null) {
					Activity activity = GLViewManager.getIns().getLastActivity();
					RegisterDialog registerDialog = new RegisterDialog();
					registerDialog.showRegisterPic((FragmentActivity) activity, data.getRegisterPopupInfo());
				}

				// Any receiver registered for this action is told to reload the shopping cart.
				Intent intent = new Intent();
				intent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
				mActivity.sendBroadcast(intent);
			}

			@Override
			public void tokenExpired() {
				GLViewManager.getIns().pop(UserLoginOrRegisterAct.class);
			}
		});
		
		// Only a GLParentActivity receives the subscription; for other contexts no reference to it
		// is kept.
		if(mActivity instanceof GLParentActivity){
			GLParentActivity activity = (GLParentActivity) mActivity;
			activity.addSubscription(sub);
		}
	}
}
