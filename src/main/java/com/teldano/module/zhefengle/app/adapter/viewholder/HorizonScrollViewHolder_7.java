/*
 * Binds a horizontally scrolling row of seven product cells and a trailing "more" cell inside a
 * RecyclerView item. The constructor looks up every cell's views once, and initOp precomputes
 * pixel sizes, the price format string and the label helper. On each bind the adapter calls
 * setValue, which resets the scroll, fills cells 1 to 7 from list indices 0 to 6 through
 * set_1..set_7, and reinstalls click listeners that capture the new data. A cell click resolves an
 * activity id and a type from two static maps in GLNewHomeFragment, keyed by the item's share id,
 * and opens a detail screen; the more cell opens an activity screen described by the closet POJO.
 * Both paths build a fresh page-data model through getViewPageDataModel and then report the click
 * to the Sensors Data tracker.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.fragment.GLNewHomeFragment;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 横向滚动ViewHolder
 * 
 */
public class HorizonScrollViewHolder_7 extends UltimateRecyclerviewViewHolder {

	/**
	 * Context used for Glide loads, the label helper and screen navigation; it is supplied by the
	 * adapter rather than taken from itemView.
	 */
	private Context mContext;

	/** 565加载方式 **/
	private DisplayImageOptions mOptions565;

	/** 标签构造器 **/
	private GLLableViewLogic mLableViewLogic;
	
	private LinearLayout ll_all;
    /**
     * Scroll container holding all eight cells; setValue moves it back to the left edge on every
     * bind.
     */
    private HorizontalScrollView scroll;
    
    /**
     * Views of cell 1. Cells 2 to 7 below repeat the same six-view group, and cell N is always
     * filled from list index N-1. The fields are final because they are resolved once in the
     * constructor and only their content changes afterwards.
     */
    private final LinearLayout ll_hr_home_1;
    private final ImageView ivGoodsImg_1;
    private final RelativeLayout rlLableList_1;
    private final TextView tvGoodsTitle_1;
    private final TextView tvPrice_1;
    private final TextView tvOriginPrice_1;
    
    private final LinearLayout ll_hr_home_2;
    private final ImageView ivGoodsImg_2;
    private final RelativeLayout rlLableList_2;
    private final TextView tvGoodsTitle_2;
    private final TextView tvPrice_2;
    private final TextView tvOriginPrice_2;
    
    private final LinearLayout ll_hr_home_3;
    private final ImageView ivGoodsImg_3;
    private final RelativeLayout rlLableList_3;
    private final TextView tvGoodsTitle_3;
    private final TextView tvPrice_3;
    private final TextView tvOriginPrice_3;
    
    private final LinearLayout ll_hr_home_4;
    private final ImageView ivGoodsImg_4;
    private final RelativeLayout rlLableList_4;
    private final TextView tvGoodsTitle_4;
    private final TextView tvPrice_4;
    private final TextView tvOriginPrice_4;
    
    private final LinearLayout ll_hr_home_5;
    private final ImageView ivGoodsImg_5;
    private final RelativeLayout rlLableList_5;
    private final TextView tvGoodsTitle_5;
    private final TextView tvPrice_5;
    private final TextView tvOriginPrice_5;
    
    private final LinearLayout ll_hr_home_6;
    private final ImageView ivGoodsImg_6;
    private final RelativeLayout rlLableList_6;
    private final TextView tvGoodsTitle_6;
    private final TextView tvPrice_6;
    private final TextView tvOriginPrice_6;
    
    private final LinearLayout ll_hr_home_7;
    private final ImageView ivGoodsImg_7;
    private final RelativeLayout rlLableList_7;
    private final TextView tvGoodsTitle_7;
    private final TextView tvPrice_7;
    private final TextView tvOriginPrice_7;
	
	/**
	 * Trailing cell that opens the whole activity rather than a single product; its listener reads
	 * closetPOJO, not the item list.
	 */
	private  LinearLayout ll_more;
	
	/**
	 * Built once in the constructor with the fixed home-page label "首页".
	 */
	private final GLViewPageDataModel viewPageDataModel;


    /**
     * Format string read from R.string.unit_price; each set_N formats a single double into it for
     * both the current price and the original price.
     */
    private String mUnitPrice;

    /**
     * Pixel size derived from 100dp; together with mHeight (from 167dp) it is passed to
     * setLableList as the size for every cell's label layout.
     */
    private int mWidth;

    private int mHeight;

