/*
 * Binds one Entry to a list row, writing its number and its amount, converted to text, into two
 * TextViews. setEntry sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings copies and
 * clears the bits under the object's lock, and either bit rewrites both views. The Entry is not
 * observed, so changes made inside the same Entry reach the row only through another setEntry or
 * invalidateAll call.
 */
package de.calritra.standardapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import de.calritra.standardapp.models.Entry;

/**
 * Corresponds to the layout items_list_item.xml
 */
public class ItemsListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private Entry entry;
    /**
     * All bits set until the constructor's invalidateAll() replaces them with 0x2. Bit 0x1 means the
     * entry was replaced; 0x2 means a full refresh.
     */
    private long dirtyFlags = -1;
    public final TextView amountView;

    private final PercentRelativeLayout rootLayout;
    private final TextView numberView;

    /**
     * Passing 0 to super declares no observed fields; mapBindings finds three views, with the
     * amount at index 1 and the number at index 2.
     */
    public ItemsListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.amountView = (TextView) bindings[1];
        this.amountView.setTag(null);
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.numberView = (TextView) bindings[2];
        this.numberView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Refuses any view not tagged as the items_list_item layout root.
     */
    public static ItemsListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/items_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemsListItemBinding(bindingComponent, view);
    }
    public void setEntry(Entry Entry) {
        // The entry is stored before the bit is set, so the pass that requestRebind triggers reads
        // the new value.
        this.entry = Entry;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * No fields are observed, so this never accepts a change. Only setEntry and invalidateAll mark
     * the row dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int entryAmount = 0;
        Entry entry = this.entry;
        String entryAmountName = null;
        String entryNumber = null;

        // With a null entry the number stays null and the amount stays 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (entry != null) {
                    entryNumber = entry.getNumber();
                    entryAmount = entry.getAmount();
                }
                // Example: an amount of 12 becomes "12", and a null entry yields "0".
                entryAmountName = java.lang.String.valueOf(entryAmount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, entryAmountName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.numberView, entryNumber);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Rejects every id; the entry can be set only through setEntry.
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
            // Assigning discards a pending 0x1, but nothing is lost, because either bit makes the
            // next pass rewrite both views.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
