/*
 * Fills list rows with one image each, sized to half of the display width less 18 dp, with the
 * height taken from the ratio passed in. Tapping an image opens GLGoodsDetailActivity for the
 * entry's share id. Each row is inflated once and reused through a ViewHolder in the view tag. The
 * image-load callback and bindView work as a pair: bindView restores the placeholder look before
 * each load, and the callback switches to the loaded look. Paging state and the footer view are
 * held for the calling screen.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.pojo.IndexNewPeople2POJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

/**
 * @ClassName: NewOwnListAdapter
 * @Description: 新客专享底部信息流的adapter
 */
public class NewOwnListAdapter extends BaseAdapter {
    private List<IndexNewPeople2POJO> items;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private int page = 1;// 当前页数
    private boolean loading;// 当前是否在请求数据
    private boolean noMore;// 是否已经加载到所有数据
    private boolean listHasLoadingView;
    private View listFooterView;
    /**
     * Width-to-height ratio of the images. A value of 0 or below makes the image height wrap its
     * content instead of being computed.
     */
    private double newPeopleRadio;

    public NewOwnListAdapter(Context mContext, List<IndexNewPeople2POJO> appendItems, double newPeopleRadio) {
        this.items = appendItems;
        this.mContext = mContext;
        this.newPeopleRadio = newPeopleRadio;
    }

    public void appendItems(List<USAListPOJO> appendItems) {
        if (appendItems != null && items != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Only the page counter goes back to 1.
     */
    public void reSetPage() {
        this.page = 1;
    }

    /**
     * Replaces the list and clears the no-more flag; the page is left as it is.
     */
    public void reSetItems(List<IndexNewPeople2POJO> appendItems) {
        if (appendItems != null) {
            items = appendItems;
            noMore = false;
            notifyDataSetChanged();
        }
    }

    public int getPage() {
        return this.page;
    }

    public void addPage() {
        this.page++;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public boolean isListHasLoadingView() {
        return listHasLoadingView;
    }

    public void setListHasLoadingView(boolean listHasLoadingView) {
        this.listHasLoadingView = listHasLoadingView;
    }

    public View getListFooterView() {
        return listFooterView;
    }

    public void setListFooterView(View listFooterView) {
        this.listFooterView = listFooterView;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(
                position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated only when none is passed for reuse. Its placeholder and load
        // callback are set up once here and stay with the row for all later binds.
        if (convertView == null) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(mContext);
            }
            convertView = layoutInflater.inflate(R.layout.new_own_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ZFLImageView) convertView.findViewById(R.id.iv_new_own);
            // 图片占位加载控件
            viewHolder.image.setPlaceholderResId(R.drawable.list_loading);
            // 设置图片下载的回调
            viewHolder.image.setCallback(new Callback() {

                @Override
                public void onSuccess() {
                    // After a successful load the image switches to FIT_CENTER on a transparent
                    // background. bindView sets CENTER_INSIDE and the list background again before
                    // each new URL, so a reused row shows the placeholder look until its own image
                    // arrives.
                    viewHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolder.image.setBackgroundResource(R.color.alpha);

                }

                @Override
                public void onError() {

                }

            });

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The list is read without a bounds check, so position must be below getCount().
        bindView(viewHolder, items.get(position));
        return convertView;
    }

    public void toHaitaoDetailAct(long id) {
        Intent intent = new Intent(mContext, GLGoodsDetailActivity.class);

        // The id is sent under the key shareId.
        intent.putExtra("shareId", id);
        mContext.startActivity(intent);
    }

    static class ViewHolder {
        ZFLImageView image;
    }

    private void bindView(ViewHolder viewHolder, final IndexNewPeople2POJO newOwnPOJO) {

        // These resets come before setImageUrl, so that if the callback runs as soon as the image
        // loads, its FIT_CENTER look is not overwritten.
        viewHolder.image.setBackgroundResource(R.color.list_image_bg);
        viewHolder.image.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
        viewHolder.image.setImageUrl(newOwnPOJO.getImgUrl());

        // The listener is replaced on every bind so a reused row opens the entry it shows now.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toHaitaoDetailAct(newOwnPOJO.getShareId());
            }
        });
        // 计算image的宽高
        int width = (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(18.0F)) / 2;
        // With a 1080 px display and dp2px(18) giving 54 px, width is (1080 - 54) / 2 = 513. A
        // ratio of 0.75 then gives a height of (int)(513 / 0.75) = 684. The height is used only
        // when the ratio is above 0.
        int height = (int) (1.0 * width / newPeopleRadio);

        ViewGroup.LayoutParams imageParams = viewHolder.image.getLayoutParams();
        // If the image has no layout params, its size is left unchanged.
        if (imageParams != null) {
            imageParams.width = width;
            if (newPeopleRadio <= 0) {
                imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                imageParams.height = height;
            }
            viewHolder.image.setLayoutParams(imageParams);
        }
        ViewGroup.LayoutParams imageParams1 = viewHolder.image.getLayoutParams();
        if (imageParams1 != null) {
            imageParams1.width = width;
            if (newPeopleRadio <= 0) {
                imageParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                imageParams1.height = height;
            }
            viewHolder.image.setLayoutParams(imageParams1);
        }
    }
}
