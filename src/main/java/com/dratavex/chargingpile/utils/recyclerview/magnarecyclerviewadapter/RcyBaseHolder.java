/*
 * ViewHolder whose getView looks up a child by id once and then serves it from a cache kept in the
 * holder, so later binds of a recycled row skip findViewById. Each setter gets the child through
 * getView, changes one property and returns the holder so calls can be chained.
 */
package com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用 ViewHolder：按 id 缓存子 View，并提供常用的设置方法（返回自身，可链式调用）
 */
public class RcyBaseHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id and kept for the life of the holder, which RecyclerView reuses for rows of
     * the same layout.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RcyBaseHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored as well, but null reads back as a miss, so the lookup is
            // simply repeated next time.
            views.put(viewId, view);
        }
        return (V) view;
    }

    public RcyBaseHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public RcyBaseHolder setTextRes(int viewId, int textRes) {
        TextView textView = getView(viewId);
        textView.setText(textRes);
        return this;
    }

    public RcyBaseHolder setSpannableText(int viewId, SpannableString text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public RcyBaseHolder setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public RcyBaseHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public RcyBaseHolder setImageResource(int viewId, int imageRes) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(imageRes);
        return this;
    }

    public RcyBaseHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they also give up their space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RcyBaseHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public RcyBaseHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }
}
