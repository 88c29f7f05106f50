/*
 * Binds a SyncViewModel and a SyncDialog to a four-view sync layout. The model's title fills the
 * message view, its hasEntries() result toggles the status view and enables the submit button, and
 * submit clicks go to the dialog's onSyncClick. Setters and observed model changes OR bits into
 * dirtyFlags and request a rebind. executeBindings() later takes those bits and rewrites only the
 * views whose masks match. The model is observed as local field 0, so its property changes arrive
 * through onFieldChange; the listener changes only through setListener.
 */
package de.calritra.standardapp.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.calritra.standardapp.ui.viewmodels.sync.SyncViewModel;
import de.calritra.standardapp.ui.views.sync.SyncDialog;

public class FragmentSyncBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private SyncViewModel model;
    private SyncDialog listener;

    /**
     * Starts with every bit set, but the constructor's invalidateAll() replaces it with 0x10.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public final TextView messageView;

    public final Button submitButton;

    private final TextView statusView;

    /**
     * Finds the four views, with the root at index 0, and clears their tags once they are found;
     * invalidateAll() then schedules the first full pass.
     */
    public FragmentSyncBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusView = (TextView) bindings[3];
        this.statusView.setTag(null);
        this.submitButton = (Button) bindings[2];
        this.submitButton.setTag(null);
        this.messageView = (TextView) bindings[1];
        this.messageView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Rejects a view not tagged as the fragment_sync layout root, because the constructor's fixed
     * view indices assume that layout.
     */
    public static FragmentSyncBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_sync_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSyncBinding(bindingComponent, view);
    }
    /**
     * Maps a model property id to a dirty bit: 0 to 0x1, 13 to 0x4 and 12 to 0x8. Returning false
     * for any other id tells the base class that no rebind is needed.
     */
    private boolean onModelChanged(SyncViewModel model, int fieldId) {
        boolean result = true;
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
        }
        else {
            result = false;
        }
        return result;
    }

    public void setModel(SyncViewModel Model) {
        // Registers the model in observed slot 0, replacing any earlier registration, so its later
        // property changes reach onFieldChange.
        this.updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setListener(SyncDialog Listener) {
        // The listener is not observed, so a different dialog takes effect only through this
        // setter and its bit 0x2.
        this.listener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((SyncViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a change arriving during this pass sets
        // fresh bits and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SyncViewModel model = this.model;
        boolean modelHasEntries = false;
        String modelTitle = null;
        SyncDialog listener = this.listener;
        int statusViewVisibleGoneAbsent = 0;

        // 0x1d joins every bit that needs model data (0x1, 0x4, 0x8, 0x10), so a pure listener
        // change (0x2) never reads the model.
        if ((dirtyFlags & 0x1dL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    if (model != null) {
                        modelHasEntries = model.hasEntries();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(modelHasEntries) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // A null model counts as having no entries, so the status view stays visible.
                    statusViewVisibleGoneAbsent = modelHasEntries ? View.GONE : View.VISIBLE;
            }
            // Example: a field 13 change alone sets 0x4, so the title is rewritten while the
            // status visibility and the button state stay untouched.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (model != null) {
                        modelTitle = model.title;
                    }
            }
        }
        // 0x19 = 0x1|0x8|0x10: the entries state is reapplied on model replacement, a field 12 change
        // or a full refresh.
        if ((dirtyFlags & 0x19L) != 0) {

            this.statusView.setVisibility(statusViewVisibleGoneAbsent);
            this.submitButton.setEnabled(modelHasEntries);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // One ClickListener is created lazily and reused, retargeted at the current dialog; a
            // null dialog removes the button's click handler.
            this.submitButton.setOnClickListener(((listener) != null) ? (((clickListener == null) ? (clickListener = new ClickListener()) : clickListener).setListener(listener)) : null);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, modelTitle);
        }
    }
    /**
     * Forwards each click, with the clicked view, to whichever dialog it holds at that moment.
     */
    public static class ClickListener implements android.view.View.OnClickListener{
        private SyncDialog listener;
        public ClickListener setListener(SyncDialog listener) {
            this.listener = listener;
            // Returning null for a null dialog lets the caller clear the button's handler in the
            // same expression.
            return (listener == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onSyncClick(arg0);
        }
    }
    private ClickListener clickListener;

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Rejects every id, so the model and the listener can be set only through their typed
        // setters.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Assigns rather than ORs. 0x10 lies in every mask executeBindings() tests, so the next pass
     * rewrites all views even though other pending bits are dropped.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
