/*
 * Builds a flat list of rows for a second-level category page from either categories or brand
 * groups, then maps each row to a view holder by its type. setCateData turns each group into a
 * title row followed by rows that carry up to three children each; brands are first converted into
 * ChildCategoryPOJO entries, and brand data ends with a single all-brands row. getItemViewType
 * reads the stored type back, onCreateViewHolder inflates the matching layout and onBindViewHolder
 * fills it. mWidth, the screen width less 115dp, sizes the image rows and square tiles.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.CategoryImgsViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AggregationBrandsPOJO;
import com.teldano.module.zhefengle.app.pojo.AggregationCategoriesPOJO;
import com.teldano.module.zhefengle.app.pojo.CategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.ChildCategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.SimpleBrandListPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class SecondCategoryAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, SecondCategoryAdapter.DataItem> {
    /**
     * Default image options for the wide image rows.
     */
    private DisplayImageOptions imageOptions= ImageUtil.getImageOptions();
    /**
     * The same placeholder is used for loading, empty and failed images; RGB_565 bitmaps have no
     * alpha and use half the memory of ARGB_8888.
     */
    private DisplayImageOptions cateOptions = ImageUtil.getImageOptions(R.drawable.icon_new_placeholder, R.drawable.icon_new_placeholder,
            R.drawable.icon_new_placeholder, Bitmap.Config.RGB_565);
    private int mWidth;

    public SecondCategoryAdapter(Context context,IGLOnListItemClickListener listener) {
        super(context,listener);
        // Computed once from the display width, so the stored width stays the same if the screen
        // width later changes.
        mWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(115);
    }

    /**
     * categoriesPOJO must be non-null, since its getters are called directly. When both lists are
     * empty it returns before touching mData, so the old rows remain; otherwise the existing rows
     * are cleared and rebuilt.
     */
    public void setCateData(AggregationCategoriesPOJO categoriesPOJO) {
        List<CategoryPOJO> categoryPOJOS = categoriesPOJO.getCategories();
        List<AggregationBrandsPOJO> aggregationBrandsPOJOList = categoriesPOJO.getAggregationBrands();
        if (GLListUtil.isEmpty(categoryPOJOS) && GLListUtil.isEmpty(aggregationBrandsPOJOList)) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        // Categories take precedence: brand groups are used only when the category list is empty.
        if (!GLListUtil.isEmpty(categoryPOJOS)) { //分类数据
            for (CategoryPOJO bean : categoryPOJOS) {
                DataItem data = new DataItem();
                data.categoryId = bean.getCategoryId();
                data.maskKey = bean.getMaskKey();
                data.isBrand = bean.isBrand();
                // The title row carries the category's id, maskKey and brand flag; maskKey later
                // decides whether the title's "all" text is shown.
                data.mType = SECOND_CATE_TYPES.TYPE_TITLE;
                data.name = bean.getName();
                mData.add(data);
                //每3列一个数据
                int length = bean.getChildCategories().size();
                // Ceiling of length / 3: 7 children give 7 % 3 = 1, so 7 / 3 + 1 = 3 rows; 6
                // children give exactly 2 rows; 0 children give no row.
                int rows = length % 3 == 0 ? length / 3 : length / 3 + 1;

                for (int i = 0; i < rows; i++) {
                    List<ChildCategoryPOJO> categoryPOJOList = new ArrayList<>();
                    int index;
                    for (int j = 0; j < 3; j++) {
                        index = i * 3 + j;
                        // Ends the last row early: with 7 children, row 2 takes index 6 and breaks
                        // at index 7, so it holds one child.
                        if (index > length - 1) {
                            break;
                        }
                        categoryPOJOList.add(bean.getChildCategories().get(index));
                    }

                    DataItem dataItem = new DataItem();
                    // Type 0 marks a row of up to three children; onBindViewHolder casts its
                    // holder to CategoryImgsViewHolder, the type the one-argument
                    // onCreateViewHolder builds.
                    dataItem.mType = 0;
                    dataItem.isBrand = bean.isBrand();
                    dataItem.mChildCategoryPOJOS = categoryPOJOList;
                    mData.add(dataItem);
                }
            }
        } else if (GLListUtil.isEmpty(categoryPOJOS) && !GLListUtil.isEmpty(aggregationBrandsPOJOList)) { //品牌数据
            for (AggregationBrandsPOJO aggregationBrandsPOJO : aggregationBrandsPOJOList) {
                DataItem data = new DataItem();
                // Brand group titles set no maskKey, so their "all" text is hidden when bound.
                data.mType = SECOND_CATE_TYPES.TYPE_TITLE;
                data.name = aggregationBrandsPOJO.getName();
                mData.add(data);
                //每3列一个数据
                List<SimpleBrandListPOJO> simpleBrandListPOJOList = aggregationBrandsPOJO.getSimpleBrandList();
                int length = simpleBrandListPOJOList.size();
                int rows = length % 3 == 0 ? length / 3 : length / 3 + 1;

                for (int i = 0; i < rows; i++) {
                    List<ChildCategoryPOJO> categoryPOJOList = new ArrayList<>();
                    ChildCategoryPOJO childCategoryPOJO;
                    SimpleBrandListPOJO simpleBrandListPOJO;
                    int index;
                    for (int j = 0; j < 3; j++) {
                        index = i * 3 + j;
                        if (index > length - 1) {
                            break;
                        }
                        // Each brand is wrapped in a new ChildCategoryPOJO that copies only its
                        // maskKey and its brand image.
                        childCategoryPOJO = new ChildCategoryPOJO();
                        simpleBrandListPOJO = simpleBrandListPOJOList.get(index);
                        childCategoryPOJO.setMaskKey(simpleBrandListPOJO.getMaskKey());
                        childCategoryPOJO.setImg(simpleBrandListPOJO.getBrandImg());
                        categoryPOJOList.add(childCategoryPOJO);
                    }

                    DataItem dataItem = new DataItem();
                    dataItem.mType = 0;
                    // Brand rows are always flagged as brand, while category rows copy the flag
                    // from their category.
                    dataItem.isBrand = true;
                    dataItem.mChildCategoryPOJOS = categoryPOJOList;
                    mData.add(dataItem);
                }
            }
            // Always true at this point, because the non-empty brand list added at least one title
            // row; the all-brands row is appended once, at the end.
            if (mData.size() > 0) {
                DataItem dataItem = new DataItem();
                dataItem.mType = SECOND_CATE_TYPES.TYPE_ALL_BRAND;
                mData.add(dataItem);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with data report their stored type; a null item falls back to the superclass type.
        DataItem dataItem = getItem(position);
        if (dataItem != null) {
            return dataItem.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * 分类
     * @param parent
     * @return
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Builds the three-item row holder, with its page source label fixed to this page.
        View view = mInflater.inflate(R.layout.item_category_imgs, parent, false);
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("分类搜索页");
        return new CategoryImgsViewHolder(view, viewPageDataModel);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder holder = null;
        View view = null;
        // Types 5 to 8 come from SECOND_CATE_TYPES; any other type, including 0, is left to the
        // superclass. TYPE_END reuses the image layout but gets a plain holder that binds nothing.
        switch (viewType) {
            case SECOND_CATE_TYPES.TYPE_TITLE: //标题
                view = mInflater.inflate(R.layout.item_second_category_title, parent, false);
                // The title and all-brands holders get the list item click listener; the image
                // holder does not.
                return new HeadTitleHolder(view,mListItemClickListener);
            case SECOND_CATE_TYPES.TYPE_IMAGE: // 分类图片
                view = mInflater.inflate(R.layout.item_second_category_image, parent, false);
                holder = new HeadImageHolder(view);
                return holder;
            case SECOND_CATE_TYPES.TYPE_END:
                view = mInflater.inflate(R.layout.item_second_category_image, parent, false);
                return new UltimateRecyclerviewViewHolder(view);
            case SECOND_CATE_TYPES.TYPE_ALL_BRAND:     //全部品牌
                view = mInflater.inflate(R.layout.layout_all_brand, parent, false);
                return new AllBrandHolder(view,mListItemClickListener);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        DataItem dataItem = getItem(position);
        int type = getItemViewType(position);
        // Cases 1 to 3 are type numbers outside SECOND_CATE_TYPES; they only make the row span the
        // full width, and 1 also calls the empty onBindHeaderViewHolder. TYPE_END and
        // TYPE_ALL_BRAND have no case here and stay as inflated.
        switch (type) {
            case 0:  //分类子类数据
                CategoryImgsViewHolder categoryImgsViewHolder = (CategoryImgsViewHolder) holder;
                // Hands the row's children, up to three, and its brand flag to the holder.
                categoryImgsViewHolder.setValue(dataItem.mChildCategoryPOJOS, dataItem.isBrand);
                break;
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            case SECOND_CATE_TYPES.TYPE_IMAGE:
                HeadImageHolder mImageHolder = (HeadImageHolder) holder;
                mImageHolder.setValue(position, dataItem.img, dataItem.proportion);
                break;
            case SECOND_CATE_TYPES.TYPE_TITLE://标题
                HeadTitleHolder mTitleHolder = (HeadTitleHolder) holder;
                // The "all" text shows only when the title has a maskKey, so brand titles never
                // show it.
                if (TextUtils.isEmpty(dataItem.maskKey)) {
                    mTitleHolder.mAllTextView.setVisibility(View.GONE);
                } else {
                    mTitleHolder.mAllTextView.setVisibility(View.VISIBLE);
                }
                mTitleHolder.setValue(position, dataItem.name, dataItem.maskKey);
                break;
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position returns the same header id, 0.
        return 0L;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder headerViewHolder, int position) {
    }

    /**
     * Only the view with id brand takes clicks, routed to this holder through the no-fast-click
     * helper.
     */
    private class AllBrandHolder extends UltimateRecyclerviewViewHolder {
        private View mTitleLayout;

        public AllBrandHolder(View itemView,IGLOnListItemClickListener listener) {
            super(itemView,listener);
            mTitleLayout = GLResourcesUtil.findView(itemView, R.id.brand);
            GLViewClickUtil.setNoFastClickListener(mTitleLayout, this);

        }
    }

    private class HeadTitleHolder extends UltimateRecyclerviewViewHolder {
        private TextView mTitleText;
        private TextView mAllTextView;
        private View mTitleLayout;

        /**
         * Clicks on the title layout reach this holder through the no-fast-click helper, and the
         * position stored in setValue identifies the row.
         */
        public HeadTitleHolder(View itemView,IGLOnListItemClickListener listener) {
            super(itemView, listener);
            mTitleLayout = GLResourcesUtil.findView(itemView, R.id.category_layout);
            mTitleText = (TextView) GLResourcesUtil.findView(itemView, R.id.category_name);
            mAllTextView = (TextView) GLResourcesUtil.findView(itemView, R.id.category_all);
            GLViewClickUtil.setNoFastClickListener(mTitleLayout,this);
        }

        /**
         * Stores the adapter position used when the title is clicked, and shows the name.
         */
        public void setValue(int position, String name, String maskKey) {
            mPosition = position;
            mTitleText.setText(name);
        }
    }

    private class HeadImageHolder extends UltimateRecyclerviewViewHolder {
        private ImageView mImage;

        public HeadImageHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) GLResourcesUtil.findView(itemView, R.id.cate_title_image);
        }

        /**
         * proportion is width over height, and 0 falls back to 2.475; with mWidth 900 the height
         * is (int)(900 / 2.475) = 363. The image view is sized to mWidth by that height before the
         * image loads.
         */
        public void setValue(int position, String img, float proportion) {
            mPosition = position;
            if (proportion == 0) {
                proportion = 2.475f;
            }
            int height  = (int) (mWidth / proportion);
            ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = height;
            mImage.setLayoutParams(layoutParams);
            ImageUtil.setScaleImage(mWidth, height, mImage);
            GLImageLoaderUtil.displayImage(img, mImage, imageOptions);
        }
    }

    /**
     * Square category tile sized so that three tiles and four 10dp gaps fill mWidth.
     */
    private class CategoryViewHolder extends UltimateRecyclerviewViewHolder {
        private ImageView imageView;
        private TextView title;
        private View cateContainer;

        public CategoryViewHolder(View itemView,IGLOnListItemClickListener listener) {
            super(itemView,listener);
            cateContainer = GLResourcesUtil.findView(itemView, R.id.category_container);
            imageView = (ImageView) GLResourcesUtil.findView(itemView, R.id.cate_img);
            title = (TextView) GLResourcesUtil.findView(itemView, R.id.cate_name);
            //设置宽高
            int cateItemWidth = (mWidth - SystemUtil.dp2px(10) * 4) / 3;
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = cateItemWidth;
            layoutParams.width = cateItemWidth;
            imageView.setLayoutParams(layoutParams);
            ImageUtil.setScaleImage(cateItemWidth, cateItemWidth, imageView);
            GLViewClickUtil.setNoFastClickListener(cateContainer, this);
        }

        public void setValue(int position, ChildCategoryPOJO childCategoryPOJO) {
            mPosition = position;
            title.setText(childCategoryPOJO.getName());
            // Tiles flagged to disable the frame have no background; all others get the grey
            // border set again, which also resets a recycled holder.
            if (childCategoryPOJO.isDisableFrame()) {
                imageView.setBackground(null);
            } else {
                imageView.setBackgroundResource(R.drawable.standard_border_grey);
            }

            GLImageLoaderUtil.displayImage(childCategoryPOJO.getImg(), imageView, cateOptions);
        }
    }

    /**
     * 条目类型
     */
    public class SECOND_CATE_TYPES extends VIEW_TYPES {
        /**
         * Values 5 to 8 extend the types inherited from VIEW_TYPES; the rows built in setCateData
         * use these and 0.
         */
        static final int TYPE_TITLE = 6;
        static final int TYPE_IMAGE = 5;
        static final int TYPE_END = 7;
        static final int TYPE_ALL_BRAND = 8;
    }

    /**
     * One row of the flat list; which fields matter depends on mType: title rows use name,
     * maskKey, categoryId and isBrand, child rows use mChildCategoryPOJOS and isBrand, and image
     * rows use img and proportion.
     */
    public class DataItem {
        public int categoryId;
        public String maskKey;
        public boolean isBrand;
        public int mType;
        public String name;
        public float proportion;
        public String img;
        public ChildCategoryPOJO childCategoryPOJO;
        public List<ChildCategoryPOJO> mChildCategoryPOJOS;
    }
}
