/*
 * RecyclerView adapter base over a caller's list, with one item layout and an optional footer row
 * after the last item. Subclasses fill rows in convert. onCreateViewHolder inflates the rows and
 * sends taps to the click listener together with the RecyclerView captured in
 * onAttachedToRecyclerView. Once setFootView has run, the footer occupies position list.size().
 */
package com.elriro.utils.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOT = 1;

    private Context context;
    /**
     * Held by reference, so addData and getData work on the caller's own list.
     */
    private List<T> list;
    private int itemLayoutId;
    private View footView;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        this.list = list;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convert(BaseRecyclerHolder holder, T item, int position);

    public void setFootView(View footView) {
        this.footView = footView;
        // Gives the footer full width; a null footView throws here.
        footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
    }

    public void addData(T item) {
        list.add(item);
        // The new item takes the old footer slot: with 3 items it lands at 3 and the footer moves
        // to 4.
        notifyItemInserted(list.size() - 1);
    }

    public List<T> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to list.size() is the footer. With 3 items and a footer, 0-2 are
        // items and 3 is the footer. Without a footer that position never exists.
        return position == list.size() ? TYPE_FOOT : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The footer adds one row only once it has been set.
        return footView == null ? list.size() : list.size() + 1;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            // Every footer holder wraps the same footView, and footer rows are never bound.
            return new BaseRecyclerHolder(footView);
        }
        final BaseRecyclerHolder holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(itemLayoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so it stays right after inserts. It can be
                    // NO_POSITION (-1) while the row is being removed.
                    onItemClickListener.onItemClick(recyclerView, holder, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // Footer rows skip convert, so subclasses only see real items.
        if (getItemViewType(position) == TYPE_ITEM) {
            convert(holder, list.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, BaseRecyclerHolder holder, int position);
    }
}
