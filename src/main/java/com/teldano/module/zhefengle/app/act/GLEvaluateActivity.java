/*
 * Runs the review screen for one ordered item, where the user writes either a first review with a
 * star score or a follow-up to an earlier review, adds text and up to six images, and submits.
 * initData reads the order number and SKU from the intent. initView finds the views, sets up the
 * toolbar, the text counter and the image grid, then requests the comment detail. setCommentDetail
 * uses that response to choose the first-review or follow-up layout. mImagePOJOS holds the chosen
 * images and is shared by the grid adapter, the drag helper, addData and removeData. Submitting
 * goes checkEvaluateContent, then fetchUpLoadToken, then uploadImage, then uploadEvaluate, which
 * deletes the temporary files, broadcasts an order refresh and finishes.
 */
package com.teldano.module.zhefengle.app.act;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.EvaluateImageAdapter;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.RxPermissionHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CommentDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.ShareImagePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.threadpool.GLThreadPool;
import com.teldano.module.zhefengle.app.util.DialogUtil;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SpanUtils;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.GLStarGradeView;
import com.teldano.module.zhefengle.app.view.MaxLineTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评价页面
 */
public class GLEvaluateActivity extends GLParentActivity {

    /**
     * Intent extra keys read in initData; the same constants are used by whoever starts this
     * screen.
     */
    public final static String INTENT_IMAGE = "goodsImage";
    public final static String INTENT_SKU_ID = "skuId";
    public final static String INTENT_ORDER_NUM = "orderNum";
    public final static String INTENT_IS_APPEND = "isAppend";
    /**
     * 添加图片的标记
     */
    private static final String TAG_ADD_IMAGE = "addImageTag";
    /**
     * Request code for the image preview screen; onActivityResult reads a "page" index back from
     * it.
     */
    public final static int REQUEST_IMG_PREVIEW = 1;
    /**
     * 最多添加6张图片
     */
    private final int MAX_IMG_COUNT = 6;
    private SVProgressHUD svProgressHUD;
    private ConstraintLayout mCtlEvaluate, mCtvAppendEvaluate;
    private String mGoodsImageUrl;
    private ImageView mIvGoodsImage, mIvAppendGoodsLogo;
    private TextView mTvGoodsName, mTvGoodsSku, mTvRatingTxt, mTvAppendDate, mTvAppendExpand;
    private GLStarGradeView mGlStarView, mLlAppendStarView;
    private String mPageName = "评价页";
    private GLViewPageDataModel mViewPageDataModel = null;
    private LinearLayout.LayoutParams mImageLayoutParams;
    private MaxLineTextView mTvAppendEvaluate;
    private RecyclerView mRvImageChoose;
    private ImageView mAddImage;
    /**
     * Indexed by the star count, so index 0 is the label for no rating and 5 the label for the
     * highest; setStarGradeView and the rating listener look labels up this way.
     */
    private final String[] RATING_LEVEL = new String[]{"没有评价", "非常差", "差", "一般", "好", "非常好"};
    private String mOrderNum;
    private long mSkuId;
    private boolean isAppend;
    private EvaluateImageAdapter mAddImgAdapter;
    /**
     * Chosen images in display order, followed by one IMAGE_ADD tile while fewer than six images
     * are present.
     */
    private List<ShareImagePOJO> mImagePOJOS;
    private LinearLayout llBotPoster; //底部图文评价
    private LinearLayout llExpand; //viewall
    private TextView tvChoiceCommentTips; //底部评价提示文字

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Page data passed on unchanged to the view-page analytics event in
            // setSenDataProperties.
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
            mGoodsImageUrl = bundle.getString(INTENT_IMAGE);
            mOrderNum = bundle.getString(INTENT_ORDER_NUM);
            // getLong yields 0 when the extra is absent, and that 0 is then sent as skuId in both
            // requests.
            mSkuId = bundle.getLong(INTENT_SKU_ID);
            // Only a starting value; setCommentDetail recomputes isAppend from the server response
            // before anything branches on it for display or submission.
            isAppend = bundle.getBoolean(INTENT_IS_APPEND, false);
        }
        // Created here because addData, removeData, uploadImage and uploadEvaluate all use this
        // list without a null check.
        mUploadImages = new ArrayList<>();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_evaluate_layout);
        svProgressHUD = new SVProgressHUD(mContext);
        mCtlEvaluate = (ConstraintLayout) findView(R.id.ctl_evaluate);
        mIvGoodsImage = (ImageView) findView(R.id.iv_goods_image);
        mTvGoodsName = (TextView) findView(R.id.tv_good_name);
        mTvGoodsSku = (TextView) findView(R.id.tv_good_sku);
        mGlStarView = (GLStarGradeView) findView(R.id.llStarGradeView);
        mTvRatingTxt = (TextView) findView(R.id.tv_rating_text);

        mCtvAppendEvaluate = (ConstraintLayout) findView(R.id.ctl_append_evaluate);
        mIvAppendGoodsLogo = (ImageView) findView(R.id.iv_append_goods_logo);
        mLlAppendStarView = (GLStarGradeView) findView(R.id.llStarAppend);
        mTvAppendDate = (TextView) findView(R.id.tv_append_date);
        mTvAppendExpand = findView(R.id.tv_append_expand);
        mTvAppendEvaluate = (MaxLineTextView) findView(R.id.tv_appended_txt);

        mEvaluateInput = (EditText) findView(R.id.evaluate_input);
        mTvInputCount = (TextView) findView(R.id.tv_input_count);
        mRvImageChoose = (RecyclerView) findView(R.id.rv_image_choose);
        llBotPoster = findView(R.id.llBotPoster);//底部图文评价
        llExpand = findView(R.id.llExpand); //viewall
        tvChoiceCommentTips = findView(R.id.tvChoiceCommentTips);//底部评价提示文字
        mBotImgRoot = findView(R.id.llImgRoot); //底部图片root

        // Toolbar setup must come before the detail request, because setCommentDetail calls
        // mToolbarLogic.setRightText once the response arrives.
        initHeaderBar();
        initEditInput();
        initImageRv();
        initImage();
        setSenDataProperties();
        // The request runs last so that every view setCommentDetail fills has already been found;
        // its result arrives on the main thread.
        fetchOrderEvaluate();
    }

    /**
     * Package-private so AlbumPermissionConfirmListener can call it. Once storage permission is
     * granted, work opens the gallery picker under REQUEST_PICK_IMAGE, and the picked image comes
     * back through onActivityResult. A refusal only shows a toast.
     */
    final void requestPermissionForAlbum() {
        new RxPermissionHelper().requestPermissionOnlyEachForActivity(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new RxPermissionHelper.RxPermissionHelpDoListener() {
            @Override
            public void firstAuth() {

            }

            @Override
            public void work() {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }

            @Override
            public void cancel() {
                ToastUtil.showToast("请您务必允许权限,否则无法上传照片");
            }
        });
    }

    /**
     * Container that receives the poster ImageView built in setCommentDetail.
     */
    private LinearLayout mBotImgRoot;

    //处理图片选择
    private void initImageRv() {
        // The grid starts with only the add tile, so getDataSize reports 0 until addData inserts
        // images ahead of it.
        mImagePOJOS = new ArrayList<>();
        ShareImagePOJO shareImagePOJO = new ShareImagePOJO(IMAGE_ADD);
        shareImagePOJO.setDrawableRes(R.drawable.ic_add_evaluate_img);

        if (mImagePOJOS.size() < 6) {
            mImagePOJOS.add(shareImagePOJO);
        }

        mAddImgAdapter = new EvaluateImageAdapter(mContext, mImagePOJOS);
        // Three columns, so six images, or five plus the add tile, fill exactly two rows.
        mRvImageChoose.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvImageChoose.setAdapter(mAddImgAdapter);

        // Clicks come from two child views. The clear icon deletes the image at that position. A
        // tap on the image body opens the picker if it is the add tile, or the preview if it is a
        // real image.
        mAddImgAdapter.setOnItemClickListener((v, position) -> {
            if (v.getId() == R.id.iv_clear_img) {
                removeData(position);
            } else if (v.getId() == R.id.item_multi_share_img) {
                int imageType = mImagePOJOS.get(position).getImageType();
                if (imageType == IMAGE_ADD) {
                    // The explanation dialog appears first until the stored album flag is set. The
                    // confirm handler is AlbumPermissionConfirmListener.
                    if (!LoginHelper.getALBUM_SHARE_PIC(mContext)) {
                        // Cancelling only dismisses the dialog and does not save the flag, so the
                        // explanation dialog appears again on the next tap of the add tile.
                        GLDialogManager.showNewTwoBtnDialog(mContext, "", "\"海淘免税店\"需申请您的存储权限，以便您在使用扫一扫、头像设置、分享、播放视频、下载或打开本地文件时使用或保存图片。", "确定", "取消", new AlbumPermissionConfirmListener(this), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                    } else {
                        requestPermissionForAlbum();
                    }
                } else if (imageType == IMAGE_REAL) {
                    // The preview list covers only real images, so list indices match adapter
                    // positions, and the tapped position becomes the starting page. A local path
                    // is preferred over a remote URL.
                    ArrayList<String> imageUrls = new ArrayList<>();
                    int dataSize = getDataSize();
                    for (int i = 0; i < dataSize; i++) {
                        ShareImagePOJO imagePOJO = mImagePOJOS.get(i);
                        String imagePath = imagePOJO.getImagePath();
                        if (!TextUtils.isEmpty(imagePath)) {
                            imageUrls.add(imagePath);
                        } else {
                            imageUrls.add(imagePOJO.getImageUrl());
                        }
                    }
                    GLToActivityUtils.toImagePreview(GLEvaluateActivity.this, imageUrls, position, REQUEST_IMG_PREVIEW);
                }
            }
        });

        // Attaches drag-to-reorder to the image grid. Swiping is disabled because the swipe flags
        // are 0 and onSwiped does nothing.
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            private boolean mIsUp;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                ShareImagePOJO itemData = mImagePOJOS.get(position);
                int imageType = itemData.getImageType();
                // The add tile cannot be dragged, which keeps it in the last slot.
                if (imageType == IMAGE_ADD) {
                    return makeMovementFlags(0, 0);
                }
                int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT |
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                int overImgType = mImagePOJOS.get(toPosition).getImageType();
                // Dropping onto the add tile is refused, so real images can never move past it.
                if (overImgType == IMAGE_ADD) return false;

                ShareImagePOJO fromData = mImagePOJOS.get(fromPosition);

                // Moves the item within the backing list to match the adapter. With [A,B,C,+],
                // moving 2 to 0 removes C and inserts it at 0, giving [C,A,B,+]. Moving 0 to 2
                // first inserts A at 3, giving [A,B,C,A,+], then removes index 0, giving
                // [B,C,A,+].
                if (fromPosition > toPosition) {
                    mImagePOJOS.remove(fromPosition);
                    mImagePOJOS.add(toPosition, fromData);
                } else {
                    mImagePOJOS.add(toPosition + 1, fromData);
                    mImagePOJOS.remove(fromPosition);
                }
                mAddImgAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            //state行为状态 actionState动作状态
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Enlarges the held item by 5% for the whole drag; clearView sets the scale back
                // to 1.0 when the gesture ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setScaleX(1.05f);
                    viewHolder.itemView.setScaleY(1.05f);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                mIsUp = false;
                viewHolder.itemView.setScaleX(1.0f);
                viewHolder.itemView.setScaleY(1.0f);
            }


            @Override
            public void onChildDraw(Canvas c, RecyclerView
                    recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int
                                            actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                mIsUp = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }
        }).attachToRecyclerView(mRvImageChoose);
    }

    protected EditText mEvaluateInput;
    private TextView mTvInputCount;
    private final static int MAX_INPUT = 300;

    /**
     * The counter shows a tip, the number of remaining characters in red, and a unit word. It
     * starts at MAX_INPUT and is rebuilt after every edit.
     */
    private void initEditInput() {
        String itemCountStr = getString(R.string.evaluate_edit_count_tips);
        mTvInputCount.setText(new SpanUtils(this).append(itemCountStr).appendSpace(2).append(String.valueOf(MAX_INPUT)).setForegroundColor(ContextCompat.getColor(this, R.color.color_E61128)).appendSpace(2).append(getString(R.string.word)).create());
        mEvaluateInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Remaining count is MAX_INPUT minus the current length, so 120 typed characters
                // show 180.
                mTvInputCount.setText(new SpanUtils(GLEvaluateActivity.this).append(getString(R.string.evaluate_edit_count_tips)).appendSpace(2).append(String.valueOf(MAX_INPUT - length)).setForegroundColor(ContextCompat.getColor(GLEvaluateActivity.this, R.color.color_E61128)).appendSpace(2).append(getString(R.string.word)).create());
            }
        });

    }

    /**
     * 加载数据
     */
    private void fetchOrderEvaluate() {
        // Insertion order is kept, so orderNum comes before skuId when getRequestParams builds the
        // request.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderNum", mOrderNum);
        params.put("skuId", mSkuId);
        // The progress dialog shown here is dismissed in both callbacks. The failure path also
        // shows the server's message in the HUD.
        GLProgressDialogUtil.showProgress(mContext);
        addSubscription(RetrofitHelper.getHttpsApi().fetchCommentDetail("comment/comment_detail.html", RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<CommentDetailPOJO>(mContext) {
            @Override
            public void success(GsonResult<CommentDetailPOJO> gsonResult) {
                CommentDetailPOJO commentDetailPOJO = gsonResult.getModel();
                setCommentDetail(commentDetailPOJO);
                GLProgressDialogUtil.dismissProgress(mContext);
            }

            @Override
            public void failure(GsonResult<CommentDetailPOJO> gsonResult) {
                svProgressHUD.showErrorWithStatus(gsonResult.getMessage(), SVProgressHUD.SVProgressHUDMaskType.None);
                GLProgressDialogUtil.dismissProgress(mContext);
            }
        }));

    }

    private CommentDetailPOJO mCommentDetailPOJO = null;

    /**
     * Stores the response and shows the root layout only now, so nothing is visible before the
     * data arrives.
     */
    private void setCommentDetail(CommentDetailPOJO model) {
        mCommentDetailPOJO = model;
        findView(R.id.ll_root).setVisibility(View.VISIBLE);
        // The presence of an earlier review decides the mode. This must be set before
        // setStarGradeView and the layout switch below, since both branch on it.
        isAppend = model.getCommentInfo() != null;  //判断是追加评论还是第一次评论
        setStarGradeView();

        if (!isAppend) {
            mCtlEvaluate.setVisibility(View.VISIBLE);
            mCtvAppendEvaluate.setVisibility(View.GONE);
            mEvaluateInput.setHint(new SpanUtils(this).appendSpace(5).appendImage(R.drawable.ic_evaluate_edit_tag).setAlign(Layout.Alignment.ALIGN_CENTER).appendSpace(5).append(getString(R.string.evaluate_edit_hint)).create());
            mToolbarLogic.setRightText(GLResourcesUtil.getString(R.string.submit_evaluate));
        } else {
            mCtlEvaluate.setVisibility(View.GONE);
            mCtvAppendEvaluate.setVisibility(View.VISIBLE);
            mEvaluateInput.setHint(new SpanUtils(this).appendSpace(5).appendImage(R.drawable.ic_evaluate_edit_tag).setAlign(Layout.Alignment.ALIGN_CENTER).appendSpace(5).append(getString(R.string.evaluate_edit_hint_append)).create());
            mToolbarLogic.setRightText(GLResourcesUtil.getString(R.string.submit_append_evaluate));
        }

        CommentDetailPOJO.CommentItemBean commentItem = model.getCommentItem();
        if (commentItem != null) {
            String mainThumbImgUrl = commentItem.getMainThumbImgUrl();
            // The server thumbnail is preferred, with the intent's image as the fallback. The
            // image goes into whichever layout is visible in the current mode.
            GLImageLoaderUtil.displayImage(TextUtils.isEmpty(mainThumbImgUrl) ? mGoodsImageUrl : mainThumbImgUrl, isAppend ? mIvAppendGoodsLogo : mIvGoodsImage);
            mTvGoodsSku.setText(commentItem.getSku());
            mTvGoodsName.setText(commentItem.getShareName());
        }

        CommentDetailPOJO.CommentInfoBean commentInfo = model.getCommentInfo();
        if (commentInfo != null) {
            // The earlier review is shown read-only: its date, its score on the non-clickable star
            // view, and its text.
            mLlAppendStarView.setAllowClickStar(false);

            mTvAppendEvaluate.setVisibility(View.VISIBLE);
            mTvAppendDate.setVisibility(View.VISIBLE);

            mTvAppendDate.setText(commentInfo.getCreateTime());
            mLlAppendStarView.setRating(commentInfo.getScore());
            if (!StringUtils.isBlank(commentInfo.getCommentContent())) {
                // The callback passed to setTextStr is the only place that reveals the expand
                // link. Blank content gets a fixed placeholder and no callback.
                mTvAppendEvaluate.setTextStr(commentInfo.getCommentContent(), () -> mTvAppendExpand.setVisibility(View.VISIBLE));
            } else {
                mTvAppendEvaluate.setTextStr("未填写评价内容", null);
            }
            // Expanding hides the link, calls refreshStatus, then lifts the line cap by setting it
            // to Integer.MAX_VALUE.
            mTvAppendExpand.setOnClickListener(v -> {
                mTvAppendExpand.setVisibility(View.GONE);
                mTvAppendEvaluate.refreshStatus();
                mTvAppendEvaluate.setMaxLines(Integer.MAX_VALUE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        //处理底部图片评价
        CommentDetailPOJO.BotPosterBean botPosterBean = model.getBotPoster();
        if (botPosterBean != null) {
            llBotPoster.setVisibility(View.VISIBLE);

            //底部评价内容
            String choiceCommentTips = "";
            // Server text is used when non-empty; otherwise the tip falls back to the
            // choice_comment_tips string resource.
            if (botPosterBean.getContent() != null && !TextUtils.isEmpty(botPosterBean.getContent())) {
                choiceCommentTips = botPosterBean.getContent();
            } else {
                choiceCommentTips = GLResourcesUtil.getString(R.string.choice_comment_tips);
            }
            tvChoiceCommentTips.setText(choiceCommentTips);

            //底部评价图片组
            if (botPosterBean.getUrl() != null && !botPosterBean.getUrl().isEmpty()) {
                // The poster spans the display width minus 20dp, and its height comes from the
                // server's proportion, read as width over height. A 1060px width with proportion
                // 2.0 gives 530px.
                int width = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);
                int height = (int) ((width * 1F) / (botPosterBean.getProportion()));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(layoutParams);
                ImageUtil.setScaleImage(width, height, imageView);
                GLImageLoaderUtil.displayImage(botPosterBean.getUrl(), imageView);
                // The view is created in code and appended to mBotImgRoot, once for each call of
                // setCommentDetail.
                mBotImgRoot.addView(imageView);
            }
        } else {
            llBotPoster.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // Opens the gallery picker directly, without the permission dialog used by the grid's add
        // tile.
        GLViewClickUtil.setNoFastClickListener(mAddImage, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (data == null) {
                    return;
                }
                // Converts the returned content URI to a file path; getImageBuffer then compresses
                // a copy and adds it to the grid.
                String path = ImageUtil.getSDPathFromURI(data.getData(), mContext);
                getImageBuffer(path);
                break;

            case REQUEST_IMG_PREVIEW:
                // The preview returns the page to delete; the default of -1, or any negative
                // value, leaves the list unchanged.
                int currPosition = data.getIntExtra("page", -1);
                if (currPosition >= 0) {
                    removeData(currPosition);
                }
                break;
        }
    }

    private void initImage() {
        int width = SystemUtil.getDisplayAreaWidth();
        int space = SystemUtil.dp2px(10);
        // Fits five squares and six gaps across the display. A width of 1080px with a 30px gap
        // gives (1080 - 180) / 5 = 180px per side.
        int itemLength = (width - 6 * space) / 5;
        mImageLayoutParams = new LinearLayout.LayoutParams(itemLength, itemLength);
        mImageLayoutParams.setMarginStart(space);

        mAddImage = new ImageView(mContext);
        mAddImage.setImageDrawable(GLResourcesUtil.getDrawable(R.drawable.icon_add_picture));
        // The tag marks this view as the add control rather than an image.
        mAddImage.setTag(TAG_ADD_IMAGE);
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    /**
     * The right-hand text label is not set here; setCommentDetail sets it once the mode is known.
     */
    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.goods_evaluate));

        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int flag) {
                switch (flag) {
                    case GLToolbarLogic.VIEW_LEFT:
                        // Hides the keyboard before the back logic, which may show a confirmation
                        // dialog.
                        hideInput(findView(R.id.ll_root));
                        onBackPressed();
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_TEXT:
                        checkEvaluateContent();
                        break;
                }
            }
        });
    }

    /**
     * A first review gets clickable 21dp stars that start at 5 with the matching label, and the
     * listener maps each new rating straight into RATING_LEVEL. A follow-up only fills the 15dp
     * read-only view that shows the earlier score.
     */
    private void setStarGradeView() {
        if (!isAppend) {
            mGlStarView.setAllowClickStar(true);
            mGlStarView.setStarOnResId(R.drawable.icon_star_on);
            mGlStarView.setStarOffResId(R.drawable.icon_star_off);

            mGlStarView.setAllowClickStar(true);
            mGlStarView.setWeight(false);
            mGlStarView.initStar(SystemUtil.dp2px(21), SystemUtil.dp2px(21));
            mGlStarView.setRating(5);
            mTvRatingTxt.setText(RATING_LEVEL[5]);

            mGlStarView.setStarRatingChangeListener(data -> mTvRatingTxt.setText(RATING_LEVEL[data]));
        } else {
            mLlAppendStarView.setStarOnResId(R.drawable.icon_star_on);
            mLlAppendStarView.setStarOffResId(R.drawable.icon_star_off);

            mLlAppendStarView.setAllowClickStar(false);
            mLlAppendStarView.setWeight(false);
            mLlAppendStarView.initStar(SystemUtil.dp2px(15), SystemUtil.dp2px(15));
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when no text and no images exist; otherwise confirmation is required
        // because leaving discards the draft. The activity is removed through GLViewManager rather
        // than super.onBackPressed.
        if (mEvaluateInput.getText().toString().isEmpty() && getDataSize() == 0) {
            GLViewManager.getIns().pop(this);
            return;
        }
        mEvaluateInput.clearFocus();
        DialogUtil.showSureTipDialog(mContext, "", "您已编写评价内容，返回后将清空内容是否继续返回？", view -> {
            GLViewManager.getIns().pop(GLEvaluateActivity.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * A rating of 0 blocks a first comment (a follow-up sends no score). When images exist but no key has been recorded yet, a token
     * is fetched and the images are uploaded first. Once keys are recorded, a later submit reuses
     * them and does not upload again, unless an image was added or removed since.
     */
    private void checkEvaluateContent() {
        // The missing rating is reported both in the HUD and as a toast, and nothing is sent.
        if (!isAppend && mGlStarView.getRating() == 0) {
            svProgressHUD.showErrorWithStatus(GLResourcesUtil.getString(R.string.please_selected_rating));
            GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.please_selected_rating));
        } else {
            // The progress shown here is dismissed in uploadEvaluate's callbacks.
            GLProgressDialogUtil.showProgress(mContext);
            if (getDataSize() == 0) {
                uploadEvaluate();
            } else {
                if (GLListUtil.isEmpty(mUploadImages)) {
                    fetchUpLoadToken();
                } else {
                    uploadEvaluate();
                }
            }
        }
    }

    /**
     * Asks the server for an upload token for this user with op set to 1, then passes the token to
     * uploadImage.
     */
    private void fetchUpLoadToken() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", LoginHelper.getUserId(this));
        params.put("op", 1);
        addSubscription(RetrofitHelper.getHttpsApi().fetchUploadFileToken("user_info.html", RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<String>(mContext) {
            @Override
            public void success(GsonResult<String> gsonResult) {
                uploadImage(gsonResult.getModel());
            }
        }));
    }

    /**
     * Random keys of images uploaded for this draft, in the order their uploads started. A
     * non-empty list means the next submit reuses these keys. addData and removeData clear it.
     */
    private List<String> mUploadImages;

    /**
     * Counts real images by leaving out a trailing add tile: [A,B,+] gives 2, six images with no
     * tile give 6, and [+] gives 0. The list must not be empty, because the last item is read
     * without a check.
     */
    public int getDataSize() {
        int itemCount = mImagePOJOS.size();
        ShareImagePOJO lastItemPOJO = mImagePOJOS.get(itemCount - 1);
        if (lastItemPOJO.getImageType() == IMAGE_ADD) {
            return itemCount - 1;
        }
        return itemCount;
    }

    /**
     * Starts one upload per real image, each under a new UUID key. The key is recorded before the
     * upload starts, and its completion handler drops the key again if the upload failed. The
     * shared AtomicInteger counts down completions, so the call that brings it below 1 is the only
     * one that calls uploadEvaluate. For example, with three images and one failure, the request
     * carries two keys. If all uploads fail, the comment is sent without commentImages.
     */
    private void uploadImage(String token) {
        int dataSize = getDataSize();

        AtomicInteger count = new AtomicInteger(dataSize);
        for (int i = 0; i < dataSize; i++) {
            UploadManager uploadManager = new UploadManager(RetrofitHelper.getUploadConfig());
            String uuid = UUID.randomUUID().toString();
            mUploadImages.add(uuid);

            uploadManager.put(mImagePOJOS.get(i).getImagePath(), uuid, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (!info.isOK()) {
                        mUploadImages.remove(key);
                    }
                    if (count.decrementAndGet() < 1) {
                        uploadEvaluate();
                    }
                }
            }, null);
        }
    }

    private void uploadEvaluate() {
        //获取已上传的图片路径
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderNum", mOrderNum);
        params.put("skuId", mSkuId);
        params.put("commentContent", mEvaluateInput.getText().toString());
        // Joins keys with commas and cuts the trailing one, so [k1,k2] becomes "k1,k2".
        if (!GLListUtil.isEmpty(mUploadImages)) {
            StringBuilder imageKey = new StringBuilder();
            for (String key : mUploadImages) {
                imageKey.append(key).append(",");
            }
            params.put("commentImages", imageKey.substring(0, imageKey.length() - 1));
        }
        String uploadEvaluateUrl = "";
        // A follow-up uses the re-comment endpoint. Only a first review adds commentScore from the
        // stars.
        if (isAppend) {
            uploadEvaluateUrl = "comment/add_item_recomment.html";
        } else {
            params.put("commentScore", mGlStarView.getRating());
            uploadEvaluateUrl = "comment/add_new_item_comment.html";
        }

        addSubscription(RetrofitHelper.getHttpsApi().addNewItemComment(uploadEvaluateUrl, RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<String>(mContext) {
            @Override
            public void success(GsonResult<String> gsonResult) {
                super.success(gsonResult);
                svProgressHUD.showSuccessWithStatus("评论发布成功！");
                GLProgressDialogUtil.dismissProgress(mContext);
                // After success the temp files are deleted, order screens are told to refresh, and
                // the activity closes. On failure the images and recorded keys stay, so a retry
                // skips the upload.
                deleteTempImages();
                sendOrderBroadcastRefresh();
                finish();
            }

            @Override
            public void failure(GsonResult<String> gsonResult) {
                super.failure(gsonResult);
                GLProgressDialogUtil.dismissProgress(mContext);
            }
        }));
    }

    /**
     * Broadcasts the order-list action with param-value1 set to 5 for any receivers registered for
     * that action.
     */
    private void sendOrderBroadcastRefresh() {
        final String ON_ORDER_LIST = "module.zhefengle.on_order_list_action";
        final String PARAM_VALUE1 = "param-value1";
        Intent intent = new Intent();
        intent.setAction(ON_ORDER_LIST);
        intent.putExtra(PARAM_VALUE1, 5);
        mContext.sendBroadcast(intent);
    }

    /**
     * Makes a JPEG copy no larger than 960 on either side in the app temp folder. The height call
     * swaps the dimension arguments so each side is fitted against the other. The copy's name is
     * the current millisecond count, an underscore and the original file name. Nothing is added
     * when the dimensions cannot be read, the path has no "/", or compression fails.
     */
    private void getImageBuffer(final String path) {
        Point imgWidthAndHeight = ImageUtil.getImgWidthAndHeight(path);
        final String appTempFolder = FileUtils.getAppTempFolder(mContext);
        if (imgWidthAndHeight != null) {
            final int rect_width = imgWidthAndHeight.x;
            final int rect_height = imgWidthAndHeight.y;

            final int max_width = 960;
            final int max_height = 960;

            final int width = ImageUtil.getResizedDimension(max_width, max_height, rect_width, rect_height);
            final int height = ImageUtil.getResizedDimension(max_width, max_height, rect_height, rect_width);

            final int lastIndex = path.lastIndexOf("/");
            if (lastIndex == -1) {
                return;
            }
            String fileP = appTempFolder + System.currentTimeMillis() + "_" + path.substring(lastIndex + 1, path.length());
            boolean b = ImageUtil.compressBitmap(path, fileP, width, height, Bitmap.CompressFormat.JPEG);
            if (b) {
                ShareImagePOJO shareImagePOJO = new ShareImagePOJO(IMAGE_REAL);
                shareImagePOJO.setImagePath(fileP);
                addData(shareImagePOJO);
            }
        }
    }

    /**
     * Item types: IMAGE_ADD marks the add tile and IMAGE_REAL a chosen image. REQUEST_PICK_IMAGE
     * keeps picker results apart from the preview's code 1.
     */
    public static final int IMAGE_ADD = 0;
    public static final int IMAGE_REAL = 1;
    public static final int REQUEST_PICK_IMAGE = 2;


    /**
     * Inserts the image just before the add tile, at index getDataSize. It clears the recorded
     * keys so the next submit uploads again. The range update covers the new item and the tile
     * after it. When this makes six images, the tile is removed: five images plus the tile become
     * six images with no tile.
     */
    public void addData(ShareImagePOJO postBean) {
        //把添加按钮去掉然后添加新图片后再把添加按钮添加在后面（需要动态的去改变）
        int i = getDataSize();
        if (i >= 6) return;
        mUploadImages.clear();
        mImagePOJOS.add(i, postBean);
        mAddImgAdapter.notifyItemInserted(i);
        mAddImgAdapter.notifyItemRangeChanged(i, 2);

        if (getDataSize() >= 6) {
            int lastPosition = mImagePOJOS.size() - 1;
            mImagePOJOS.remove(lastPosition);
            mAddImgAdapter.notifyItemRemoved(lastPosition);
        }
    }

    /**
     * Clears the recorded keys, removes the item, and refreshes every position after it. If the
     * count drops below six and the tile is missing, the tile is appended again: six images, after
     * one removal, become five plus the tile.
     */
    public void removeData(int position) {
        mUploadImages.clear();
        mImagePOJOS.remove(position);
        mAddImgAdapter.notifyItemRemoved(position);
        mAddImgAdapter.notifyItemRangeChanged(position, mImagePOJOS.size() - position);

        if (getDataSize() < 6) {
            if (mImagePOJOS.get(mImagePOJOS.size() - 1).getImageType() != IMAGE_ADD) {
                ShareImagePOJO shareImagePOJO = new ShareImagePOJO(IMAGE_ADD);
                shareImagePOJO.setDrawableRes(R.drawable.ic_add_evaluate_img);
                mImagePOJOS.add(shareImagePOJO);
                mAddImgAdapter.notifyItemInserted(mImagePOJOS.size() - 1);
            }
        }
    }

    /**
     * 删除临时图片
     */
    private void deleteTempImages() {
        if (!GLListUtil.isEmpty(mImagePOJOS)) {
            ZFLApplication.getIns().getThreadPool().submit(new GLThreadPool.Job<Void>() {
                @Override
                public Void run() {
                    for (ShareImagePOJO tempPOJO : mImagePOJOS) {
                        FileUtils.deleteFile(tempPOJO.getImagePath());
                    }
                    mImagePOJOS.clear();
                    return null;
                }
            });
        }
    }

    /**
     * Confirm handler for the album explanation dialog. It saves the album flag so later taps skip
     * the dialog, then starts the permission request on the activity it holds.
     */
    static class AlbumPermissionConfirmListener implements DialogInterface.OnClickListener {
        final GLEvaluateActivity activity;

        AlbumPermissionConfirmListener(GLEvaluateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            LoginHelper.saveALBUM_SHARE_PIC(activity, true);
            activity.requestPermissionForAlbum();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }
}
