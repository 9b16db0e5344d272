/*
 * Shows a bottom sheet style dialog with one tab page of goods per tab of the given goods type,
 * and sends the chosen goods as a message through the container's proxy before closing. The
 * activity, the goods type and the container come only through the three-argument constructor, so
 * a copy rebuilt by the system has none of them and closes itself in onCreateView. onCreateView
 * configures the window, inflates the layout, installs the tab styling listener and then attaches
 * the pager, whose pages all share one click listener from getItems. The lifecycle overrides at
 * the end pass each event on to the analytics helper after the normal handling.
 */
package com.mivonor.moyu.uikit.business.session.view.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.business.session.actions.pojo.GoodsTypeItemPOJO;
import com.mivonor.moyu.uikit.business.session.actions.pojo.MOYUGoodsTypePOJO;
import com.mivonor.moyu.uikit.business.session.adapter.LazyFragmentAdapter;
import com.mivonor.moyu.uikit.business.session.adapter.MOYUServiceGoodsListAdapter;
import com.mivonor.moyu.uikit.business.session.fragment.GoodsListFragment;
import com.mivonor.moyu.uikit.business.session.module.Container;
import com.mivonor.moyu.uikit.common.util.log.LogUtil;
import com.mivonor.moyu.uikit.common.util.sys.DensityUtil;
import com.mivonor.moyu.uikit.protocal.factory.MOYUMessageBuilder;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsDefaultDialogFragment extends DialogFragment {

    private ViewPager viewPager;
    private FragmentActivity fragmentActivity;
    private TabLayout tabLayout;
    private TextView tvTitle;
    private ImageView ivClose;
    private MOYUGoodsTypePOJO goodsTypePOJO;
    /**
     * Its proxy sends the goods message chosen on any page.
     */
    private Container mContainer;

    public GoodsDefaultDialogFragment(FragmentActivity fragmentActivity, MOYUGoodsTypePOJO goodsTypePOJO, Container mContainer) {
        this.fragmentActivity = fragmentActivity;
        this.goodsTypePOJO = goodsTypePOJO;
        this.mContainer = mContainer;
    }

    /**
     * Used by the system to recreate the fragment; having none of the fields, it closes itself.
     */
    public GoodsDefaultDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A recreated dialog closes, so its old tab pages are not restored either.
        super.onCreate(goodsTypePOJO == null ? null : savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (goodsTypePOJO == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // Runs before the view is returned, because the no-title feature must be requested before
        // the dialog's window receives content.
        windowConfigAndAnimations();
        View view = inflater.inflate(R.layout.layout_goods_list, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabLayout);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivClose = view.findViewById(R.id.ivClose);
        tvTitle.setText(goodsTypePOJO.getTitle());
        // initTab must run before initViewPager so the listener is registered when
        // setupWithViewPager creates the tabs and selects the first one, giving it the selected
        // style.
        initTab();
        initViewPager();
        initListener();
        return view;
    }

    private void windowConfigAndAnimations() {
        //去掉Dialog的title
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击屏幕空白处不会消失
        this.getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        // Zero decor padding and the transparent background below let the inflated layout reach
        // the window edges without the default dialog background.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度
        lp.height = DensityUtil.dp2px(590);
        lp.gravity = Gravity.BOTTOM;
        //设置dialog的显示动画
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViewPager() {
        LazyFragmentAdapter adapter = new LazyFragmentAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        List<Fragment> items = getItems();
        adapter.setItems(items);
        // Titles come from the same tab list in the same order as the pages, so tab i labels page
        // i.
        adapter.setTitles(getTitles());
        // Keeping as many pages alive as there are tabs means switching tabs never destroys a
        // loaded list, while BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on
        // screen.
        viewPager.setOffscreenPageLimit(items.size());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> {
            // Closes through the dialog directly; the click is then reported to the analytics
            // helper.
            GoodsDefaultDialogFragment.this.getDialog().dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private List<Fragment> getItems() {
        // One listener serves every page: it copies the clicked payload's fields into a goods
        // message, sends it through the container proxy and closes the dialog.
        MOYUServiceGoodsListAdapter.GoodsListClickListener listener = goodsPayload -> {
            String url = goodsPayload.getLinkUrl();
            String iconUrl = goodsPayload.getThumbnailUrl();
            String goodsSku = goodsPayload.getGoodsSku();
            String goodsName = goodsPayload.getGoodsName();
            String goodsPrice = goodsPayload.getGoodsPrice();
            String goodsId = goodsPayload.getGoodsId();
            String extraData = goodsPayload.getExtraData();
            // Arguments go in a different order from the one they were read in (id and name first,
            // sku before price), so any change here must follow createGoodsMSg's parameter order.
            mContainer.proxy.sendMessage(MOYUMessageBuilder.createGoodsMSg(goodsId, goodsName, goodsSku, goodsPrice, url, iconUrl, extraData));
            dismiss();
        };
        List<GoodsTypeItemPOJO> tabs = goodsTypePOJO.getTabs();
        List<Fragment> fragmentList = new ArrayList<>();
        // Each tab becomes its own GoodsListFragment, built from that tab's data, in tab order.
        for (int i = 0; i < tabs.size(); i++) {
            GoodsListFragment fragment = GoodsListFragment.newInstance(tabs.get(i));
            fragment.setmListener(listener);
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    private List<String> getTitles() {
        List<GoodsTypeItemPOJO> tabs = goodsTypePOJO.getTabs();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            titles.add(tabs.get(i).getTabTitle());
        }
        return titles;
    }

    private void initTab() {
        // Selected and unselected tabs swap text weight, color and indicator drawable. The custom
        // view is inflated on whichever event reaches a tab first, and its text is copied from the
        // tab because the custom view replaces the default label.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item_text);
                }
                LogUtil.i("oo__", "select:" + tab.getText().toString());
                View customView = tab.getCustomView();
                View indicator = customView.findViewById(R.id.tab_indicator);
                TextView textView = customView.findViewById(R.id.tab_text);
                textView.setTextSize(14);
                // Passing the current typeface with BOLD keeps its family and makes it bold; the
                // unselected branch instead resets to the default normal typeface.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.setTextColor(getResources().getColor(R.color.color_E61128));
                textView.setText(tab.getText());
                // fragmentActivity supplies the colors and drawables here, so the activity given
                // to the constructor must be set before any tab is styled.
                textView.setBackgroundColor(ContextCompat.getColor(fragmentActivity, R.color.transparent));
                indicator.setBackgroundDrawable(ContextCompat.getDrawable(fragmentActivity, R.drawable.icon_goods_list_dialog_tab_icdiat));
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item_text);
                }
                LogUtil.i("oo__", "unselect:" + tab.getText().toString());
                View customView = tab.getCustomView();
                View indicator = customView.findViewById(R.id.tab_indicator);
                TextView textView = customView.findViewById(R.id.tab_text);
                textView.setTextSize(14);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(getResources().getColor(R.color.color_999999));
                textView.setText(tab.getText());
                textView.setBackgroundColor(ContextCompat.getColor(fragmentActivity, R.color.transparent));
                indicator.setBackgroundDrawable(ContextCompat.getDrawable(fragmentActivity, R.drawable.icon_goods_list_dialog_tab_icdiat_unselect));
            }

            // Reselecting the current tab only logs and changes no styling.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.i("oo__", "reselect:" + tab.getText().toString());
            }
        });
    }

    /**
     * This override and the ones after it each call super first and then pass the same event to
     * the analytics helper, so page tracking follows the fragment's lifecycle.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public interface GoodsListFragmentItemClickListener {
        void onGoodsClick(MOYUGoodsPayload goodsPayload);
    }

}
