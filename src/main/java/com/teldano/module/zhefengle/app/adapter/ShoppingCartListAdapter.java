/*
 * Binds a shopping-cart list to row views and turns taps on those rows into cart requests. Each
 * row lets the user toggle selection, change the quantity, delete the entry or open the goods
 * detail screen. Quantity changes post an edit request, then re-fetch that single entry, merge it
 * into the bound item and redraw the list. Confirmed deletes remove the entry from the shared list
 * and ask the fragment to recompute its total. Most changes also send DATA_CHANGED to the handler
 * given at construction, so whoever owns that handler can refresh its own state.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.e.ContextResponseHandler;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.BaseAct;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.b.GsonHolder;
import com.teldano.module.zhefengle.app.c.ShoppingCartFragment;
import com.teldano.module.zhefengle.app.interfaces.LoadingHandler;
import com.teldano.module.zhefengle.app.f.ShoppingCart;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import com.teldano.module.zhefengle.app.l.Logger;
import com.teldano.module.zhefengle.app.pojo.GsonResult;
import com.teldano.module.zhefengle.app.pojo.ShoppingCartListPOJO;
import com.teldano.module.zhefengle.app.transformation.ShoppingCartMainImgTransformation;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

import org.apache.http.Header;

/**
 * Adapter state is the item list plus the screen objects it reports back to. Rows are recycled
 * through ViewHolder tags, so per-row listeners are re-pointed at the current item on every bind.
 */
public class ShoppingCartListAdapter extends BaseAdapter implements GsonHolder {
    private LayoutInflater layoutInflater;
    private BaseAct baseAct;
    private ShoppingCart shoppingCart;
    /**
     * Held by reference, not copied: appendItems adds into the caller's list, and deletes remove
     * from whichever list is current.
     */
    private List<ShoppingCartListPOJO> items;
    /**
     * Message code sent with sendEmptyMessage to checkHandler after a toggle, a successful edit, a
     * finished single-entry refresh or a successful delete.
     */
    public final static int DATA_CHANGED = 2;
    private Handler checkHandler;
    private Context mContext;
    /**
     * Width in pixels given to each row's right-hand panel, which is the tap target that opens the
     * delete dialog.
     */
    private int mRightWidth;

    private ShoppingCartFragment shoppingCartFragment;


    /**
     * Caches one row's child views and its two quantity listeners, stored as the row's tag so a
     * recycled row skips the lookups.
     */
    static class ViewHolder {
        RelativeLayout item_left;
        RelativeLayout item_right;
        TextView item_right_txt;
        ZFLImageView itemSelectedBtn;
        ZFLImageView mainImg;
        TextView itemTitle;
        TextView itemPrice;
        TextView itemSpec;
        ZFLImageView buyNumDecrease;
        ZFLImageView buyNumIncrease;
        TextView buyNum;
        TextView itemLastTime;
        View itemDisable;
        /**
         * Each row owns two separate listener objects, one per button, and both are re-pointed at
         * the row's current item on each bind.
         */
        BuyNumClickListener increaseClickListener;
        BuyNumClickListener decreaseClickListener;
    }

    /**
     * Enabling sets the listener again, which on Android also makes the view clickable. Disabling
     * only turns clickability off and swaps the icon, so the old listener stays attached and comes
     * back when the button is enabled again.
     */
    private void setDecreaseClick(ViewHolder viewHolder, boolean click) {
        if (click) {
            viewHolder.buyNumDecrease.setOnClickListener(viewHolder.decreaseClickListener);
            viewHolder.buyNumDecrease.setImageResource(R.drawable.jian_hao_ke_dian_ji);
        } else {
            viewHolder.buyNumDecrease.setClickable(false);
            viewHolder.buyNumDecrease.setImageResource(R.drawable.jian_hao_bu_ke_dian_ji);
        }
    }

