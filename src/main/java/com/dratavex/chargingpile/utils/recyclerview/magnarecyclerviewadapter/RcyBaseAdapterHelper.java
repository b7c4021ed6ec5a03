/*
 * Base adapter that inflates the same layout for every row and leaves binding to the subclass's
 * convert, which gets the holder, the item and the position. mData is the list passed in, so
 * changes made to that list show up after the usual notify calls.
 */
package com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的通用 RecyclerView 适配器，子类在 convert 中绑定数据。
 * 子类可把 getItemCount 改得比数据多（如“添加”格），多出的位置 convert 收到的数据为 null。
 */
public abstract class RcyBaseAdapterHelper<T> extends RecyclerView.Adapter<RcyBaseHolder> {

    protected int mLayoutId;
    protected List<T> mData;

    public RcyBaseAdapterHelper(int layoutId, List<T> data) {
        mLayoutId = layoutId;
        mData = data;
    }

    public abstract void convert(RcyBaseHolder holder, T item, int position);

    @Override
    public RcyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RcyBaseHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RcyBaseHolder holder, int position) {
        // A null list, or a position past the end of the list, gives a null item instead of an
        // exception.
        T item = mData != null && position < mData.size() ? mData.get(position) : null;
        convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }
}
