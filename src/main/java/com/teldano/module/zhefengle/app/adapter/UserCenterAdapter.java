/*
 * Builds the user centre screen as one staggered-grid list of typed UserCenterDateItem rows and
 * creates a matching holder for each type. setHeaderData turns the server response into divider,
 * banner and four-icon grid rows plus an optional recommend title image. The append methods then
 * add product cards (type 0), an empty-state block, a go-shopping footer or a no-more marker.
 * getItemViewType reads mType from each row, onCreateViewHolder maps that type to a layout and
 * holder, and onBindViewHolder casts the holder back by the same type, so every row type needs
 * matching cases in both switches.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsItemViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLHorSpaceViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.ImageTextSignViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.RollPagerViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.SingleImageViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.TitleSeeAllViewHolder;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CategoryLablePOJO;
import com.teldano.module.zhefengle.app.pojo.ImageTextSignPOJO;
import com.teldano.module.zhefengle.app.pojo.IndexAuthorRecComplexPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.pojo.UserCenterNewPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */

public class UserCenterAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, UserCenterAdapter.UserCenterDateItem> {

    /**
     * Set by setHeaderData even when the response is null, and returned by getUserCenterNewPOJO.
     */
    private UserCenterNewPOJO mUserCenterNewPOJO;
    private Context mContext;
    /**
     * Passed to the goods card holders and to the order list navigation.
     */
    private GLViewPageDataModel mViewPageDataModel;

    public UserCenterAdapter(Context context, GLViewPageDataModel model) {
        super(context);
        mContext = context;
        mViewPageDataModel = model;
    }

    /**
     * When getItem returns null, the base adapter's own type for that position is used.
     */
    @Override
    public int getItemViewType(int position) {
        UserCenterDateItem dateItem = getItem(position);
        if (dateItem != null) {
            return dateItem.mType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Creates the product card holder: the layout's parent view has its top margin set to 0 and
     * its bottom margin to 7 dp, which spaces cards vertically.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_goods_detail_waterfall_layout, parent, false);
        View parentView = view.findViewById(R.id.parent);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();

        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = DensityUtils.dp2px(mContext, 7);
        return new GLGoodsItemViewHolder(view, mContext, mViewPageDataModel);
    }


