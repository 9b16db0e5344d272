/*
 * Lists shipping addresses with the name, the phone, a joined address line, a check box and a
 * default tag in each row. Checked state is kept on each AddressListPOJO. Whenever a row becomes
 * checked here, its object is also passed to the AddressSettingAct through setAddressListPOJO.
 * Loading a list checks the default address, or the first item if none is default, and
 * checkItem(long) later moves the check to one address id.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.AddressSettingAct;
import com.teldano.module.zhefengle.app.pojo.AddressListPOJO;
import com.teldano.module.zhefengle.app.view.GLFontTextView;

import java.util.List;

/**
 * 地址选择适配器
 */
public class AddressChooseListAdapter extends BaseAdapter {

    private List<AddressListPOJO> items;
    private LayoutInflater layoutInflater;
    private AddressSettingAct addressChooseAct;

    /**
     * items must not be null, because checkItem reads its size at once.
     */
    public AddressChooseListAdapter(AddressSettingAct context,
                                    List<AddressListPOJO> items) {

        this.addressChooseAct = context;
        this.items = items;

        checkItem();
    }

    public void appendItems(List<AddressListPOJO> items) {
        // Nothing happens if either list is null.
        if (items != null && this.items != null) {
            boolean hasChecked = false;
            for (AddressListPOJO pojo : this.items) {
                if (pojo.isChecked()) {
                    hasChecked = true;
                    break;
                }
            }
            this.items.addAll(items);
            // The default search runs again over the whole merged list only when no row was
            // checked before the append; an existing check is kept.
            if (!hasChecked) {
                checkItem();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list instead of appending, then runs the default search over it.
     */
    public void reSetItems(List<AddressListPOJO> items) {
        if (items != null) {
            this.items = items;
            checkItem();
            notifyDataSetChanged();
        }
    }

    //判断有无默认地址，没有默认地址则选中第一项
    private void checkItem() {
        boolean is_have = false;

        // Each default address is checked and sent to the activity in turn. If several are
        // default, all of them are checked and the last one ends up in the activity. Rows that are
        // not default keep whatever checked state they had.
        for (int i = 0; i < items.size(); i++) {
            AddressListPOJO pojo = items.get(i);

            if (pojo.isDefaultAddress()) {
                addressChooseAct.setAddressListPOJO(pojo);
                items.get(i).setChecked(true);

                is_have = true;
            }
        }

        // Fallback for a list with no default: the first item is checked, and an empty list leaves
        // the activity untouched.
        if (!is_have && items.size() > 0) {
            addressChooseAct.setAddressListPOJO(items.get(0));
            items.get(0).setChecked(true);
        }
    }

    /**
     * 选中指定项，其他置为false
     */
    public void checkItem(long id) {
        // Every row is set, so only rows with a matching id stay checked; if no id matches, all
        // rows end up unchecked and the activity keeps its earlier address.
        for (int i = 0; i < items.size(); i++) {
            AddressListPOJO pojo = items.get(i);

            if (pojo.getAddressId() == id) {
                addressChooseAct.setAddressListPOJO(pojo);
                pojo.setChecked(true);
            } else {
                pojo.setChecked(false);
            }
        }

        notifyDataSetChanged();
    }

    public AddressListPOJO getAddressListPOJO(long id) {
        for (int i = 0; i < items.size(); i++) {
            AddressListPOJO pojo = items.get(i);

            if (pojo.getAddressId() == id) {
                return pojo;
            }
        }

        // Returns null when no address has this id.
        return null;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        if (this.items != null && position >= 0 && position < this.items.size())
            return this.items.get(position);
        else
            return null;
    }

    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            if (this.layoutInflater == null) {
                this.layoutInflater = LayoutInflater.from(this.addressChooseAct);
            }
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = this.layoutInflater.inflate(R.layout.address_choose_list_item, null);
            holder = new ViewHolder();
            holder.addressName = (TextView) convertView.findViewById(R.id.address_name);
            holder.addressPhone = (TextView) convertView.findViewById(R.id.address_phone);
            holder.addressDetail = (TextView) convertView.findViewById(R.id.address_detail);
            holder.addressSelected = (CheckBox) convertView.findViewById(R.id.address_selected);
            holder.default_txt = (GLFontTextView) convertView.findViewById(R.id.default_txt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AddressListPOJO item = this.items.get(position);
        bindView(holder, item);

        return convertView;
    }

    private void bindView(ViewHolder holder, AddressListPOJO item) {
        // 收件人
        holder.addressName.setText(item.getName());
        // 收件人电话
        holder.addressPhone.setText(item.getPhone());
        // 收件人地址
        holder.addressDetail.setText(getAddressDetail(item));
        holder.addressSelected.setChecked(item.isChecked());

        if (item.isDefaultAddress()) {
            holder.default_txt.setVisibility(View.VISIBLE);
        } else {
            holder.default_txt.setVisibility(View.GONE);
        }
    }

    /**
     * Joins province, city, country and detail with single spaces and skips null parts. For
     * example, province "A", city null, country "C" and detail "D" give "A C D", and a null detail
     * leaves a trailing space.
     */
    public String getAddressDetail(AddressListPOJO addressItem) {
        StringBuilder addressDetail = new StringBuilder();

        if (addressItem.getProvince() != null) {
            addressDetail.append(addressItem.getProvince());
            addressDetail.append(" ");
        }
        if (addressItem.getCity() != null) {
            addressDetail.append(addressItem.getCity());
            addressDetail.append(" ");
        }
        if (addressItem.getCountry() != null) {
            addressDetail.append(addressItem.getCountry());
            addressDetail.append(" ");
        }
        if (addressItem.getAddressDetail() != null) {
            addressDetail.append(addressItem.getAddressDetail());
        }

        return addressDetail.toString();
    }

    static class ViewHolder {
        TextView addressName;
        TextView addressPhone;
        TextView addressDetail;
        CheckBox addressSelected;
        GLFontTextView default_txt;
    }
}
