/*
 * Wraps an observable list of Product objects, and addProducts appends a whole batch so any
 * observers of that list are notified.
 */
package de.calritra.standardapp.models;

import android.databinding.ObservableArrayList;

import java.util.List;

public class ProductList {
    public ObservableArrayList<Product> products;

    public ProductList() {
        products = new ObservableArrayList<>();
    }

    public void addProducts(List<Product> products) {
        this.products.addAll(products);
    }
}