    /**
     * Each case inflates a view, passes it to setFullSpan2 and wraps it in the holder that
     * onBindViewHolder later casts to for the same type; types not listed here go to the base
     * implementation.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case USER_CENTER_ITEM_TYPES.TYPE_ITEM_TITLE:
                View view = mInflater.inflate(R.layout.layout_title_see_all, parent, false);
                setFullSpan2(view);
                // Its see-all click opens the order list, passing 0 and the page data model.
                return new TitleSeeAllViewHolder(view, new TitleSeeAllViewHolder.OnSeeAllClickListener() {
                    @Override
                    public void onSeeAllClicked(View view) {
                        GLToActivityUtils.toOrderListActivity(mContext, 0, mViewPageDataModel);
                    }
                });
            case USER_CENTER_ITEM_TYPES.TYPE_GRID:
                view = mInflater.inflate(R.layout.item_img_text_sign, parent, false);
                // Adds 15 dp of bottom padding under each grid row.
                view.setPadding(0, 0, 0, SystemUtil.dp2px(15));
                setFullSpan2(view);
                return new ImageTextSignViewHolder(view);
            case USER_CENTER_ITEM_TYPES.TYPE_DIVIDER:
                view = mInflater.inflate(R.layout.item_view_space1, parent, false);
                setFullSpan2(view);
                return new GLHorSpaceViewHolder(view);
            case USER_CENTER_ITEM_TYPES.TYPE_RECOMMEND_TITLE:
                // Built in code rather than inflated: a full-width image whose height follows its
                // content, with the URL filled in at bind time.
                ImageView imageView = new ImageView(mContext);
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                setFullSpan2(imageView);
                return new SingleImageViewHolder(imageView);

            case USER_CENTER_ITEM_TYPES.TYPE_PAGER:

                view = mInflater.inflate(R.layout.item_user_center_poster, parent, false);
                setFullSpan2(view);
                return new RollPagerViewHolder(view);
            case USER_CENTER_ITEM_TYPES.TYPE_BLANK:
                // The empty-state block; its click handling and selector visibility are set in
                // onBindViewHolder.
                UltimateRecyclerviewViewHolder goShopping = null;
                view = mInflater.inflate(R.layout.layout_shopcar_no_data_header, parent, false);
                setFullSpan2(view);
                goShopping = new UltimateRecyclerviewViewHolder(view);
                return goShopping;
            case USER_CENTER_ITEM_TYPES.TYPE_BOTTOM_GO_SHOPPING:
                UltimateRecyclerviewViewHolder goShoppingBottom = null;
                view = mInflater.inflate(R.layout.item_shopcar_goshop, parent, false);
                setFullSpan2(view);
                goShoppingBottom = new UltimateRecyclerviewViewHolder(view);
                return goShoppingBottom;
            case USER_CENTER_ITEM_TYPES.TYPE_NO_MORE:
                UltimateRecyclerviewViewHolder noMoreViewHolder = null;
                view = mInflater.inflate(R.layout.item_comment_no_more, parent, false);
                setFullSpan2(view);
                noMoreViewHolder = new UltimateRecyclerviewViewHolder(view);
                return noMoreViewHolder;
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    /**
     * No section headers are used: every position gets header id 0 and no header holder is
     * created.
     */
    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        UserCenterDateItem dateItem = getItem(position);
        int itemViewType = getItemViewType(position);
        // Dispatches on the same type values that onCreateViewHolder used, so each cast matches
        // the holder created for that type.
        switch (itemViewType) {
            // Type 0 is the value the two recommend append methods give to product rows.
            case 0:
                // 商品项
                ((GLGoodsItemViewHolder) holder).setValue(dateItem.mUSAListPOJO);
                break;
            // These types get new full-width layout params on every bind, replacing whatever
            // params the view had.
            case 2:
            case 3:
                // 占满整行
                GLLog.trace("View_type", "-------");
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                holder.itemView.setLayoutParams(params);
                break;
            case USER_CENTER_ITEM_TYPES.TYPE_ITEM_TITLE:
                ((TitleSeeAllViewHolder) holder).setTitle(dateItem.mTitle);
                break;
            case USER_CENTER_ITEM_TYPES.TYPE_GRID:
                ImageTextSignViewHolder gridViewHolder = (ImageTextSignViewHolder) holder;
                gridViewHolder.setValue(dateItem.mImageTextSignPOJOS, dateItem.gridRow);
                break;
            case USER_CENTER_ITEM_TYPES.TYPE_DIVIDER:
                GLHorSpaceViewHolder dividerViewHolder = (GLHorSpaceViewHolder) holder;
                // The divider holder receives its position and a colour resource id; every divider
                // added by setHeaderData uses transparent.
                dividerViewHolder.setValue(position, dateItem.mDividerColor);
                break;
            case USER_CENTER_ITEM_TYPES.TYPE_RECOMMEND_TITLE:

                SingleImageViewHolder singleImageViewHolder = (SingleImageViewHolder) holder;
                singleImageViewHolder.setImageUrl(dateItem.mRecommendItemTitleImg.getImgUrl());
                break;
            case USER_CENTER_ITEM_TYPES.TYPE_PAGER:

                RollPagerViewHolder pagerViewHolder = (RollPagerViewHolder) holder;
                pagerViewHolder.setValue(position, dateItem.mAdLinkInfoPOJOS);
                break;
            case USER_CENTER_ITEM_TYPES.TYPE_BLANK:

                View goShopping2 = holder.itemView.findViewById(R.id.goto_stroll);
                View ll_select = holder.itemView.findViewById(R.id.ll_select);
                // The selector area is shown only when LoginHelper reports the personalise setting
                // on, the same condition that gates the recommend title row in setHeaderData.
                if (LoginHelper.getPersonalise(mContext)) {
                    ll_select.setVisibility(View.VISIBLE);
                } else {
                    ll_select.setVisibility(View.GONE);
                }
                // Returns to the main activity and selects its first tab, the same action as the
                // bottom footer.
                goShopping2.setOnClickListener((View view) -> {
                    GLViewManager.getIns().popToMainActivity();
                    GLMainActivity.getIns().setSelectedTab(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                });
                break;
            case USER_CENTER_ITEM_TYPES.TYPE_BOTTOM_GO_SHOPPING:
                // Here the whole footer row is the click target, whereas in the empty-state block
                // only the goto_stroll view is.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GLViewManager.getIns().popToMainActivity();
                        GLMainActivity.getIns().setSelectedTab(0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }


    /**
     * One list row: mType chooses the view type, and only the fields read by that type's bind case
     * are filled; the others keep their defaults.
     */
    class UserCenterDateItem {
        private USAListPOJO mUSAListPOJO;
        private List<ImageTextSignPOJO> mImageTextSignPOJOS = new ArrayList<>();
        private int gridRow;
        private List<UserCenterNewPOJO.AdLinkInfoPOJO> mAdLinkInfoPOJOS;
        private int mType;
        private String mTitle;
        private CategoryLablePOJO mRecommendItemTitleImg;

        private int mDividerColor;

        UserCenterDateItem(int type) {
            this.mType = type;
        }

    }

    public UserCenterNewPOJO getUserCenterNewPOJO() {
        return mUserCenterNewPOJO;
    }

    /**
     * Appends header rows built from the response; nothing here removes rows added earlier. A null
     * response is stored and adds no rows.
     */
    public void setHeaderData(UserCenterNewPOJO userCenterNewPOJO) {
        this.mUserCenterNewPOJO = userCenterNewPOJO;
        if (userCenterNewPOJO == null) {
            return;
        }
        // The order banner adds a transparent divider and then a pager row, but only when its ad
        // link list is non-empty.
        if (userCenterNewPOJO.getOrderResource() != null) {
            List<UserCenterNewPOJO.AdLinkInfoPOJO> orderAdLinkInfoPOJOS = userCenterNewPOJO.getOrderResource().getAdLinks();
            if (!GLListUtil.isEmpty(orderAdLinkInfoPOJOS)) {
                UserCenterDateItem userCenterDateItem = new UserCenterDateItem(USER_CENTER_ITEM_TYPES.TYPE_DIVIDER);
                userCenterDateItem.mDividerColor = R.color.transparent;
                appendData(userCenterDateItem);
                UserCenterDateItem centerDateItem = new UserCenterDateItem(USER_CENTER_ITEM_TYPES.TYPE_PAGER);
                centerDateItem.mAdLinkInfoPOJOS = orderAdLinkInfoPOJOS;
                appendData(centerDateItem);
            }

        }
        // A present service resource always adds a leading divider and then grid rows of up to
        // four icons each; getStaticResources must return a list here, because size() is called on
        // it.
        UserCenterNewPOJO.ResourcePOJO serviceResource = userCenterNewPOJO.getServiceResource();
        if (serviceResource != null) {

            UserCenterDateItem userCenterDateItem = new UserCenterDateItem(USER_CENTER_ITEM_TYPES.TYPE_DIVIDER);
            userCenterDateItem.mDividerColor = R.color.transparent;
            appendData(userCenterDateItem);
            List<UserCenterNewPOJO.StaticResourcePOJO> staticResources = serviceResource.getStaticResources();
            int size = staticResources.size();
            int rowNum = 0;
            // The row count is the size divided by four, rounded up: 6 resources give 2 rows, 8
            // give 2, and 0 give no grid rows.
            if (size % 4 == 0) {
                rowNum = size / 4;
            } else {
                rowNum = size / 4 + 1;
            }
            for (int i = 0; i < rowNum; i++) {
                List<ImageTextSignPOJO> imageTextSignPOJOS = new ArrayList<>();
                for (int n = 0; n < 4; n++) {
                    int index = i * 4 + n;
                    // The last row stops early, so 6 resources give a row of 4 followed by a row
                    // of 2.
                    if (index >= size) {
                        break;
                    }
                    UserCenterNewPOJO.StaticResourcePOJO staticResourcePOJO = staticResources.get(index);
                    imageTextSignPOJOS.add(new ImageTextSignPOJO(staticResourcePOJO.getCount(), staticResourcePOJO.getTitle(), staticResourcePOJO.getIcon(), staticResourcePOJO.getJump()));
                }
                UserCenterDateItem centerDateItem = new UserCenterDateItem(USER_CENTER_ITEM_TYPES.TYPE_GRID);
                // 行位置：1 首行，2 末行，0 中间行
                if (i == 0) {
                    centerDateItem.gridRow = 1;
                } else if (i == rowNum - 1) {
                    centerDateItem.gridRow = 2;
                } else {
                    centerDateItem.gridRow = 0;
                }
                centerDateItem.mImageTextSignPOJOS = imageTextSignPOJOS;
                appendData(centerDateItem);
            }

            // The service banners follow the grid, again after a transparent divider, and only
            // when their list is non-empty.
            List<UserCenterNewPOJO.AdLinkInfoPOJO> linkInfoPOJOS = serviceResource.getAdLinks();
            if (!GLListUtil.isEmpty(linkInfoPOJOS)) {
                UserCenterDateItem dividerDateItem = new UserCenterDateItem(USER_CENTER_ITEM_TYPES.TYPE_DIVIDER);
                dividerDateItem.mDividerColor = R.color.transparent;
                appendData(dividerDateItem);

                UserCenterDateItem centerDateItem = new UserCenterDateItem(USER_CENTER_ITEM_TYPES.TYPE_PAGER);
                centerDateItem.mAdLinkInfoPOJOS = linkInfoPOJOS;
                appendData(centerDateItem);
            }
            // An extra trailing divider is added only when the grid has two or more rows.
            if (rowNum > 1) {
                UserCenterDateItem dividerDateItem = new UserCenterDateItem(USER_CENTER_ITEM_TYPES.TYPE_DIVIDER);
                dividerDateItem.mDividerColor = R.color.transparent;
                appendData(dividerDateItem);
            }
        }


        // mUserCenterNewPOJO is the same response already checked for null above; the title image
        // row also needs the personalise setting to be on.
        if (mUserCenterNewPOJO.getRecommendItemTitleImg() != null && LoginHelper.getPersonalise(mContext)) {
            UserCenterDateItem userCenterDateItem = new UserCenterDateItem(USER_CENTER_ITEM_TYPES.TYPE_RECOMMEND_TITLE);
            userCenterDateItem.mRecommendItemTitleImg = mUserCenterNewPOJO.getRecommendItemTitleImg();
            appendData(userCenterDateItem);
        }
    }

    /**
     * Flattens each group's shares into product rows of type 0, skipping groups whose shares
     * GLListUtil reports as empty; a null list adds nothing.
     */
    public void appendAutoRecommendList(List<IndexAuthorRecComplexPOJO> list) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                IndexAuthorRecComplexPOJO complexPOJO = list.get(i);
                List<USAListPOJO> shares = complexPOJO.getShares();
                if (!GLListUtil.isEmpty(shares)) {
                    int size1 = shares.size();
                    for (int j = 0; j < size1; j++) {
                        USAListPOJO usaListPOJO = shares.get(j);
                        UserCenterDateItem centerDateItem = new UserCenterDateItem(0);
                        centerDateItem.mUSAListPOJO = usaListPOJO;
                        appendData(centerDateItem);
                    }
                }

            }
        }
    }

    /**
     * Adds one product row of type 0 per item; a null list adds nothing.
     */
    public void appendAutoShopCarRecommendList(List<USAListPOJO> list) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                USAListPOJO usaListPOJO = list.get(i);
                UserCenterDateItem centerDateItem = new UserCenterDateItem(0);
                centerDateItem.mUSAListPOJO = usaListPOJO;
                appendData(centerDateItem);
            }
        }
    }

    /**
     * This method and the two below each append a single row that carries only its type; their
     * views and click handling come entirely from the create and bind cases for that type.
     */
    public void appendBlank() {
        UserCenterDateItem dateItem = new UserCenterDateItem(USER_CENTER_ITEM_TYPES.TYPE_BLANK);
        appendData(dateItem);
    }

    public void appendEmptyBottom() {
        UserCenterDateItem dateItem = new UserCenterDateItem(USER_CENTER_ITEM_TYPES.TYPE_BOTTOM_GO_SHOPPING);
        appendData(dateItem);
    }

    public void appendNoMore() {
        UserCenterDateItem dateItem = new UserCenterDateItem(USER_CENTER_ITEM_TYPES.TYPE_NO_MORE);
        appendData(dateItem);
    }


    /**
     * Extends the base adapter's VIEW_TYPES with values 5 to 12; product rows use type 0, set by
     * the append methods.
     */
    public class USER_CENTER_ITEM_TYPES extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, UserCenterDateItem>.VIEW_TYPES {

        static final int TYPE_ITEM_TITLE = 5;
        static final int TYPE_GRID = 6;
        static final int TYPE_DIVIDER = 7;
        static final int TYPE_RECOMMEND_TITLE = 8;
        static final int TYPE_PAGER = 9;   //轮播图
        static final int TYPE_BLANK = 10;   //空白页
        static final int TYPE_BOTTOM_GO_SHOPPING = 11;   //底部提示去购物
        static final int TYPE_NO_MORE = 12;   //没有更多
    }
}
