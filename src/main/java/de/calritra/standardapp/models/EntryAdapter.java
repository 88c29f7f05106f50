/*
 * Supplies Entry objects from an observable list to an Android list view, with one data-bound row
 * for each position. The adapter holds the caller's list itself, so the count and items always
 * follow the list's current contents.
 */
package de.calritra.standardapp.models;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.calritra.standardapp.R;
import de.calritra.standardapp.databinding.ItemsListItemBinding;

public class EntryAdapter extends BaseAdapter {

    private ObservableList<Entry> entries;
    private LayoutInflater inflater;

    public EntryAdapter(ObservableList<Entry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an entry's id shifts when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater comes from the first parent's context and is cached for all later rows.
        if(inflater == null)
            inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false leaves attaching the row to the list view, and the entry set on the
        // binding fills the row's fields.
        ItemsListItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.items_list_item, parent, false);
        binding.setEntry(entries.get(position));
        return binding.getRoot();
    }
}
