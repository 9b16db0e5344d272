/*
 * Shows one draggable product label over an image, with a left and a right copy of the same
 * content of which only one is visible at a time. A setImageTag overload stores the label data and
 * the container size, and then setValues fills both copies and hides any empty parts. After
 * layout, setPosition turns the label's fractional coordinates into pixel offsets clamped inside
 * the container. When dragging is enabled, onTouchEvent moves the view, switches the visible side
 * at the container edges and writes the final offset back into the shared label object, which is
 * the state every method reads.
 */
package com.teldano.module.zhefengle.app.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.JunTuanImageTagPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

public class GLJunTuanImageTagView extends RelativeLayout {

    /**
     * Label data shared with the caller's list; position, direction and text are all read from and
     * written back to this object.
     */
    private JunTuanImageTagPOJO mImageTag;

    /**
     * Each field below has a left and a right counterpart that show identical text, so every
     * update is applied to both.
     */
    private TextView mLeftDesc;
    private TextView mRightDesc;
    private View mLeftLayout;
    private View mLeftTitleLayout;
    private View mRightLayout;
    private View mRightTitleLayout;

    private ImageView mLeftCartView;
    private ImageView mRightCartView;
    private TextView mLeftTitle;
    private TextView mRightTitle;
    private TextView mLeftPrice;
    private TextView mRightPrice;
    private TextView mLeftBrand;
    private TextView mRightBrand;
    private TextView mLeftShop;
    private TextView mRightShop;
    /** 控件是否可拖动 */
    private boolean mCanDrag;
    /**
     * Container (image) size in pixels, used to scale the fractional label position and to clamp
     * the view inside it.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Becomes true once an ACTION_MOVE has moved the view in the current gesture, and is reset on
     * ACTION_DOWN.
     */
    public boolean isOnMove;

    /**
     * Raw screen coordinates of the previous touch event, used to compute the delta of each move.
     */
    private float lastX;
    private float lastY;

    public GLJunTuanImageTagView(Context context) {
        this(context, null);
    }

