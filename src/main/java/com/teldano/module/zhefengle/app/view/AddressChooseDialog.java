/*
 * Lets the user pick a province, then a city, then a district in a bottom dialog. One RecyclerView
 * shows whichever level is active, and three tab labels record the choices made so far. The
 * province list arrives through setData, while the city and district lists are fetched lazily by
 * name from the hosting AddressDetailAct through getAddress. Each level keeps its chosen index,
 * its list and its scroll position, and a new choice at a higher level clears the levels below it.
 * Callers pass the province list to setData first, may preselect with setDefaultData before init
 * runs, and receive the final names through OnSelectedListener once a district is tapped.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.AddressDetailAct;
import com.teldano.module.zhefengle.app.adapter.AddressChooseDialogAdapter;
import com.teldano.module.zhefengle.app.callback.OnItemClickListener;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.NoDoubleClickUtil;
import com.teldano.module.zhefengle.app.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址弹出框
 */
public class AddressChooseDialog extends AUBottomDialog {
    /**
     * Receives the three names after a district is chosen; while it is null, a district tap only
     * updates the dialog.
     */
    private OnSelectedListener mOnSelectedListener;
    @BindView(R.id.dialog_address_tab)
    AddressTabLayout mTabLayout;
    @BindView(R.id.dialog_address_province)
    TextView mProvinceTab;
    @BindView(R.id.dialog_address_city)
    TextView mCityTab;
    @BindView(R.id.dialog_address_district)
    TextView mDistrictTab;
    @BindView(R.id.dialog_address_list)
    RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;
    private AddressChooseDialogAdapter mAdapter;
    /**
     * Set by the first setData call that finds it null; later setData calls leave it in place, and
     * its indexes are used to name the province when fetching cities and districts.
     */
    private List<String> mProvinceList;
    private List<String> mCityList;
    private List<String> mDistrictList;
    private AddressDetailAct mActivity;
    /**
     * Single list instance handed to the adapter; setData replaces its contents rather than the
     * reference, so the adapter always sees the level currently shown.
     */
    private List<String> mAddressList = new ArrayList<>();
    /**
     * First visible row on each level when a choice was made there, so returning to that tab
     * scrolls the list back to the same place.
     */
    private int mProvinceFirstVisibleItemPosition;
    private int mCityFirstVisibleItemPosition;
    private int mDistrictFirstVisibleItemPosition;
    /**
     * Chosen row on each level, or -1 while nothing is chosen there; the city and district indexes
     * fall back to -1 when the level above changes.
     */
    private int mProvinceIndex = -1;
    private int mCityIndex = -1;
    private int mDistrictIndex = -1;

    /**
     * Tab and row that init shows first, both written by setDefaultData from the deepest level it
     * matched.
     */
    private int mDefaultSelectedTabIndex = 0;
    private int mDefaultSelectedItemIndex = -1;

    @OnClick({R.id.dialog_address_close, R.id.dialog_address_province, R.id.dialog_address_city, R.id.dialog_address_district})
    public void doClick(View v) {
        // Drops taps that NoDoubleClickUtil treats as too close to the previous one, on top of the
        // debouncing the binding listeners already apply.
        if (!NoDoubleClickUtil.isValidClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.dialog_address_close:
                dismiss();
                break;
            case R.id.dialog_address_province:
                // A tab label is acted on only while shown, so hidden labels for levels not
                // reached yet do nothing.
                if (v.getVisibility() == View.VISIBLE) {
                    moveToTab(0);
                }
                break;
            case R.id.dialog_address_city:
                if (v.getVisibility() == View.VISIBLE) {
                    moveToTab(1);
                }
                break;
            case R.id.dialog_address_district:
                if (v.getVisibility() == View.VISIBLE) {
                    moveToTab(2);
                }
                break;
        }
    }


    /**
     * The context must be an AddressDetailAct, because the city and district lists come from its
     * getAddress; any other context fails this cast.
     */
    public AddressChooseDialog(Context context) {
        super(context);
        mActivity = (AddressDetailAct) context;
    }

