/*
 * Generic RecyclerView adapter that keeps the shown list in items and the full list in allItems.
 * The Filter builds its matches from allItems on a worker thread, then publishResults swaps the
 * contents of items on the UI thread. Subclasses supply the row holder and can override matches.
 * The default matches returns false, so any non-empty query empties the list.
 */
package app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class FilterableListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> implements Filterable {

    /**
     * This is the caller's list itself. The adapter clears it and adds to it in place.
     */
    protected List<T> items;

    protected List<T> allItems;

    protected int layoutResId;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public FilterableListAdapter(List<T> items, int layoutResId) {
        this.items = items;
        this.layoutResId = layoutResId;
        // items must not be null, because copying null throws here.
        this.allItems = new ArrayList<>(items);
    }

    public abstract BaseViewHolder<T> createViewHolder(View view);

    public BaseViewHolder<T> inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createViewHolder(view);
    }

    public void bindItem(BaseViewHolder<T> holder, int position) {
        holder.bind(getItem(position), position);
    }

    public void addAll(Collection<T> newItems) {
        int currentSize = items.size();
        items.addAll(newItems);
        allItems.addAll(newItems);
        // Inserted positions start at the old size. For example, 4 items plus 3 new ones reports
        // positions 4 to 6.
        notifyItemRangeInserted(currentSize, newItems.size());
    }

    /**
     * Receives the query already lowercased. Any case folding of the item is left to the override.
     */
    public boolean matches(T object, String query) {
        return false;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        bindItem(holder, position);
    }

    public void clear() {
        int size = items.size();
        items.clear();
        allItems.clear();
        notifyItemRangeRemoved(0, size);
    }

    public T getItem(int position) {
        // Returns null for a null list or any position outside 0 to size-1.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private Filter filter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence query) {
            // Made for every query, so a later query never clears or refills the list that the UI
            // thread is still copying in publishResults.
            Filter.FilterResults results = new Filter.FilterResults();
            if (TextUtils.isEmpty(query)) {
                // An empty or null query shows every item again.
                results.values = new ArrayList<>(allItems);
            } else {
                List<T> filtered = new ArrayList<>();
                results.values = filtered;
                // toLowerCase returns a String, so the cast to String below holds.
                query = query.toString().toLowerCase();

                for (T item : allItems) {
                    if (matches(item, (String) query)) {
                        filtered.add(item);
                    }
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence query, FilterResults results) {
            if (results.values != null) {
                int currentSize = items.size();
                items.clear();
                // The list is replaced as one full removal and one full insertion, not as a diff.
                // For example, going from 10 to 4 items reports removal of 0 to 9 and insertion of
                // 0 to 3.
                notifyItemRangeRemoved(0, currentSize);

                List<T> newItems = (List<T>) results.values;
                items.addAll(newItems);
                notifyItemRangeInserted(0, newItems.size());
            }
        }
    };
}
