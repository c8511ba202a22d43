/*
 * Lists videos by display name in an AdapterView and narrows them with a case-insensitive
 * substring search. At the first search the filter copies the current list into filteredItems, and
 * every later search runs against that copy. Each result is swapped into items, which getCount,
 * getItem and getView all read. Because searches always start from the copy, a broader query typed
 * after a narrow one brings rows back.
 */
package app.video.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.model.VideoItem;

import java.util.ArrayList;
import java.util.Locale;

import tools.app.hdvideoplayer.R;

public class SearchAdapter extends BaseAdapter implements Filterable {
    public LayoutInflater inflater;
    /**
     * Copy of items taken at the first filtering. Every later search runs against it rather than
     * against the previous result.
     */
    public ArrayList<VideoItem> filteredItems;
    public ArrayList<VideoItem> items = new ArrayList<>();
    /**
     * Highlight flags keyed by position in the list currently shown.
     */
    public SparseBooleanArray selectedPositions;
    public SearchFilter filter;

    public SearchAdapter(Context context, ArrayList<VideoItem> _items) {
        this.items = _items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedPositions = new SparseBooleanArray();
    }

    public int getCount() {
        // Returns 0 instead of failing when items cannot be read, for example when it is null.
        try {
            return this.items.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        // A row is inflated only when there is no view to recycle. The holder is stored in the
        // view's tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.search_item, null);
            holder = new SearchViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.search_title);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        // The background is set on every bind so a recycled view drops a highlight left from its
        // old position.
        convertView.setBackgroundColor(this.selectedPositions.get(position) ? -1724598812 : 0);
        holder.title.setText(items.get(position).displayName);
        return convertView;
    }


    public Filter getFilter() {
        // The filter is created once and reused for every later call.
        if (this.filter == null) {
            this.filter = new SearchFilter();
            notifyDataSetChanged();
        }
        return this.filter;
    }

    public class SearchFilter extends Filter {
        private SearchFilter() {
        }

        public FilterResults performFiltering(CharSequence charSequence) {
            Locale defaultLocale = Locale.getDefault();
            FilterResults results = new FilterResults();
            if (SearchAdapter.this.filteredItems == null) {
                SearchAdapter.this.filteredItems = new ArrayList<>(SearchAdapter.this.items);
            }
            // A null or empty query returns the whole snapshot, which restores the full list.
            if (charSequence == null || charSequence.toString().length() <= 0) {
                synchronized (this) {
                    results.values = SearchAdapter.this.filteredItems;
                    results.count = SearchAdapter.this.filteredItems.size();
                }
                return results;
            }
            // Example: given "Beach.mp4", "beach2.mkv" and "City.mp4", the query "BEA" keeps the
            // first two.
            ArrayList<VideoItem> searchResult = new ArrayList<>();
            int size = SearchAdapter.this.filteredItems.size();
            for (int index = 0; index < size; index++) {
                VideoItem item = SearchAdapter.this.filteredItems.get(index);
                // The name and the query are both lowered, so case does not matter.
                if (item.displayName.toLowerCase(defaultLocale).contains(charSequence.toString().toLowerCase(defaultLocale))) {
                    searchResult.add(item);
                }
            }

            results.count = searchResult.size();
            results.values = searchResult;
            return results;
        }

        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            Log.e("published", "published");
            Log.i("publish result", "publish result");
            // The results replace items. An empty result invalidates the view instead of only
            // signalling a change.
            SearchAdapter.this.items = (ArrayList) filterResults.values;
            if (filterResults.count > 0) {
                SearchAdapter.this.notifyDataSetChanged();
            } else {
                SearchAdapter.this.notifyDataSetInvalidated();
            }
        }
    }

    public class SearchViewHolder {
        public TextView title;
    }
}
