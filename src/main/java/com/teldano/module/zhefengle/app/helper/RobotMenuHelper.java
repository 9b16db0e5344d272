/*
 * Builds the robot-mode bottom bar for a customer-service chat from the static chat configuration
 * and switches it against the text input bar. The constructor keeps both bars and the listener and
 * reads the configuration once. createMenu shows the robot bar, inserts a menu-switch icon at the
 * front of the input bar's rl_bottom container, and rebuilds the robot bar as an edit-switch icon
 * followed by a divider and an equal-weight label per top-level menu. A depth-1 label runs its
 * click action directly; other depths open showSubMenu, whose popup items either run a link action
 * or hand their text to the listener.
 */
package com.teldano.module.zhefengle.app.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.CustomerServiceChatMenuPOJO;
import com.teldano.module.zhefengle.app.pojo.CustomerServiceChatSubMenuPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResCustomerServiceChatPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLFontTextView;

public class RobotMenuHelper {

    /**
     * Receives a sub-menu item's content when the item has no link; showSubMenu picks importMsg or
     * sendMsg from the configuration's native-robot flag.
     */
    private SubMenuClickListener mListener;

    public interface SubMenuClickListener {
        void sendMsg(String content);

        void importMsg(String content);
    }

    private Context mContext;

    private LinearLayout robotMenuView;
    private LinearLayout inputMenu;
    /**
     * Read once in the constructor and possibly null; createMenu stops after the edit-switch icon
     * when it is null or has no menus, and showSubMenu divides by its menu count to place the
     * popup.
     */
    private StaticResCustomerServiceChatPOJO menuContent;

    public RobotMenuHelper(Context context, LinearLayout edit_menu, LinearLayout input_menu, SubMenuClickListener listener) {
        this.inputMenu = input_menu;
        this.mContext = context;
        this.robotMenuView = edit_menu;
        this.mListener = listener;
        menuContent = GLStaticResourceUtil.getIns().getCustomerServiceChat();
    }