    /**
     * Mirrors setDecreaseClick for the increase button: the listener is set again to enable it,
     * and clickability is turned off to disable it.
     */
    private void setIncreaseClick(ViewHolder viewHolder, boolean click) {
        if (click) {
            viewHolder.buyNumIncrease.setOnClickListener(viewHolder.increaseClickListener);
            viewHolder.buyNumIncrease.setImageResource(R.drawable.jia_hao_ke_dian_ji);
        } else {
            viewHolder.buyNumIncrease.setClickable(false);
            viewHolder.buyNumIncrease.setImageResource(R.drawable.jia_hao_bu_ke_dian_ji);
        }
    }


    /**
     * Handles one quantity button for one row. It snapshots the bound item's cart id, property
     * pairs, quantity and stock, then on click computes a new quantity and sends it to the server.
     */
    private class BuyNumClickListener implements View.OnClickListener {
        ViewHolder viewHolder;
        ShoppingCartListPOJO shoppingCartListPOJO;
        private long shoppingCartId;
        private String aName;
        private String aVal;
        private String bName;
        private String bVal;
        /**
         * Cached from the item at bind time, but onClick overwrites it with the number currently
         * shown, so the displayed value decides each step.
         */
        private int buyNum;
        private int stock;
        private final Logger logger = Logger.get(getClass());