    @Override
    public void init(View contentView) {
        super.init(contentView);

        bindScrollableView(mRecyclerView);
        mTabLayout.setSelectedTab(mDefaultSelectedTabIndex);

        // Rebuilds the tab labels from the preselection: on the district tab all three names are
        // shown, on the city tab the district label is shown with its layout text, and on the
        // province tab the city label appears only if a province was matched.
        if (mDefaultSelectedTabIndex == 2) {
            ViewHelper.setVisibility(mProvinceTab, View.VISIBLE);
            mProvinceTab.setText(mProvinceList.get(mProvinceIndex));
            ViewHelper.setVisibility(mCityTab, View.VISIBLE);
            mCityTab.setText(mCityList.get(mCityIndex));
            ViewHelper.setVisibility(mDistrictTab, View.VISIBLE);
            mDistrictTab.setText(mDistrictList.get(mDistrictIndex));
        } else if (mDefaultSelectedTabIndex == 1) {
            ViewHelper.setVisibility(mProvinceTab, View.VISIBLE);
            mProvinceTab.setText(mProvinceList.get(mProvinceIndex));
            ViewHelper.setVisibility(mCityTab, View.VISIBLE);
            mCityTab.setText(mCityList.get(mCityIndex));
            ViewHelper.setVisibility(mDistrictTab, View.VISIBLE);
        } else {
            if (mProvinceIndex >= 0) {
                ViewHelper.setVisibility(mProvinceTab, View.VISIBLE);
                mProvinceTab.setText(mProvinceList.get(mProvinceIndex));
                ViewHelper.setVisibility(mCityTab, View.VISIBLE);
            }
        }

        // mAddressList already holds the list setData last put there, for example the district
        // list when setDefaultData matched all three levels, and the matching row is highlighted
        // through mDefaultSelectedItemIndex.
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new AddressChooseDialogAdapter(mActivity, mAddressList);
        mAdapter.setSelectedPosition(mDefaultSelectedItemIndex);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                onItemSelected(position);
            }
        });
    }

    /**
     * Switches the shared list to one level, restoring that level's highlighted row and scroll
     * position and moving the tab indicator.
     */
    private void moveToTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
                mAdapter.setSelectedPosition(mProvinceIndex);
                setData(mProvinceList);
                mLayoutManager.scrollToPositionWithOffset(mProvinceFirstVisibleItemPosition, 0);
                mTabLayout.setSelectedTab(0);
                break;
            case 1:
                // Cities are fetched only when none are cached; onItemSelected clears the cache
                // when the province changes, so a new province triggers a new fetch.
                if (GLListUtil.isEmpty(mCityList)) {
                    mCityList = mActivity.getAddress(mProvinceList.get(mProvinceIndex), null);
                }

                if (!GLListUtil.isEmpty(mCityList)) {
                    ViewHelper.setVisibility(mCityTab, View.VISIBLE);
                    mAdapter.setSelectedPosition(mCityIndex);
                    setData(mCityList);
                    mLayoutManager.scrollToPositionWithOffset(mCityFirstVisibleItemPosition, 0);
                    mTabLayout.setSelectedTab(1);
                } else {
                    // With no cities for this province the label is hidden, and the list and the
                    // indicator stay where they were.
                    ViewHelper.setVisibility(mCityTab, View.INVISIBLE);
                }
                break;
            case 2:
                // Looks the districts up by the chosen province and city names, so both indexes
                // must already be set.
                if (GLListUtil.isEmpty(mDistrictList)) {
                    mDistrictList = mActivity.getAddress(mProvinceList.get(mProvinceIndex), mCityList.get(mCityIndex));
                }

                if (!GLListUtil.isEmpty(mDistrictList)) {
                    ViewHelper.setVisibility(mDistrictTab, View.VISIBLE);
                    mAdapter.setSelectedPosition(mDistrictIndex);
                    setData(mDistrictList);
                    mLayoutManager.scrollToPositionWithOffset(mDistrictFirstVisibleItemPosition, 0);
                    mTabLayout.setSelectedTab(2);
                } else {
                    ViewHelper.setVisibility(mDistrictTab, View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Handles a tap on row itemPosition of whichever level the indicator is on.
     */
    private void onItemSelected(int itemPosition) {
        switch (mTabLayout.getSelectedTab()) {
            case 0:
                // Picking a different province invalidates the city and district choices; tapping
                // the same province again keeps them, so the city tab reopens on the earlier city.
                if (mProvinceIndex != itemPosition) {
                    mCityIndex = -1;
                    mDistrictIndex = -1;
                    mCityList = null;
                    mDistrictList = null;
                    mCityTab.setVisibility(View.INVISIBLE);
                    mDistrictTab.setVisibility(View.INVISIBLE);
                    mCityTab.setText(R.string.please_choose);
                }

                mProvinceIndex = itemPosition;
                // Saved before moveToTab swaps the list, since afterwards the layout manager
                // reports positions in the next level's list.
                mProvinceFirstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                mProvinceTab.setText(mProvinceList.get(mProvinceIndex));

                moveToTab(1);
                break;
            case 1:
                if (mCityIndex != itemPosition) {
                    mDistrictIndex = -1;
                    mDistrictList = null;
                    mDistrictTab.setVisibility(View.INVISIBLE);
                    mDistrictTab.setText(R.string.please_choose);
                }

                mCityIndex = itemPosition;
                // The city list's scroll position is saved here for the same reason, before the
                // district list replaces it.
                mCityFirstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                mCityTab.setText(mCityList.get(mCityIndex));

                moveToTab(2);
                break;
            // District is the last level, so the row is highlighted in place and the names are
            // reported instead of moving on.
            case 2:
                mDistrictIndex = itemPosition;
                mDistrictFirstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                mDistrictTab.setText(mDistrictList.get(mDistrictIndex));
                // setData, which would otherwise trigger the refresh, is not called on this level,
                // so the adapter is notified directly.
                mAdapter.setSelectedPosition(mDistrictIndex);
                mAdapter.notifyDataSetChanged();
                if (mOnSelectedListener != null) {
                    // Each name falls back to an empty string when its list is null.
                    String p = mProvinceList == null ? "" : mProvinceList.get(mProvinceIndex);
                    String c = mCityList == null ? "" : mCityList.get(mCityIndex);
                    String d = mDistrictList == null ? "" : mDistrictList.get(mDistrictIndex);
                    mOnSelectedListener.onSelected(p, c, d);
                }
                break;
        }
    }

    /**
     * Shows addressList by copying it into mAddressList; a null or empty list leaves the dialog's
     * list empty.
     */
    public synchronized void setData(List<String> addressList) {
        // The first non-null list passed here becomes the province list; later calls only change
        // what is displayed.
        if (mProvinceList == null) {
            mProvinceList = addressList;
        }

        mAddressList.clear();
        if (!GLListUtil.isEmpty(addressList)) {
            mAddressList.addAll(addressList);
        }
        // Before init the adapter does not exist yet, and the copied rows are picked up when init
        // builds it.
        if (mRecyclerView != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Preselects a saved address by exact name match, level by level, and does nothing until a
     * province list has been set. For example, if the province is found at row 5, the city at row
     * 2 and the district is not found, the tab index becomes 1, row 2 is highlighted and the city
     * list is shown.
     */
    public void setDefaultData(String province, String city, String district) {
        if (GLListUtil.isEmpty(mProvinceList)) {
            return;
        }

        boolean isFindProvince = false;
        boolean isFindCity = false;
        boolean isFindDistrict = false;
        if (!TextUtils.isEmpty(province)) {
            for (int i = 0; i < mProvinceList.size(); i++) {
                if (mProvinceList.get(i).equals(province)) {
                    mDefaultSelectedTabIndex = 0;
                    mProvinceIndex = i;
                    mProvinceFirstVisibleItemPosition = i;
                    mDefaultSelectedItemIndex = i;
                    isFindProvince = true;
                    break;
                }
            }
            // Cities are searched only under a matched province, and districts only under a
            // matched city, so a miss stops the descent at that level.
            if (isFindProvince && !TextUtils.isEmpty(city)) {
                // The fetched list stays cached in mCityList even when no city matches, so moving
                // to the city tab later reuses it.
                mCityList = mActivity.getAddress(province, null);
                for (int i = 0; i < mCityList.size(); i++) {
                    if (mCityList.get(i).equals(city)) {
                        mDefaultSelectedTabIndex = 1;
                        mCityIndex = i;
                        mCityFirstVisibleItemPosition = i;
                        mDefaultSelectedItemIndex = i;
                        isFindCity = true;
                        break;
                    }
                }
            }

            if (isFindCity && !TextUtils.isEmpty(district)) {
                mDistrictList = mActivity.getAddress(province, city);
                for (int i = 0; i < mDistrictList.size(); i++) {
                    if (mDistrictList.get(i).equals(district)) {
                        mDefaultSelectedTabIndex = 2;
                        mDistrictIndex = i;
                        mDistrictFirstVisibleItemPosition = i;
                        mDefaultSelectedItemIndex = i;
                        isFindDistrict = true;
                        break;
                    }
                }
            }

            // When only the province matched, the list stays as setData last left it, normally the
            // province list.
            if (isFindDistrict) {
                setData(mDistrictList);
            } else if (isFindCity) {
                setData(mCityList);
            }
        }
    }

    @Override
    public int getContentViewRes() {
        return R.layout.layout_dialog_address;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    public interface OnSelectedListener {
        /**
         * 地址更新回调
         *
         * @param province 省
         * @param city     市
         * @param district 区
         */
        void onSelected(String province, String city, String district);
    }
}
