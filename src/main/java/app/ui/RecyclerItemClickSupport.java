/*
 * Gives RecyclerView items click and long-click callbacks with adapter positions. of() keeps one
 * instance per RecyclerView in a view tag; the constructor registers a listener that installs
 * shared click handlers on each child as it attaches, and those handlers forward to the listener
 * set through setOnItemClickListener.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pl.braderex.astrocalendarium.R;

public class RecyclerItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    private final View.OnClickListener itemClickAdapterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(v);
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while adapter changes
                // are pending layout, so the listener may receive -1.
                itemClickListener.onItemClicked(recyclerView, viewHolder.getAdapterPosition(), v);
            }

        }
    };

    private final View.OnLongClickListener itemLongClickAdapterListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(v);
                itemClickListener.onItemLongClicked(recyclerView, viewHolder.getAdapterPosition(), v);
                // Returning true consumes the long press; with no listener, false lets the view's
                // default handling run.
                return true;
            }

            return false;
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Handlers are installed only if a listener exists at attach time; children already
            // attached when the listener is set get them on their next attach.
            if (itemClickListener != null) {
                view.setOnClickListener(itemClickAdapterListener);
                view.setOnLongClickListener(itemLongClickAdapterListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private RecyclerItemClickSupport(RecyclerView view) {
        this.recyclerView = view;
        this.recyclerView.setTag(R.id.rv_item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(this.attachStateListener);
    }

    public static RecyclerItemClickSupport of(RecyclerView view) {
        // Reusing the tagged instance prevents a second attach listener on the same RecyclerView.
        RecyclerItemClickSupport support = (RecyclerItemClickSupport) view.getTag(R.id.rv_item_click_support);
        if (support == null) {
            support = new RecyclerItemClickSupport(view);
        }
        return support;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);

        void onItemLongClicked(RecyclerView recyclerView, int position, View view);
    }

}