    /**
     * Starts with the robot bar shown and the input bar hidden, so the menus are what the user
     * sees first.
     */
    public void createMenu() {
        robotMenuView.setVisibility(View.VISIBLE);
        inputMenu.setVisibility(View.GONE);
        //动态添加menu按钮
        LinearLayout ll = inputMenu.findViewById(R.id.rl_bottom);//找到input 父容器
        ImageView switchMenus = new ImageView(mContext);
        switchMenus.setImageResource(R.drawable.kefu_caidan);
        LinearLayout.LayoutParams layoutParamswifi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamswifi.leftMargin = SystemUtil.dp2px(6);
        // Index 0 puts the menu-switch icon before the existing children of rl_bottom, at the left
        // edge of the input bar.
        ll.addView(switchMenus, 0, layoutParamswifi);
        GLViewClickUtil.setNoFastClickListener(switchMenus, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                robotMenuView.setVisibility(View.VISIBLE);
                inputMenu.setVisibility(View.GONE);
            }
        });
        // Clearing first makes the loop below rebuild the robot bar from scratch instead of
        // appending to old buttons.
        robotMenuView.removeAllViews();

        ImageView switchEdit = new ImageView(mContext);
        switchEdit.setImageResource(R.drawable.shu_ru_zhuang_tai);
        int editPadding = SystemUtil.dp2px(10);
        switchEdit.setPadding(editPadding, editPadding, editPadding, editPadding);
        // The edit-switch icon is the robot bar's first child; tapping it hides the robot bar and
        // reveals the input bar, the reverse of the menu-switch icon.
        robotMenuView.addView(switchEdit, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        GLViewClickUtil.setNoFastClickListener(switchEdit, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                robotMenuView.setVisibility(View.GONE);
                inputMenu.setVisibility(View.VISIBLE);
            }
        });
        // One 1dp-wide, full-height params object is reused for every divider.
        LinearLayout.LayoutParams dividerparams = new LinearLayout.LayoutParams(SystemUtil.dp2px(1), LinearLayout.LayoutParams.MATCH_PARENT);
        //paramsText用weigthsum的值，用1分权重。父控件的宽度除以weigthsum的值
        LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(SystemUtil.dp2px(0), LinearLayout.LayoutParams.MATCH_PARENT, 1);

        // Returning here leaves the robot bar holding only the edit-switch icon.
        if (menuContent == null || GLListUtil.isEmpty(menuContent.getMenu())) {
            return;
        }
        for (int i = 0; i < menuContent.getMenu().size(); i++) {
            CustomerServiceChatMenuPOJO menu = menuContent.getMenu().get(i);

            // A divider goes before each label, so the edit-switch icon is also separated from the
            // first label.
            View divider = new View(mContext);
            divider.setBackgroundColor(GLResourcesUtil.getColor(R.color.zfl_dividing_line));
            robotMenuView.addView(divider, dividerparams);

            TextView textView = new GLFontTextView(mContext);
            textView.setText(menu.getTitle());
            textView.setTextColor(GLResourcesUtil.getColor(R.color.zfl_black));
            textView.setGravity(Gravity.CENTER);
            robotMenuView.addView(textView, paramsText);
            // Effectively final copy of the loop index for the listener; it is the label's slot,
            // which showSubMenu uses to place the popup above that label.
            int finalI1 = i;
            GLViewClickUtil.setNoFastClickListener(textView, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    // Depth 1 means the menu has no popup: the whole menu object is passed to the
                    // click-action handler.
                    if (menu.getDepth() == 1) {
                        GLAdvertsClickActionUtil.onAdvertsClick(mContext, menu);
                    } else {
                        showSubMenu(menu, finalI1);
                    }
                }
            });
        }
    }

    /**
     * Shows the sub-menu items of one top-level menu in a vertical popup placed above the label in
     * slot position.
     */
    private void showSubMenu(CustomerServiceChatMenuPOJO pojo, int position) {
        int padding = SystemUtil.dp2px(10);
        int padding2 = SystemUtil.dp2px(5);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The popup is created before the items so each item's listener can dismiss it; the last
        // argument makes it focusable.
        final PopupWindow popupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < pojo.getSubMenu().size(); i++) {
            // Dividers sit only between items, so n items get n-1 dividers, each inset 5dp on both
            // sides.
            if (i != 0) {
                View divider = new View(mContext);
                divider.setBackgroundColor(GLResourcesUtil.getColor(R.color.standard_bg_grey3));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtil.dp2px(1));
                layoutParams.setMargins(padding2, 0, padding2, 0);
                linearLayout.addView(divider, layoutParams);
            }
            CustomerServiceChatSubMenuPOJO subMenu = pojo.getSubMenu().get(i);
            TextView textView = new TextView(mContext);
            textView.setText(subMenu.getTitle());
            textView.setTextColor(GLResourcesUtil.getColor(R.color.zfl_black));
            textView.setPadding(padding, padding, padding, padding);
            linearLayout.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            GLViewClickUtil.setNoFastClickListener(textView, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    // Dismissed first so the popup is gone whichever action follows.
                    popupWindow.dismiss();
                    // A link takes precedence; only link-less items reach the listener, with the
                    // native-robot flag choosing import over send.
                    if (subMenu.getLink() != null) {
                        GLAdvertsClickActionUtil.onAdvertsClick(mContext, subMenu.getLink());
                    } else {
                        if (menuContent.isEnableNativeRobot()) {
                            mListener.importMsg(subMenu.getContent());
                        } else {
                            mListener.sendMsg(subMenu.getContent());
                        }
                    }
                }
            });
        }
        popupWindow.setBackgroundDrawable(GLResourcesUtil.getDrawable(R.drawable.shape_round_border4));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //popupWindow宽度
        int popUpWidth = SystemUtil.dp2px(80);
        //menuItem的宽度
        int menuWidth = (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(40)) / menuContent.getMenu().size();
        //菜单高度为固定的50dp，再加上导航栏高度
        int y = SystemUtil.dp2px(50) + SystemUtil.getNavigationBarHeight((Activity) mContext);
        // With the 320px example and an 80dp (240px) popup, remain is 80 and the offset is 40px,
        // centring the popup; a menu narrower than the popup gets offset 0 and starts at its left
        // edge.
        int remain = menuWidth - popUpWidth;
        int paddingRight = remain / 2 >= 0 ? remain / 2 : 0;
        // x counts from the left edge past the 40dp icon: for position 1 in the example, 120 + 320
        // + 40 = 480px; y lifts the popup above the 50dp bar.
        popupWindow.showAtLocation(robotMenuView, Gravity.START | Gravity.BOTTOM, SystemUtil.dp2px(40) + position * menuWidth + paddingRight, y);
    }
}
