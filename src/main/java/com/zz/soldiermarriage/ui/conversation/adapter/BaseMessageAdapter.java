/*
 * Holds the item list behind a RecyclerView chat adapter and gives subclasses helpers to edit the
 * list, look up positions and cast views. The edit methods change only mList and never call a
 * notify method, so callers must refresh the RecyclerView themselves after add, remove or clear.
 */
package com.zz.soldiermarriage.ui.conversation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseMessageAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mList;
    protected Context mContext;

    public BaseMessageAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * A non-null list is kept by reference, so later edits through this adapter also change the
     * caller's list. A null list becomes a fresh empty list, which keeps mList non-null for every
     * method below.
     */
    public BaseMessageAdapter(Context context, List<T> list) {
        mContext = context;
        if (list == null) {
            mList = new ArrayList<T>();
        }
        else {
            mList = list;
        }
    }

    /**
     * The method's own T hides the class's item type. The cast target is whatever view type the
     * caller assigns the result to, and a wrong type fails with ClassCastException at that
     * assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View convertView, int id) {
        return (T) convertView.findViewById(id);
    }

    /**
     * 查找元素的索引值
     */
    public int findPosition(T t) {
        // Scans from the last item back, so with duplicates the highest index wins: in the items
        // a, b, a, a search for a returns 2. It calls t.equals, so t must not be null.
        int ret = -1;
        int len = this.getCount();
        for (int i = len - 1; i >= 0; i--) {
            T t1 = this.getItem(i);
            if (t.equals(t1)) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * 查找item id所在的索引值，小于0表示找不到
     */
    public int findPosition(long itemId) {
        // Compares against getItemId, which RecyclerView.Adapter returns as NO_ID for every
        // position unless a subclass overrides it.
        int ret = -1;
        int len = this.getCount();
        for (int i = len - 1; i >= 0; i--) {
            final long id = this.getItemId(i);
            if (id == itemId) {
                ret = i;
                break;
            }
        }
        return ret;
    }


    /** 添加多个 */
    public void addCollection(Collection<T> c) {
        mList.addAll(c);
    }

    /** 添加多个 */
    public void addCollection(int position, Collection<T> c) {
        mList.addAll(position, c);
    }

    /** 添加多个 */
    public void addCollection(T... items) {
        for (T item : items) {
            mList.add(item);
        }
    }

    /** 添加单个 */
    public void add(T item) {
        mList.add(item);
    }

    /** 添加单个 */
    public void add(T item, int index) {
        mList.add(index, item);
    }

    /** 删除单个 */
    public void remove(int position) {
        mList.remove(position);
    }

    /** 删除所有 */
    public void removeAll() {
        mList.clear();
    }

    /** 清空当前所有数据 */
    public void clear() {
        mList.clear();
    }

    public int getCount() {
        if (mList == null) return 0;
        return mList.size();

    }

    /**
     * 根据position返回相应的Item
     */
    public T getItem(int position) {
        if (mList == null) return null;
        // A position at or past the end gives null, but a negative position still throws from
        // List.get.
        if (position < mList.size())
            return mList.get(position);
        return null;
    }

    public int getHeaderViewsCount(){
        return 0;
    }
    public int getFooterViewsCount(){
        return 0;
    }


}