        private BuyNumClickListener(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        /**
         * Called by bindView on every bind. The copied values describe the row's current item, and
         * edit requests use them until the next bind.
         */
        public void setShoppingCartListPOJO(ShoppingCartListPOJO shoppingCartListPOJO) {
            this.shoppingCartListPOJO = shoppingCartListPOJO;
            shoppingCartId = shoppingCartListPOJO.getShoppingCartId();
            aName = shoppingCartListPOJO.getaPropertyName();
            aVal = shoppingCartListPOJO.getaProper();
            bName = shoppingCartListPOJO.getbPropertyName();
            bVal = shoppingCartListPOJO.getbProper();
            buyNum = shoppingCartListPOJO.getBuyNum();
            stock = shoppingCartListPOJO.getStock();
        }

        @Override
        public void onClick(android.view.View v) {
            // Parsing the visible text keeps the two listeners of one row in step, because each
            // keeps its own buyNum field.
            buyNum = GLNumberUtils.stringToInt(viewHolder.buyNum.getText().toString());
            switch (v.getId()) {
                case R.id.buy_num_decrease:
                    processDecrease();
                    break;
                case R.id.buy_num_increase:
                    processIncrease();
                    break;
                default:
                    break;
            }
        }

        /**
         * Lowers by one with a floor of 1. Example: shown 3, stock 5 gives 2, and both buttons are
         * enabled before the request disables them again.
         */
        private void processDecrease() {
            buyNum--;
            if (buyNum < 1) {
                buyNum = 1;
            }
            checkBuyNum();
            postEditShoppingCart();
        }

        /**
         * Raises by one, capped at the cached stock. Example: shown 5, stock 5 stays 5, the
         * increase button is disabled, and the edit is still posted with 5.
         */
        private void processIncrease() {
            buyNum++;
            if (buyNum > stock) {
                buyNum = stock;
            }
            checkBuyNum();
            postEditShoppingCart();
        }


        /**
         * Both buttons are disabled while the request is in flight. They are not re-enabled here;
         * a later rebind does that after notifyDataSetChanged.
         */
        private void postEditShoppingCart() {
            setDecreaseClick(viewHolder, false);
            setIncreaseClick(viewHolder, false);
            // The request carries the user id, cart id, both property name and value pairs and the
            // new quantity, plus the session token from the hosting activity.
            RequestParams requestParamsPost = new RequestParams();
            long userId = LoginHelper.getUserId(baseAct);
            requestParamsPost.put("userId", userId);
            requestParamsPost.put("shoppingCartId", shoppingCartId);
            requestParamsPost.put("aName", aName);
            requestParamsPost.put("aVal", aVal);
            requestParamsPost.put("bName", bName);
            requestParamsPost.put("bVal", bVal);
            requestParamsPost.put("buyNum", buyNum);
            requestParamsPost.put("token", getToken());
            HttpHelper.getInstance(baseAct).post("https://api.cart-service.example/shopping_cart.html?op=edit", requestParamsPost, new ContextResponseHandler(baseAct) {
                @Override
                public void handleResponseFailure(int statusCode, Header[] headers, String responseString,
                                                  Throwable throwable) {
                }

                @Override
                public void handleResponseSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        GsonResult gsonResult = gson.fromJson(responseString,
                                new TypeToken<GsonResult>() {
                                }.getType());
                        String code = gsonResult.getCode();
                        String message = gsonResult.getMessage();
                        // Any code other than "success" shows a fixed message. Only success
                        // notifies the handler, and the visible quantity text is never updated
                        // here.
                        if (!"success".equals(code)) {
                            Toast.makeText(baseAct, "已生成支付订单，无法修改", Toast.LENGTH_SHORT).show();
                        } else {
                            checkHandler.sendEmptyMessage(DATA_CHANGED);
                        }
                    } catch (Exception e) {
                        logger.error(e);
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                // When the edit request finishes, the single-entry fetch follows, so fresh data is
                // requested whichever result callback ran.
                @Override
                public void onFinish() {
                    super.onFinish();
                    checkSingleShoppingCart();
                }

                @Override
                public LoadingHandler getLoadingHandler() {
                    return baseAct;
                }

            });
        }

        /**
         * Fetches the server's current copy of this one cart entry so the row shows what was
         * actually stored after the edit.
         */
        private void checkSingleShoppingCart() {
            RequestParams requestParamsGet = new RequestParams();
            long userId = LoginHelper.getUserId(baseAct);
            requestParamsGet.put("userId", userId);
            requestParamsGet.put("shoppingCartId", shoppingCartId);
            requestParamsGet.put("token", getToken());
            HttpHelper.getInstance(baseAct).get("https://api.cart-service.example/shopping_cart.html?op=single", requestParamsGet, new ContextResponseHandler(baseAct) {
                @Override
                public void handleResponseFailure(int statusCode, Header[] headers, String responseString,
                                                  Throwable throwable) {
                }

                @Override
                public void handleResponseSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        GsonResult<ShoppingCartListPOJO> gsonResult = gson.fromJson(responseString,
                                new TypeToken<GsonResult<ShoppingCartListPOJO>>() {
                                }.getType());
                        ShoppingCartListPOJO shoppingCartListPOJO = gsonResult.getModel();
                        String code = gsonResult.getCode();
                        String message = gsonResult.getMessage();
                        if (!"success".equals(code)) {
                            Toast.makeText(baseAct, message, Toast.LENGTH_SHORT).show();
                        } else {
                            // Passes the fetched entry to obtain on the bound item, then redraws.
                            // The rebind resets the buttons from the item's quantity, stock and
                            // disabled flag.
                            BuyNumClickListener.this.shoppingCartListPOJO.obtain(shoppingCartListPOJO);
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        logger.error(e);

                    }
                }

                // Notifies the handler when this fetch finishes, even if it failed, so the handler
                // gets the message a second time after a successful edit.
                @Override
                public void onFinish() {
                    super.onFinish();
                    checkHandler.sendEmptyMessage(DATA_CHANGED);
                }

                @Override
                public LoadingHandler getLoadingHandler() {
                    return baseAct;
                }

            });
        }

        /**
         * Clamps buyNum to the range 1..stock and sets both buttons to match. If stock is below 1,
         * the upper clamp runs last, so buyNum ends equal to stock.
         */
        private void checkBuyNum() {
            if (buyNum < 1) {
                buyNum = 1;
            }
            // With stock 0, buyNum is first raised to 1 here and then lowered to 0, and both
            // buttons end up disabled.
            if (buyNum > stock) {
                buyNum = stock;
            }
            if (buyNum <= 1) {
                setDecreaseClick(viewHolder, false);
            } else if (buyNum > 1) {
                setDecreaseClick(viewHolder, true);
            }
            if (buyNum >= stock) {
                setIncreaseClick(viewHolder, false);
            } else if (buyNum < stock) {
                setIncreaseClick(viewHolder, true);
            }

        }
    }

