/**
 * Stand-in for EasyRecyclerView 4.x (com.jude.easyrecyclerview.adapter): a RecyclerView adapter
 * over a list of items. Subclasses create holders in OnCreateViewHolder and may pick row types in
 * getViewType; each bind calls holder.setData(getItem(position)).
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<T> mObjects = new ArrayList<>();

    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    public void add(T object) {
        if (object != null) {
            mObjects.add(object);
            notifyItemInserted(mObjects.size() - 1);
        }
    }

    public void addAll(Collection<? extends T> collection) {
        int dataCount = collection == null ? 0 : collection.size();
        if (dataCount > 0) {
            int start = mObjects.size();
            mObjects.addAll(collection);
            notifyItemRangeInserted(start, dataCount);
        }
    }

    /**
     * Inserts the items at index, keeping their order; an empty collection changes nothing.
     */
    public void insertAll(Collection<? extends T> collection, int index) {
        int dataCount = collection == null ? 0 : collection.size();
        if (dataCount > 0) {
            mObjects.addAll(index, collection);
            notifyItemRangeInserted(index, dataCount);
        }
    }

    /**
     * The live list behind the adapter (not a copy).
     */
    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getCount() {
        return mObjects.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }
}
