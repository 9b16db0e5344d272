/*
 * Shows a tabbed light-luxury area. One request fetches the categories and their colors, then one
 * pull-to-refresh list page and one indicator label are built per category inside a ViewPager.
 * Each list loads further pages by itself as the user nears its end, and a pull reloads it from
 * its first page. Indicator labels, pager pages and the holders list share one index, so label
 * clicks, swipes and refresh requests all find their category through it. When opened with a type
 * extra, the pager jumps to that category once the categories have arrived.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.d.TitleBarUtils;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import com.teldano.module.zhefengle.app.l.Logger;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.LightWastefulListAdapter;
import com.teldano.module.zhefengle.app.adapter.LightWastefulPageAdapter;
import com.teldano.module.zhefengle.app.pojo.AuthorRecLuxuryListPOJO;
import com.teldano.module.zhefengle.app.pojo.AuthorRecLuxuryPOJO;
import com.teldano.module.zhefengle.app.pojo.GsonResult;
import com.teldano.module.zhefengle.app.view.EmptyMessageCallback;
import com.teldano.module.zhefengle.app.view.EmptyMessageHandler;
import com.teldano.module.zhefengle.app.view.ZFLLightWastefulChildListView;
import com.teldano.module.zhefengle.app.view.ZFLPtrFrameLayout;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 轻奢专区的界面
 */
