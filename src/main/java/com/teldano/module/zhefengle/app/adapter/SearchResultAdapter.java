/*
 * Shows a list of user search results, each row with an avatar, a name, a trimmed summary and a
 * follow button, and lets the signed-in user follow a result. getView inflates or reuses a row and
 * hands it, with its item, to bindView. bindView styles the button from the item's followed flag
 * and the login state read once in the constructor, and wires the clicks: the row opens that
 * user's home page, and the button either opens the login screen or calls searchUsers. searchUsers
 * sends the request off the main thread and on success marks the item followed, redraws and shows
 * a toast.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.SearchNewFriendListPOJO;
import com.teldano.module.zhefengle.app.pojo.UserBasePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于搜索页面
 *
 */
public class SearchResultAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so appendItems grows the list the caller passed in.
     */
    private List<SearchNewFriendListPOJO> items;
    /**
     * When true, the follow button is hidden on every row whatever the other checks decide.
     */
    private boolean focusvisi = false;

    public SearchResultAdapter(Context context, List<SearchNewFriendListPOJO> items) {
        this(context, items, false);
    }

    /**
     * Login state is sampled here once, so logging in or out later does not change islogin and the
     * buttons keep the state from construction time.
     */
    public SearchResultAdapter(Context context, List<SearchNewFriendListPOJO> list,
                               boolean fo) {
        focusvisi = fo;
        islogin = LoginHelper.isLogin();
        mContext = context;
        items = list;

        // Avatars use the same default drawable for loading, empty and failed images, and are
        // drawn as circles.
        DisplayImageOptions imageOptions = ImageUtil.getImageOptions(R.drawable.ease_default_avatar, R.drawable.ease_default_avatar,
                R.drawable.ease_default_avatar, new GLCircleBitmapDisplayer());
        mHeaderOptions = imageOptions;
    }

    /**
     * Index stored through setSelection; it is -1 until one is set.
     */
    private int selection = -1;

    public int getSelection() {
        return selection;
    }

    /**
     * Stores the index and redraws every visible row.
     */
    public void setSelection(int id) {
        selection = id;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvTip;
        ImageView ivUserPhoto;
        TextView tvPayApptionTo;
        LinearLayout newFrendLayout;
    }

    private final Context mContext;
    private boolean islogin;
    private LayoutInflater layoutInflater;

    /**
     * A null list is ignored and the current items stay in place.
     */
    public void reSetItems(List<SearchNewFriendListPOJO> list) {
        if (list != null) {
            items = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Adds to the current list in place; nothing happens if either the new list or the held list
     * is null.
     */
    public void appendItems(List<SearchNewFriendListPOJO> list) {
        if (list != null && items != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int i) {
        // Out-of-range indexes and a null list give null instead of throwing.
        if (items != null && i >= 0 && i < items.size()) {
            return items.get(i);
        }

        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        final ViewHolder holder;


        // A row is inflated only when no recycled view is offered; the holder stored as the view's
        // tag lets recycled rows skip the findViewById lookups.
        if (view == null) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(mContext);
            }
            view = layoutInflater.inflate(R.layout.meiquan_search_new_friend_item, null);
            holder = new ViewHolder();

            holder.newFrendLayout = (LinearLayout) view.findViewById(R.id.new_friend_layout);
            holder.ivUserPhoto = (ImageView) view.findViewById(R.id.search_new_friend_img);
            holder.tvName = (TextView) view.findViewById(R.id.search_new_friend_name);
            holder.tvPayApptionTo = (TextView) view.findViewById(R.id.tv_ai_shai_item_right_top);  //已关注
            holder.tvTip = (TextView) view.findViewById(R.id.search_new_friend_tip);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        bindView(holder, items.get(i));
        return view;
    }

    private DisplayImageOptions mHeaderOptions;

    private void bindView(final ViewHolder holder, final SearchNewFriendListPOJO userRelPOJO) {
        // The grey "followed" style needs both the item's flag and a logged-in user, so a
        // logged-out user always sees the red follow style.
        if (userRelPOJO.isIsFollowed() && islogin) {
            holder.tvPayApptionTo.setBackgroundResource(R.drawable.grey_border_round_button);
            holder.tvPayApptionTo.setText("已关注");
            holder.tvPayApptionTo.setTextColor(0xff999999);
            holder.tvPayApptionTo.setCompoundDrawables(null, null, null, null);
        } else {
            holder.tvPayApptionTo.setBackgroundResource(R.drawable.red_border_round_button);
            holder.tvPayApptionTo.setText("关注");
            holder.tvPayApptionTo.setTextColor(0xffe50039);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.jia_guan_zhu);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvPayApptionTo.setCompoundDrawables(drawable, null, null, null);
            // The left and right padding of 12dp and 9dp go through dip2px, so they scale with
            // screen density.
            holder.tvPayApptionTo.setPadding(dip2px(12), 0, dip2px(9), 0);
        }

        // 如果关注的是自己则隐藏关注按钮
        if(LoginHelper.getUserId(mContext) == userRelPOJO.getUserId()) {
            holder.tvPayApptionTo.setVisibility(View.GONE);
        } else {
            holder.tvPayApptionTo.setVisibility(View.VISIBLE);
        }

        // Checked after the own-user test, so focusvisi hides the button even when that test made
        // it visible.
        if (focusvisi) {
            holder.tvPayApptionTo.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so a recycled row always acts on the item it now
        // shows.
        holder.newFrendLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GLViewPageDataModel model = new GLViewPageDataModel("搜索用户页"); // 后续页面的来源信息
                GLToActivityUtils.toUserHomePageAct(mContext, userRelPOJO.getUserId(), model);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        GLImageLoaderUtil.displayImage(userRelPOJO.getUserAvatar(), holder.ivUserPhoto, mHeaderOptions);
        holder.tvName.setText(userRelPOJO.getUserName());
        // trim strips leading and trailing whitespace from the summary before it is shown.
        holder.tvTip.setText(userRelPOJO.getUserSummary().trim());
        holder.tvPayApptionTo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses islogin from construction: a logged-out click only opens the login screen,
                // and a click on an already-followed user sends no request. The click is tracked
                // in every case.
                if (!islogin) {
                    Intent intent = new Intent(mContext, UserLoginOrRegisterAct.class);
                    mContext.startActivity(intent);
                } else {
                    if (!userRelPOJO.isIsFollowed()) {
                        searchUsers(userRelPOJO);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Converts dp to pixels by screen density, adding 0.5 before the cast to round; for example
     * 12dp at density 2.75 gives 33 + 0.5 = 33.5, cast to 33.
     */
    public int dip2px(float dpValue) {

        final float scale = mContext.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * 关注用户
     */
    private void searchUsers(final SearchNewFriendListPOJO userRelPOJO) {
        // Sends the signed-in user's id and token, the target user's id and an op value of 1; the
        // LinkedHashMap keeps the parameters in insertion order.
        long userId = LoginHelper.getUserId(mContext);
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("op", 1);
        paramsMap.put("userId", userId);
        paramsMap.put("token", LoginHelper.getToken(mContext));
        paramsMap.put("targetUserId",userRelPOJO.getUserId());
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the success callback may touch views.
        Subscription subscription = RetrofitHelper.getHttpsApi().floowed("meiquan/user_rel.html", RetrofitHelper.getRequestParams(mContext, paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserBasePOJO>(mContext) {

                    @Override
                    public void success(GsonResult<UserBasePOJO> result) {
                        UserBasePOJO model = result.getModel();
                        notifyDataSetChanged();
                        // The flag is set on the same object the list holds, so the next bind of
                        // that row shows the followed style.
                        userRelPOJO.setIsFollowed(true);
                        GLCommonManager.makeText(mContext, "关注成功");
                    }
                });
        // The subscription is handed to the host only when the context is one of these two
        // activity types; for any other context it is registered nowhere.
        if (mContext instanceof GLParentActivity) {
            ((GLParentActivity) mContext).addSubscription(subscription);
        } else if(mContext instanceof GLParentDiaActivity) {
            ((GLParentDiaActivity) mContext).addSubscription(subscription);
        }
    }
}
