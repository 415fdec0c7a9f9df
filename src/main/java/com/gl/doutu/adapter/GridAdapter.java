/*
 * Base of the app's grids: subclasses say which string of an item is its picture and, if they want
 * one, its name. onBindViewHolder loads the picture with Glide behind a placeholder and hides the
 * name view when there is no name. Taps and long presses are passed to a single listener as
 * adapter positions.
 */
package com.gl.doutu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gl.doutu.R;
import com.gl.doutu.interfaces.CommInterface;

import java.util.List;

/**
 * A grid cell for each item of the list it is given: the item's picture, and its name where it
 * has one. Taps and long presses go to the item click listener.
 */
public abstract class GridAdapter<T> extends RecyclerView.Adapter<GridAdapter.Holder> {
    protected final Context context;
    /**
     * Not final, so subclasses and setHotList() can swap the list the adapter reads.
     */
    protected List<T> list;
    private CommInterface.OnItemClickListener listener;

    GridAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Picture address or path for Glide to load; a null value leaves the placeholder.
     */
    abstract String picture(T item);

    /**
     * The default of null hides the name view, so subclasses without names need no override.
     */
    String name(T item) {
        return null;
    }

    /**
     * Only swaps the reference and does not notify, so the caller must call a notify method
     * afterwards for the grid to redraw.
     */
    public void setHotList(List<T> list) {
        this.list = list;
    }

    public void setOnItemClickListener(CommInterface.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        T item = list.get(position);
        Glide.with(context).load(picture(item)).placeholder(R.drawable.placeholder).into(holder.img);
        String name = name(item);
        // Views are recycled, so visibility is set in both directions; otherwise a named cell's
        // label could linger on an unnamed one.
        holder.name.setVisibility(name == null ? View.GONE : View.VISIBLE);
        holder.name.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it follows inserts and
                // removals that happened after binding.
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press counts as handled only when a listener exists; otherwise it falls
                // through to the normal handling.
                if (listener != null) listener.onItemLongClick(v, holder.getAdapterPosition());
                return listener != null;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView name;

        Holder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            name = view.findViewById(R.id.name);
        }
    }
}
