/*
 * Suggests entries for a search box by matching the typed text anywhere in each item's toString().
 * The full list stays in allItems. The filter builds a new list of matches, and publishResults
 * swaps it into items, which getCount and getItem read instead of the base adapter's storage.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索框下拉提示：输入的文字出现在名称中任意位置即列出（ArrayAdapter 自带的过滤只比较开头）。
 */
public class SearchPupItenAdapter<T> extends ArrayAdapter<T> {

    private final List<T> allItems;
    private List<T> items;
    private Filter filter;

    public SearchPupItenAdapter(Context context, int resource, T[] objects) {
        super(context, resource, objects);
        // Arrays.asList wraps the constructor's array without copying it. This is the list every
        // filter pass scans.
        allItems = Arrays.asList(objects);
        items = allItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> found = new ArrayList<>();
                    // A null or blank constraint becomes the empty string, which every toString()
                    // contains, so all items are listed.
                    String key = constraint == null ? "" : constraint.toString().trim();
                    for (T item : allItems) {
                        // The match is a case-sensitive substring test: key "ab" matches "cab" but
                        // not "AB".
                        if (item.toString().contains(key)) {
                            found.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    items = (List<T>) results.values;
                    // With no matches, the data set is marked invalid rather than changed, so the
                    // dropdown has nothing to show.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return filter;
    }
}
