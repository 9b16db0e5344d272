/*
 * Lists the UserRelPOJO entries as rows with an avatar, a user name, a fixed "关注了你" label and a
 * follow button that shows only while the entry is not yet followed. Tapping the button shows a
 * progress dialog and posts a follow request through Retrofit off the main thread. On success, the
 * entry is marked followed and the list redraws, which hides the button. Tapping the rest of the
 * row opens that user's home page. The paging fields are only stored and exposed for the caller,
 * except that reSetItems clears noMore. The context must be a MyNewFriendAct, because each
 * request's subscription is handed to it.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.MyNewFriendAct;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.UserBasePOJO;
import com.teldano.module.zhefengle.app.pojo.UserRelPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新的朋友
 */

public class MyNewFriendAdapter extends BaseAdapter {
    /**
     * Paging state the caller reads and writes through the accessors below; nothing in this class
     * reads these fields.
     */
    private boolean loading;
    private boolean noMore;
    private boolean listHasLoadingView;
    private View listFooterView;
    private final Context mContext;
    private List<UserRelPOJO> items;
    private LayoutInflater layoutInflater;

    /**
     * Avatar display options built with a GLCircleBitmapDisplayer and passed to every avatar load
     * in bindView.
     */
    private DisplayImageOptions mHeaderOptions;

    /**
     * Starts at 1; addPage increments it and reSetPage puts it back to 1.
     */
    private int page = 1;
    /**
     * Starts at -1. setSelection stores a new value and redraws the list.
     */
    private int selection = -1;


    public MyNewFriendAdapter(Context context, List<UserRelPOJO> items) {
        mContext = context;
        this.items = items;
        this.mHeaderOptions = ImageUtil.getImageOptions(0, 0,
            0, new GLCircleBitmapDisplayer());

    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    public void appendItems(List<UserRelPOJO> list) {
        // Does nothing if either list is null. Entries are appended in place to the list object
        // this adapter holds, so a list the caller passed in grows as well.
        if (list != null && items != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void reSetPage() {
        this.page = 1;
    }

    /**
     * The passed list replaces the current items; the noMore flag is cleared and the list
     * redrawn.
     */
    public void reSetItems(List<UserRelPOJO> list) {
        // A null list leaves the items and noMore unchanged. The page counter is not reset here;
        // reSetPage does that separately.
        if (list != null) {
            items = list;
            noMore = false;
            notifyDataSetChanged();
        }
    }

    public int getPage() {
        return page;
    }

    public void addPage() {
        page++;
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
        // A null list counts as empty instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or an out-of-range position instead of throwing.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up once per inflated row and cached in the tag, so reused rows
        // skip findViewById.
        if (convertView == null) {
            // The inflater is created lazily from the adapter's context, not from parent.
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(mContext);
            }
            // Inflated with a null root, so no parent layout params are applied to the row's root.
            convertView = layoutInflater.inflate(R.layout.my_new_friend_item, null);
            viewHolder = new ViewHolder();
            viewHolder.newFrendLayout = (LinearLayout) convertView.findViewById(R.id.new_friend_layout);
            viewHolder.ivNewFriendPhoto = (ImageView) convertView.findViewById(R.id.iv_new_friend_photo);
            viewHolder.tvNickName = (TextView) convertView.findViewById(R.id.tv_new_friend_nick_name);
            viewHolder.tvWhoFocusYou = (TextView) convertView.findViewById(R.id.tv_new_friend_focus_you);
            viewHolder.tvFocus = (TextView) convertView.findViewById(R.id.tv_message_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Unlike getItem, this indexes items with no range or null check, so it relies on getCount
        // matching the list.
        this.bindView(viewHolder, items.get(position));
        return convertView;
    }


    private void bindView(ViewHolder holder, final UserRelPOJO userRelPOJO) {
        GLImageLoaderUtil.displayImage(userRelPOJO.getUserAvatar(), holder.ivNewFriendPhoto,
            mHeaderOptions);
        holder.tvNickName.setText(userRelPOJO.getUserName());
        holder.tvWhoFocusYou.setText("关注了你");
        // Visibility is set in both branches, so a reused row never keeps the previous entry's
        // button state.
        if (userRelPOJO.isFollowed()) {
            holder.tvFocus.setVisibility(View.GONE);
        } else {
            holder.tvFocus.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind and captures this row's entry, so a reused
            // button always acts for the user it currently shows.
            holder.tvFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchUsers(userRelPOJO);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        holder.newFrendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags the navigation with the page name "新的朋友页" before opening the user's home
                // page.
                GLViewPageDataModel model = new GLViewPageDataModel("新的朋友页");
                GLToActivityUtils.toUserHomePageAct(mContext, userRelPOJO.getUserId(), model);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Sends a follow request for the given entry: op 1, the logged-in user's id and the entry's
     * user id, posted to meiquan/user_rel.html.
     */
    private void searchUsers(final UserRelPOJO userRelPOJO) {
        GLProgressDialogUtil.showProgress(mContext);
        long userId = LoginHelper.getUserId(mContext);
        // LinkedHashMap keeps the parameters in insertion order: op, userId, targetUserId.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("op", 1);
        params.put("userId", userId);
        params.put("targetUserId", userRelPOJO.getUserId());
        Subscription subscription = RetrofitHelper
            .getHttpsApi().floowed("meiquan/user_rel.html",
                RetrofitHelper.getRequestParams(mContext, params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MySubscriber<UserBasePOJO>(mContext) {
                @Override
                public void success(GsonResult<UserBasePOJO> result) {
                    super.success(result);
                    GLProgressDialogUtil.dismissProgress(mContext);
                    GLCommonManager.makeText(mContext, "关注成功");
                    // Mutates the shared entry and then redraws, so bindView hides this entry's
                    // follow button.
                    userRelPOJO.setIsFollowed(true);
                    notifyDataSetChanged();
                }

                @Override
                public void failure(GsonResult<UserBasePOJO> result) {
                    // Only closes the dialog and shows "关注失败"; the entry stays unfollowed, so its
                    // button remains for another try.
                    GLProgressDialogUtil.dismissProgress(mContext);
                    GLCommonManager.makeText(mContext, "关注失败");
                }
            });
        ((MyNewFriendAct)mContext).addSubscription(subscription);
    }

    /**
     * Holds one row's child views, found once when the row is inflated.
     */
    static class ViewHolder {

        LinearLayout newFrendLayout;
        ImageView ivNewFriendPhoto;
        TextView tvNickName;
        TextView tvWhoFocusYou;
        TextView tvFocus;
    }
}
