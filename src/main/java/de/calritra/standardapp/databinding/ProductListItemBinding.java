/*
 * Binds one Product to a list row, writing its number and title into two TextViews. setProduct
 * sets bit 0x1 and invalidateAll sets 0x2. executeBindings copies and clears the bits under the
 * object's lock and, if either is set, rewrites both views. The product is not observed, so edits
 * inside the same Product appear only after another setProduct or invalidateAll call.
 */
package de.calritra.standardapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import de.calritra.standardapp.models.Product;

/**
 * Corresponds to the layout product_list_item.xml
 */
public class ProductListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private Product product;
    /**
     * All bits set until the constructor's invalidateAll() replaces them with 0x2. Bit 0x1 means the
     * product was replaced; 0x2 means a full refresh.
     */
    private long dirtyFlags = -1;
    public final TextView numberView;

    private final PercentRelativeLayout rootLayout;
    private final TextView titleView;

    /**
     * Declares no observed fields and maps three views: the root at index 0, the number at 1 and
     * the title at 2.
     */
    public ProductListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.numberView = (TextView) bindings[1];
        this.numberView.setTag(null);
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Protects the fixed indices above by requiring the product_list_item layout root tag.
     */
    public static ProductListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/product_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductListItemBinding(bindingComponent, view);
    }
    public void setProduct(Product Product) {
        this.product = Product;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, since nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets a setProduct that arrives during this
        // pass request a fresh one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Product product = this.product;
        String productTitle = null;
        String productNumber = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null product, both the title and the number stay null and both views
                // receive null.
                if (product != null) {
                    productTitle = product.getTitle();
                    productNumber = product.getNumber();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.numberView, productNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, productTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ignores every variable id; callers must use setProduct.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x2; either bit rewrites both views, so no update is
            // lost.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