public class LightWastefulAct extends BaseAct implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * The only message code the queued callback acts on; it is sent once the category pages have
     * been built.
     */
    private static final int DATA_LOAD_OK = 1;

    private ViewPager lightWastefulPager;
    private LinearLayout lightWastefulIndicator;
    private View lightWastefulHeader;
    private LayoutInflater layoutInflater;
    private int indicatorBgColor;
    private int indicatorPressedColor;
    /**
     * Maps a server category type to its pager index; filled in processHeadData and read only to
     * honor the type extra.
     */
    private SparseIntArray positionMap = new SparseIntArray();
    /**
     * Created during field initialization on the main thread, so messages posted to it run on the
     * UI thread after the work already queued there.
     */
    private Handler typeHandler = new Handler();
    private LightWastefulPageAdapter pageAdapter;
    /**
     * {@link #type}入口传递的type，如果为-1，表示走其他入口，即轻奢专区主页，否则为其他类型页面
     */
    private int type;
    /**
     * Runs from the queue after processHeadData has shown page 0, so this jump overrides that
     * default. Example: type extra 7 and categories [3, 7] give positionMap 7→1, so page 1 is
     * shown; a type missing from the map leaves page 0. The field is then reset to -1 so a later
     * header load does not jump again.
     */
    private EmptyMessageHandler typeEmptyMessageHandler = new EmptyMessageHandler() {
        @Override
        public void handleMessage(int what) {
            switch (what) {
                case DATA_LOAD_OK:
                    if (type != -1) {
                        int position = positionMap.get(type, -1);
                        if (position != -1) {
                            lightWastefulPager.setCurrentItem(position);
                        }
                    }
                    type = -1;
                    break;
                default:
            }
        }
    };
    /**
     * One holder per category in the same order as the pager pages, so holders.get(position) gives
     * that page's type and label.
     */
    private List<IndicatorHolder> holders = new ArrayList<IndicatorHolder>();
	private AuthorRecLuxuryPOJO luxuryPOJO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.light_wasteful_act);

        Intent intent = getIntent();
        // A missing extra yields -1, meaning the main area is shown with no jump.
        type = intent.getIntExtra("type", -1);

        layoutInflater = LayoutInflater.from(this);
        lightWastefulHeader = findViewById(R.id.light_wasteful_header);
        lightWastefulIndicator = (LinearLayout) findViewById(R.id.light_wasteful_indicator);
        lightWastefulPager = (ViewPager) findViewById(R.id.light_wasteful_pager);

        // Keeps two pages on each side alive, so nearby categories keep their list views and
        // loaded items while the user swipes.
        lightWastefulPager.setOffscreenPageLimit(2);
        lightWastefulPager.addOnPageChangeListener(this);
        // Starts with no pages; reSetViews supplies them once the header data has arrived.
        pageAdapter = new LightWastefulPageAdapter(new ArrayList<View>(), new ArrayList<String>());
        lightWastefulPager.setAdapter(pageAdapter);

        ViewGroup.LayoutParams layoutParams = lightWastefulPager.getLayoutParams();
        if (layoutParams != null) {
            // Fixed height of the screen height minus 84dp, applied only when the pager already
            // has layout params.
            layoutParams.height = SystemUtil.getScreenHeight() - SystemUtil.dp2px(84.0F);
            lightWastefulPager.setLayoutParams(layoutParams);
        }
        TitleBarUtils.setupTitleBar(lightWastefulHeader, R.color.standard_white, 0, R.drawable.back_icon, 0, 0);
        TitleBarUtils.setTitle(lightWastefulHeader, "轻奢专区");
        TitleBarUtils.setupTitleBar(lightWastefulHeader, this);

        backTop();
        // The only request made at creation; each list asks for its own items later through its
        // scroll listener.
        fetchData();
    }

    /**
     * 抓取头部数据
     */
    private void fetchData() {
        RequestParams params = new RequestParams();
        HttpHelper.getInstance(LightWastefulAct.this).get("http://api.zhefengle.cn/haitao_recommend.html?op=luxury", params, new com.teldano.module.zhefengle.app.e.JsonResponseHandler(true) {
            @Override
            public com.teldano.module.zhefengle.app.interfaces.LoadingHandler getLoadingHandler() {
                return LightWastefulAct.this;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                logger.error(throwable);
                logger.warn(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                logger.info(responseString);
                Toast toast = getToast();
                try {
                    // A response that fails to parse, or yields a null result, throws inside the
                    // try and is only logged, which leaves the screen with no categories.
                    GsonResult<AuthorRecLuxuryPOJO> result = gson.fromJson(responseString, new TypeToken<GsonResult<AuthorRecLuxuryPOJO>>() {
                    }.getType());
                    String msg = result.getMessage();
                    String code = result.getCode();
                    // Pages are built only for the "success" code with a non-null model; any other
                    // code shows the server message as a toast.
                    if ("success".equals(code)) {
						luxuryPOJO = result.getModel();
                        if (luxuryPOJO != null) {
                            processHeadData();
                        }
                    } else {
                        toast.setText(msg);
                        toast.show();
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
            }
        });
    }

    /**
     * 刷新界面
     *
     * @param lightWastefulListAdapter
     * @param pullFrame
     */
    private void refreshPage(final LightWastefulListAdapter lightWastefulListAdapter, ZFLPtrFrameLayout pullFrame) {
        // A pull while this list already has a request running does not send a second one; it only
        // closes the header, and the running request clears the flag later.
        if (lightWastefulListAdapter.isLoading()) {
            pullFrame.refreshComplete();
        } else {
            lightWastefulListAdapter.setLoading(true);
            // Resets the adapter's page so the request below starts again from the first page.
            lightWastefulListAdapter.reSetPage();
            String url = "http://api.zhefengle.cn/haitao_recommend.html?op=luxuryList";
            RequestParams params = new RequestParams();
            params.put("page", lightWastefulListAdapter.getPage());
            // Takes the type from the page on screen, relying on holders matching pager order; a
            // pull can only start on the visible page.
            params.put("type", holders.get(lightWastefulPager.getCurrentItem()).type);
            HttpHelper.getInstance(LightWastefulAct.this).get(url, params, new ListPullDownRefreshResponseHandler(lightWastefulListAdapter, pullFrame));
        }
    }

    private void backTop() {
        getWindow().getDecorView().clearFocus();
    }

    /**
     * 处理json中的头部数据
     */
    private void processHeadData() {
        backTop();

        // Stored in fields because selectIndicator and unSelectAllIndicator repaint every label
        // from these two values.
        this.indicatorBgColor = luxuryPOJO.getBgColor();
        this.indicatorPressedColor = luxuryPOJO.getPressedColor();

        List<View> views = new ArrayList<View>();
        // Old labels and holders are removed first, so a repeated header load replaces the
        // indicator instead of adding to it.
        lightWastefulIndicator.removeAllViews();
        holders.clear();
        for (int k = 0; k < luxuryPOJO.getLuxuryTypes().size(); k++) {
            try {
                int index = k;
                // This local type shadows the field, so the entry type in the field is untouched
                // until the queued message handles it.
                int type = luxuryPOJO.getLuxuryTypes().get(index);
                this.positionMap.put(type, index);
                // Names are read by the same index as types, so the two server lists must line up
                // entry by entry; an exception here is caught and logged for this category only.
                final String namePosition = luxuryPOJO.getLuxuryNames().get(index);

                View listView = layoutInflater.inflate(R.layout.light_wasteful_list, null);
                final ZFLLightWastefulChildListView listView_child = (ZFLLightWastefulChildListView) listView.findViewById(R.id.light_wasteful_list);
                final ZFLPtrFrameLayout pullFrame = (ZFLPtrFrameLayout) listView.findViewById(R.id.light_wasteful_frame);
                PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(this);
                pullFrame.setHeaderView(pullRefreshHeader);
                pullFrame.addPtrUIHandler(pullRefreshHeader);

                listView.setFocusable(false);
                listView_child.setFocusable(false);
                listView.clearFocus();

                // Each category gets its own adapter starting empty, and all share the poster
                // ratio from the header data.
                LightWastefulListAdapter lightWastefulListAdapter = new LightWastefulListAdapter(this, new ArrayList<AuthorRecLuxuryListPOJO>(), luxuryPOJO.getPosterRatio());
                listView_child.setAdapter(lightWastefulListAdapter);
                // The type is captured per list, so its scroll listener always requests this
                // category whichever page is on screen.
                setListEventListener(pullFrame, listView_child, lightWastefulListAdapter, type);

                views.add(listView);

                final IndicatorHolder holder = new IndicatorHolder();
                TextView headView = new TextView(this);
                headView.setTypeface(getTypeface());
                headView.setTextSize(14);
                headView.setTextColor(getResources().getColor(R.color.standard_white));
                headView.setText(namePosition);
                headView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                headView.setGravity(Gravity.CENTER);
                lightWastefulIndicator.addView(headView);
                // Selects the label at once; the pager change then fires onPageSelected, which
                // repaints the same label.
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectIndicator(holder);
                        lightWastefulPager.setCurrentItem(holder.position, true);
                    }
                });

                holder.textView = headView;
                holder.type = type;
                // k is the pager index this label's click moves to.
                holder.position = k;

                holders.add(holder);

            } catch (Exception e) {
                logger.error(e);
            }
        }

        // All pages and their titles reach the pager in one call after the loop.
        pageAdapter.reSetViews(views, luxuryPOJO.getLuxuryNames());
        lightWastefulIndicator.setBackgroundColor(toColor(this.indicatorBgColor));

        // With no categories there is no page or label to select, and holders stays empty.
        if (views.size() > 0) {
            lightWastefulPager.setCurrentItem(0, true);
            selectIndicator(holders.get(0));
        }
        // Queued instead of run now, so the jump to the requested type happens after page 0 has
        // been selected above.
        Message msg = Message.obtain(typeHandler, new EmptyMessageCallback(DATA_LOAD_OK, typeEmptyMessageHandler));
        typeHandler.sendMessage(msg);
    }

    /**
     * 选中底部的指示标志
     *
     * @param holder
     */
    private void selectIndicator(IndicatorHolder holder) {
        // Every label is repainted with the background first, so only one label shows the pressed
        // color.
        unSelectAllIndicator();
        holder.textView.setBackgroundColor(toColor(this.indicatorPressedColor));
    }

    /**
     * 取消所有的底部标志的选中状态
     */
    private void unSelectAllIndicator() {
        for (IndicatorHolder holder : holders) {
            holder.textView.setBackgroundColor(toColor(this.indicatorBgColor));
        }
    }

    /**
     * 将服务器返回的颜色值转换为颜色，无透明度时视为不透明
     */
    private int toColor(int value) {
        // Example: 0x00FF0000 has alpha byte 0, so OR with 0xFF000000 gives opaque 0xFFFF0000;
        // 0x80FF0000 is returned as it is. A value with a zero alpha byte therefore never comes
        // out transparent.
        return (value & 0xFF000000) == 0 ? (value | 0xFF000000) : value;
    }

    /**
     * 设置列表的相关监听事件
     *
     * @param pullFrame
     * @param listView_child
     * @param lightWastefulListAdapter
     * @param type
     */
    private void setListEventListener(final ZFLPtrFrameLayout pullFrame, final ZFLLightWastefulChildListView listView_child, final LightWastefulListAdapter lightWastefulListAdapter, final int type) {
        pullFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed when the list has no rows, or its first row is adapter item 0
                // and that row's top is not above the top padding. Example: padding 10 and row top
                // 10 allows it; row top 4 does not.
                return listView_child.getChildCount() <= 0 || (listView_child.getFirstVisiblePosition() <= 0 && listView_child.getChildAt(0).getTop() >= listView_child.getPaddingTop());
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshPage(lightWastefulListAdapter, pullFrame);
            }
        });

        listView_child.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once a response sets noMore, this list asks for nothing more until a later
                // response clears the flag.
                if (!(lightWastefulListAdapter.isNoMore())) {
                    // Example: first 10, visible 5, total 20 gives 15 >= 14, so the next page is
                    // requested. With an empty list 0 >= -6 holds, so the first page is requested
                    // whenever onScroll fires.
                    if (!lightWastefulListAdapter.isLoading() && visibleItemCount + firstVisibleItem >= totalItemCount - 6) {
                        // Set before sending so further scroll events during the request do not
                        // send duplicates; the handler clears it in onFinish.
                        lightWastefulListAdapter.setLoading(true);
                        RequestParams params = new RequestParams();
                        params.put("page", lightWastefulListAdapter.getPage());
                        params.put("type", type);
                        HttpHelper.getInstance(LightWastefulAct.this).get("http://api.zhefengle.cn/haitao_recommend.html?op=luxuryList", params, new ListPageResponseHandler(lightWastefulListAdapter));
                    }
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Positions without a holder are ignored, as happens before any category has loaded.
        if (holders != null && holders.size() > arg0) {
            selectIndicator(holders.get(arg0));
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Handles pull-refresh responses. onFinish always closes the header and clears the loading
     * flag. A non-empty success appends items and advances the page, and an empty one, a failure
     * or a parse error marks the list as having no more; a non-success code only shows the server
     * message.
     */
    private class ListPullDownRefreshResponseHandler extends com.teldano.module.zhefengle.app.e.JsonResponseHandler {
        private final Logger logger = Logger.get(getClass());
        private LightWastefulListAdapter lightWastefulListAdapter;
        private ZFLPtrFrameLayout pullFrame;

        private ListPullDownRefreshResponseHandler(LightWastefulListAdapter lightWastefulListAdapter, ZFLPtrFrameLayout pullFrame) {
            this.lightWastefulListAdapter = lightWastefulListAdapter;
            this.pullFrame = pullFrame;
        }

        @Override
        public com.teldano.module.zhefengle.app.interfaces.LoadingHandler getLoadingHandler() {
            // Returns null, so pull refreshes pass no activity-level loading handler, while header
            // and paging requests pass the activity.
            return null;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Done in onFinish so the header closes after success and failure alike.
            pullFrame.refreshComplete();
            lightWastefulListAdapter.setLoading(false);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            logger.info("failure");
            logger.debug(responseString, throwable);
            lightWastefulListAdapter.setNoMore(true);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            logger.info("success");
            logger.info(responseString);
            Toast toast = getToast();
            try {
                GsonResult<List<AuthorRecLuxuryListPOJO>> result = gson.fromJson(responseString, new TypeToken<GsonResult<List<AuthorRecLuxuryListPOJO>>>() {
                }.getType());
                String code = result.getCode();
                String msg = result.getMessage();
                if ("success".equals(code)) {
                    List<AuthorRecLuxuryListPOJO> luxuryListPOJOs = result.getModel();
                    if (luxuryListPOJOs != null) {
                        if (luxuryListPOJOs.size() > 0) {
                            lightWastefulListAdapter.appendItems(luxuryListPOJOs);
                            // The page advances only after items arrive, so the next scroll
                            // request asks for the following page.
                            lightWastefulListAdapter.addPage();
                            lightWastefulListAdapter.setNoMore(false);
                        } else {
                            lightWastefulListAdapter.setNoMore(true);
                        }
                    }
                } else {
                    toast.setText(msg);
                    toast.show();
                }
            } catch (Exception e) {
                logger.error(e);
                lightWastefulListAdapter.setNoMore(true);
            }
        }

    }

    /**
     * Handles scroll-triggered page loads with the same parsing as the pull handler, except that a
     * non-success code also sets noMore, stopping further automatic loads for this list.
     */
    private class ListPageResponseHandler extends com.teldano.module.zhefengle.app.e.JsonResponseHandler {
        private final Logger logger = Logger.get(getClass());
        private LightWastefulListAdapter lightWastefulListAdapter;

        private ListPageResponseHandler(LightWastefulListAdapter lightWastefulListAdapter) {
            this.lightWastefulListAdapter = lightWastefulListAdapter;
        }

        @Override
        public com.teldano.module.zhefengle.app.interfaces.LoadingHandler getLoadingHandler() {
            return LightWastefulAct.this;
        }

        @Override
        public void onFinish() {
            super.onFinish();

            // Clears the flag set in onScroll whatever the outcome, so the list can request again.
            lightWastefulListAdapter.setLoading(false);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            logger.info("failure");
            logger.debug(responseString, throwable);
            lightWastefulListAdapter.setNoMore(true);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            logger.info("success");
            logger.info(responseString);
            Toast toast = getToast();
            try {
                GsonResult<List<AuthorRecLuxuryListPOJO>> result = gson.fromJson(responseString, new TypeToken<GsonResult<List<AuthorRecLuxuryListPOJO>>>() {
                }.getType());
                String code = result.getCode();
                String msg = result.getMessage();
                if ("success".equals(code)) {
                    List<AuthorRecLuxuryListPOJO> luxuryListPOJOs = result.getModel();
                    if (luxuryListPOJOs != null) {
                        if (luxuryListPOJOs.size() > 0) {
                            lightWastefulListAdapter.appendItems(luxuryListPOJOs);
                            lightWastefulListAdapter.addPage();
                            lightWastefulListAdapter.setNoMore(false);
                        } else {
                            lightWastefulListAdapter.setNoMore(true);
                        }
                    }
                } else {
                    toast.setText(msg);
                    toast.show();
                    lightWastefulListAdapter.setNoMore(true);
                }
            } catch (Exception e) {
                logger.error(e);
                lightWastefulListAdapter.setNoMore(true);
            }
        }

    }

    /**
     * Per-category indicator data: the server type, the pager index and the label view.
     */
    static class IndicatorHolder {
        int type;
        int position;
        TextView textView;
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
        }
    }

}
