/*
 * Renders a horizontal row of group-buy package tiles, one per GroupItemPOJO, each with an image,
 * an optional sku name and a sold-out tip, and tracks which tile's share id is selected.
 * setGroupItemDatas builds the row and records each tile's clickable root and share id by position
 * in two sparse arrays. A tap goes through onNoFastClick, which looks up the share id, restyles
 * the tiles via setSelected and reports the id to the ItemCheckedListener. Tile size and name
 * placement depend on the type, so setType must be called before setGroupItemDatas to take effect.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivonor.moyu.uikit.common.util.media.FontUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.GroupItemPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页拼团套餐的View
 *
 */
public class GLDetailGroupItemsView extends LinearLayout implements
        GLViewClickUtil.NoFastClickListener {
    /**
     * Layout modes read by setGroupItemDatas and getBackgroundResource: MODE_BIG makes fixed
     * 70dp-wide tiles with the name below the image, and MODE_SMALL puts the name to the right of
     * the image.
     */
    public static final int MODE_SMALL = 1;
    public static final int MODE_BIG = 2;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final DisplayImageOptions mOptions;
    /**
     * Position-keyed maps filled in setGroupItemDatas: mViewMap holds each tile's rlRoot for
     * restyling in setSelected, and mShareIdMap holds the share id that onNoFastClick reports.
     */
    private final SparseArray<View> mViewMap = new SparseArray<>();
    private final SparseArray<Long> mShareIdMap = new SparseArray<>();
    /**
     * Share id of the tile drawn as selected when the row is built; comparing it with each item's
     * share id decides red text and the selected background.
     */
    private long mCurrentShareId = 0l;
    private int type = MODE_SMALL;
    private boolean isShowSkuName = true;
    private List<GroupItemPOJO> mGroupItems;
    private ItemCheckedListener mItemCheckedListener = null;

    public GLDetailGroupItemsView(Context context) {
        this(context, null);
    }

    public GLDetailGroupItemsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLDetailGroupItemsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGroupItems = new ArrayList<>();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Rebuilds all tiles from groupItems, marking the one whose share id equals currentShareId.
     * When GLListUtil.isEmpty reports the list empty, it returns right after removing the old
     * tiles, and mGroupItems and the show-name flag keep their previous values.
     */
    public void setGroupItemDatas(long currentShareId, boolean isShowSkuName/*是否显示sku名称*/, List<GroupItemPOJO> groupItems) {
        this.mCurrentShareId = currentShareId;
        removeAllViews();
        if (GLListUtil.isEmpty(groupItems)) {
            return;
        }
        this.isShowSkuName = isShowSkuName;
        // The passed flag is only an upper bound: one item with a null or empty sku name hides
        // names on every tile, because all tiles and the background choice share this single flag.
        for (GroupItemPOJO itemPOJO : groupItems) {
            if ((null == itemPOJO.getSkuName() || itemPOJO.getSkuName().isEmpty())) {
                this.isShowSkuName = false;
            }
        }
        mGroupItems.clear();
        mGroupItems.addAll(groupItems);
        int size = groupItems.size();
        for (int i = 0; i < size; i++) {
            final GroupItemPOJO pojo = groupItems.get(i);
            long shareId = pojo.getShareId();
            // Inflating with this as the parent but without attaching gives the root
            // LinearLayout.LayoutParams, which the small-mode branch casts and edits before
            // addView.
            final RelativeLayout rootView = (RelativeLayout) mInflater.inflate(R.layout.item_detail_group_items, this, false);
            ImageView image = (ImageView) rootView.findViewById(R.id.ivGroupItemImg);
            final MaxLineTextView tvName = (MaxLineTextView) rootView.findViewById(R.id.tvGroupName);
            TextView noGoodsTip = (TextView) rootView.findViewById(R.id.noGoodsTip);
            RelativeLayout rlRoot = (RelativeLayout) rootView.findViewById(R.id.rlRoot);
            tvName.setTextColor(mCurrentShareId == shareId ? mContext.getResources().getColor(R.color.color_e61228) : mContext.getResources().getColor(R.color.color_333333));
            tvName.setTypeface(FontUtil.getCZRegularTTF(mContext));
            tvName.setVisibility(this.isShowSkuName ? VISIBLE : GONE);
            // In big mode a tile is 70dp wide, and either 92dp tall with a name row or 70dp square
            // without one. The first tile has no left margin and later tiles have 10dp, so three
            // tiles have 20dp of gaps in total.
            if (type == MODE_BIG) {
                tvName.setTextStr(pojo.getSkuName(),null);
                ViewGroup.MarginLayoutParams rlRootParams = (ViewGroup.MarginLayoutParams) rlRoot.getLayoutParams();
                if (this.isShowSkuName) {
                    rlRootParams.height = DensityUtils.dp2px(mContext, 92f);
                    rlRootParams.width = DensityUtils.dp2px(mContext, 70f);
                } else {
                    rlRootParams.height = DensityUtils.dp2px(mContext, 70f);
                    rlRootParams.width = DensityUtils.dp2px(mContext, 70f);
                }
                if (i == 0) {
                    rlRootParams.leftMargin = DensityUtils.dp2px(mContext, 0f);
                } else {
                    rlRootParams.leftMargin = DensityUtils.dp2px(mContext, 10f);
                }
                if (i == groupItems.size() - 1) {
                    rlRootParams.rightMargin = SystemUtil.dp2px(0f);
                }
                rlRoot.setLayoutParams(rlRootParams);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                params.height = DensityUtils.dp2px(mContext, 70f);
                params.width = DensityUtils.dp2px(mContext, 70f);
                image.setLayoutParams(params);
                // The name is 22dp tall and pinned to the bottom under the 70dp image, and 70 + 22
                // gives the 92dp tile height used when names show.
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
                params1.height = DensityUtils.dp2px(mContext, 22f);
                params1.width = DensityUtils.dp2px(mContext, 70f);
                params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                final String skuName = pojo.getSkuName();

                // In small mode, when the name overflows MaxLineTextView's line limit, onOutLine
                // replaces the text with transSkuName's version, broken after three characters.
                tvName.setTextStr(skuName, new MaxLineTextView.LineListener() {
                    @Override
                    public void onOutLine() {
                        tvName.setText(transSkuName(skuName));
                    }

                    @Override
                    public void onOneLine() {
                    }
                });
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rootView.getLayoutParams();
                // Only the last tile gets a 10dp right margin in small mode, leaving space after
                // the end of the row.
                if (i == groupItems.size() - 1) {
                    params.rightMargin = SystemUtil.dp2px(10);
                }
                rootView.setLayoutParams(params);
                RelativeLayout.LayoutParams tvGroupNameLp = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
                tvGroupNameLp.addRule(RelativeLayout.RIGHT_OF, R.id.ivGroupItemImg);
            }
            if (pojo.isSoldOut()) {
                noGoodsTip.setVisibility(View.VISIBLE);
            } else {
                noGoodsTip.setVisibility(View.GONE);
            }
            // The position stored as the tag is what onNoFastClick casts back to Integer to index
            // mShareIdMap and call setSelected.
            rlRoot.setTag(i);
            mViewMap.put(i, rlRoot);
            mShareIdMap.put(i, shareId);
            GLViewClickUtil.setNoFastClickListener(rlRoot, this);
            // Only the selected tile's background depends on sold-out state; isSoldOut rescans the
            // list for the current share id.
            if (mCurrentShareId == shareId) {
                if (isSoldOut(groupItems, mCurrentShareId)) {
                    rlRoot.setBackgroundResource(getBackgroundResource(true, true));
                } else {
                    rlRoot.setBackgroundResource(getBackgroundResource(true, false));
                }

            } else {
                rlRoot.setBackgroundResource(getBackgroundResource(false, false));
            }

            GLImageLoaderUtil.displayImage(pojo.getImgUrl(), image);
            addView(rootView);
        }
    }

    /**
     * Breaks a name after its third character, so "ABCDEF" becomes "ABC\nDEF". Names of three or
     * fewer characters pass through unchanged, and null or empty gives "".
     */
    private String transSkuName(String skuName) {
        StringBuilder builder = new StringBuilder(TextUtils.isEmpty(skuName) ? "" : skuName);
        if (builder.length() > 3) {
            builder.insert(3, "\n");
        }
        return builder.toString();
    }


    /**
     * Returns the sold-out flag of the first item with this share id, or false when none matches.
     */
    private boolean isSoldOut(List<GroupItemPOJO> groupItems, long shareId) {
        for (GroupItemPOJO pojo : groupItems) {
            if (pojo.getShareId() == shareId) {
                return pojo.isSoldOut();
            }
        }
        return false;
    }

    /**
     * Inflates a header tile that shows groupNumber followed by "款" and appends it after the
     * existing children.
     */
    private void createFirstView(int groupNumber) {
        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.item_detail_group_first_item, this, false);
        TextView tvGroup = (TextView) layout.findViewById(R.id.groupNum);
        tvGroup.setText(groupNumber + "款");
        addView(layout);
    }

    /**
     * Restyles tiles 0 to mViewMap.size()-1: the tapped position gets the selected background (the
     * sold-out variant if that item is sold out) and red name text, and all others get the normal
     * background and dark text. The background lookup is wrapped so that an index outside
     * mGroupItems only logs, and the text color is still applied.
     */
    private void setSelected(int position) {
        int size = mViewMap.size();
        for (int i = 0; i < size; i++) {
            View view = mViewMap.get(i);
            TextView tvName = (TextView) view.findViewById(R.id.tvGroupName);

            if (position == i) {
                try {
                    if (mGroupItems.get(position).isSoldOut()) {
                        view.setBackgroundResource(getBackgroundResource(true, true));
                    } else {
                        view.setBackgroundResource(getBackgroundResource(true, false));
                    }
                } catch (Exception e) {
                    GLLog.trace("crash__", "数组越界异常");
                }
                tvName.setTextColor(mContext.getResources().getColor(R.color.color_e61228));
            } else {
                view.setBackgroundResource(getBackgroundResource(false, false));
                tvName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }

        }
    }

    /**
     * 获取背景图片
     */
    @SuppressWarnings("deprecation")
    private int getBackgroundResource(boolean seleceted, boolean isSoldOut) {
        // When selected with names shown, the mode picks a select drawable and sold-out is
        // ignored; with names hidden, sold-out picks the stroked red border over the plain one.
        // When unselected, shown names pick a normal drawable by mode, and hidden names pick the
        // grey border.
        if (seleceted) {
            if (isShowSkuName) {
                if (type == MODE_BIG) {
                    return R.drawable.ic_detail_group_items_select_big;

                } else {
                    return R.drawable.ic_detail_group_items_select;
                }

            } else {
                if (isSoldOut) {
                    return R.drawable.shape_round_red_border_stroke;
                } else {
                    return R.drawable.shape_round_red_border;
                }

            }
        } else {
            if (isShowSkuName) {
                if (type == MODE_BIG) {
                    return R.drawable.ic_detail_group_items_normal_big;

                } else {
                    return R.drawable.ic_detail_group_items_normal;
                }

            } else {
                return R.drawable.shape_round_grey_border;
            }
        }
    }

    @Override
    public void onNoFastClick(View v) {
        // Taps without a tag are ignored. For rlRoot, the Integer tag is the tile position set
        // during build, and the listener gets that tile's share id after the row is restyled.
        Object tag = v.getTag();
        if (null == tag) return;
        switch (v.getId()) {
            case R.id.rlRoot: {
                int position = (Integer) tag;
                long shareId = mShareIdMap.get(position);
                setSelected(position);
                if (null != mItemCheckedListener) mItemCheckedListener.onItemChecked(shareId);
            }
            break;
        }
    }

    /**
     * Searches the last-built list linearly and returns the first matching item's sku name, or ""
     * when the list is empty or no id matches.
     */
    public String getSelectSkuName(long shareId) {
        if (null == mGroupItems || mGroupItems.isEmpty()) return "";
        for (GroupItemPOJO item :
                mGroupItems) {
            if (shareId == item.getShareId()) return item.getSkuName();
        }
        return "";
    }

    /**
     * Reports the flag after setGroupItemDatas may have forced it off for missing names.
     */
    public boolean isShowSkuName() {
        return isShowSkuName;
    }

    /**
     * Receives the share id of each tapped tile, after the highlight has moved to it.
     */
    public interface ItemCheckedListener {
        void onItemChecked(long shareId);
    }

    public void setItemCheckedListener(
            ItemCheckedListener itemCheckedListener) {
        this.mItemCheckedListener = itemCheckedListener;
    }
}
