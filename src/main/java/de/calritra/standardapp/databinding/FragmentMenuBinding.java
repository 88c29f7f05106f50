/*
 * Binds the main menu layout to a MainMenuViewModel by giving each of its four buttons a click
 * listener that calls into the view model. setViewModel or a whole-object change notification sets
 * flag 1, and invalidateAll sets flag 2. executeBindings clears the flags under the lock and, when
 * either is set, reuses or creates the four listener objects and installs them. Other
 * notifications are ignored, since the buttons depend only on which view model object is set, not
 * on its fields.
 */
package de.calritra.standardapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import de.calritra.standardapp.ui.viewmodels.MainMenuViewModel;

public class FragmentMenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view here is found by its binding tag, none by plain id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private MainMenuViewModel viewmodel;
    private OpenSyncListener mOpenSyncListener;
    private OpenItemsListener mOpenItemsListener;
    private OpenInputListener mOpenInputListener;
    private OpenProductsListener mOpenProductsListener;
    // Bits mark the bound values that still have to be refreshed; -1 marks all of them
    private long mDirtyFlags = -1L;

    public FragmentMenuBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field: slot 0 is the view model.
        super(bindingComponent, root, 1);
        // Five slots: the root at 0 and the input, items, products and sync buttons at 1 to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        mBtnInput = (Button) bindings[1];
        mBtnInput.setTag(null);
        mBtnItems = (Button) bindings[2];
        mBtnItems.setTag(null);
        mBtnProducts = (Button) bindings[3];
        mBtnProducts.setTag(null);
        mRoot = (RelativeLayout) bindings[0];
        mRoot.setTag(null);
        mBtnSync = (Button) bindings[4];
        mBtnSync.setTag(null);
        setRootTag(root);
        // Flag 2 makes the first pass run; the listeners stay null until a view model is set.
        invalidateAll();
    }

    public static FragmentMenuBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout's is accepted; others throw.
        if (!"layout/fragment_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new FragmentMenuBinding(bindingComponent, view);
    }

    private boolean onChangeViewmodel(MainMenuViewModel viewmodel, int fieldId) {
        boolean handled;
        // Field id 0 stands for the whole object; any other field change returns false and leaves
        // the flags unchanged.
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

    public void setViewModel(MainMenuViewModel viewmodel) {
        // Observation moves to the new view model; passing null stops observing, and the next pass
        // removes every click listener.
        updateRegistration(0, viewmodel);
        this.viewmodel = viewmodel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled;
        switch (localFieldId) {
            case 0:
                handled = onChangeViewmodel((MainMenuViewModel) object, fieldId);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected void executeBindings() {
        // Initialized here, unlike the other three, which are assigned in both branches below.
        OpenProductsListener openProductsClick = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MainMenuViewModel viewmodel = this.viewmodel;
        OpenSyncListener openSyncClick;
        OpenItemsListener openItemsClick;
        OpenInputListener openInputClick;
        // Example: after setViewModel with a non-null model, flag 1 is set, 1 & 3 is nonzero, and
        // each listener is reused or created and pointed at that model; with a null model the else
        // branch leaves the listeners null.
        if ((dirtyFlags & 3L) != 0L && viewmodel != null) {
            OpenSyncListener openSyncListener;
            if (mOpenSyncListener == null) {
                openSyncListener = new OpenSyncListener();
                mOpenSyncListener = openSyncListener;
            } else {
                openSyncListener = mOpenSyncListener;
            }
            openSyncClick = openSyncListener.setValue(viewmodel);
            OpenItemsListener openItemsListener;
            if (mOpenItemsListener == null) {
                openItemsListener = new OpenItemsListener();
                mOpenItemsListener = openItemsListener;
            } else {
                openItemsListener = mOpenItemsListener;
            }
            openItemsClick = openItemsListener.setValue(viewmodel);
            OpenInputListener openInputListener;
            if (mOpenInputListener == null) {
                openInputListener = new OpenInputListener();
                mOpenInputListener = openInputListener;
            } else {
                openInputListener = mOpenInputListener;
            }
            openInputClick = openInputListener.setValue(viewmodel);
            OpenProductsListener openProductsListener;
            if (mOpenProductsListener == null) {
                openProductsListener = new OpenProductsListener();
                mOpenProductsListener = openProductsListener;
            } else {
                openProductsListener = mOpenProductsListener;
            }
            openProductsClick = openProductsListener.setValue(viewmodel);
        } else {
            openInputClick = null;
            openItemsClick = null;
            openSyncClick = null;
        }
        // Tested again without the null check, so a null view model still clears the buttons'
        // listeners.
        if ((dirtyFlags & 3L) != 0L) {
            mBtnInput.setOnClickListener(openInputClick);
            mBtnItems.setOnClickListener(openItemsClick);
            mBtnProducts.setOnClickListener(openProductsClick);
            mBtnSync.setOnClickListener(openSyncClick);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Always false: the view model is set only through setViewModel.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any change until executeBindings clears the flags.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 lies inside mask 3, so a full refresh reinstalls all four listeners.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public final Button mBtnInput;
    public final Button mBtnItems;
    public final Button mBtnProducts;
    private final RelativeLayout mRoot;
    public final Button mBtnSync;

    /**
     * Forwards clicks to openProductList. setValue returns null for a null view model, so no
     * listener is installed.
     */
    public static class OpenProductsListener implements View.OnClickListener {
        private MainMenuViewModel value;

        public OpenProductsListener setValue(MainMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // setValue is only called with a non-null model in executeBindings, so value is set
            // whenever this listener is installed.
            value.openProductList(view);
        }
    }

    /**
     * Forwards clicks to openInput. setValue returns null for a null view model.
     */
    public static class OpenInputListener implements View.OnClickListener {
        private MainMenuViewModel value;

        public OpenInputListener setValue(MainMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Same pattern as the products listener, for the input button.
            value.openInput(view);
        }
    }

    /**
     * Forwards clicks to openItems. setValue returns null for a null view model.
     */
    public static class OpenItemsListener implements View.OnClickListener {
        private MainMenuViewModel value;

        public OpenItemsListener setValue(MainMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Same pattern, for the items button.
            value.openItems(view);
        }
    }

    /**
     * Forwards clicks to openSync. setValue returns null for a null view model.
     */
    public static class OpenSyncListener implements View.OnClickListener {
        private MainMenuViewModel value;

        public OpenSyncListener setValue(MainMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Same pattern, for the sync button.
            value.openSync(view);
        }
    }
}
