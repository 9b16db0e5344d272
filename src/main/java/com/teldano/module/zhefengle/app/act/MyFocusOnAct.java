/*
 * Lists the users the logged-in user follows, grouped by key with sticky headers and a side letter
 * bar. initData stores the user id that initUserData sends. The load fills userRelPOJOs, and a
 * non-empty list gets group ids and an adapter plus a letter-to-position map for the bar. The
 * intent extra "Flag" (default true) picks the mode. In true mode a tap opens the tapped user's
 * home page. In false mode taps toggle up to 10 names, and the toolbar's right text returns them
 * as "@name " text in the result extra "text".
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.MyFocusListAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.OnTouchingLetterChangedListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.SearchHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.UserPOJO;
import com.teldano.module.zhefengle.app.pojo.UserRelPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.view.EnLetterView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * @ClassName MyFocusOnAct
 * @Description 我的关注页面
 */
public class MyFocusOnAct extends GLParentActivity implements View.OnClickListener, IGLOnListItemClickListener {

	private long userId;
	private List<UserRelPOJO> userRelPOJOs;
	/**
	 * Maps each key letter to the adapter position of the first item with that key. The letter bar
	 * scrolls there.
	 */
	private Map<String, Integer> userPositionMap;
	/**
	 * It stays false until setListViewData reads the intent. initListView runs earlier and passes
	 * the value it has at that time to setVerticalFadingEdgeEnabled.
	 */
	private boolean flag;
	/**
	 * Holds user names, not ids, in tap order, so the returned "@" text follows the order of
	 * selection.
	 */
	private Set<String> selectedUser;
	/**
	 * Kept equal to selectedUser's size through initTvSelect, and capped at 10 in onClickItem.
	 */
	private int selectCount = 0;

	private SVProgressHUD svProgressHUD;
	private EnLetterView enLetterView;

	private UltimateRecyclerView mRecyclerView;

	@Override
	protected void initData() {
		this.userId = LoginHelper.getUserId(this);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.my_focus_on);
		svProgressHUD = new SVProgressHUD(mContext);

		initHeaderBar();

		View searchView = findViewById(R.id.my_focus_on_search);
		SearchHelper.setSearchUserClick(searchView, this);
		TextView searhUserTv = searchView.findViewById(R.id.searvh_user_tv);
		searhUserTv.setText("搜索我的关注");

