/*
 * Backs a ListView of search suggestions, each row showing a type name and a text. It also keeps
 * paging state for the screen that loads the results. The adapter holds the caller's list by
 * reference: appendItems adds into it, while reSetItems swaps in a new list and resets the page to
 * 1 and noMore to false. The loading flag, listHasLoadingView flag and footer view are only stored
 * here for the caller; nothing in this adapter reads them.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.SearchItemPOJO;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private final Context mContext;
    private LayoutInflater layoutInflater;
    private List<SearchItemPOJO> items;
    /**
     * The page starts at 1. addPage raises it by one; reSetPage and reSetItems set it back to 1.
     */
    private int page = 1;
    private boolean loading;
    private boolean noMore;
    private boolean listHasLoadingView;
    private View listFooterView;

    public SearchAdapter(Context context, List<SearchItemPOJO> datas) {
        mContext = context;
        items = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The inflater is created once, the first time a new row is needed.
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(mContext);
            }

            convertView = layoutInflater.inflate(R.layout.search_nearl_item, parent, false);

            holder = new ViewHolder();

            holder.content = (TextView) convertView.findViewById(R.id.search_nearly_content);
            holder.type = (TextView) convertView.findViewById(R.id.search_nearly_type);

            // Recycled rows reuse this holder instead of looking their views up again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchItemPOJO pojo = items.get(position);
        bindView(holder, pojo);
        return convertView;
    }

    private void bindView(ViewHolder holder, SearchItemPOJO pojo) {
        holder.type.setText(pojo.getTypeName());
        holder.content.setText(pojo.getText());
    }

    public void appendItems(List<SearchItemPOJO> items2) {
        // A null argument, or no current list, adds nothing. Items go into the same list object
        // the caller passed in, so that list grows too.
        if (items2 != null && items != null) {
            items.addAll(items2);
            this.notifyDataSetChanged();
        }
    }

    public void reSetItems(List<SearchItemPOJO> items2) {
        // A null list is ignored. A new list resets the page and noMore but leaves the loading
        // flag unchanged.
        if (items2 != null) {
            page = 1;
            noMore = false;
            this.items = items2;
            this.notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        TextView type;
        TextView content;
    }

    @Override
    public int getCount() {
        // Reports 0 rows when there is no list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position outside the list instead of throwing.
        return (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids are not stable when items move.
        return position;
    }

    public int getPage() {
        return page;
    }

    public void addPage() {
        this.page++;
    }

    public void reSetPage() {
        this.page = 1;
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

}
