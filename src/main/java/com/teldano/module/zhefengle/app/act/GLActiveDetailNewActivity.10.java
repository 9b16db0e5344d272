package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLActiveDetailAdapter;
import com.teldano.module.zhefengle.app.adapter.MyListViewAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.logic.GLPricePopLogic;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyUserPojo;
import com.teldano.module.zhefengle.app.pojo.GroupGoodsPojo;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.FlowLayout;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.MyListView;
import com.teldano.module.zhefengle.app.view.MyListViewGroup;

import java.io.File;
import java.util.List;

/**
 * 描述：海外同步活动页
 */
public class GLActiveDetailNewActivity extends GLParentActivity implements GLActiveDetailAdapter.IFooterClickListener {

	public static String dateType;
	public static Long fromActId;

	private MyListView listView;
	private MyListViewGroup groupListView;

	private DisplayImageOptions mAvatarOption;

	private GLReloadView llReloadView = null;
	private GLActiveDetailAdapter mAdapter = null;

	private long mAuthorRecId = 0;
	private double mProportion = 0;// 佣金，
	private String mPageName = "海外同步活动页";

	private GLViewPageDataModel mViewPageDataModel = null;
	private int mPage = 1;
	private boolean isFirstLoading = false;// 第一次加载

	private AuthorRecPOJO mAuthorRecPOJO = null;

	private String mSavePath = null;
	private GLPricePopLogic mPricePopLogic;
	private RelativeLayout skuFilter;

	private List<CategorySizeListPOJO> runTimeCategorySizeListPOJOS;

