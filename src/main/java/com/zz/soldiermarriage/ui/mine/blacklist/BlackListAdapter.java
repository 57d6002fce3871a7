/*
 * Backs the blacklist screen's swipe-menu list. It keeps a list of items, inflates
 * item_black_list_layout for each row through the SwipeMenuAdapter hooks, and binds each row from
 * a UserEntity with avatar, nickname, time, two badge icons and a row of tags. The fragment passes
 * in one listener, and every bind hands it to the row's holder, which reports taps by adapter
 * position. The add, replace and remove methods change the backing list first and then send the
 * matching RecyclerView change notice, so the adapter and the RecyclerView agree on item
 * positions.
 */
package com.zz.soldiermarriage.ui.mine.blacklist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.util.Lists;
import com.biz.util.TimeUtil;
import com.sinata.hyy.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zz.recyclerview.swipe.SwipeMenuAdapter;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

import java.util.Collection;
import java.util.List;

public class BlackListAdapter<T> extends SwipeMenuAdapter<BlackListAdapter.DefaultViewHolder> {

    /**
     * Backing list for every row; it may be the caller's own list object, see the constructor.
     */
    private List<T> mData;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Unless Lists.isNotEmpty rejects data, the caller's list object itself becomes the backing
     * store, so later addData, setNewData and remove calls change that same list; otherwise a new
     * list from Lists.newArrayList is used.
     */
    public BlackListAdapter(List<T> data) {
        mData = Lists.newArrayList();
        if (Lists.isNotEmpty(data)) {
            mData = data;
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black_list_layout, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultViewHolder holder, int position) {
        // Set on every bind because holders are recycled and the adapter's listener may have been
        // replaced after a holder was created.
        holder.setOnItemClickListener(mOnItemClickListener);
        // The cast means every stored item must be a UserEntity whatever T is declared as, or
        // binding throws ClassCastException.
        holder.setData((UserEntity) getData(position));
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mText1;
        ImageView mImage2;
        TextView mText2;
        TextView mText4;
        ImageView mImage3;
        AppCompatRoundRectImageView mImage1;
        TagFlowLayout mFlowLayout;
        OnItemClickListener mOnItemClickListener;
        View itemView;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mImage1 = (AppCompatRoundRectImageView) itemView.findViewById(R.id.image1);
            mText1 = (TextView) itemView.findViewById(R.id.text1);
            mImage2 = (ImageView) itemView.findViewById(R.id.image2);
            mImage3 = (ImageView) itemView.findViewById(R.id.image3);
            mText2 = (TextView) itemView.findViewById(com.biz.http.R.id.text2);
            mFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowLayout);
            mText4 = (TextView) itemView.findViewById(R.id.text4);
            itemView.setOnClickListener(this);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        public void setData(UserEntity entity) {
            // The avatar shows the ic_default_squre mipmap whenever photo_s is missing or still
            // loading.
            GlideImageLoader.getInstance().displayImage(mImage1.getContext(), entity.photo_s, mImage1, R.mipmap.ic_default_squre);
            mText1.setText(entity.nickname);
            mText4.setText(entity.aboutus);
            // An empty aboutus removes the intro line from the layout rather than leaving a blank
            // gap.
            mText4.setVisibility(TextUtils.isEmpty(entity.aboutus) ? View.GONE : View.VISIBLE);
            mText2.setText(TimeUtil.formatMineTime(entity.c_time));
            mImage2.setVisibility(entity.isVip() ? View.VISIBLE : View.GONE);
            mImage3.setVisibility(TextUtils.equals(entity.status, "1") ? View.VISIBLE : View.GONE);
            // Tags are built in a fixed order and the optional ones are skipped. Example: age 28,
            // empty area1, empty job, heigh 175 gives "28岁", "175cm" and the education string.
            List<String> list = Lists.newArrayList();
            list.add(entity.age + "岁");
            if (!TextUtils.isEmpty(entity.area1)) {
                list.add(entity.area1);
            }
            if (!TextUtils.isEmpty(entity.job) && !entity.getJobStr().equals("未填写")) {
                list.add(entity.getJobStr());
            }
            list.add(entity.heigh + "cm");
            list.add(entity.getEduStr());
            mFlowLayout.setAdapter(new TagAdapter<String>(list) {

                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(mFlowLayout.getContext()).inflate(R.layout.item_tag_view, parent, false);
                    tv.setText(o);
                    return tv;
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Before setOnItemClickListener has run, taps are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        // The item goes at the end, so its position is the new size minus one. Example: 4 items
        // become 5, and position 4 is reported.
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        this.mData.addAll(newData);
        // The start index is the size after the add minus the added count. Example: 10 items plus
        // 5 new gives size 15, so the range starts at 10 with length 5.
        notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
    }

    public T getData(int position) {
        return mData.get(position);
    }

    public void setNewData(@NonNull Collection<? extends T> newData) {
        // 不是同一个引用才清空列表
        if (newData != mData) {
            // If newData were mData itself, clearing first would empty the source before addAll
            // copied from it, which is why the same-reference case is skipped.
            mData.clear();
            mData.addAll(newData);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // An out-of-range position removes nothing but still refreshes the whole list.
        if (mData.size() > position) {
            mData.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty or absent list reports zero rows.
        return Lists.isEmpty(mData) ? 0 : mData.size();
    }
}