		initListView();
		initUserData();
	}

	private void initHeaderBar() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle(R.string.my_focus);
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int viewId) {
				switch (viewId) {
					case GLToolbarLogic.VIEW_LEFT:      //返回
						GLViewManager.getIns().pop(MyFocusOnAct.this);
						break;
					case GLToolbarLogic.VIEW_RIGHT_TEXT:
						resultAct();
						break;
				}
			}
		});
	}

	private void initListView() {
		View myFocusOnView = findView(R.id.my_focus_list);

		mRecyclerView = findView(myFocusOnView, R.id.sticky_list);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setSaveEnabled(true);
		mRecyclerView.setClipToPadding(false);
		mRecyclerView.setVerticalFadingEdgeEnabled(flag);

		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		mRecyclerView.setLayoutManager(layoutManager);

		enLetterView = findView(myFocusOnView, R.id.letter_bar);
		TextView characterTv = findView(myFocusOnView, R.id.character);
		enLetterView.setTextView(characterTv);
		enLetterView.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String letter) {
				// The map is null until the data has loaded. Letters with no entry are ignored
				// instead of scrolling.
				if (userPositionMap != null && userPositionMap.size() > 0) {
					Integer locTag = userPositionMap.get(letter);
					if (locTag != null) {
						mRecyclerView.scrollVerticallyToPosition(locTag);
					}
				}
			}
		});
		// A single "#" placeholder stays until a non-empty list replaces it.
		enLetterView.setLetters(new String[]{"#"});
	}

	private void initUserData() {

		Map<String, Object> params = new LinkedHashMap<>();
		params.put("op", 5);
		params.put("userId", userId);
		params.put("token", LoginHelper.getToken(this));
		addSubscription(RetrofitHelper.getHttpsApi().meiquanUserData("meiquan/user_rel.html", RetrofitHelper.getRequestParams(mContext, params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<UserPOJO>(mContext) {
					@Override
					public void success(GsonResult<UserPOJO> data) {
						super.success(data);

						userRelPOJOs = data.getModel().getList();
						// A null or empty list sets no adapter, so the bar keeps "#" and taps can
						// never reach onClickItem.
						if (userRelPOJOs != null && userRelPOJOs.size() > 0) {
							setKeyId();
							setListViewData();
						}
					}

					@Override
					public void failure(GsonResult<UserPOJO> commonResult) {
						super.failure(commonResult);
					}
				}));
	}

	private void setListViewData() {
		if (getIntent() != null) {
			// A missing "Flag" extra gives true, so the default is the browse mode.
			this.flag = getIntent().getBooleanExtra("Flag", true);
		}
		MyFocusListAdapter adapter = new MyFocusListAdapter(MyFocusOnAct.this, userRelPOJOs, flag, this);

		StickyRecyclerHeadersDecoration mHeadersDecor = new StickyRecyclerHeadersDecoration(adapter);
		mRecyclerView.addItemDecoration(mHeadersDecor);
		mRecyclerView.setAdapter(adapter);

		if (userPositionMap == null) {
			userPositionMap = new LinkedHashMap<>();
		}
		userPositionMap.clear();

		// Only key changes are recorded. For example, keys A, A, B give {A=0, B=2}. If a key
		// reappears after another key, the later put overwrites its earlier position.
		String preLetter = "";
		int size = adapter.getAdapterItemCount();
		for (int i = 0; i < size; i++) {
			UserRelPOJO tempUserRelPOJO = adapter.getItem(i);
			if (tempUserRelPOJO != null) {
				/** 按照字母位置把对应的位置信息保存到Map中 */
				String currentLetter = tempUserRelPOJO.getKey();
				if (!currentLetter.equals(preLetter)) {
					userPositionMap.put(currentLetter, i);
				}
				preLetter = currentLetter;
			}
		}
		// LinkedHashMap keeps insertion order, so the bar lists letters in list order.
		enLetterView.setLetters(userPositionMap.keySet().toArray(new String[]{}));
		enLetterView.invalidate();
	}

	@Override
	public void onClickItem(int position, View view) {
		if (flag) {
			// position indexes userRelPOJOs directly, the same list that was handed to the
			// adapter.
			long userId = userRelPOJOs.get(position).getUserId();
			GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("我的关注页");
			GLToActivityUtils.toUserHomePageAct(mContext, userId, viewPageDataModel);
		} else {
			if (selectedUser == null) {
				selectedUser = new LinkedHashSet<>();
			}
			UserRelPOJO tmpUser = userRelPOJOs.get(position);
			ImageView imageView = findView(view, R.id.itemCheck);
			// Tapping a selected name unchecks it, lowers the count and removes it.
			if (selectedUser.contains(tmpUser.getUserName())) {
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_unchecked));
				initTvSelect(-1);

				selectedUser.remove(tmpUser.getUserName());
			} else {
				// At 10 a new pick is refused with a message, and neither the count nor the set
				// changes.
				if (selectCount == 10) {
					svProgressHUD.showErrorWithStatus("最多只能@10个人，下次再@TA吧");
				} else {
					imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked));
					initTvSelect(1);

					selectedUser.add(tmpUser.getUserName());
				}
			}

		}
	}

	private void initTvSelect(int i) {
		// For example, a count of 3 shows "(3/10)完成". Back at 0 the text is cleared, so the
		// right-side action only has visible text while something is selected.
		selectCount += i;
		if (selectCount == 0) {
			mToolbarLogic.setRightText("");
		} else {
			String selectStr = "(" + selectCount + "/10)完成";
			mToolbarLogic.setRightText(selectStr);
		}
	}

	private void resultAct() {
		// With nothing selected, the screen finishes without setting a result.
		if (selectedUser == null || selectedUser.size() == 0) {
			finish();
		} else {
			Iterator<String> iterator = selectedUser.iterator();
			StringBuilder str = new StringBuilder();
			while (iterator.hasNext()) {
				String name = iterator.next();
				// For example, names a and b give "@a @b " with a trailing space.
				str.append("@" + name + " ");
			}
			setResult(Activity.RESULT_OK, getIntent().putExtra("text", str.toString()));
			finish();
		}
	}

	/**
	 * 为每一个对象添加一个Key值
	 */
	private void setKeyId() {
		// Each change of key starts a new id. For example, keys A, A, B, A get 1, 1, 2, 3, so a
		// key that reappears later gets a fresh id.
		int lastKey = 0;
		int tempKey = 0;
		String lastKayChar = null;

		for (UserRelPOJO userRelPOJO : userRelPOJOs) {
			if (lastKayChar == null || !lastKayChar.equals(userRelPOJO.getKey())) {
				lastKey = ++tempKey;
			}
			userRelPOJO.setKeyId(lastKey);
			lastKayChar = userRelPOJO.getKey();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the search entry is handled. Every click is still tracked after the switch.
			case R.id.searvh_user_tv:
				GLViewManager.getIns().showActivity(this, SearchMyFocusAct.class, false);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public boolean needUserLogin() {
		return true;
	}

}
