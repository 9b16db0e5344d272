// Stand-in for the app's copy of the kankan "wheel" widget (com.wheel.widget), not served by
// Maven: wheel rows showing the values of a goods option (size, colour ...).
package com.wheel.widget.adapters;

import android.content.Context;

import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO;

import java.util.List;

public class SkuWheelAdapter extends AbstractWheelTextAdapter {

    private final List<ItemSkuPOJO.ValueSku> items;

    public SkuWheelAdapter(Context context, List<ItemSkuPOJO.ValueSku> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            ItemSkuPOJO.ValueSku sku = items.get(index);
            return sku == null || sku.getValue() == null ? "" : sku.getValue();
        }
        return null;
    }
}
