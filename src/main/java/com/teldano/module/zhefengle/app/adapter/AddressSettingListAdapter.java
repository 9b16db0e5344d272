/*
 * Feeds a ListView with the user's saved shipping addresses, one row per AddressListPOJO, and
 * wires up each row's actions. getView recycles rows through ViewHolder tags, and bindView fills
 * each row with a masked phone number, the joined region text plus the street detail, a default
 * badge and, when enabled, a check mark on the address whose id equals selectedAddressId. Deleting
 * goes through a confirmation dialog. deleteAddress then sends the request and, on success, asks
 * the owning AddressSettingAct to reload the list. Edit taps go to the activity and row taps go to
 * the OnAddressItemClick callback. The activity serves every step as context, navigator and
 * subscription holder.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.AddressSettingAct;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.pojo.AddressListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Package: com.teldano.module.zhefengle.app.adapter
 * Description: 收货地址设置界面的适配器
 * 1、加载收货地址列表数据
 */
public class AddressSettingListAdapter extends BaseAdapter {


    /**
     * Backing rows. appendItems adds into this same list object, so the list passed to the
     * constructor is changed in place, while reSetItems swaps in a new reference instead.
     */
    private List<AddressListPOJO> items;

    /**
     * Fixed at construction. When false, the row's check box is hidden with INVISIBLE, so it still
     * takes up its space in the row.
     */
    private boolean showCheckBox;

    private AddressSettingAct addressSettingAct;

    private LayoutInflater layoutInflater;

    private final SVProgressHUD svProgressHUD;

    private OnAddressItemClick onAddressItemClick;

    /**
     * Id of the address to show as checked. It is only read when showCheckBox is true, and only
     * rows bound after it is set show it, because the setter does not call notifyDataSetChanged.
     */
    private long selectedAddressId;

