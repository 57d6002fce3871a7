package com.zz.recyclerview.swipe;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter of a SwipeMenuRecyclerView. Subclasses create the row content in onCreateContentView;
 * when the list's SwipeMenuCreator gives the row right-menu items, the content is wrapped in a
 * SwipeMenuLayout, and onCompatCreateViewHolder gets that wrapper as the row view (views are
 * found in it as usual). The app gives rows a right menu only; the left menu is not shown.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        View itemView = contentView;
        if (parent instanceof SwipeMenuRecyclerView) {
            // read at creation time, so the creator may be set after the adapter
            SwipeMenuCreator creator = ((SwipeMenuRecyclerView) parent).getSwipeMenuCreator();
            if (creator != null) {
                SwipeMenu rightMenu = new SwipeMenu();
                creator.onCreateMenu(new SwipeMenu(), rightMenu, viewType);
                if (rightMenu.hasMenuItems()) {
                    SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), contentView, rightMenu);
                    ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
                    layout.setLayoutParams(new RecyclerView.LayoutParams(
                            contentParams != null ? contentParams.width : ViewGroup.LayoutParams.MATCH_PARENT,
                            contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT));
                    itemView = layout;
                }
            }
        }
        return onCompatCreateViewHolder(itemView, viewType);
    }

    /**
     * A row that shows (another) item starts closed.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).closeMenu();
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
