/*
 * Binds the settings screen layout, which has no variables and no observed fields. The constructor
 * finds the root and the container frame, clears the root's tag and schedules a pass that only
 * resets the dirty flags. The container frame is the one view exposed to callers.
 */
package de.calritra.standardapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import de.calritra.standardapp.R;

public class ActivitySettingsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // The container has a plain id, not a binding tag, so it is located through this map at
        // slot 1.
        sViewsWithIds.put(R.id.container, 1);
    }

    public ActivitySettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, which is why onFieldChange handles nothing.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        mContainer = (FrameLayout) bindings[1];
        mRoot = (CoordinatorLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivitySettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag throws.
        if (!"layout/activity_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ActivitySettingsBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound in this layout, only the flags are reset
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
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
            // One bit is enough since nothing is refreshed; it keeps hasPendingBindings true until
            // the next pass.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public final FrameLayout mContainer;
    private final CoordinatorLayout mRoot;
}
