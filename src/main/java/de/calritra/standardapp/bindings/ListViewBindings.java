/*
 * Static helpers that put a new adapter over an observable list of entries or products on a
 * ListView and set its item click listener; ItemsActivityBinding calls the entry and listener
 * helpers during rebinds.
 */
package de.calritra.standardapp.bindings;

import android.databinding.ObservableList;
import android.widget.AdapterView;
import android.widget.ListView;

import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.models.EntryAdapter;
import de.calritra.standardapp.models.Product;
import de.calritra.standardapp.models.ProductAdapter;

public class ListViewBindings {
	public static void bindEntries(ListView list, ObservableList<Entry> entries) {
		// Each call builds a new adapter, replacing the one before.
		list.setAdapter(new EntryAdapter(entries));
	}

	public static void bindProducts(ListView list, ObservableList<Product> entries) {
		list.setAdapter(new ProductAdapter(entries));
	}

	public static void bindItemClickListener(ListView list, AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}
}
