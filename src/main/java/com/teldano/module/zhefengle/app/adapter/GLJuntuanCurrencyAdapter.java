/*
 * Lists currencies, binding each CurrencyPOJO into a CurrencyViewHolder that shows its name,
 * symbol and code. onBindViewHolder fills type-0 rows and only stretches types 1 to 3 across all
 * columns. Each holder is built with the list listener passed to the constructor and is itself the
 * click handler of its row layout. No headers are provided.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.CurrencyPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

/**
 * 货币列表
 */

public class GLJuntuanCurrencyAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, CurrencyPOJO> {

    public GLJuntuanCurrencyAdapter(Context context, IGLOnListItemClickListener mListItemClickListener) {
        super(context, mListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_juntuan_currency_layout, parent, false);
        // Every row holder shares the adapter's list click listener.
        return new CurrencyViewHolder(v, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }


    @Override
    public void onBindViewHolder(final UltimateRecyclerviewViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            // Type-0 rows are the currency entries; types 1 to 3 carry no data.
            case 0:
                ((CurrencyViewHolder) holder).setValues(position, getItem(position));
                break;
            case 1:
                setFullSpan(holder.itemView);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            default:
                break;
        }
    }


    private class CurrencyViewHolder extends UltimateRecyclerviewViewHolder {

        private TextView mNameText;
        private TextView mSymbolText;
        private TextView mCcyText;
        private View mCurrencyLayout;

        /**
         * Looks up the three text views and the row layout once, and registers the holder as the
         * layout's click handler through GLViewClickUtil.setNoFastClickListener.
         */
        public CurrencyViewHolder(View currencyView, IGLOnListItemClickListener listener) {
            super(currencyView, listener);
            mCurrencyLayout = GLResourcesUtil.findView(currencyView, R.id.currency_layout);

            mNameText = (TextView) GLResourcesUtil.findView(currencyView, R.id.name_text);
            mSymbolText = (TextView) GLResourcesUtil.findView(currencyView, R.id.symbol_text);
            mCcyText = (TextView) GLResourcesUtil.findView(currencyView, R.id.ccy_text);

            GLViewClickUtil.setNoFastClickListener(mCurrencyLayout, this);
        }

        public void setValues(int position, CurrencyPOJO currencyPOJO) {
            // The position is stored on every bind, so a recycled holder refers to its current
            // row.
            this.mPosition = position;
            mNameText.setText(currencyPOJO.getName());
            // The symbol is shown in parentheses: "$" becomes "($)", and a null symbol shows as
            // "(null)" through string concatenation.
            mSymbolText.setText("(" + currencyPOJO.getSymbol() + ")");
            mCcyText.setText(currencyPOJO.getCcy());

        }
    }


    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

}