    public GLJunTuanImageTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLJunTuanImageTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setView();
    }

    public JunTuanImageTagPOJO getImageTag() {
        return mImageTag;
    }

    private void setView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching so the references can be looked up first; the view is then
        // added as this layout's only child.
        View view = inflater.inflate(R.layout.juntuan_image_tag_layout, this, false);
        mLeftLayout = GLResourcesUtil.findView(view, R.id.lTagLayout);
        mLeftDesc = GLResourcesUtil.findView(view, R.id.lDesc);
        mLeftTitleLayout = GLResourcesUtil.findView(view, R.id.lTitleLayout);
        mLeftCartView = GLResourcesUtil.findView(view, R.id.lShoppingCart);
        mLeftTitle = GLResourcesUtil.findView(view, R.id.lTitle);
        mLeftPrice = GLResourcesUtil.findView(view, R.id.lPrice);
        mLeftBrand = GLResourcesUtil.findView(view, R.id.lBrand);
        mLeftShop = GLResourcesUtil.findView(view, R.id.lShop);

        mRightLayout = GLResourcesUtil.findView(view, R.id.rTagLayout);
        mRightDesc = GLResourcesUtil.findView(view, R.id.rDesc);
        mRightTitleLayout = GLResourcesUtil.findView(view, R.id.rTitleLayout);
        mRightCartView = GLResourcesUtil.findView(view, R.id.rShoppingCart);
        mRightTitle = GLResourcesUtil.findView(view, R.id.rTitle);
        mRightPrice = GLResourcesUtil.findView(view, R.id.rPrice);
        mRightBrand = GLResourcesUtil.findView(view, R.id.rBrand);
        mRightShop = GLResourcesUtil.findView(view, R.id.rShop);
        addView(view);
    }

    /**
     * 设置数据，此时无法设置点击问题
     */
    public void setImageTag(JunTuanImageTagPOJO item, int width, int height) {
        mImageTag = item;
        mWidth = width;
        mHeight = height;
        // Passes the container size to the label object before any position is computed from it.
        mImageTag.setContainer(width, height);
        // Caps shop and brand text at half the container width each, e.g. 350 px inside a 700 px
        // image.
        mLeftShop.setMaxWidth(mWidth / 2);
        mLeftBrand.setMaxWidth(mWidth / 2);
        mRightShop.setMaxWidth(mWidth / 2);
        mRightBrand.setMaxWidth(mWidth / 2);
        setValues();
    }

    /**
     * 设置数据，此时可设置点击问题
     */
    public void setImageTag(JunTuanImageTagPOJO item, int width, int height,
                            ImageTagClickListener clickListener) {
        mImageTag = item;
        mWidth = width;
        mHeight = height;
        mImageTag.setContainer(width, height);

        // An id of 0 means there is no target, so no click handler is attached and taps on that
        // part do nothing; left and right copies get separate handlers with the same ids.
        if (0 != mImageTag.getShareId()) {
            GLViewClickUtil.setNoFastClickListener(mLeftTitleLayout,
                    new TitleLayoutClick(clickListener, mImageTag.getShareId()));
            GLViewClickUtil.setNoFastClickListener(mRightTitleLayout,
                    new TitleLayoutClick(clickListener, mImageTag.getShareId()));
        }

        if (0 != mImageTag.getShopId()) {
            GLViewClickUtil.setNoFastClickListener(mLeftShop,
                    new ShopLayoutClick(clickListener, mImageTag.getShopId(), mImageTag.getShopName()));
            GLViewClickUtil.setNoFastClickListener(mRightShop,
                    new ShopLayoutClick(clickListener, mImageTag.getShopId(), mImageTag.getShopName()));
        }

        if (0 != mImageTag.getBrandId()) {
            GLViewClickUtil.setNoFastClickListener(mLeftBrand,
                    new BrandLayoutClick(clickListener, mImageTag.getBrandId(), mImageTag.getBrandName()));
            GLViewClickUtil.setNoFastClickListener(mRightBrand,
                    new BrandLayoutClick(clickListener, mImageTag.getBrandId(), mImageTag.getBrandName()));
        }
        setValues();
    }

    //TODO 是否需要位置的改变
    public void setImageTag(JunTuanImageTagPOJO item) {
        // Copies product fields from item into the existing label and marks it as type 1, keeping
        // its position and direction. It needs a label set earlier by another overload, and the
        // views are not refreshed until setValues is called.
        mImageTag.setType(1);
        mImageTag.setBrandId(item.getBrandId());
        mImageTag.setBrandName(item.getBrandName());
        mImageTag.setShopId(item.getShopId());
        mImageTag.setShopName(item.getShopName());
        mImageTag.setPrice(item.getPrice());
        mImageTag.setCurrency(item.getCurrency());
        mImageTag.setCurrencyName(item.getCurrencyName());
        mImageTag.setShareId(item.getShareId());
        mImageTag.setItemTitle(item.getItemTitle());
    }

    public void isCanDrag(boolean canDrag) {
        mCanDrag = canDrag;
    }

    public void toggleDirection() {
        // Flips which side is shown without moving the view.
        mImageTag.setLabelDirection(!mImageTag.isLabelDirection());
        setDirection();
    }

    /**
     * Sets the visible side, fills both copies and hides each part whose value is blank or 0, then
     * schedules positioning. Calling it again re-applies all values and positions.
     */
    public void setValues() {

        setDirection();

        if (StringUtils.isBlank(mImageTag.getDesc())) {
            mLeftDesc.setVisibility(GONE);
            mRightDesc.setVisibility(GONE);
        } else {
            mLeftDesc.setVisibility(VISIBLE);
            mRightDesc.setVisibility(VISIBLE);
            mLeftDesc.setText(mImageTag.getDesc());
            mRightDesc.setText(mImageTag.getDesc());
        }

        // The cart icon is shown only when the label links to a share id.
        if (mImageTag.getShareId() == 0) {
            mLeftCartView.setVisibility(GONE);
            mRightCartView.setVisibility(GONE);
        } else {
            mLeftCartView.setVisibility(VISIBLE);
            mRightCartView.setVisibility(VISIBLE);
        }

        if (StringUtils.isBlank(mImageTag.getItemTitle())) {
            mLeftTitleLayout.setVisibility(GONE);
            mRightTitleLayout.setVisibility(GONE);
        } else {
            mLeftTitleLayout.setVisibility(VISIBLE);
            mRightTitleLayout.setVisibility(VISIBLE);
            mLeftTitle.setText(mImageTag.getItemTitle());
            mRightTitle.setText(mImageTag.getItemTitle());
        }

        if (mImageTag.getPrice() == 0) {
            mLeftPrice.setVisibility(GONE);
            mRightPrice.setVisibility(GONE);
        } else {
            // A blank currency falls back to the ¥ sign, which is put before the price.
            String currency = StringUtils.isBlank(mImageTag.getCurrency()) ?
                    "\u00a5" + mImageTag.getPrice() : mImageTag.getCurrency() + mImageTag.getPrice();
            mLeftPrice.setVisibility(VISIBLE);
            mRightPrice.setVisibility(VISIBLE);
            mLeftPrice.setText(currency);
            mRightPrice.setText(currency);
        }

        if (StringUtils.isBlank(mImageTag.getBrandName())) {
            mLeftBrand.setVisibility(GONE);
            mRightBrand.setVisibility(GONE);
        } else {
            mLeftBrand.setVisibility(VISIBLE);
            mRightBrand.setVisibility(VISIBLE);
            mLeftBrand.setText(mImageTag.getBrandName());
            mRightBrand.setText(mImageTag.getBrandName());
        }

        if (StringUtils.isBlank(mImageTag.getShopName())) {
            mLeftShop.setVisibility(GONE);
            mRightShop.setVisibility(GONE);
        } else {
            mLeftShop.setVisibility(VISIBLE);
            mRightShop.setVisibility(VISIBLE);
            mLeftShop.setText(mImageTag.getShopName());
            mRightShop.setText(mImageTag.getShopName());
        }

        // Deferred with post so that it runs after the pending layout pass, when getWidth() and
        // getHeight() give the label's measured size.
        post(new Runnable() {
            @Override
            public void run() {
                setPosition();
            }
        });
    }

    /**
     * Computes the pixel offset only when either stored coordinate is 0; otherwise the stored
     * offset, such as one saved by a drag, is reused. Both axes are then clamped into the
     * container and applied with setX and setY.
     */
    private void setPosition() {
        if (0 == mImageTag.getActualX() || 0 == mImageTag.getActualY()) {
            // With the left copy shown, the view is shifted left by its own width so its right
            // edge sits on the label point. For example, labelX 0.5 in a 700 px container with a
            // 200 px label gives 350 - 200 = 150.
            int offset = mImageTag.isLabelDirection() ? -getWidth() : 0;
            mImageTag.setActualX((float) (mImageTag.getLabelX() * mWidth + offset));
            // The label is centred vertically on the point; for example, labelY 0.4, a 350 px
            // container and a 60 px label give 140 - 30 = 110.
            mImageTag.setActualY((float) (mImageTag.getLabelY() * mHeight - getHeight() / 2), getHeight());
        }
        // Keeps the whole label inside the container: x is limited to 0..mWidth - getWidth(), and
        // y likewise to 0..mHeight - getHeight().
        if (mImageTag.getActualX() < 0) {
            mImageTag.setActualX(0);
        } else if (mImageTag.getActualX() > (mWidth - getWidth())){
            mImageTag.setActualX((mWidth - getWidth()), getWidth());
        }

        if (mImageTag.getActualY() < 0) {
            mImageTag.setActualY(0, getHeight());
        } else if (mImageTag.getActualY() > (mHeight - getHeight())) {
            mImageTag.setActualY((mHeight - getHeight()), getHeight());
        }

        setX(mImageTag.getActualX());
        setY(mImageTag.getActualY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handling runs first even when dragging is off, and its result is ignored.
        super.onTouchEvent(event);
        if (!mCanDrag) {
            return false;
        }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    isOnMove = false;
                    // Returning true on DOWN makes this view receive the following MOVE and UP
                    // events.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // These hold the negative of the finger movement. For example, a raw x going
                    // from 300 to 320 gives x = -20, so a view at 100 moves to toX = 120.
                    float x = lastX - event.getRawX();
                    float y = lastY - event.getRawY();

                    float toX = getX() - x;
                    float toY = getY() - y;

                    if (toY < 0) {
                        toY = 0;
                    } else if (toY > (mHeight - getHeight())) {
                        toY = (mHeight - getHeight());
                    }

                    // 拖过边缘时切换标签方向
                    if (toX < 0) {
                        if (mImageTag.isLabelDirection()) {
                            mImageTag.setLabelDirection(false);
                            setDirection();
                        } else {
                            toX = 0;
                        }
                    } else if (toX > (mWidth - getWidth())) {
                        if (mImageTag.isLabelDirection()) {
                            toX = (mWidth - getWidth());
                        } else {
                            mImageTag.setLabelDirection(true);
                            setDirection();
                        }
                    }

                    // A zero-duration animator set moves the view to the new x and y at once.
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "y", getY(), toY);
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "x", getX(), toX);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animatorX, animatorY);
                    animatorSet.setDuration(0);
                    animatorSet.start();

                    // The current point becomes the base for the next delta, so each MOVE applies
                    // only the movement since the previous event.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    isOnMove = true;
                    return true;
                case MotionEvent.ACTION_UP:
                    // The final offset is saved only after an actual drag, so that a tap leaves
                    // the stored position untouched.
                    if (isOnMove) {
                        mImageTag.setActualX(getX(), getWidth());
                        mImageTag.setActualY(getY(), getHeight());
                    }
                    return false;
            }
        return false;
    }

    /**
     * Shows exactly one copy: the left one when the label direction is true, the right one
     * otherwise.
     */
    private void setDirection() {
        if (mImageTag.isLabelDirection()) {
            mLeftLayout.setVisibility(VISIBLE);
            mRightLayout.setVisibility(GONE);
        } else {
            mLeftLayout.setVisibility(GONE);
            mRightLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Forwards a title tap to toHaitaoDetail with the share id captured when the handler was
     * created.
     */
    private class TitleLayoutClick implements GLViewClickUtil.NoFastClickListener {

        private ImageTagClickListener mClickListener;
        private long shareId;

        public TitleLayoutClick(ImageTagClickListener clickListener, long shareId) {
            mClickListener = clickListener;
            this.shareId = shareId;
        }

        @Override
        public void onNoFastClick(View v) {
            mClickListener.toHaitaoDetail(shareId);
        }
    }

    /**
     * Forwards a shop-name tap to toShop with the id and name captured when the handler was
     * created.
     */
    private class ShopLayoutClick implements GLViewClickUtil.NoFastClickListener {

        private ImageTagClickListener mClickListener;
        private long shopId;
        private String shopName;

        public ShopLayoutClick(ImageTagClickListener clickListener, long shopId, String shopName) {
            mClickListener = clickListener;
            this.shopId = shopId;
            this.shopName = shopName;
        }

        @Override
        public void onNoFastClick(View v) {
            mClickListener.toShop(shopId, shopName);
        }
    }

    /**
     * Forwards a brand-name tap to toBrand with the id and name captured when the handler was
     * created.
     */
    private class BrandLayoutClick implements GLViewClickUtil.NoFastClickListener {

        private ImageTagClickListener mClickListener;
        private long brandId;
        private String brandName;

        public BrandLayoutClick(ImageTagClickListener clickListener, long brandId, String brandName) {
            mClickListener = clickListener;
            this.brandId = brandId;
            this.brandName = brandName;
        }

        @Override
        public void onNoFastClick(View v) {
            mClickListener.toBrand(brandId, brandName);
        }
    }

    /**
     * Receives the taps on a label's title, shop and brand; it is only used when it is passed to
     * the four-argument setImageTag.
     */
    public interface ImageTagClickListener {
        void toBrand(long brandId, String brandName);
        void toShop(long shopId, String shopName);
        void toHaitaoDetail(long shareId);
    }
}
