/*
 * Supplies Product objects from an observable list to an Android list view, with one data-bound
 * row for each position. The adapter holds the caller's list rather than a snapshot, so the count
 * and items always reflect what the list holds at that moment.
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
import de.calritra.standardapp.databinding.ProductListItemBinding;

public class ProductAdapter extends BaseAdapter {

    private ObservableList<Product> products;
    private LayoutInflater inflater;

    public ProductAdapter(ObservableList<Product> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when products are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is looked up lazily from the first parent's context and reused afterwards.
        if(inflater == null) {
            inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The row is inflated unattached for the list view to place, then bound to the product at
        // this position.
        ProductListItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.product_list_item, parent, false);
        binding.setProduct(products.get(position));
        return binding.getRoot();
    }
}
