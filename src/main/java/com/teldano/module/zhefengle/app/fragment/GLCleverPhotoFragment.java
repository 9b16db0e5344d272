/*
 * Extends the TuSdk turn-and-cut editor with two modes chosen from a bottom bar, tags and filters,
 * and reports user actions to an ICleverPhotoListener set by the caller. loadView looks up the
 * views, sizes the tag area and builds a horizontal strip of filter previews, then starts in tag
 * mode. In tag mode, touches on the tag area go to the listener. In filter mode, each preview tile
 * renders the current image through its filter on the app thread pool. A tile click reports its
 * filter code, index and the strip's scroll offset. setSwitchFilterPosition then lets a caller
 * re-render every tile from a new bitmap and move the check mark.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLCleverPhotoActivity;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.logic.GLTusdkLogic;
import com.teldano.module.zhefengle.app.threadpool.FutureListener;
import com.teldano.module.zhefengle.app.threadpool.GLFuture;
import com.teldano.module.zhefengle.app.threadpool.GLThreadPool;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.view.widget.TuMaskRegionView;
import org.lasque.tusdk.core.view.widget.TuSdkNavigatorBar;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuNormalFilterView;

/**
 * Description: 裁剪界面
 */
public class GLCleverPhotoFragment extends TuEditTurnAndCutFragment implements GLViewClickUtil.NoFastClickListener {
    private GLCleverPhotoActivity mActivity;
    /**
     * Values of mCurrentType; setFilterSelected and setTagSelected switch between them.
     */
    public static final int TYPE_FILTER = 100;
    public static final int TYPE_TAG = 101;
    private int mCurrentType = GLCleverPhotoFragment.TYPE_FILTER;

    private FrameLayout flTagView = null;
    private FrameLayout flTagContainer = null;
    private RelativeLayout rlTagType = null;
    private ImageView ivChooseGoods = null;
    private ImageView ivAddDesc = null;
    private HorizontalScrollView hsvScroll = null;
    private LinearLayout llFilterItem = null;

    private LinearLayout llAddTagInfoTips = null;

    private View viewFilterLine = null;
    private ImageView ivFilter = null;
    private TextView tvFilter = null;
    private View viewTagLine = null;
    private ImageView ivTag = null;
    private TextView tvTag = null;

    private ICleverPhotoListener mCleverPhotoListener = null;

    /**
     * One entry per filter tile, in strip order; initFilterItem rebuilds it and tile clicks scan
     * it.
     */
    private List<CustomFilterView> mCustomFilterViews = null;

    public static int getLayoutId() {
        return R.layout.fragment_custom_clever_photo_layout;
    }

    public static int getFilterLayoutId() {
        return R.layout.custom_tusdk_impl_component_widget_group_filter_item_view;
    }

    public void setCleverPhotoListener(ICleverPhotoListener cleverPhotoListener) {
        this.mCleverPhotoListener = cleverPhotoListener;
    }

    /**
     * This getter and the four after it return null, so the base editor gets none of these
     * standard controls from this fragment.
     */
    @Override
    public TextView getCompleteButton() {
        return null;
    }

    @Override
    public ImageView getMirrorButton() {
        return null;
    }

    @Override
    public ImageView getTrunButton() {
        return null;
    }

    @Override
    public TuNormalFilterView getGroupFilterBar() {
        return null;
    }

    @Override
    public ImageView getFilterButton() {
        return null;
    }

