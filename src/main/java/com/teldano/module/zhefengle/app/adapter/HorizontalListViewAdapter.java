/*
 * Supplies a horizontal row of goods cards, in ListView style, with one extra more cell after the
 * last card. The count is the SharePOJO list size plus one, and getItemViewType marks only the
 * final position as type 1, so only positions below the list size read from the list. getView
 * inflates or reuses a view for each type, keeping its child views in a tagged ViewHolder, and
 * setGoodsHolder fills a goods card with a fixed-size image, labels, title and prices. Sizes,
 * image options and the price format are prepared once by init, when the adapter is built.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Built with RGB_565, which stores no alpha and takes two bytes per pixel instead of four, and
     * passes the same rounded white drawable for all three placeholder arguments.
     */
    private DisplayImageOptions mOptions565;

    private int mWidth;
    private int mViewWidth;
    private int mMargin;
    private String mUnitPrice;
    private GLLableViewLogic mLableViewLogic;

    private ModulePOJO modulePOJO;

    private LayoutClosetPOJO closetPOJO;

    private List<SharePOJO> itemPOJOs;

    /**
     * The list is kept as given and read by getCount and every bind, so it must not be null.
     */
    public HorizontalListViewAdapter(Context context, ModulePOJO modulePOJO,
                                     LayoutClosetPOJO closetPOJO, List<SharePOJO> itemPOJOs) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.modulePOJO = modulePOJO;
        this.closetPOJO = closetPOJO;
        this.itemPOJOs = itemPOJOs;
        init();
    }

    private void init() {
        mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg,
                R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);
        // The container is 95 dp square and the image is 94 dp square.
        mWidth = SystemUtil.dp2px(95);
        mViewWidth = SystemUtil.dp2px(94);
        mMargin = SystemUtil.dp2px(10);
        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
        mLableViewLogic = new GLLableViewLogic(mContext);
    }

    @Override
    public int getCount() {
        return itemPOJOs.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only hands back a convertView of the same type, so a goods position never
        // receives the more layout's view. Both types share ViewHolder, and the fields the other
        // layout lacks stay null.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                // Inflated with no parent, so the root's XML layout params are not applied; the
                // sizes that matter are set on inner views in setGoodsHolder.
                convertView = mInflater.inflate(R.layout.item_fight_alone_scroll_view, null);
                viewHolder.llScrollGoodsView = GLResourcesUtil.findView(convertView, R.id.llScrollGoodsView);
                viewHolder.rlGoodsContainer = GLResourcesUtil.findView(convertView, R.id.rlGoodsContainer);
                viewHolder.ivGoodsImg = GLResourcesUtil.findView(convertView, R.id.ivGoodsImg);
                viewHolder.rlLableList = GLResourcesUtil.findView(convertView, R.id.rlLableList);
                viewHolder.tvGoodsTitle = GLResourcesUtil.findView(convertView, R.id.tvGoodsTitle);
                viewHolder.tvPrice = GLResourcesUtil.findView(convertView, R.id.tvPrice);
                viewHolder.tvOrgPrice = GLResourcesUtil.findView(convertView, R.id.tvOrgPrice);
                setGoodsHolder(viewHolder, position);
                convertView.setTag(viewHolder);
            } else {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                setGoodsHolder(viewHolder, position);
            }

            return convertView;
        } else if (getItemViewType(position) == 1) {
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_fight_alone_more_view, null);
                viewHolder.llClosetMore = GLResourcesUtil.findView(convertView, R.id.llClosetMore);
                setMoreHolder(viewHolder, position);
                convertView.setTag(viewHolder);
            } else {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            }

            return convertView;
        }

        return null;
    }

    private void setGoodsHolder(ViewHolder viewHolder, int position) {
        SharePOJO itemPOJO = itemPOJOs.get(position);
        int height = mWidth;
        // These casts depend on the layout: rlGoodsContainer must sit in a LinearLayout and
        // ivGoodsImg in a RelativeLayout, otherwise a ClassCastException is thrown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.rlGoodsContainer
                .getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = height;
        viewHolder.rlGoodsContainer.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) viewHolder.ivGoodsImg.getLayoutParams();
        imgParams.width = mViewWidth;
        imgParams.height = mViewWidth;
        viewHolder.ivGoodsImg.setLayoutParams(imgParams);
        ImageUtil.setScaleImage(mViewWidth, mViewWidth, viewHolder.ivGoodsImg);
        GLImageLoaderUtil.displayImage(itemPOJO.getImgUrl(), viewHolder.ivGoodsImg, mOptions565);

        // The label area is hidden and emptied first, so a recycled card never shows the previous
        // item's labels; setLableList then gets the new list with 95 dp bounds.
        viewHolder.rlLableList.setVisibility(View.GONE);
        viewHolder.rlLableList.removeAllViews();
        List<LabelPOJO> labelPOJOList = itemPOJO.getLabelPOJOList();
        mLableViewLogic.setLableList(viewHolder.rlLableList, mWidth, mWidth, labelPOJOList);
        // Both prices go through get2PointDouble before the != comparison, so they are compared in
        // that form. The original price is formatted with the same unit_price pattern and struck
        // through only when the two differ.
        double nowPrice = GLNumberUtils.get2PointDouble(itemPOJO.getPrice());
        String price = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(nowPrice));
        viewHolder.tvPrice.setText(price);
        double orgPrice = GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice());
        if (nowPrice != orgPrice) {
            String orgPriceString = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(orgPrice));
            viewHolder.tvOrgPrice.setText(orgPriceString);
            GLTextViewUtil.setTextPaintStrikeThru(viewHolder.tvOrgPrice);
            viewHolder.tvOrgPrice.setVisibility(View.GONE);
        } else {
            viewHolder.tvOrgPrice.setVisibility(View.GONE);
        }

        viewHolder.tvGoodsTitle.setText(itemPOJO.getItemTitle());
    }

    private void setMoreHolder(ViewHolder viewHolder, int position) {

    }

    @Override
    public int getViewTypeCount() {
        // Must cover the two values getItemViewType returns, 0 and 1, because ListView needs each
        // type to lie between 0 and this count minus one.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the extra slot added by getCount. Example: with 4
        // goods, positions 0 to 3 are type 0 and position 4 is type 1.
        if (position == itemPOJOs.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    class ViewHolder {
        private LinearLayout llScrollGoodsView;
        private RelativeLayout rlGoodsContainer;
        private ImageView ivGoodsImg;
        private RelativeLayout rlLableList;
        private TextView tvGoodsTitle;
        private TextView tvPrice;
        private TextView tvOrgPrice;
        private LinearLayout llClosetMore;
    }

}
