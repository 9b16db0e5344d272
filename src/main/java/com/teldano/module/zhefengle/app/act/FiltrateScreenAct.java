/*
 * Builds a filter screen whose tabs (shop, category, brand, sex, price, size) each show one
 * fragment of choices, loaded from a server request for search conditions. initData turns the
 * incoming JSON into an untouched original and a working copy; initView binds the tab labels and
 * starts the fetch. The first response builds the fragments through initFragment, and later
 * responses refresh them through changeFragment. Every fragment is handed the same working
 * ScreenValues, which also stores the selected tab index. Confirming returns that object as JSON,
 * while reset copies the original back and fetches again.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.fragment.ScreenBrandFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenPriceFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenSexFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenShopFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenSizeFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenTypeFragment;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.NewFiltrateConditionPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenBrandPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenCategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenPricePOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenSexPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenShopPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FiltrateScreenAct extends GLParentActivity {

	/**
	 * Set from the "mainly" extra: 1 hides the category tab, 2 the brand tab and 3 the shop tab,
	 * whatever the server returns; 0 hides none of them.
	 */
	private int mainly = 0;
	private InputMethodManager manager;

	/**
	 * Raised by one on each fetch and sent as the "req" parameter, so the first request carries 1,
	 * a reset carries 2, and so on.
	 */
	private int req = 0;

	/**
	 * True between onSaveInstanceState and onRestart; while it is set, fetch results leave the
	 * fragments alone, and onRestart fetches again once it is cleared.
	 */
	private boolean isOnSaveState;

	/**
	 * Indexes match textViews: shop 0, type 1, brand 2, sex 3, price 4, size 5. The size fragment
	 * exists only once some response held size lists, so the list can have five entries.
	 */
	private List<Fragment> fragments;
	private ScreenBrandFragment screenBrandFragment;
	private ScreenPriceFragment screenPriceFragment;
	private ScreenShopFragment screenShopFragment;
	private ScreenSexFragment screenSexFragment;
	private ScreenTypeFragment screenTypeFragment;
	private ScreenSizeFragment screenSizeFragment;

	/**
	 * Filled in initView in the same order as fragments, so one index selects both a label and its
	 * panel.
	 */
	private List<TextView> textViews = new ArrayList<>();
	private TextView text_shop = null;
	private TextView text_type = null;
	private TextView text_brand = null;
	private TextView text_sex = null;
	private TextView text_price = null;
	private TextView text_size = null;

	/**
	 * Values received at launch; only resetValue reads them, to restore the working copy.
	 */
	private ScreenValues originScreenValues;
	/**
	 * Working copy shared with every fragment; it is what the fragments edit, what each fetch
	 * sends as parameters, and what backForSure returns.
	 */
	private ScreenValues currentScreenValues;

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String screenValuesJson = intent.getStringExtra("ScreenValues");

		Gson gson = new Gson();
		originScreenValues = gson.fromJson(screenValuesJson,ScreenValues.class);

		// A separate object is filled from the original so that edits never reach
		// originScreenValues and a reset can still restore it.
		currentScreenValues = new ScreenValues();
		currentScreenValues.copyValues(originScreenValues);

		if(intent.hasExtra("mainly")) {
			mainly = intent.getIntExtra("mainly",0);
		}
	}

	@Override
	protected void initView() {

		setContentView(R.layout.activity_screen);

		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  //实例化输入法控制对象
		text_shop = findView(R.id.text_shop);
		textViews.add(text_shop);
		text_type = findView(R.id.text_type);
		textViews.add(text_type);
		text_brand = findView(R.id.text_brand);
		textViews.add(text_brand);
		text_sex = findView(R.id.text_sex);
		textViews.add(text_sex);
		text_price = findView(R.id.text_price);
		textViews.add(text_price);

		// 商品尺码默认隐藏
		text_size = findView(R.id.text_size);
		// Added last so that its index 5 matches the size fragment appended at the end of
		// fragments.
		textViews.add(text_size);
		text_size.setVisibility(View.GONE);

		// Hidden here before any data arrives; the fetch callbacks check mainly again, so these
		// tabs stay hidden after every response.
		switch (mainly) {
		case 1:
			text_type.setVisibility(View.GONE);
			break;
		case 2:
			text_brand.setVisibility(View.GONE);
			break;
		case 3:
			text_shop.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// Runs after initData, so mainly and currentScreenValues are already set when the request
		// is built.
		initFetchData();

	}

	@Override
	protected void setListener() {

		GLViewClickUtil.setNoFastClickListener(findView(R.id.screen_title_left), this);
		GLViewClickUtil.setNoFastClickListener(findView(R.id.screen_title_right), this);
		GLViewClickUtil.setNoFastClickListener(findView(R.id.screen_sure), this);
		GLViewClickUtil.setNoFastClickListener(text_shop, this);
		GLViewClickUtil.setNoFastClickListener(text_type, this);
		GLViewClickUtil.setNoFastClickListener(text_brand, this);
		GLViewClickUtil.setNoFastClickListener(text_sex, this);
		GLViewClickUtil.setNoFastClickListener(text_price, this);
		GLViewClickUtil.setNoFastClickListener(text_size, this);
	}

	/**
	 * Puts req, apiv and op into the working values' parameter map, then sends that whole map, so
	 * the server sees the current filter choices along with the operation. The progress dialog
	 * shown here is dismissed on both success and failure.
	 */
	public void initFetchData() {
		req++;
		currentScreenValues.addParams("req", req);
		currentScreenValues.addParams("apiv", "4");
		currentScreenValues.addParams("op", "fetchCondition");

		GLProgressDialogUtil.showProgress(this);
		Subscription sub = RetrofitHelper.getHttpsApi().haitaoListCondition("search/item_search_condition.html", RetrofitHelper.getRequestParams(mContext,currentScreenValues.getmParams()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<NewFiltrateConditionPOJO>(mContext) {
					@Override
					public void success(GsonResult<NewFiltrateConditionPOJO> result) {
						super.success(result);

						NewFiltrateConditionPOJO pojo = result.getModel();
						GLProgressDialogUtil.dismissProgress(mContext);
						// Fragment transactions are skipped after the state has been saved; the
						// data is fetched again in onRestart.
						if (!isOnSaveState) {
							// A null list means this is the first response, so the fragments are
							// built; later responses only refresh them.
							if (fragments == null) {
								initFragment(pojo);
							} else {
								changeFragment(pojo);
							}
						}
					}

					@Override
					public void failure(GsonResult<NewFiltrateConditionPOJO> result) {
						GLProgressDialogUtil.dismissProgress(mContext);
					}
				});
		// Registered with the base activity together with its other subscriptions.
		addSubscription(sub);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		isOnSaveState = true;
		// Both objects are stored as Serializable and read back in onRestoreInstanceState under
		// the same keys.
		savedInstanceState.putSerializable("origin", originScreenValues);
		savedInstanceState.putSerializable("current", currentScreenValues);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		originScreenValues = (ScreenValues) savedInstanceState.get("origin");
		currentScreenValues = (ScreenValues) savedInstanceState.get("current");
	}

	@Override
	protected void onRestart() {
		// Cleared before the new fetch so that its result is applied to the fragments.
		isOnSaveState = false;
		initFetchData();
		super.onRestart();
	}

	@Override
	protected boolean hasToolbar() {
		return false;
	}

	/**
	 * Refreshes the existing fragments with a new response. A fragment that is not yet attached
	 * gets new arguments, so its first display uses the new list. Every fragment whose tab is
	 * shown also receives the list through setPojos. A tab is hidden when its list is empty or
	 * mainly excludes it.
	 */
	private void changeFragment(NewFiltrateConditionPOJO pojo) {
		ArrayList<ScreenShopPOJO> shoplist = pojo.getShopList();
		// The mainly check keeps the shop tab hidden even when the server sends shops.
		if (GLListUtil.isEmpty(shoplist) || mainly == 3) {
			text_shop.setVisibility(View.GONE);
		} else {
			text_shop.setVisibility(View.VISIBLE);
			if(!screenShopFragment.isAdded()){
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("list", shoplist);

				screenShopFragment.setArguments(bundle);
			}
			screenShopFragment.setPojos(shoplist);
		}

		ArrayList<ScreenCategoryPOJO> typelist = pojo.getCategoryList();
		if (GLListUtil.isEmpty(typelist) || mainly == 1) {
			text_type.setVisibility(View.GONE);
		} else {
			text_type.setVisibility(View.VISIBLE);
			if(!screenTypeFragment.isAdded()){
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("list", typelist);
				screenTypeFragment.setArguments(bundle);
			}
			screenTypeFragment.setPojos(typelist);
		}

		ArrayList<ScreenBrandPOJO> brandlist = pojo.getBrandList();
		if (GLListUtil.isEmpty(brandlist) || mainly == 2) {
			text_brand.setVisibility(View.GONE);
		} else {
			text_brand.setVisibility(View.VISIBLE);
			if(!screenBrandFragment.isAdded()){
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("list", brandlist);
				screenBrandFragment.setArguments(bundle);
			}
			screenBrandFragment.setPojos(brandlist);
		}

		ArrayList<ScreenSexPOJO> sexlist = pojo.getSexList();
		if (GLListUtil.isEmpty(sexlist)) {
			text_sex.setVisibility(View.GONE);
		} else {
			text_sex.setVisibility(View.VISIBLE);
			if(!screenSexFragment.isAdded()){
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("list", sexlist);
				screenSexFragment.setArguments(bundle);
			}
			screenSexFragment.setPojos(sexlist);
		}

		ArrayList<ScreenPricePOJO> pricesection = pojo.getPriceList();
		if (GLListUtil.isEmpty(pricesection)) {
			text_price.setVisibility(View.GONE);
		} else {
			text_price.setVisibility(View.VISIBLE);
			if(!screenPriceFragment.isAdded()){
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("list", pricesection);
				screenPriceFragment.setArguments(bundle);
			}
			screenPriceFragment.setPojos(pricesection);
		}

		ArrayList<String> euSizeList = pojo.getEuSizeList();
		ArrayList<String> usSizeList = pojo.getUsSizeList();
		// The size tab is shown when either list has entries; it is hidden only when both are
		// empty.
		if (GLListUtil.isEmpty(euSizeList) && GLListUtil.isEmpty(usSizeList)) {
			text_size.setVisibility(View.GONE);
		} else {
			text_size.setVisibility(View.VISIBLE);
			// The first response may have had no sizes, so the size fragment is created here and
			// appended; the other five always exist, so it lands at index 5.
			if(screenSizeFragment == null) {
				screenSizeFragment = new ScreenSizeFragment();
				screenSizeFragment.setScreenValues(currentScreenValues);

				Bundle bundle = new Bundle();
				bundle.putStringArrayList("euSizeList",euSizeList);
				bundle.putStringArrayList("usSizeList",usSizeList);

				screenSizeFragment.setArguments(bundle);

				fragments.add(screenSizeFragment);
			} else {
				if(!screenSizeFragment.isAdded()){
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("euSizeList",euSizeList);
					bundle.putStringArrayList("usSizeList",usSizeList);

					screenSizeFragment.setArguments(bundle);
				}

				// Only lists that are not empty become entries, keyed by their section label; a
				// response with US sizes only gives a map with the single "美码" entry.
				Map<String,List<String>> sizeListMap = new ArrayMap<>();
				if(!GLListUtil.isEmpty(euSizeList)) {
					sizeListMap.put("欧码（中国码)",euSizeList);
				}

				if(!GLListUtil.isEmpty(usSizeList)) {
					sizeListMap.put("美码",usSizeList);
				}

				screenSizeFragment.setPojos(sizeListMap);
			}
		}
	}


	/**
	 * Creates all five fixed-index fragments even when their lists are empty, so tab indices stay
	 * stable; only the label visibility depends on the data. The size fragment is created only
	 * when sizes exist.
	 */
	private void initFragment(NewFiltrateConditionPOJO pojo){
		fragments = new ArrayList<Fragment>();
		Bundle bundle;
		ArrayList<ScreenShopPOJO> shoplist = pojo.getShopList();
		screenShopFragment = new ScreenShopFragment();
		screenShopFragment.setScreenValues(currentScreenValues);
		bundle = new Bundle();
		bundle.putParcelableArrayList("list", shoplist);
		screenShopFragment.setArguments(bundle);
		fragments.add(screenShopFragment);

		if (GLListUtil.isEmpty(shoplist) || mainly == 3) {
			text_shop.setVisibility(View.GONE);
		} else {
			text_shop.setVisibility(View.VISIBLE);
		}

		ArrayList<ScreenCategoryPOJO> typelist = pojo.getCategoryList();
		screenTypeFragment = new ScreenTypeFragment();
		screenTypeFragment.setScreenValues(currentScreenValues);
		bundle = new Bundle();
		bundle.putParcelableArrayList("list", typelist);
		screenTypeFragment.setArguments(bundle);
		fragments.add(screenTypeFragment);

		if (GLListUtil.isEmpty(typelist) || mainly == 1) {
			text_type.setVisibility(View.GONE);
		} else {
			text_type.setVisibility(View.VISIBLE);
		}

		ArrayList<ScreenBrandPOJO> brandlist = pojo.getBrandList();
		screenBrandFragment = new ScreenBrandFragment();
		screenBrandFragment.setScreenValues(currentScreenValues);
		bundle = new Bundle();
		bundle.putParcelableArrayList("list", brandlist);
		screenBrandFragment.setArguments(bundle);
		fragments.add(screenBrandFragment);

		if (GLListUtil.isEmpty(brandlist) || mainly == 2) {
			text_brand.setVisibility(View.GONE);
		} else {
			text_brand.setVisibility(View.VISIBLE);
		}

		ArrayList<ScreenSexPOJO> sexlist = pojo.getSexList();
		screenSexFragment = new ScreenSexFragment();
		screenSexFragment.setScreenValues(currentScreenValues);
		bundle = new Bundle();
		bundle.putParcelableArrayList("list", sexlist);
		screenSexFragment.setArguments(bundle);
		fragments.add(screenSexFragment);

		if (GLListUtil.isEmpty(sexlist)) {
			text_sex.setVisibility(View.GONE);
		} else {
			text_sex.setVisibility(View.VISIBLE);
		}

		ArrayList<ScreenPricePOJO> pricesection = pojo.getPriceList();
		screenPriceFragment = new ScreenPriceFragment();
		screenPriceFragment.setScreenValues(currentScreenValues);
		bundle = new Bundle();
		bundle.putParcelableArrayList("list", pricesection);
		screenPriceFragment.setArguments(bundle);
		fragments.add(screenPriceFragment);

		if (GLListUtil.isEmpty(pricesection)) {
			text_price.setVisibility(View.GONE);
		} else {
			text_price.setVisibility(View.VISIBLE);
		}

		// 商品尺码过滤
		if(GLListUtil.isEmpty(pojo.getEuSizeList()) && GLListUtil.isEmpty(pojo.getUsSizeList())) {
			text_size.setVisibility(View.GONE);
		} else {
			text_size.setVisibility(View.VISIBLE);
			screenSizeFragment = new ScreenSizeFragment();
			screenSizeFragment.setScreenValues(currentScreenValues);
			bundle = new Bundle();
			bundle.putStringArrayList("euSizeList",pojo.getEuSizeList());
			bundle.putStringArrayList("usSizeList",pojo.getUsSizeList());

			screenSizeFragment.setArguments(bundle);
			fragments.add(screenSizeFragment);
		}

		// A stored tab index without a matching panel falls back to the first tab.
		if(currentScreenValues.getFragmentId() >= fragments.size()) {
			currentScreenValues.setFragmentId(0);
		}

		// Shop (index 0) is hidden in this mode, so the stored index moves to 1 and its label is
		// marked; the replace below then opens the category panel.
		if(mainly == 3) {
			setFragment(1);
		}

		// replace clears the container and shows the stored tab; commitAllowingStateLoss lets the
		// commit go through even if the state has already been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.screen_framelayout, fragments.get(currentScreenValues.getFragmentId())).commitAllowingStateLoss();
		textViews.get(currentScreenValues.getFragmentId()).setBackgroundColor(GLResourcesUtil.getColor(R.color.standard_white));
	}



	@Override
	public void onNoFastClick(View view) {
		int id = view.getId();
		// Closes without calling setResult, so the caller gets Activity's default RESULT_CANCELED
		// and the filters stay unchanged.
		if (id == R.id.screen_title_left) {
			finish();
		} else if (id == R.id.screen_title_right) {
			// Restores the launch values, then fetches again so the offered conditions match the
			// restored filters.
			resetValue();
			initFetchData();
		} else if (id == R.id.screen_sure) {
			backForSure();
		} else if (id == R.id.text_shop) {
			setFragment(0);
		} else if (id == R.id.text_type) {
			setFragment(1);
		} else if (id == R.id.text_brand) {
			setFragment(2);
		} else if (id == R.id.text_sex) {
			setFragment(3);
		} else if (id == R.id.text_price) {
			setFragment(4);
		} else if (id == R.id.text_size) {
			setFragment(5);
		}

	}

	/**
	 * Does nothing before the first response has built fragments, or when the tab is already
	 * selected. Otherwise it turns the old label grey and the new one white, hides the old panel,
	 * and shows the new one, adding it to the container on its first visit. Hiding instead of
	 * replacing keeps each panel's state while the user switches tabs.
	 */
	private void setFragment(int id) {
		if(fragments == null) return ;

		if (currentScreenValues.getFragmentId() == id) return ;

		Fragment isfrom = fragments.get(currentScreenValues.getFragmentId());
		Fragment toFragment = fragments.get(id);
		textViews.get(currentScreenValues.getFragmentId()).setBackgroundColor(GLResourcesUtil.getColor(R.color.background_grey));
		textViews.get(id).setBackgroundColor(GLResourcesUtil.getColor(R.color.standard_white));
		if (toFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().hide(isfrom).show(toFragment).commit();
		} else {
			getSupportFragmentManager().beginTransaction().hide(isfrom)
					.add(R.id.screen_framelayout, toFragment).commit();
		}

		// Stored in the shared values, so the selected tab survives save and restore and goes back
		// to the caller in the result JSON.
		currentScreenValues.setFragmentId(id);
	}

	private void resetValue(){

		int id=currentScreenValues.getFragmentId();
		// copyValues also overwrites the tab index, so the index is saved before the copy and put
		// back after it to keep the user on the same tab.
		currentScreenValues.copyValues(originScreenValues);
		currentScreenValues.setFragmentId(id);
	}

	// 过滤完成，把各项值返回
	public void backForSure() {
		Intent result = new Intent();
		setResult(RESULT_OK, result);
		Gson gson = new Gson();
		// The same Intent object that was passed to setResult is filled here, before finish
		// delivers it to the caller.
		result.putExtra("ScreenValues", gson.toJson(currentScreenValues));
		finish();
	}

	public void closeInput() {
		// Acts only when a focused view with a window token exists; flag 2 is
		// InputMethodManager.HIDE_NOT_ALWAYS.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
			screenPriceFragment.initRet();
		}
	}

}