	@Override
	protected void onDestroy() {
		// dateType and fromActId are static, so they are cleared here to keep them from leaking
		// into the next instance of this page.
		if (fromActId != null) {
			fromActId = null;
		}
		if (dateType != null) {
			dateType = null;
		}
		// The timer is removed and dropped so it cannot fire after the activity is gone.
		if (mTimerTask != null) {
			mTimerTask.removeTimer();
			mTimerTask = null;
		}

		if (mPricePopLogic != null) {
			mPricePopLogic.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mSavePath must be non-null, because new File(null) throws. A file left at that path is
		// deleted on every resume and the album is then refreshed.
		File t = new File(mSavePath);
		if (t.exists() && t.isFile()) {
			t.delete();
			notifyAlbum();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private FlowLayout fl_price;
	private TextView search_content;
	private TextView tv_authro_content;

	private ScreenValues mScreenValues;
	private GLTimeTaskLogic mTimerTask;

	@Override
	protected boolean hasToolbar() {
		return false;
	}


	@Override
	protected boolean hasSwipeBackLayout() {
		return false;
	}

	class ViewHolder {
		ImageView avatar;
		TextView title;
		RelativeLayout item;
		TextView time;
	}

	private class FetchHander extends MySubscriber<AuthorRecPOJO> {

		public FetchHander(Context context) {
			super(context);
		}

		@Override
		public void success(GsonResult<AuthorRecPOJO> result) {
			super.success(result);
			mAuthorRecPOJO = result.getModel();
			String mainTitle=null;
			if (mAuthorRecPOJO != null) {
				// A size condition of 1 shows the size filter only when runtime size categories
				// exist. Otherwise the filter is hidden and any chosen sku size is cleared, so a
				// stale size cannot stay in the query.
				if (mAuthorRecPOJO.getListShowSizeCondition()==1) {
					if(!GLListUtil.isEmpty(runTimeCategorySizeListPOJOS)) {
						skuFilter.setVisibility(View.VISIBLE);
					}else {

						skuFilter.setVisibility(View.GONE);
						mScreenValues.clearSkuSize();
					}
				}else {
					skuFilter.setVisibility(View.GONE);
				}
				mAuthorRecId = mAuthorRecPOJO.getId();
				// Each fetched record gets its own copy of the page data model, tagged with this
				// page's name.
				mAuthorRecPOJO.setViewPageDataModel(mViewPageDataModel.copy(mPageName));
				mainTitle = mAuthorRecPOJO.getMainTitle();// 标题
				// A commission of zero or less is replaced by mProportion.
				if (mAuthorRecPOJO.getProportion() <= 0) {// 佣金为0，取商品佣金
					mAuthorRecPOJO.setProportion(mProportion);
				}
				search_content.setText(mainTitle);
				tv_authro_content.setText(mainTitle);
				// The goods list is fetched only after the header result arrives, so it uses the
				// new mAuthorRecId.
				fetchDataSea();
				if (mAuthorRecPOJO.getDescApp() != null) {
					listView.setAdapter(new MyListViewAdapter(GLActiveDetailNewActivity.this.mContext, mAuthorRecPOJO.getDescApp()));

				}
				// The list height is fixed by the buyer count: 1 → 55dp, 2 → 130dp, 3 or more →
				// 165dp. Larger lists are capped at 165dp.
				if (mAuthorRecPOJO.getGroupBuyUserList()!=null&&mAuthorRecPOJO.getGroupBuyUserList().size()>0) {
					RelativeLayout.LayoutParams layoutParams  = (RelativeLayout.LayoutParams) groupListView.getLayoutParams();
					if (mAuthorRecPOJO.getGroupBuyUserList()!=null) {
						if (mAuthorRecPOJO.getGroupBuyUserList().size()==1) {
							layoutParams.height = SystemUtil.dp2px(55);
						}
						if (mAuthorRecPOJO.getGroupBuyUserList().size()==2) {
							layoutParams.height =SystemUtil.dp2px(130);
						}
						if (mAuthorRecPOJO.getGroupBuyUserList().size()>=3) {
							layoutParams.height =SystemUtil.dp2px(165);
						}
					}
					groupListView.setLayoutParams(layoutParams);


					GroupAdapter adapter2 = new GroupAdapter(mAuthorRecPOJO.getGroupBuyUserList());
					groupListView.setAdapter(adapter2);
				}


				initAuthorRec(mAuthorRecPOJO);

				// Only more than three buyers starts setRecycle; three or fewer all fit inside the
				// 165dp height.
				if (mAuthorRecPOJO.getGroupBuyUserList()!=null&&mAuthorRecPOJO.getGroupBuyUserList().size()>3) {
					setRecycle();
				}
			}
			// The one-time setup (price popup, analytics properties and hiding the reload view)
			// runs only on the first successful load. After that, isFirstLoading is false, so
			// later refreshes skip it.
			if (isFirstLoading) {
				if (mPricePopLogic == null) {
					mPricePopLogic = new GLPricePopLogic(GLActiveDetailNewActivity.this);
				}
				mPricePopLogic.initState();
				setSenDataProperties(mAuthorRecId, mainTitle);
				isFirstLoading = false;
				llReloadView.setViewByStatus(1001);
			}
			stopRefresh();
		}

		@Override
		public void failure(GsonResult<AuthorRecPOJO> result) {
			// Only the first load switches to the error reload view; a failed refresh keeps the
			// content already shown. The same applies to the timeout, token-expired and
			// connect-failed paths below.
			if (isFirstLoading) {
				llReloadView.setViewByStatus(1002);
			}
			stopRefresh();
			mAdapter.notifyDataSetChanged();
			super.failure(result);
		}

		@Override
		public void requestTimeout() {
			if (isFirstLoading) {
				llReloadView.setViewByStatus(1002);
			}
			stopRefresh();
			mAdapter.notifyDataSetChanged();
			super.requestTimeout();
		}
		@Override
		public void tokenExpired() {
			if (isFirstLoading) {
				llReloadView.setViewByStatus(1002);
			}
			stopRefresh();
			mAdapter.notifyDataSetChanged();
			super.tokenExpired();
		}

		@Override
		public void connectFailed() {
			if (isFirstLoading) {
				llReloadView.setViewByStatus(1002);
			}
			stopRefresh();
			mAdapter.notifyDataSetChanged();
			super.connectFailed();
		}
	}




	public class GroupAdapter extends BaseAdapter{
		private List<GroupBuyUserPojo> groupList;
		private int index = 0;

        public GroupAdapter(List<GroupBuyUserPojo> groupList) {
            this.groupList = groupList;
        }

        // 近似无限的条目数，使列表循环展示
        @Override
        public int getCount() {
            // Reports 2^30 - 1 items so the list can keep scrolling and appear to loop; real rows
            // come from groupList through the rotating index, so the position argument is never
            // used here.
            return 1073741823;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder vh;
			if (view == null) {
				vh = new ViewHolder();
				view = mInflater.inflate(R.layout.item_author_group_buy_share_new, groupListView, false);
				vh.avatar = (ImageView) view.findViewById(R.id.user_avatar);
				vh.title = (TextView) view.findViewById(R.id.goods_title);
				vh.time = (TextView) view.findViewById(R.id.buy_time);
				vh.item = (RelativeLayout)view.findViewById(R.id.share_item);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}
			// Rows are picked by the shared index, not by position, so the same position can show
			// a different user each time it is redrawn. groupList must be non-empty, since get(0)
			// fails on an empty list; success only builds this adapter when the list has at least
			// one entry.
			final GroupBuyUserPojo groupBuyUserPojo = groupList.get(index);

			// 加入AVTAR
			ImageLoader.getInstance().displayImage(groupBuyUserPojo.getAvatar(), vh.avatar, mAvatarOption);

			// 购买时间
			vh.time.setText(groupBuyUserPojo.getBuyTime());
			// 购买商品
			StringBuilder titleSb = new StringBuilder();

			for (GroupGoodsPojo item : groupBuyUserPojo.getShareList()) {
				titleSb.append(item.getItemTitle());
				titleSb.append(",");
			}
			// Drops the trailing comma left by the loop, for example "A,B," becomes "A,B".
			// Math.max keeps the end at 0 when shareList is empty, so subSequence never gets -1.
			vh.title.setText(titleSb.subSequence(0,Math.max(titleSb.length()-1, 0)));

            // Wraps the index back to 0 after the last user. With 3 users it shows 0,1,2,0,1,...
            // in the order the rows are drawn.
            if (index == groupList.size()-1) {
                index = 0;
            }else {
                index++;
            }

			vh.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GLToActivityUtils.toUserHomePageAct(mContext, groupBuyUserPojo.getuToken(),
							mViewPageDataModel);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});

			vh.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the first shared item only, so a row whose shareList is empty throws
					// when tapped.
					GLToActivityUtils.toHaitaoDetailAct(mContext, groupBuyUserPojo.getShareList().get(0).getShareId(), mViewPageDataModel);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			return view;
        }
    }
	
	

    private class TypeClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
            mScreenValues.removeCateInfo();
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	private class PriceClick implements View.OnClickListener {
		private double minPrice, maxPrice;

		public PriceClick(double min, double max) {
			this.minPrice = min;
			this.maxPrice = max;
		}

		@Override
		public void onClick(View v) {
			// A bound of -1 means that side is open. A "min and up" chip clears only the max, an
			// "up to max" chip clears only the min, and a full range clears both.
			if (minPrice == -1) {
				mScreenValues.setMaxPrice(-1);
			} else if (maxPrice == -1) {
				mScreenValues.setMinPrice(-1);
			} else {
				mScreenValues.setMaxPrice(-1);
				mScreenValues.setMinPrice(-1);
			}
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	private class ShopOrBrandClick implements View.OnClickListener {
		private String key;
		private boolean isShop;

		public ShopOrBrandClick(String name, boolean isshop) {
			this.key = name;
			this.isShop = isshop;
		}

		@Override
		public void onClick(View v) {

			if (isShop) {
				mScreenValues.removeShop(key);
			} else {
				mScreenValues.removeBrand(key);
			}
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	private class SexClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mScreenValues.setSexType(0);
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	private class SizeClick implements View.OnClickListener {
		String sizeType, sizeNum;

		public SizeClick(String type, String num) {
			this.sizeType = type;
			this.sizeNum = num;
		}

		@Override
		public void onClick(View arg0) {
			// Only this exact label (European size, or Chinese size) removes a EU size; every
			// other type is treated as a US size.
			if ("欧码（中国码)".equals(sizeType)) {
				mScreenValues.removeEuSize(sizeNum);
			} else {
				mScreenValues.removeUsSize(sizeNum);
			}
            clearFiltrate(arg0);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
		}
	}

	/**
	 * 刷新
	 */
	private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
		public RecyclerViewScrollListener(ViewGroup viewGroup) {
			super(viewGroup);
		}

		@Override
		public void doRequestData() {
			// Load type 1 is a pull-to-refresh: it resets to page 1 and scrolls to the top. Type 2
			// loads the next page.
			if (mLoadType == 1) {
				mPage = 1;
				backTop();
				fetchDataSea();
			} else if (mLoadType == 2) {
				mPage++;
				fetchDataSea();
			}
		}
	}

	public class EditChangedListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			// Typing any price text deactivates all preset price chips, so the typed value and a
			// chip are never both selected.
			if (arg0.length() > 0) {
				for (int i = 0; i < fl_price.getChildCount(); i++) {
					TextView chooseSize = (TextView) fl_price.getChildAt(i);
					chooseSize.setActivated(false);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}

	private enum MENU_STATUS{
		/**
		 * The index values 0 to 4 are the sort codes for each menu option; keep them stable.
		 */
		SYNTHESIS(0),
		DISCOUNT(1),
		PRICE_INCR(2),
		PRICE_DECR(3),
		NEW_GOOD(4);

		private int index;
		private  MENU_STATUS(int index){
			this.index = index;
		}
		public int getIndex() {
			return index;
		}
	}

}
