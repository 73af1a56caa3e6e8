/*
 * Base row holder that binds annotated views with ButterKnife. It turns a tap anywhere on the row
 * into the row's adapter position for an OnItemClickListener.
 */
package app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemClickListener listener;

    public BaseViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        this.listener = listener;
    }

    /**
     * The adapter calls this with the item and its position each time the row is shown or reused.
     */
    public abstract void bind(T item, int position);

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and that value is passed on unchanged.
            listener.onItemClick(getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
