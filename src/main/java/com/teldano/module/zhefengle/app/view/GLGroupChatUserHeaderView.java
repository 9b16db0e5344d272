/*
 * Lays out a row of circular avatar images, optionally ending in a text or ellipsis cell, inside a
 * FlowLayout. The public set... methods clear existing children, work out how many avatars fit
 * from the screen width, and pass an item count, size, spacing and trimmed flag to one of the
 * private draw methods. Each draw method builds one ImageView per shown user, loads its avatar
 * through the shared image options, and may replace the last slot with the extra cell. Avatar taps
 * go to a user-id callback or a uToken callback, depending on the list type, and the total-people
 * cell can report taps to a third callback.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.pojo.ChatUserInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyUserListPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupChatUserPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import org.apmem.tools.layouts.FlowLayout;

import java.util.List;

public class GLGroupChatUserHeaderView extends FlowLayout {

	private static final String TAG = GLGroupChatUserHeaderView.class.getSimpleName();
	
	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * Built once and shared by every avatar. It uses the default avatar drawable for all three
	 * drawable arguments, RGB_565 decoding and a GLCircleBitmapDisplayer.
	 */
	private final DisplayImageOptions mOptions;
	/**
	 * Read when a set... method runs, not later, so it must be set before the data is supplied.
	 * setTopicJoinUsers ignores it and always passes true.
	 */
	private boolean isShowTotalPeople = true;
	/**
	 * Read for each item during drawing to choose item gravity and margins. Changing it after a
	 * draw has no effect until the next set... call.
	 */
	private boolean isCenter = false;
	
	/**
	 * Looked up at click time, so it can be registered before or after the avatars are drawn.
	 */
	private IOnClickHeaderCallback mOnClickHeaderCallback = null;
	/**
	 * Unlike the avatar callbacks, this one is checked while the group-buy cells are drawn. If it
	 * is set afterwards, the total cell already drawn gets no click listener.
	 */
	private IOnClickTotalPeopleCallback mOnClickTotalPeopleCallback = null;
	private IOnClickUTokenHeaderCallback mOnClickUTokenHeaderCallback = null;
	
	public void setShowTotalPeople(boolean isShowTotalPeople) {
		this.isShowTotalPeople = isShowTotalPeople;
	}
	
	/**
	 * Besides storing the flag, this switches the container gravity between fully centered and
	 * vertically centered.
	 */
	public void setCenter(boolean isCenter) {
		this.isCenter = isCenter;
		if (isCenter) {
			this.setGravity(Gravity.CENTER);
		} else {
			this.setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	public GLGroupChatUserHeaderView(Context context) {
		this(context, null);
	}

	public GLGroupChatUserHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * All constructors end here. The default layout is horizontal, with children vertically
	 * centered.
	 */
	public GLGroupChatUserHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mOptions = ImageUtil.getImageOptions(R.drawable.ease_default_avatar, R.drawable.ease_default_avatar, R.drawable.ease_default_avatar, Bitmap.Config.RGB_565, new GLCircleBitmapDisplayer());
		
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(HORIZONTAL);
	}

	/**
	 * A null POJO leaves the current children untouched. Avatars drawn from here never get click
	 * listeners, because isClick is passed as false.
	 */
	public void setGroupData(GroupChatUserPOJO groupChatUserPOJO, int maxWidth) {
		if (groupChatUserPOJO == null) {
			return;
		}
		List<ChatUserInfoPOJO> userInfos = groupChatUserPOJO.getList();
		drawDetialHeader(groupChatUserPOJO.getCount(), maxWidth, userInfos, false, isShowTotalPeople);
	}
	
	/**
	 * A null or empty list returns before removeAllViews, so the previous avatars stay on screen.
	 */
	private void drawDetialHeader(int totalCount, int maxWidth, List<ChatUserInfoPOJO> userInfos, boolean isClick, boolean isDrawTotalPeopleView) {
		if (GLListUtil.isEmpty(userInfos)) {
			return;
		}
		//动态计算当前屏幕一共能显示多少个头像
		this.removeAllViews();
		int itemCount = userInfos.size();
 		int itemWidth = SystemUtil.dp2px(33);
 		int itemHeight = itemWidth;
 		int itemRreserved = SystemUtil.dp2px(10);
 		int spacing = SystemUtil.dp2px(10);
 		// The slot width is 33dp plus 10dp reserved on each side. The available width is the
 		// display width minus maxWidth and three 10dp spacings.
 		int maxCount = (int) GLNumberUtils.getTotalPageCount(itemRreserved * 2 + itemWidth, SystemUtil.getDisplayAreaWidth() - maxWidth - spacing * 3);
 		boolean isCorner = false;
 		// When the list does not fit, the row is cut to one less than maxCount, which leaves room
 		// for the total cell. For example, 8 users and maxCount 6 give itemCount 5; drawHeader
 		// then adds 1 for a positive totalCount, so 5 avatars are drawn and index 5 becomes the
 		// total cell.
 		if (itemCount >= maxCount) {
			itemCount = maxCount -1;
			isCorner = true;
		}
		this.drawHeader(totalCount, userInfos, isClick, isDrawTotalPeopleView, itemCount, itemWidth, itemHeight, spacing, isCorner);
	}
	
	/**
	 * Same sizing as drawDetialHeader, but with 15dp reserved space and spacing, and with
	 * clickable avatars.
	 */
	public void setTopicJoinUser(int totalCount, List<ChatUserInfoPOJO> userInfos, int maxWidth) {
		if (GLListUtil.isEmpty(userInfos)) {
			return;
		}
		//动态计算当前屏幕一共能显示多少个头像
		this.removeAllViews();
		int itemCount = userInfos.size();
 		int itemWidth = SystemUtil.dp2px(33);
 		int itemHeight = itemWidth;
 		int itemRreserved = SystemUtil.dp2px(15);
 		int spacing = SystemUtil.dp2px(15);
 		int maxCount = (int) GLNumberUtils.getTotalPageCount(itemRreserved * 2 + itemWidth, SystemUtil.getDisplayAreaWidth() - maxWidth - spacing * 3);
 		boolean isCorner = false;
 		if (itemCount >= maxCount) {
			itemCount = maxCount -1;
			isCorner = true;
		}
		this.drawHeader(totalCount, userInfos, true, isShowTotalPeople, itemCount, itemWidth, itemHeight, spacing, isCorner);
	}
	
	/**
	 * 参团人数
	 * @param totalCount 总人数
	 * @param userInfos  拿到的用户头像集合
	 * @param maxWidth  预留宽度
	 */
	public void setTopicJoinUsers(int totalCount, List<ChatUserInfoPOJO> userInfos, int maxWidth) {
		// Uses a tighter 4dp spacing and finishes a trimmed row with the ellipsis layout instead
		// of a people count.
		if (GLListUtil.isEmpty(userInfos)) {
			return;
		}
		//动态计算当前屏幕一共能显示多少个头像
		this.removeAllViews();
		int itemCount = userInfos.size();
 		int itemWidth = SystemUtil.dp2px(33);
 		int itemHeight = itemWidth;
 		int itemRreserved = SystemUtil.dp2px(4);
 		int spacing = SystemUtil.dp2px(4);
 		int maxCount = (int) GLNumberUtils.getTotalPageCount(itemRreserved * 2 + itemWidth, SystemUtil.getDisplayAreaWidth() - maxWidth - spacing * 3);
 		boolean isCorner = false;//是否显示 ...
 		if (itemCount >= maxCount) {
			// Trims three below maxCount rather than one. For example, maxCount 8 and 10 users
			// give itemCount 5; drawHeaderDian makes that 6, drawing 5 avatars and an ellipsis
			// cell. A negative result is clamped to zero later.
			itemCount = maxCount -1 -2;
			isCorner = true;
		}
		this.drawHeaderDian(totalCount, userInfos, true, true, itemCount, itemWidth, itemHeight, spacing, isCorner);
	}
	
	/**
	 * Not width-limited: every user in the list becomes a clickable avatar. Because totalCount is
	 * 0, no total cell is drawn.
	 */
	public void setGroupOperators(List<ChatUserInfoPOJO> userInfos) {
		drawHeader(0, userInfos, true, isShowTotalPeople);
	}
	
	public void setGroupMembers(List<ChatUserInfoPOJO> userInfos) {
		drawHeader(0, userInfos, false, isShowTotalPeople);
	}
	
	/**
	 * 显示内容头部
	 * @param userInfos
	 */
	public void setZanPersons(List<ChatUserInfoPOJO> userInfos) {
		drawHeader(0, userInfos, true, isShowTotalPeople);
	}
	
	/**
	 * All callers pass totalCount 0, so itemCount stays equal to the list size. With isCorner
	 * false, every avatar also gets a bottom margin for wrapped lines.
	 */
	private void drawHeader(int totalCount, List<ChatUserInfoPOJO> userInfos, boolean isClick, boolean isDrawTotalPeopleView) {
		if (GLListUtil.isEmpty(userInfos)) {
			return;
		}
		this.removeAllViews();
		int itemCount = userInfos.size();  
 		int itemWidth = SystemUtil.dp2px(33);
 		int itemHeight = itemWidth;
 		int spacing = SystemUtil.dp2px(10);  //间距10
 		boolean isCorner = false;
 		this.drawHeader(totalCount, userInfos, isClick, isDrawTotalPeopleView, itemCount, itemWidth, itemHeight, spacing, isCorner);
	}
	
	/**
	 * itemCount is the number of avatars to show. When totalCount is positive, one extra slot is
	 * added for the total-people cell.
	 */
	private void drawHeader(int totalCount, List<ChatUserInfoPOJO> userInfos, boolean isClick, boolean isDrawTotalPeopleView, int itemCount, int itemWidth, int itemHeight, int spacing, boolean isCorner) {
 		if (itemCount <= 0) {
			itemCount = 0;
		}
 		if (totalCount > 0) {
			itemCount ++;
		}
		
 		int maxCount = itemCount;
		// The loop also stops at the list size. So the total cell at index maxCount - 1 is reached
		// only when itemCount was trimmed below the list size; otherwise that index equals the
		// size and the loop ends first.
		for(int i = 0; i < maxCount && i < userInfos.size(); i ++) {
			final LayoutParams itemLayoutParams = new LayoutParams(itemWidth, itemHeight);
			itemLayoutParams.setGravity(this.isCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
			// Centered rows put the gap on the right of each item, except when only one item is
			// drawn. Left-aligned rows put the gap on the left.
			if (this.isCenter) {
				if (i == 0 && maxCount == 1) {
					itemLayoutParams.leftMargin = 0;
					itemLayoutParams.rightMargin = 0;
				} else {
					itemLayoutParams.leftMargin = 0;
					itemLayoutParams.rightMargin = spacing;
				}
			} else {
				itemLayoutParams.leftMargin = spacing;
				itemLayoutParams.rightMargin = 0;
			}
			// Trimmed rows are single-line, so only untrimmed rows get spacing below items for
			// wrapped lines.
			if (!isCorner) {
				itemLayoutParams.bottomMargin = spacing;
			}
			
			//显示总人数一栏
			if (isDrawTotalPeopleView && i == maxCount -1 && totalCount > 0) {
				View itmeView = mInflater.inflate(R.layout.item_group_chat_text_header, this, false);
				TextView tvUserCount = GLResourcesUtil.findView(itmeView, R.id.tvUserCount);
				tvUserCount.setText(totalCount + GLResourcesUtil.getString(R.string.detail_people));
				this.addView(itmeView);
				continue;
			}
			
			final ChatUserInfoPOJO userInfo = userInfos.get(i);
			final long userId = userInfo.getUserId();
			ImageView img = new ImageView(mContext);
			img.setLayoutParams(itemLayoutParams);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			GLImageLoaderUtil.displayImage(userInfo.getUserAvatar(), img, mOptions);
			
			// The user id is captured per item, so each listener reports the avatar it was
			// attached to.
			if (isClick) {
				GLViewClickUtil.setNoFastClickListener(img, new GLViewClickUtil.NoFastClickListener() {
					
					@Override
					public void onNoFastClick(View v) {
						if (mOnClickHeaderCallback != null) {
							mOnClickHeaderCallback.onClickHeader(userId);
						}
					}
				});
			}
			
			this.addView(img);
		}
	}
	
	//处理 点点点点
		private void drawHeaderDian(int totalCount, List<ChatUserInfoPOJO> userInfos, boolean isClick, boolean isDrawTotalPeopleView, int itemCount, int itemWidth, int itemHeight, int spacing, boolean isCorner) {
	 		if (itemCount <= 0) {
				itemCount = 0;
			}
	 		if (totalCount > 0) {
				itemCount ++;
			}
			
	 		int maxCount = itemCount;
			for(int i = 0; i < maxCount && i < userInfos.size(); i ++) {
				final LayoutParams itemLayoutParams = new LayoutParams(itemWidth, itemHeight);
				itemLayoutParams.setGravity(this.isCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
				if (this.isCenter) {
					if (i == 0 && maxCount == 1) {
						itemLayoutParams.leftMargin = 0;
						itemLayoutParams.rightMargin = 0;
					} else {
						itemLayoutParams.leftMargin = 0;
						itemLayoutParams.rightMargin = spacing;
					}
				} else {
					itemLayoutParams.leftMargin = spacing;
					itemLayoutParams.rightMargin = 0;
				}
				if (!isCorner) {
					itemLayoutParams.bottomMargin = spacing;
				}
				
				//显示总人数一栏
				if (isDrawTotalPeopleView && i == maxCount -1 && totalCount > 0) {
					View itmeView = mInflater.inflate(R.layout.item_group_chat_text_header_dian, this, false);
					addView(itmeView);
				}else{
				
				final ChatUserInfoPOJO userInfo = userInfos.get(i);
				final long userId = userInfo.getUserId();
				ImageView img = new ImageView(mContext);
				img.setLayoutParams(itemLayoutParams);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				GLImageLoaderUtil.displayImage(userInfo.getUserAvatar(), img, mOptions);
				
				if (isClick) {
					GLViewClickUtil.setNoFastClickListener(img, new GLViewClickUtil.NoFastClickListener() {
						
						@Override
						public void onNoFastClick(View v) {
							if (mOnClickHeaderCallback != null) {
								mOnClickHeaderCallback.onClickHeader(userId);
							}
						}
					});
				}
				
				this.addView(img);
			}
		}
		}
	
	/**
	 * An empty or null list hides the whole view instead of leaving old content. Any later
	 * non-empty call makes it visible again.
	 */
	public void setGroupBuyPepleHeader(List<GroupBuyUserListPOJO> userInfos) {
		if (GLListUtil.isEmpty(userInfos)) {
			this.setVisibility(View.GONE);
			return;
		}
		this.setVisibility(View.VISIBLE);
		this.removeAllViews();
		int itemCount = userInfos.size();
 		int itemWidth = SystemUtil.dp2px(33);
 		int itemHeight = itemWidth;
 		int spacing = SystemUtil.dp2px(5);
 		int maxWidth = SystemUtil.dp2px(10);
 		int maxCount = (int) GLNumberUtils.getTotalPageCount(spacing * 2 + itemWidth, SystemUtil.getDisplayAreaWidth() - maxWidth * 2);
 		boolean isCorner = false;
 		// Trimmed rows are centered, and rows that fit are left-aligned. This overrides any
 		// earlier setCenter call.
 		if (itemCount >= maxCount) {
 			this.setCenter(true);
			itemCount = maxCount -1;
			isCorner = true;
		} else {
			this.setCenter(false);
		}
 		// The list size doubles as totalCount, which is always positive here, so a total slot is
 		// always reserved.
 		this.drawGroupBuyHeader(userInfos.size(), userInfos, true, isShowTotalPeople, itemCount, itemWidth, itemHeight, spacing, isCorner);
	}
	
	/**
	 * @param userInfos
	 * @param peopleCount
	 */
	public void setGroupBuyPepleHeaderJoin(List<GroupBuyUserListPOJO> userInfos, int peopleCount) {
		// Same sizing and centering as setGroupBuyPepleHeader. The total cell shows peopleCount,
		// while the list size still decides whether that cell exists.
		if (GLListUtil.isEmpty(userInfos)) {
			this.setVisibility(View.GONE);
			return;
		}
		this.setVisibility(View.VISIBLE);
		this.removeAllViews();
		int itemCount = userInfos.size();
 		int itemWidth = SystemUtil.dp2px(33);
 		int itemHeight = itemWidth;
 		int spacing = SystemUtil.dp2px(5);
 		int maxWidth = SystemUtil.dp2px(10);
 		int maxCount = (int) GLNumberUtils.getTotalPageCount(spacing * 2 + itemWidth, SystemUtil.getDisplayAreaWidth() - maxWidth * 2);
 		boolean isCorner = false;
 		if (itemCount >= maxCount) {
 			this.setCenter(true);
			itemCount = maxCount -1;
			isCorner = true;
		} else {
			this.setCenter(false);
		}
 		this.drawGroupBuyHeaderJoin(userInfos.size(), userInfos, true, isShowTotalPeople, itemCount, itemWidth, itemHeight, spacing, isCorner, peopleCount);
	}
	
	/**
	 * totalCount only controls whether the extra slot exists; the number shown in that cell comes
	 * from peopleCount.
	 */
	private void drawGroupBuyHeaderJoin(int totalCount, List<GroupBuyUserListPOJO> userInfos, boolean isClick, boolean isDrawTotalPeopleView, int itemCount, int itemWidth, int itemHeight, int spacing, boolean isCorner, final int peopleCount) {
 		if (itemCount <= 0) {
			itemCount = 0;
		}
 		if (totalCount > 0) {
			itemCount ++;
		}
		
 		int maxCount = itemCount;
		// The loop has no list-size bound, so when nothing was trimmed the total cell lands at
		// index size, right after all the avatars.
		for(int i = 0; i < maxCount; i ++) {
			final LayoutParams itemLayoutParams = new LayoutParams(itemWidth, itemHeight);
			itemLayoutParams.setGravity(this.isCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
			if (this.isCenter) {
				if (i == 0 && maxCount == 1) {
					itemLayoutParams.leftMargin = 0;
					itemLayoutParams.rightMargin = 0;
				} else {
					itemLayoutParams.leftMargin = 0;
					itemLayoutParams.rightMargin = spacing;
				}
			} else {
				itemLayoutParams.leftMargin = spacing;
				itemLayoutParams.rightMargin = 0;
			}
			if (!isCorner) {
				itemLayoutParams.bottomMargin = spacing;
			}
			
			//显示总人数一栏
			if (isDrawTotalPeopleView && i == maxCount -1 && totalCount > 0) {
				View itmeView = mInflater.inflate(R.layout.item_group_chat_text_header, this, false);

				TextView tvUserCount = GLResourcesUtil.findView(itmeView, R.id.tvUserCount);
				GLResourcesUtil.getString(R.string.detail_people);
				// The text is peopleCount followed by a fixed suffix, not totalCount.
				tvUserCount.setText(peopleCount + "\u4eba");
				if (mOnClickTotalPeopleCallback != null) {
					GLViewClickUtil.setNoFastClickListener(itmeView, new GLViewClickUtil.NoFastClickListener() {
						
						@Override
						public void onNoFastClick(View v) {
							mOnClickTotalPeopleCallback.onClickTotalPeople();
						}
					});
				}
				this.addView(itmeView);
				continue;
			}
			
			// 不显示总人数时，列表之外没有头像可画
			if (i >= userInfos.size()) {
				break;
			}
			
			final GroupBuyUserListPOJO userInfo = userInfos.get(i);
			final String uToken = userInfo.getuToken();
			ImageView img = new ImageView(mContext);
			img.setLayoutParams(itemLayoutParams);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			GLImageLoaderUtil.displayImage(userInfo.getAvatar(), img, mOptions);
			
			if (isClick) {
				GLViewClickUtil.setNoFastClickListener(img, new GLViewClickUtil.NoFastClickListener() {
					
					@Override
					public void onNoFastClick(View v) {
						if (mOnClickUTokenHeaderCallback != null) {
							mOnClickUTokenHeaderCallback.onClickHeader(uToken);
						}
					}
				});
			}
			
			this.addView(img);
		}
	}
	
	/**
	 * For 4 users that fit on screen, itemCount becomes 5, giving avatars at indices 0 to 3 and
	 * the total cell at index 4. If the total cell is turned off, index 4 hits the break below.
	 */
	private void drawGroupBuyHeader(int totalCount, List<GroupBuyUserListPOJO> userInfos, boolean isClick, boolean isDrawTotalPeopleView, int itemCount, int itemWidth, int itemHeight, int spacing, boolean isCorner) {
 		if (itemCount <= 0) {
			itemCount = 0;
		}
 		if (totalCount > 0) {
			itemCount ++;
		}
		
 		int maxCount = itemCount;
		// Bounded only by maxCount. The break below stops it at the list end when no total cell is
		// drawn.
		for(int i = 0; i < maxCount; i ++) {
			final LayoutParams itemLayoutParams = new LayoutParams(itemWidth, itemHeight);
			itemLayoutParams.setGravity(this.isCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
			if (this.isCenter) {
				if (i == 0 && maxCount == 1) {
					itemLayoutParams.leftMargin = 0;
					itemLayoutParams.rightMargin = 0;
				} else {
					itemLayoutParams.leftMargin = 0;
					itemLayoutParams.rightMargin = spacing;
				}
			} else {
				itemLayoutParams.leftMargin = spacing;
				itemLayoutParams.rightMargin = 0;
			}
			if (!isCorner) {
				itemLayoutParams.bottomMargin = spacing;
			}
			
			//显示总人数一栏
			if (isDrawTotalPeopleView && i == maxCount -1 && totalCount > 0) {
				View itmeView = mInflater.inflate(R.layout.item_group_chat_text_header, this, false);
				TextView tvUserCount = GLResourcesUtil.findView(itmeView, R.id.tvUserCount);
				tvUserCount.setText(totalCount + GLResourcesUtil.getString(R.string.detail_people));
				// The listener is attached only if the callback exists at this moment.
				if (mOnClickTotalPeopleCallback != null) {
					GLViewClickUtil.setNoFastClickListener(itmeView, new GLViewClickUtil.NoFastClickListener() {
						
						@Override
						public void onNoFastClick(View v) {
							mOnClickTotalPeopleCallback.onClickTotalPeople();
						}
					});
				}
				this.addView(itmeView);
				continue;
			}
			
			// 不显示总人数时，列表之外没有头像可画
			if (i >= userInfos.size()) {
				break;
			}
			
			final GroupBuyUserListPOJO userInfo = userInfos.get(i);
			final String uToken = userInfo.getuToken();
			ImageView img = new ImageView(mContext);
			img.setLayoutParams(itemLayoutParams);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			GLImageLoaderUtil.displayImage(userInfo.getAvatar(), img, mOptions);
			
			if (isClick) {
				GLViewClickUtil.setNoFastClickListener(img, new GLViewClickUtil.NoFastClickListener() {
					
					@Override
					public void onNoFastClick(View v) {
						if (mOnClickUTokenHeaderCallback != null) {
							mOnClickUTokenHeaderCallback.onClickHeader(uToken);
						}
					}
				});
			}
			
			this.addView(img);
		}
	}
	
	/**
	 * Receives taps from avatars drawn from ChatUserInfoPOJO lists, when those lists are drawn as
	 * clickable.
	 */
	public void setOnClickHeaderCallback(IOnClickHeaderCallback onClickHeaderCallback) {
		this.mOnClickHeaderCallback = onClickHeaderCallback;
	}
	
	/**
	 * Receives the userId captured from the tapped ChatUserInfoPOJO.
	 */
	public interface IOnClickHeaderCallback {
		void onClickHeader(long tPersonId);
	}
	
	public void setOnClickUTokenHeaderCallback(IOnClickUTokenHeaderCallback onClickUTokenHeaderCallback) {
		this.mOnClickUTokenHeaderCallback = onClickUTokenHeaderCallback;
	}
	
	/**
	 * Used only by the group-buy lists and receives the tapped item's uToken.
	 */
	public interface IOnClickUTokenHeaderCallback {
		void onClickHeader(String uToken);
	}
	
	public void setOnClickTotalPeopleCallback(IOnClickTotalPeopleCallback onClickTotalPeopleCallback) {
		this.mOnClickTotalPeopleCallback = onClickTotalPeopleCallback;
	}
	
	/**
	 * Fired only from total-people cells in the two group-buy layouts.
	 */
	public interface IOnClickTotalPeopleCallback {
		void onClickTotalPeople();
	}
}