    /**
     * The super call must run first so the base editor sets up its views, including the crop
     * region view read next, before this fragment adds its own controls.
     */
    @Override
    protected void loadView(ViewGroup container) {
        super.loadView(container);
        mActivity = (GLCleverPhotoActivity) getActivity();

        // 自定义截图背景色
        TuMaskRegionView maskView = getCutRegionView();
        if (maskView != null)
        {
            // 截图边缘蒙层颜色
            maskView.setEdgeMaskColor(GLResourcesUtil.getColor(R.color.lsq_edge_mask_color));
            // 截图边缘边框颜色
            maskView.setEdgeSideColor(GLResourcesUtil.getColor(R.color.lsq_edge_side_color));
        }


        flTagView = GLResourcesUtil.findView(container, R.id.flTagView);
        flTagContainer = GLResourcesUtil.findView(container, R.id.tags_container);
        rlTagType = GLResourcesUtil.findView(container, R.id.rlTagType);
        ivChooseGoods = GLResourcesUtil.findView(container, R.id.ivChooseGoods);
        ivAddDesc = GLResourcesUtil.findView(container, R.id.ivAddDesc);
        llAddTagInfoTips = GLResourcesUtil.findView(container, R.id.llAddTagInfoTips);

        LinearLayout llFilter = GLResourcesUtil.findView(container, R.id.llFilter);
        viewFilterLine = GLResourcesUtil.findView(container, R.id.viewFilterLine);
        ivFilter = GLResourcesUtil.findView(container, R.id.ivFilter);
        tvFilter = GLResourcesUtil.findView(container, R.id.tvFilter);

        viewTagLine = GLResourcesUtil.findView(container, R.id.viewTagLine);
        ivTag = GLResourcesUtil.findView(container, R.id.ivTag);
        tvTag = GLResourcesUtil.findView(container, R.id.tvTag);
        LinearLayout llTag = GLResourcesUtil.findView(container, R.id.llTag);

        hsvScroll = GLResourcesUtil.findView(container, R.id.hsvScroll);
        llFilterItem = GLResourcesUtil.findView(container, R.id.llFilterItem);

        // These four views share onNoFastClick below, which switches on the view id.
        GLViewClickUtil.setNoFastClickListener(ivChooseGoods, this);
        GLViewClickUtil.setNoFastClickListener(ivAddDesc, this);
        GLViewClickUtil.setNoFastClickListener(llFilter, this);
        GLViewClickUtil.setNoFastClickListener(llTag, this);

        // The tag area is resized only when an image exists. Each dimension works out to the
        // screen width: with a 1080 px screen, width = tagViewWidth + (1080 - tagViewWidth) = 1080
        // whatever the image size, so the area is a square as wide as the screen.
        Bitmap bitmap = getImage();
        if(bitmap!=null){
            TuSdkSize imageSizeOriginal = TuSdkSize.create(bitmap);
            int screenWidth = SystemUtil.getDisplayAreaWidth();
            int tagViewWidth = SystemUtil.dp2px(imageSizeOriginal.width / 2);
            int tagViewHeight = SystemUtil.dp2px(imageSizeOriginal.height / 2);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flTagView.getLayoutParams();
            params.width = tagViewWidth + (screenWidth - tagViewWidth);
            params.height = tagViewHeight + (screenWidth - tagViewHeight);
            flTagView.setLayoutParams(params);
        }

        // Returning true consumes every touch, including ACTION_DOWN, which Android needs in order
        // to deliver the later ACTION_UP here; only the UP is passed on, with the tag container as
        // the target.
        flTagView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCleverPhotoListener.onClickTagView(flTagContainer, event);
                }
                return true;
            }
        });

        // The strip is built with tile 0 checked, and the fragment then opens in tag mode, so the
        // strip starts hidden.
        initFilterItem(getImage(), 0);
        setTagSelected();

    }

    public FrameLayout getTagContainer() {
        return flTagContainer;
    }


    @Override
    protected void initCreateView() {

    }

    @Override
    protected void navigatorBarLoaded(TuSdkNavigatorBar navigatorBar) {

    }

    public int getCurrentType() {
        return mCurrentType;
    }

    public void setTagViewVisibility(int tagViewVisibility) {
        rlTagType.setVisibility(tagViewVisibility);
    }

    @Override
    protected void viewDidLoad(ViewGroup rootView) {
        super.viewDidLoad(rootView);
    }

    /**
     * Re-renders every tile from the given bitmap, checks the tile at position and restores the
     * strip to scrollX and scrollY.
     */
    public void setSwitchFilterPosition(int position, Bitmap bitmap, int scrollX, int scrollY){
        updateFilterItem(bitmap, position, scrollX, scrollY);
    }

    /**
     * Rebuilds the strip from scratch: it removes the old tile views and empties
     * mCustomFilterViews, then adds one tile per filter code model in order, with indexes 0, 1, 2
     * and so on. Only the tile whose index equals checkPosition starts checked.
     */
    private void initFilterItem(Bitmap bitmap, int checkPosition) {
        llFilterItem.removeAllViews();

        if (mCustomFilterViews == null) {
            mCustomFilterViews = new ArrayList<>();
        }
        mCustomFilterViews.clear();

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        int position = 0;
        for (GLTusdkLogic.FilterCodeModel filterCodeModel : GLTusdkLogic.getFilterCodeModels()) {
            View view = layoutInflater.inflate(getFilterLayoutId(), llFilterItem, false);
            // Only the first tile gets a 10 dp left margin, which insets the strip's start from
            // the screen edge.
            if (position == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = SystemUtil.dp2px(10.0f);
                view.setLayoutParams(layoutParams);
            }
            CustomFilterView cfv = new CustomFilterView(view, position, checkPosition);
            cfv.setValue(filterCodeModel.mFilterCode, filterCodeModel.mFilterNameResId, bitmap);
            mCustomFilterViews.add(cfv);
            llFilterItem.addView(view);
            position += 1;
        }
        hsvScroll.smoothScrollTo(0, 0);
    }

    /**
     * Unlike initFilterItem it keeps the existing tiles and their filter codes and only replaces
     * their images and check state. Before the strip is built the list is null and only the scroll
     * happens.
     */
    private void updateFilterItem(Bitmap bitmap, int checkPosition, int scrollX, int scrollY){

        if(!GLListUtil.isEmpty(mCustomFilterViews)){
            for(CustomFilterView cfv : mCustomFilterViews){
                cfv.setBitmap(cfv.mFilterCode ,bitmap);
                cfv.setChecked(checkPosition);
            }
        }

        hsvScroll.smoothScrollTo(scrollX, scrollY);
    }


    /**
     * Holds one filter tile: its view, its fixed index in the strip, its filter code and the child
     * views for the preview image, title and selection mark.
     */
    private class CustomFilterView implements GLViewClickUtil.NoFastClickListener {
        boolean isChecked = false;
        final int mPosition;
        String mFilterCode;

        final ImageView lsq_item_image;
        final TextView lsq_item_title;
        final RelativeLayout lsq_item_selected;
        private final View mView;

        CustomFilterView(View view, int position, int checkPosition) {
            mView = view;
            mPosition = position;
            lsq_item_image = GLResourcesUtil.findView(view, R.id.lsq_item_image);
            lsq_item_title = GLResourcesUtil.findView(view, R.id.lsq_item_title);
            lsq_item_selected = GLResourcesUtil.findView(view, R.id.lsq_item_selected);
            setChecked(checkPosition);
            GLViewClickUtil.setNoFastClickListener(view, this);
        }

        /**
         * Marks this tile selected only when its index equals checkPosition; every other tile
         * hides its mark, so at most one tile in the strip shows as checked.
         */
        void setChecked(int checkPosition) {
            isChecked = (mPosition == checkPosition);
            if(isChecked){
                lsq_item_selected.setVisibility(View.VISIBLE);
            }else{
                lsq_item_selected.setVisibility(View.GONE);
            }
        }

        void setValue(String filterCode, int imageResId, Bitmap image) {
            mFilterCode = filterCode;
            setBitmap(filterCode ,image);
            lsq_item_title.setText(GLResourcesUtil.getString(imageResId));
        }

        /**
         * Runs the filter on the app thread pool so that rendering a preview does not block the
         * caller. When the job finishes, the listener puts the result into the tile's image view.
         * The filter code is passed in, so a tile can also be rendered with a code other than its
         * own.
         */
        void setBitmap(String filterCode, Bitmap image){
            ZFLApplication.getIns().getThreadPool().submit(new GLThreadPool.Job<Bitmap>() {
                @Override
                public Bitmap run() {
                    return GLTusdkLogic.setSwitchFilter(image, filterCode);
                }
            }, new FutureListener<Bitmap>() {
                @Override
                public void onFutureDone(GLFuture<Bitmap> future) {
                    lsq_item_image.setImageBitmap(future.get());
                }
            });
        }

        @Override
        public void onNoFastClick(View view) {
            // The selection mark is moved by comparing filter codes rather than indexes, so every
            // tile that shares the clicked code shows it.
            for (CustomFilterView customFilterView : mCustomFilterViews) {
                if (customFilterView.mFilterCode.equals(mFilterCode)) {
                    customFilterView.lsq_item_selected.setVisibility(View.VISIBLE);
                } else {
                    customFilterView.lsq_item_selected.setVisibility(View.GONE);
                }
            }
            if(mCleverPhotoListener!=null){
                // The strip's current scroll offsets go along with the code and index, so the
                // caller can hand them back to setSwitchFilterPosition.
                mCleverPhotoListener.onSwitchFilter(mFilterCode, mPosition, hsvScroll.getScrollX(), hsvScroll.getScrollY());
            }
        }

    }

    //处理不同类型的选项
    private void setFilterSelected() {
        // Switches to filter mode: the tag area and tips are hidden, the filter strip is shown,
        // and the filter tab is drawn as active while the tag tab is drawn as inactive.
        mCurrentType = TYPE_FILTER;

        flTagView.setVisibility(View.GONE);
        hsvScroll.setVisibility(View.VISIBLE);
        TuNormalFilterView groupFilterBar = getGroupFilterBar();
        if(groupFilterBar!=null) {
            groupFilterBar.setVisibility(View.VISIBLE);
        }
        llAddTagInfoTips.setVisibility(View.GONE);

        viewFilterLine.setVisibility(View.VISIBLE);
        ivFilter.setImageResource(R.drawable.icon_filter_clever_checked);
        tvFilter.setTextColor(GLResourcesUtil.getColor(R.color.red19));

        viewTagLine.setVisibility(View.GONE);
        ivTag.setImageResource(R.drawable.icon_tag_clever);
        tvTag.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black));

    }

    /**
     * Mirror of setFilterSelected for tag mode: the tag area and tips are shown, the strip is
     * hidden and the tag tab is drawn as active.
     */
    private void setTagSelected() {
        mCurrentType = TYPE_TAG;

        flTagView.setVisibility(View.VISIBLE);
        hsvScroll.setVisibility(View.GONE);
        TuNormalFilterView groupFilterBar = getGroupFilterBar();
        if(groupFilterBar!=null) {
            groupFilterBar.setVisibility(View.GONE);
        }
        llAddTagInfoTips.setVisibility(View.VISIBLE);

        viewFilterLine.setVisibility(View.GONE);
        ivFilter.setImageResource(R.drawable.icon_filter_clever);
        tvFilter.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black));

        viewTagLine.setVisibility(View.VISIBLE);
        ivTag.setImageResource(R.drawable.icon_tag_clever_checked);
        tvTag.setTextColor(GLResourcesUtil.getColor(R.color.red19));

    }


    /**
     * Public entry point to the base editor's handleCompleteButton, because this fragment supplies
     * no complete button of its own.
     */
    public void cutCompleteButton() {
        handleCompleteButton();
    }

    /**
     * Both tab clicks first switch the mode locally and then notify the listener; the two icon
     * clicks are only passed on. Every call to the listener is skipped while none is set.
     */
    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()) {
            case R.id.ivChooseGoods:
                if (mCleverPhotoListener != null) {
                    mCleverPhotoListener.onClickChooseGoods();
                }
                break;
            case R.id.ivAddDesc:
                if (mCleverPhotoListener != null) {
                    mCleverPhotoListener.onClickAddDesc();
                }
                break;
            case R.id.llFilter:
                setFilterSelected();
                if (mCleverPhotoListener != null) {
                    mCleverPhotoListener.onFilterSelected();
                }
                break;
            case R.id.llTag:
                setTagSelected();
                if (mCleverPhotoListener != null) {
                    mCleverPhotoListener.onTagSelected();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the caller and set through setCleverPhotoListener; onClickTagView gets the
     * tag container and the ACTION_UP event from the tag area.
     */
    public interface ICleverPhotoListener {
        void onClickChooseGoods();

        void onClickAddDesc();

        void onFilterSelected();

        void onSwitchFilter(String filterCode, int position, int scollX, int scollY);

        void onTagSelected();

        void onClickTagView(FrameLayout frameLayout, MotionEvent event);
    }

}