    public void setSelectedAddressId(long selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    /**
     * Implemented by the owner to react to a chosen address; it receives the POJO bound to the
     * tapped row.
     */
    public interface OnAddressItemClick {
        void onClick(AddressListPOJO selectedAddress);
    }
    
    public AddressSettingListAdapter(AddressSettingAct addressSettingAct, boolean showCheckBox, List<AddressListPOJO> items, OnAddressItemClick onAddressItemClick) {
        this.addressSettingAct = addressSettingAct;
        this.items = items;
        this.showCheckBox = showCheckBox;
        this.onAddressItemClick = onAddressItemClick;
        svProgressHUD = new SVProgressHUD(addressSettingAct);
    }

    /**
     * Ignores a null batch, and also does nothing while the adapter has no list, so a batch can
     * only extend a list that was set earlier.
     */
    public void appendItems(List<AddressListPOJO> items) {
        if (items == null || this.items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    
    /**
     * A null list keeps the current rows rather than clearing them.
     */
    public void reSetItems(List<AddressListPOJO> items) {
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions or missing data give null instead of throwing.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Child views are looked up only for a newly inflated row; recycled rows reuse the
        // ViewHolder stored in their tag.
        if (convertView == null) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(addressSettingAct);
            }
            convertView = layoutInflater.inflate(R.layout.address_setting_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.parent = convertView.findViewById(R.id.parent);
            viewHolder.addressName = (TextView) convertView.findViewById(R.id.address_name);
            viewHolder.addressPhone = (TextView) convertView.findViewById(R.id.address_phone);
            viewHolder.addressDetail = (TextView) convertView.findViewById(R.id.address_detail);
            viewHolder.addressDetailEnd = (TextView) convertView.findViewById(R.id.address_detail_end);
            viewHolder.addressIsDefault = (CheckBox) convertView.findViewById(R.id.address_is_default_check);
            // The box is display only: it cannot be toggled by touch, so its state comes solely
            // from bindView.
            viewHolder.addressIsDefault.setClickable(false);
            viewHolder.addressEdit = (TextView) convertView.findViewById(R.id.address_edit);
            viewHolder.addressDelete = (TextView) convertView.findViewById(R.id.address_delete);
            viewHolder.defaultAddressImg = convertView.findViewById(R.id.defaultAddressImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // items.get has no bounds check like getItem's, so this relies on the list calling getView
        // only for positions below getCount.
        bindView(viewHolder, items.get(position));
        return convertView;
    }

    private void bindView(ViewHolder viewHolder, final AddressListPOJO addressListPOJO) {
        viewHolder.addressName.setText(addressListPOJO.getName());
        // Masks the middle four digits of a 3+4+4 digit run, e.g. 13812345678 becomes 138****5678;
        // numbers with fewer than 11 digits in a row are shown unchanged.
        viewHolder.addressPhone.setText(addressListPOJO.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
        // Both branches set visibility because a recycled row may have shown an address with a
        // different default state.
        if(addressListPOJO.isDefaultAddress()){
            viewHolder.defaultAddressImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.defaultAddressImg.setVisibility(View.GONE);
        }
        if (showCheckBox) {
            viewHolder.addressIsDefault.setChecked(addressListPOJO.getAddressId() == selectedAddressId);
        } else {
            viewHolder.addressIsDefault.setVisibility(View.INVISIBLE);
        }

        // The region text and the street-level detail go into two separate views.
        String detail = getAddressDetail(addressListPOJO);
        viewHolder.addressDetail.setText(detail);
        viewHolder.addressDetailEnd.setText(addressListPOJO.getAddressDetail());

        viewHolder.addressDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id and address id are captured when the delete button is tapped and
                // used only once the dialog is confirmed.
                final long userId = LoginHelper.getUserId(addressSettingAct);
                final long id = addressListPOJO.getAddressId();
                String message = "确定删除该收货地址？";
                GLDialogManager.onAffirm(addressSettingAct, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The dialog is dismissed before the request starts, and the request then
                        // shows its own progress dialog.
                        dialog.dismiss();
                        deleteAddress(userId, id);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        viewHolder.addressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入编辑界面
                addressSettingAct.toAddressDetailAct(addressListPOJO, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        viewHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; with none set, a row tap is only tracked.
                if (null != onAddressItemClick){
                    onAddressItemClick.onClick(addressListPOJO);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Concatenates province, city and country with no separator and skips null parts, e.g.
     * province "A", city "B" and a null country give "AB", and all nulls give an empty string.
     */
    public String getAddressDetail(AddressListPOJO addressListPOJO) {
       StringBuilder detail = new StringBuilder();

        if (addressListPOJO.getProvince() != null) {
            detail.append(addressListPOJO.getProvince());
        }

        if (addressListPOJO.getCity() != null) {
            detail.append(addressListPOJO.getCity());
        }

        if (addressListPOJO.getCountry() != null) {
            detail.append(addressListPOJO.getCountry());
        }

        return detail.toString();
    }

    /**
     * Holds a row's child views so a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    static class ViewHolder {
        LinearLayout parent;
        TextView addressName;
        TextView addressPhone;

        TextView addressDetail;
        TextView addressDetailEnd;
        CheckBox addressIsDefault;
        TextView addressEdit;
        TextView addressDelete;
        ImageView defaultAddressImg;
    }

    /**
     * Shows the progress dialog and posts the delete op for this user and address. On success it
     * shows a success HUD, hides the progress dialog and has the activity reload the list.
     */
    private void deleteAddress(final long currUserId, long currAddressId) {
        GLProgressDialogUtil.showProgress(addressSettingAct);

        // LinkedHashMap keeps the keys in the order op, userId, addressId when RetrofitHelper
        // builds the request parameters from them.
        Map<String, Object> dataMap = new LinkedHashMap<>();
        dataMap.put("op", "delete");
        dataMap.put("userId", currUserId);
        dataMap.put("addressId", currAddressId);

        Map<String, Object> reqParams = RetrofitHelper.getRequestParams(addressSettingAct, dataMap);
        // The call runs on an IO thread and its callbacks run on the main thread, since they touch
        // dialogs and the activity.
        Subscription subscription = RetrofitHelper.getHttpsApi().deleteAddress("address.html", reqParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MySubscriber<String>(addressSettingAct) {
                @Override
                public void success(GsonResult<String> result) {
                    super.success(result);
                    svProgressHUD.showSuccessWithStatus("删除地址成功");
                    GLProgressDialogUtil.dismissProgress(addressSettingAct);
                    addressSettingAct.refreshAddressList();
                }

                @Override
                public void failure(GsonResult<String> result) {
                    // The progress dialog is closed on both outcomes; on failure it is closed
                    // before the base failure handling runs.
                    GLProgressDialogUtil.dismissProgress(addressSettingAct);
                    super.failure(result);
                }
            });
        // The subscription is handed to the activity to hold along with its others.
        addressSettingAct.addSubscription(subscription);
    }

    private void setDefaultAddress(final long currUserId, long currAddressId) {

        GLProgressDialogUtil.showProgress(addressSettingAct);

        Map<String, Object> dataMap = new LinkedHashMap<>();
        dataMap.put("op", "setDefault");
        dataMap.put("userId", currUserId);
        dataMap.put("addressId", currAddressId);
        Map<String, Object> reqParams = RetrofitHelper.getRequestParams(addressSettingAct, dataMap);
        Subscription subscription = RetrofitHelper.getHttpsApi().setDefaultAddress("address.html", reqParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MySubscriber<String>(addressSettingAct) {
                @Override
                public void success(GsonResult<String> result) {
                    super.success(result);
                    GLProgressDialogUtil.dismissProgress(addressSettingAct);
                    addressSettingAct.refreshAddressList();
                }

                @Override
                public void failure(GsonResult<String> result) {
                    GLProgressDialogUtil.dismissProgress(addressSettingAct);
                    super.failure(result);
                }
            });
        addressSettingAct.addSubscription(subscription);
    }

}
