/*
 * Connects the products screen layout to a ProductListViewModel. The constructor looks up the
 * views from the inflated root. setViewModel and change notifications from the view model or its
 * product list set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock, reads the list and hasProducts, and pushes the list, the two
 * visibilities and the floating button's click listener into the views. The product list is
 * registered as its own observed field on each refresh, so observation follows whichever list the
 * view model currently holds.
 */
package de.calritra.standardapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.calritra.standardapp.R;
import de.calritra.standardapp.bindings.ListViewBindings;
import de.calritra.standardapp.models.Product;
import de.calritra.standardapp.ui.viewmodels.ProductListViewModel;
import de.calritra.standardapp.ui.views.ProductListActivity;

public class ActivityProductsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have a plain id instead of a binding tag to their slot in the bindings
     * array; here only the amount text, at slot 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private ProductListActivity activity;
    private ProductListViewModel viewModel;
    /**
     * Created on first need and then reused; setValue points it at the current view model.
     */
    private OnFabClickListener mFabClickListener;
    // Bits mark the bound values that still have to be refreshed; -1 marks all of them
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.amountTv, 5);
    }

    public ActivityProductsBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed fields: slot 0 for the product list, slot 1 for the view model, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Fills six slots from the layout; the casts below assume the layout's numbering, so a
        // mismatch shows up as a ClassCastException here.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        mAmountTv = (TextView) bindings[5];
        mFab = (FloatingActionButton) bindings[4];
        mFab.setTag(null);
        mProductList = (ListView) bindings[2];
        mProductList.setTag(null);
        mRoot = (CoordinatorLayout) bindings[0];
        mRoot.setTag(null);
        mContentLayout = (LinearLayout) bindings[1];
        mContentLayout.setTag(null);
        mEmptyText = (TextView) bindings[3];
        mEmptyText.setTag(null);
        setRootTag(root);
        // Schedules a first full pass, so the views get values even before a view model is set.
        invalidateAll();
    }

    public static ActivityProductsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, or none, throws instead of binding
        // the wrong views.
        if (!"layout/activity_products_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ActivityProductsBinding(bindingComponent, view);
    }

    /**
     * Field id 0 means the list itself changed. The list and the visibilities (bit 1) are
     * refreshed; other ids are reported as not handled.
     */
    private boolean onChangeViewModelProducts(ObservableList<Product> products, int fieldId) {
        boolean handled;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                handled = true;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Field id 0 refreshes everything that depends on the view model (bit 2). Field id 8 refreshes
     * the list and the visibilities (bit 1). Other ids are not handled.
     */
    private boolean onChangeViewModel(ProductListViewModel viewModel, int fieldId) {
        boolean handled = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
        } else if (fieldId == 8) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    public void setViewModel(ProductListViewModel viewModel) {
        // Moves observation of slot 1 to the new view model; passing null stops observing it.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setActivity(ProductListActivity activity) {
        // Only stores the activity; it sets no dirty bit and requests no rebind.
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled;
        // localFieldId is the slot given to updateRegistration: 0 for the product list, 1 for the
        // view model.
        switch (localFieldId) {
            case 0:
                handled = onChangeViewModelProducts((ObservableList<Product>) object, fieldId);
                break;
            case 1:
                handled = onChangeViewModel((ProductListViewModel) object, fieldId);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected void executeBindings() {
        OnFabClickListener fabClickListener = null;
        int emptyTextVisibility = 0;
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step means a change that arrives during binding
            // sets fresh bits for another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ProductListViewModel viewModel = this.viewModel;
        ObservableList<Product> products;
        int listVisibility;
        // Mask 0xb is bits 1, 2 and 8. A list change sets only bit 1, which refreshes the list and
        // the visibilities as well.
        if ((dirtyFlags & 0xbL) != 0L) {
            if (viewModel != null) {
                products = viewModel.products;
            } else {
                products = null;
            }
            // Re-registers slot 0 on each refresh, so a replaced list is observed from now on;
            // with no view model the old list is dropped.
            updateRegistration(0, products);
            boolean hasProducts;
            if (viewModel != null) {
                hasProducts = viewModel.hasProducts();
                OnFabClickListener listener;
                if (mFabClickListener == null) {
                    listener = new OnFabClickListener();
                    mFabClickListener = listener;
                } else {
                    listener = mFabClickListener;
                }
                // The view model is non-null here, so setValue returns the shared listener itself.
                fabClickListener = listener.setValue(viewModel);
            } else {
                fabClickListener = null;
                hasProducts = false;
            }
            if (hasProducts) {
                dirtyFlags = dirtyFlags | 0x20L | 0x80L;
            } else {
                dirtyFlags = dirtyFlags | 0x10L | 0x40L;
            }
            // The empty text shows only without products, the list only with them
            emptyTextVisibility = hasProducts ? View.GONE : View.VISIBLE;
            listVisibility = hasProducts ? View.VISIBLE : View.GONE;
        } else {
            products = null;
            listVisibility = 0;
        }
        // Example: a notification from the product list sets flag 1; 1 & 0xb is nonzero, so all
        // four view updates run, not just the list.
        if ((dirtyFlags & 0xbL) != 0L) {
            // With no view model the listener is null and the button has no click handler.
            mFab.setOnClickListener(fabClickListener);
            mProductList.setVisibility(listVisibility);
            mEmptyText.setVisibility(emptyTextVisibility);
            // Hands the list, which may be null, to the app's ListView binding helper.
            ListViewBindings.bindProducts(mProductList, products);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable is set through this generic path; callers use setViewModel or setActivity.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is inside mask 0xb, so it refreshes every view.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    public final TextView mAmountTv;
    public final FloatingActionButton mFab;
    public final ListView mProductList;
    private final CoordinatorLayout mRoot;
    private final LinearLayout mContentLayout;
    private final TextView mEmptyText;

    /**
     * Forwards clicks on the floating button to openEdit. setValue returns null for a null view
     * model, so no listener is installed then.
     */
    public static class OnFabClickListener implements View.OnClickListener {
        private ProductListViewModel value;

        public OnFabClickListener setValue(ProductListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Uses the view model from the last setValue, which is only installed when that value
            // was non-null.
            value.openEdit(view);
        }
    }
}