    /**
     * The layout inflater is not created here; getView creates it from the activity the first time
     * it is needed.
     */
    public ShoppingCartListAdapter(BaseAct baseAct, ShoppingCart shoppingCart,
                                   List<ShoppingCartListPOJO> items, Handler checkHandler, int rightWidth, ShoppingCartFragment shoppingCartFragment) {
        super();
        this.baseAct = baseAct;
        this.shoppingCart = shoppingCart;
        this.items = items;
        this.checkHandler = checkHandler;
        this.mRightWidth = rightWidth;
        this.shoppingCartFragment = shoppingCartFragment;
    }

    /**
     * Adds the new items into the current list in place. Both this method and reSetItems do
     * nothing when either list is null, so an adapter built with a null list never receives items.
     */
    public void appendItems(List<ShoppingCartListPOJO> items) {
        if (items == null || this.items == null) {
            return;
        }

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the caller's list instead of copying it, so later changes the caller makes to that
     * list show on the next redraw.
     */
    public void reSetItems(List<ShoppingCartListPOJO> items) {
        if (items == null || this.items == null) {
            return;
        }

        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Disabled items are always left unchecked; every other item takes the given flag. The list is
     * redrawn once per item, and an empty list causes no redraw.
     */
    public void selectAll(boolean select) {
        if (items == null) {
            return;
        }
        for (ShoppingCartListPOJO item : items) {
            if (item.isDisabled()) {
                item.setChecked(false);
            } else {
                item.setChecked(select);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true only when every item is checked, disabled ones included, and returns true for
     * an empty list.
     */
    public boolean isSelectAll() {
        for (ShoppingCartListPOJO item : items) {
            if (!item.isChecked()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Out-of-range positions and disabled items are ignored silently, and the list is redrawn only
     * when a flag was actually set.
     */
    public void selectPosition(int position, boolean select) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        ShoppingCartListPOJO sclp = items.get(position);
        if (!sclp.isDisabled()) {
            sclp.setChecked(select);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike selectPosition, a bad position here throws instead of being ignored, so callers must
     * check the range first.
     */
    public boolean isPositionChecked(int position) throws RuntimeException {
        if (items == null || position < 0 || position >= items.size()) {
            throw new RuntimeException("items is null or position illegal");
        }
        ShoppingCartListPOJO sclp = items.get(position);
        return sclp.isChecked();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    /**
     * Ids are plain positions, so an entry's id shifts once an earlier entry is deleted.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is created lazily from the activity the first time a row is built.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(baseAct);
        }

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout params, which is why the two
            // panels get explicit params below on every call.
            convertView = layoutInflater.inflate(R.layout.shopping_cart_item, null);
            viewHolder = new ViewHolder();
            viewHolder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            viewHolder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            viewHolder.item_right_txt = (TextView) convertView.findViewById(R.id.item_right_txt);

            viewHolder.itemSelectedBtn = (ZFLImageView) convertView.findViewById(R.id.item_selected_btn);
            viewHolder.mainImg = (ZFLImageView) convertView.findViewById(R.id.main_img);
            viewHolder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.itemPrice = (TextView) convertView.findViewById(R.id.item_price);
            viewHolder.itemSpec = (TextView) convertView.findViewById(R.id.item_spec);
            viewHolder.buyNumDecrease = (ZFLImageView) convertView.findViewById(R.id.buy_num_decrease);
            viewHolder.buyNumIncrease = (ZFLImageView) convertView.findViewById(R.id.buy_num_increase);
            viewHolder.buyNum = (TextView) convertView.findViewById(R.id.buy_num_content);
            viewHolder.itemLastTime = (TextView) convertView.findViewById(R.id.item_last_time);
            viewHolder.itemDisable = convertView.findViewById(R.id.item_disable);
            // Two separate listener instances share this holder, so each button keeps its own
            // snapshot of the item.
            viewHolder.increaseClickListener = new BuyNumClickListener(viewHolder);
            viewHolder.decreaseClickListener = new BuyNumClickListener(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The left panel takes the full row width; the right panel adds mRightWidth beside it
        // inside the row's linear layout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        viewHolder.item_left.setLayoutParams(lp);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                mRightWidth, LinearLayout.LayoutParams.FILL_PARENT);
        viewHolder.item_right.setLayoutParams(lp2);

        bindView(viewHolder, items.get(position));
        return convertView;
    }

    private void bindView(ViewHolder viewHolder, final ShoppingCartListPOJO shoppingCartListPOJO) {
        // Re-pointing both listeners is required because the holder may have last shown a
        // different item.
        viewHolder.decreaseClickListener.setShoppingCartListPOJO(shoppingCartListPOJO);
        viewHolder.increaseClickListener.setShoppingCartListPOJO(shoppingCartListPOJO);

        if (shoppingCartListPOJO.isChecked()) {
            viewHolder.itemSelectedBtn.setImageResource(R.drawable.yi_gou_xuan);
        } else {
            viewHolder.itemSelectedBtn.setImageResource(R.drawable.wei_gou_xuan);
        }
        // Decrease is enabled only when the quantity is above 1 and the item is not disabled.
        // Example: quantity 1, stock 4 disables decrease and enables increase.
        if (shoppingCartListPOJO.getBuyNum() <= 1 || shoppingCartListPOJO.isDisabled()) {
            setDecreaseClick(viewHolder, false);
        } else {
            setDecreaseClick(viewHolder, true);
        }
        // Increase is enabled only when the quantity is below stock and the item is not disabled.
        if (shoppingCartListPOJO.getBuyNum() >= shoppingCartListPOJO.getStock() || shoppingCartListPOJO.isDisabled()) {
            setIncreaseClick(viewHolder, false);
        } else {
            setIncreaseClick(viewHolder, true);
        }
        // A disabled item shows its overlay and its select button stops taking clicks. The old
        // toggle listener stays attached but cannot fire.
        if (shoppingCartListPOJO.isDisabled()) {
            viewHolder.itemSelectedBtn.setClickable(false);
            viewHolder.itemDisable.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemDisable.setVisibility(View.GONE);
            // The toggle flips the item's own flag, redraws the list and notifies the handler so
            // totals elsewhere can follow.
            viewHolder.itemSelectedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shoppingCartListPOJO.setChecked(!shoppingCartListPOJO.isChecked());
                    notifyDataSetChanged();
                    checkHandler.sendEmptyMessage(DATA_CHANGED);
                }
            });
        }
        viewHolder.mainImg.setTransformation(new ShoppingCartMainImgTransformation(shoppingCartListPOJO.getItemId()));
        viewHolder.mainImg.setImageUrl(shoppingCartListPOJO.getItemImgUrl());
        viewHolder.itemTitle.setText(shoppingCartListPOJO.getItemTitle());
        viewHolder.itemPrice.setText("￥" + shoppingCartListPOJO.getItemCurPrice());
        viewHolder.buyNum.setText("" + shoppingCartListPOJO.getBuyNum());

        StringBuilder spec = new StringBuilder("");
        String aname = shoppingCartListPOJO.getaPropertyName();
        String bname = shoppingCartListPOJO.getbPropertyName();

        // A pair is skipped when its name is empty or equals the fixed placeholder text. The names
        // must be non-null because length() is called on them.
        if (aname.length() > 0 && !aname.equals("无需设置")) {
            spec.append(shoppingCartListPOJO.getaPropertyName() + ":");
            spec.append(shoppingCartListPOJO.getaProper());
            spec.append("\u3000");
        }

        if (bname.length() > 0 && !bname.equals("无需设置")) {
            spec.append(shoppingCartListPOJO.getbPropertyName() + ":");
            spec.append(shoppingCartListPOJO.getbProper());
        }

        viewHolder.itemSpec.setText(spec.toString());
        if (shoppingCartListPOJO.isShowCountDown()) {
            viewHolder.itemLastTime.setVisibility(View.VISIBLE);
            viewHolder.itemLastTime.setText(shoppingCartListPOJO.getLastTime());
        } else {
            viewHolder.itemLastTime.setVisibility(View.GONE);
        }
        // Tapping the right panel asks for confirmation first. Only the positive button sends the
        // delete, and the negative button just closes the dialog.
        viewHolder.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final long userId = LoginHelper.getUserId(baseAct);
                final long shoppingCartId = shoppingCartListPOJO.getShoppingCartId();
                AlertDialog.Builder builder = new AlertDialog.Builder(baseAct);
                builder.setTitle("你确定从购物车删除该物品吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("userId", userId);
                        requestParams.put("shoppingCartId", shoppingCartId);
                        requestParams.put("token", getToken());
                        // The cart id and user id were captured when the panel was tapped, and the
                        // handler keeps the item so it can remove that exact object from the list
                        // on success.
                        HttpHelper.getInstance(baseAct).get("https://api.cart-service.example/shopping_cart.html?op=delete", requestParams, new ShoppingCartDeleteResponseHandler(shoppingCartListPOJO));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.create().show();
            }
        });
        viewHolder.mainImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toHaitaoDetailAct(shoppingCartListPOJO.getShareId());
            }
        });
        viewHolder.itemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toHaitaoDetailAct(shoppingCartListPOJO.getShareId());
            }
        });
    }

    /**
     * Opens the goods detail screen for a share id; the row image and the title both call this.
     */
    public void toHaitaoDetailAct(long shareId) {
        Intent intent = new Intent(baseAct, GLGoodsDetailActivity.class);
        intent.putExtra("shareId", shareId);
        baseAct.startActivity(intent);
    }

    public String getToken() {
        return baseAct.getToken();
    }

    /**
     * Handles the result of a delete request for one cart entry. Failures are ignored, parse
     * errors are logged, and a non-success code shows the server's message.
     */
    private class ShoppingCartDeleteResponseHandler extends ContextResponseHandler {

        private final Logger logger = Logger.get(getClass());
        private ShoppingCartListPOJO shoppingCartListPOJO;

        public ShoppingCartDeleteResponseHandler(ShoppingCartListPOJO shoppingCartListPOJO) {
            super(baseAct);
            this.shoppingCartListPOJO = shoppingCartListPOJO;
        }

        @Override
        public void handleResponseFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {

        }

        @Override
        public void handleResponseSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                GsonResult gsonResult = gson.fromJson(responseString,
                        new TypeToken<GsonResult>() {
                        }.getType());
                String code = gsonResult.getCode();
                String message = gsonResult.getMessage();
                // On success, the entry is removed from the list, the fragment recomputes its
                // total and the handler is notified, in that order. This handler does not call
                // notifyDataSetChanged itself.
                if ("success".equals(code)) {
                    // Only the main screen has a cart count to refresh.
                    if (GLMainActivity.getIns() != null) {
                        GLMainActivity.getIns().fetchCartCount();
                    }
                    // Removal goes through List.remove(Object), so it uses the item's equals and
                    // takes out the first match.
                    items.remove(shoppingCartListPOJO);
                    shoppingCartFragment.updateTotal();
                    checkHandler.sendEmptyMessage(DATA_CHANGED);

                } else {
                    Toast.makeText(baseAct, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                logger.error(e);
            }

        }

        @Override
        public LoadingHandler getLoadingHandler() {
            return baseAct;
        }

    }

}
