/*
 * Multi-type RecyclerView adapter. A row's view type is the index of the first delegate from
 * CommonSupport that claims its item, and that delegate supplies the layout and binds the row.
 * Click and long-click on any row go to one OnItemClickListener, with the position at the time of
 * the tap.
 */
package com.elriro.utils.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private List<T> datas;
    private List<ItemViewDelegate<T>> delegates;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, List<T> datas, CommonSupport<T> support) {
        this.context = context;
        this.datas = datas;
        // Delegates are read once, here, and their order sets priority because getItemViewType
        // returns the first match.
        this.delegates = support.getItemViewDelegateList();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            // If delegates [header, text] both claim item 0, it gets type 0, the header.
            if (delegates.get(i).isForViewType(datas.get(position), position)) {
                return i;
            }
        }
        // An item that no delegate claims throws, so the delegates together must cover every item.
        throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a delegate index from getItemViewType, so the layout comes from the matching
        // delegate.
        View itemView = LayoutInflater.from(context).inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener this returns false, leaving the long press unhandled.
                return onItemClickListener != null && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the holder's own view type, so the same delegate that inflated the row binds it.
        delegates.get(holder.getItemViewType()).convert(holder, datas.get(position), position);
    }

    public interface CommonSupport<T> {
        List<ItemViewDelegate<T>> getItemViewDelegateList();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