    /**
     * mMargin holds 10dp and mViewWidth holds 94dp, both converted to pixels in initOp.
     */
    private int mMargin;

    private int mViewWidth;

	/**
	 * Resolves every view of the row once, so later binds only set content. initOp must run before
	 * the first setValue, because set_N depends on the mLableViewLogic and mUnitPrice it creates.
	 */
	public HorizonScrollViewHolder_7(View itemView, Context context, IGLOnListItemClickListener onItemClickListener) {
		super(itemView, onItemClickListener);

		mContext = context;

		viewPageDataModel = new GLViewPageDataModel("首页");
		
		ll_all = GLResourcesUtil.findView(itemView, R.id.ll_all);
        scroll = GLResourcesUtil.findView(itemView, R.id.scroll);
        // Layout ids follow the _1.._7 suffix pattern, so each numbered group in the layout maps
        // to the matching group of fields.
        ll_hr_home_1 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_1);
        ivGoodsImg_1 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_1);
        rlLableList_1 = GLResourcesUtil.findView(itemView, R.id.rlLableList_1);
        tvGoodsTitle_1= GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_1);
        tvPrice_1 = GLResourcesUtil.findView(itemView, R.id.tvPrice_1);
        tvOriginPrice_1 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_1);
        
        ll_hr_home_2 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_2);
        ivGoodsImg_2 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_2);
        rlLableList_2 = GLResourcesUtil.findView(itemView, R.id.rlLableList_2);
        tvGoodsTitle_2= GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_2);
        tvPrice_2 = GLResourcesUtil.findView(itemView, R.id.tvPrice_2);
        tvOriginPrice_2 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_2);
        
        ll_hr_home_3 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_3);
        ivGoodsImg_3 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_3);
        rlLableList_3 = GLResourcesUtil.findView(itemView, R.id.rlLableList_3);
        tvGoodsTitle_3= GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_3);
        tvPrice_3 = GLResourcesUtil.findView(itemView, R.id.tvPrice_3);
        tvOriginPrice_3 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_3);
        
        ll_hr_home_4 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_4);
        ivGoodsImg_4 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_4);
        rlLableList_4 = GLResourcesUtil.findView(itemView, R.id.rlLableList_4);
        tvGoodsTitle_4= GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_4);
        tvPrice_4 = GLResourcesUtil.findView(itemView, R.id.tvPrice_4);
        tvOriginPrice_4 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_4);
        
        ll_hr_home_5 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_5);
        ivGoodsImg_5 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_5);
        rlLableList_5 = GLResourcesUtil.findView(itemView, R.id.rlLableList_5);
        tvGoodsTitle_5= GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_5);
        tvPrice_5 = GLResourcesUtil.findView(itemView, R.id.tvPrice_5);
        tvOriginPrice_5 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_5);
        
        ll_hr_home_6 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_6);
        ivGoodsImg_6 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_6);
        rlLableList_6 = GLResourcesUtil.findView(itemView, R.id.rlLableList_6);
        tvGoodsTitle_6= GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_6);
        tvPrice_6 = GLResourcesUtil.findView(itemView, R.id.tvPrice_6);
        tvOriginPrice_6 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_6);
        
        ll_hr_home_7 = GLResourcesUtil.findView(itemView, R.id.ll_hr_home_7);
        ivGoodsImg_7 = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg_7);
        rlLableList_7 = GLResourcesUtil.findView(itemView, R.id.rlLableList_7);
        tvGoodsTitle_7= GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle_7);
        tvPrice_7 = GLResourcesUtil.findView(itemView, R.id.tvPrice_7);
        tvOriginPrice_7 = GLResourcesUtil.findView(itemView, R.id.tvOriginPrice_7);
        
        ll_more = GLResourcesUtil.findView(itemView, R.id.ll_more);

		// Precomputes values that every later bind reuses.
		initOp();
	}

	/**
	 * Computes bind-invariant values once per holder: dp sizes converted to pixels, the price
	 * format, the RGB_565 image options and the label helper. This avoids repeating the work on
	 * every scroll-driven rebind.
	 */
	private void initOp() {

		// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves bitmap
		// memory. The same rounded white shape is passed for all three drawable slots.
		mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
				R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);

        mWidth = SystemUtil.dp2px(100f);
        mHeight = SystemUtil.dp2px(167f);

        mViewWidth = SystemUtil.dp2px(94f);
        mMargin = SystemUtil.dp2px(10f);

        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);

		// One label helper per holder, shared by all seven cells.
		mLableViewLogic = new GLLableViewLogic(mContext);

	}

	/**
	 * Requires itemPOJOs to hold at least seven entries, because set_1..set_7 read indices 0..6
	 * and List.get throws IndexOutOfBoundsException on a shorter list; with five items, for
	 * example, set_6 throws. A null list skips the content step, so the cells keep whatever they
	 * showed before.
	 */
	public void setValue(int position, boolean currentSelected, final ModulePOJO modulePOJO, final LayoutClosetPOJO closetPOJO, final List<SharePOJO> itemPOJOs) {

		// A recycled holder keeps its scroll offset. Without this reset, a newly bound row could
		// open scrolled to wherever the previous row was left.
		scroll.scrollTo(0, 0);
		
		if(null!=itemPOJOs){
		    set_1(itemPOJOs);
		    set_2(itemPOJOs);
		    set_3(itemPOJOs);
		    set_4(itemPOJOs);
		    set_5(itemPOJOs);
		    set_6(itemPOJOs);
		    set_7(itemPOJOs);
		}
		
		
		 // Listeners are set on every bind because each anonymous class captures this bind's
		 // itemPOJOs, modulePOJO and closetPOJO. setOnClickListener replaces the previous
		 // listener, so a recycled cell opens the item of its current bind.
		 ll_hr_home_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			    // If the bind had no list, a click on the cell does nothing.
			    if(null==itemPOJOs) return;
			    SharePOJO sharePOJO = itemPOJOs.get(0);
			    // Static maps shared with GLNewHomeFragment and keyed by share id. Each must
			    // already hold an entry for this item whose value is numeric text, since
			    // Long.parseLong and Integer.parseInt throw NumberFormatException on null or
			    // non-numeric input.
			    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                // Opens the detail screen with the share id, a fresh page model, the activity id
                // parsed as long and the type parsed as int; map values "1024" and "3", for
                // example, become 1024L and 3.
                GLToActivityUtils.toHaitaoDetailAct(mContext,sharePOJO.getShareId(),getViewPageDataModel(modulePOJO),Long.valueOf(Long.parseLong(hashMapActid.get(sharePOJO.getShareId()))),Integer.parseInt(hashMapType.get(sharePOJO.getShareId())));
                // Runs after navigation. If a parse error is thrown above, this tracking call is
                // skipped as well.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		 
		 // Cells 2 to 7 repeat cell 1's handler, using indices 1 to 6.
		 ll_hr_home_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			    if(null==itemPOJOs) return;
			    SharePOJO sharePOJO = itemPOJOs.get(1);
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                GLToActivityUtils.toHaitaoDetailAct(mContext,sharePOJO.getShareId(),getViewPageDataModel(modulePOJO),Long.valueOf(Long.parseLong(hashMapActid.get(sharePOJO.getShareId()))),Integer.parseInt(hashMapType.get(sharePOJO.getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		 ll_hr_home_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			    if(null==itemPOJOs) return;
			    SharePOJO sharePOJO = itemPOJOs.get(2);
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                GLToActivityUtils.toHaitaoDetailAct(mContext,sharePOJO.getShareId(),getViewPageDataModel(modulePOJO),Long.valueOf(Long.parseLong(hashMapActid.get(sharePOJO.getShareId()))),Integer.parseInt(hashMapType.get(sharePOJO.getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		 ll_hr_home_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			    if(null==itemPOJOs) return;
			    SharePOJO sharePOJO = itemPOJOs.get(3);
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                GLToActivityUtils.toHaitaoDetailAct(mContext,sharePOJO.getShareId(),getViewPageDataModel(modulePOJO),Long.valueOf(Long.parseLong(hashMapActid.get(sharePOJO.getShareId()))),Integer.parseInt(hashMapType.get(sharePOJO.getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		 ll_hr_home_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			    if(null==itemPOJOs) return;
				
	                
	                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
	                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
	                // Looks up the fifth item three times instead of keeping a local variable.
	                // Each get(4) returns the same element, so the result matches the other cells.
	                GLToActivityUtils.toHaitaoDetailAct(mContext,itemPOJOs.get(4).getShareId(),getViewPageDataModel(modulePOJO),Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(4).getShareId()))),Integer.parseInt(hashMapType.get(itemPOJOs.get(4).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		 ll_hr_home_6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			    if(null==itemPOJOs) return;
			    HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                GLToActivityUtils.toHaitaoDetailAct(mContext,itemPOJOs.get(5).getShareId(),getViewPageDataModel(modulePOJO),Long.valueOf(Long.parseLong(hashMapActid.get(itemPOJOs.get(5).getShareId()))),Integer.parseInt(hashMapType.get(itemPOJOs.get(5).getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		 ll_hr_home_7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			    if(null==itemPOJOs) return;
			    SharePOJO sharePOJO = itemPOJOs.get(6);
                HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
                HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
                GLToActivityUtils.toHaitaoDetailAct(mContext,sharePOJO.getShareId(),getViewPageDataModel(modulePOJO),Long.valueOf(Long.parseLong(hashMapActid.get(sharePOJO.getShareId()))),Integer.parseInt(hashMapType.get(sharePOJO.getShareId())));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		 
		 // Depends only on closetPOJO and modulePOJO, not on itemPOJOs, so it still responds when
		 // the item list was null. closetPOJO must be non-null by the time of the click.
		 ll_more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			    double proportion = closetPOJO.getProportion();
				long id = closetPOJO.getId();
				// Passes the layout's id, proportion, request URL and data type, along with a
				// fresh page model, to the activity detail screen.
				GLToActivityUtils.toActiveDetailAct(mContext, id,proportion, closetPOJO.getRequestUrl(),getViewPageDataModel(modulePOJO),closetPOJO.getDataType());
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	/**
	 * Fills cell 1 from item 0; set_2 to set_7 differ only in the index and the target views. The
	 * image, labels, price span, struck-through original price and title are all written on every
	 * call, so a rebind fully overwrites the previous item's content.
	 */
	private void set_1(List<SharePOJO> itemPOJOs){
	    
	    SharePOJO sharePOJO = itemPOJOs.get(0);
	    // Glide ties the request to mContext's lifecycle. Calling into on the same ImageView again
	    // replaces its earlier request, so a quick rebind does not end up showing the old image.
	    Glide.with(mContext).asBitmap().load(sharePOJO.getImgUrl()).apply(GlideUtils.getRequestOptions()).into(ivGoodsImg_1);
	    // Lays out the item's labels in the cell's overlay container using the fixed pixel size
	    // from initOp.
	    mLableViewLogic.setLableList(rlLableList_1, mWidth, mHeight, sharePOJO.getLabelPOJOList());
	    // The price passes through get2PointDouble and then getDoubleValue before it is formatted
	    // into mUnitPrice.
	    String priceDisplay = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getPrice())));
        Spannable span = new SpannableString(priceDisplay);
        // The first character is sized at 9 and the rest at 14; the true flag makes these dip
        // rather than px. A 7-character string, for example, gets the spans [0,1) and [1,7). Both
        // offsets assume the formatted string has at least one character.
        span.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true), 1, priceDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_1.setText(span);
        // Strike-through is reapplied on each bind, before the original price text is set.
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_1);
        tvOriginPrice_1.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getOriPrice()))));
        tvGoodsTitle_1.setText(sharePOJO.getItemTitle());

	}

    /**
     * Same steps as set_1, for cell 2 and index 1.
     */
    private void set_2(List<SharePOJO> itemPOJOs){
        
        SharePOJO sharePOJO = itemPOJOs.get(1);
        Glide.with(mContext).asBitmap().load(sharePOJO.getImgUrl()).apply(GlideUtils.getRequestOptions()).into(ivGoodsImg_2);
        mLableViewLogic.setLableList(rlLableList_2, mWidth, mHeight, sharePOJO.getLabelPOJOList());
        String priceDisplay = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getPrice())));
        Spannable span = new SpannableString(priceDisplay);
        span.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true), 1, priceDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_2.setText(span);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_2);
        tvOriginPrice_2.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getOriPrice()))));
        tvGoodsTitle_2.setText(sharePOJO.getItemTitle());

    }

    /**
     * Same steps as set_1, for cell 3 and index 2.
     */
    private void set_3(List<SharePOJO> itemPOJOs){
        
        SharePOJO sharePOJO = itemPOJOs.get(2);
        Glide.with(mContext).asBitmap().load(sharePOJO.getImgUrl()).apply(GlideUtils.getRequestOptions()).into(ivGoodsImg_3);
        mLableViewLogic.setLableList(rlLableList_3, mWidth, mHeight, sharePOJO.getLabelPOJOList());
        String priceDisplay = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getPrice())));
        Spannable span = new SpannableString(priceDisplay);
        span.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true), 1, priceDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_3.setText(span);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_3);
        tvOriginPrice_3.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getOriPrice()))));
        tvGoodsTitle_3.setText(sharePOJO.getItemTitle());

    }

    /**
     * Same steps as set_1, for cell 4 and index 3.
     */
    private void set_4(List<SharePOJO> itemPOJOs){
        
        SharePOJO sharePOJO = itemPOJOs.get(3);
        Glide.with(mContext).asBitmap().load(sharePOJO.getImgUrl()).apply(GlideUtils.getRequestOptions()).into(ivGoodsImg_4);
        mLableViewLogic.setLableList(rlLableList_4, mWidth, mHeight, sharePOJO.getLabelPOJOList());
        String priceDisplay = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getPrice())));
        Spannable span = new SpannableString(priceDisplay);
        span.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true), 1, priceDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_4.setText(span);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_4);
        tvOriginPrice_4.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getOriPrice()))));
        tvGoodsTitle_4.setText(sharePOJO.getItemTitle());

    }
    
    /**
     * Same steps as set_1, for cell 5 and index 4.
     */
    private void set_5(List<SharePOJO> itemPOJOs){
        
        SharePOJO sharePOJO = itemPOJOs.get(4);
        Glide.with(mContext).asBitmap().load(sharePOJO.getImgUrl()).apply(GlideUtils.getRequestOptions()).into(ivGoodsImg_5);
        mLableViewLogic.setLableList(rlLableList_5, mWidth, mHeight, sharePOJO.getLabelPOJOList());
        String priceDisplay = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getPrice())));
        Spannable span = new SpannableString(priceDisplay);
        span.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true), 1, priceDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_5.setText(span);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_5);
        tvOriginPrice_5.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getOriPrice()))));
        tvGoodsTitle_5.setText(sharePOJO.getItemTitle());
    }

    /**
     * Same steps as set_1, for cell 6 and index 5.
     */
    private void set_6(List<SharePOJO> itemPOJOs){
        
        SharePOJO sharePOJO = itemPOJOs.get(5);
        Glide.with(mContext).asBitmap().load(sharePOJO.getImgUrl()).apply(GlideUtils.getRequestOptions()).into(ivGoodsImg_6);
        mLableViewLogic.setLableList(rlLableList_6, mWidth, mHeight, sharePOJO.getLabelPOJOList());
        String priceDisplay = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getPrice())));
        Spannable span = new SpannableString(priceDisplay);
        span.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true), 1, priceDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_6.setText(span);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_6);
        tvOriginPrice_6.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getOriPrice()))));
        tvGoodsTitle_6.setText(sharePOJO.getItemTitle());

    }

    /**
     * Cell 7 reads index 6, the highest index this holder uses, so with a list of exactly six
     * items this is the call that throws.
     */
    private void set_7(List<SharePOJO> itemPOJOs){
        
        SharePOJO sharePOJO = itemPOJOs.get(6);
        Glide.with(mContext).asBitmap().load(sharePOJO.getImgUrl()).apply(GlideUtils.getRequestOptions()).into(ivGoodsImg_7);
        mLableViewLogic.setLableList(rlLableList_7, mWidth, mHeight, sharePOJO.getLabelPOJOList());
        String priceDisplay = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getPrice())));
        Spannable span = new SpannableString(priceDisplay);
        span.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true), 1, priceDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice_7.setText(span);
        GLTextViewUtil.setTextPaintStrikeThru(tvOriginPrice_7);
        tvOriginPrice_7.setText(String.format(mUnitPrice, GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(sharePOJO.getOriPrice()))));
        tvGoodsTitle_7.setText(sharePOJO.getItemTitle());

    }
	
	/**
	 * Builds a new model on every click, so each navigation carries the module name of the
	 * modulePOJO captured at bind time. The page refer is always REFER_HOME.
	 */
	private GLViewPageDataModel getViewPageDataModel(ModulePOJO modulePOJO) {
		// modulePOJO must be non-null. A null one throws here, before any navigation happens.
		String moduleName = modulePOJO.getModuleName();
		GLViewPageDataModel pageDataModel = new GLViewPageDataModel("首页");
		pageDataModel.setModuleName(moduleName);
		pageDataModel.setPageRefer(GLPageReferEnum.REFER_HOME.value);
		return pageDataModel;
	}

}
