/*
 * Binds the edit layout's floating action button to a DeleteEntryViewModel. setViewModel and
 * onChangeViewModel set dirty bits under the lock, and executeBindings() later reads and clears
 * them to point the fab at a reused EditClickListener. The constructor calls invalidateAll(), so
 * the first pass always reaches the fab step. A null view model leaves the fab with no click
 * listener.
 */
package de.calritra.standardapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import de.calritra.standardapp.R;
import de.calritra.standardapp.ui.viewmodels.DeleteEntryViewModel;
import de.calritra.standardapp.ui.views.EditActivity;

/**
 * Keeps the fab click listener in step with the view model. Dirty bits are 1 for a view model
 * replaced or changed (field 0) and 4 for a full invalidation, so executeBindings() acts on mask
 * 5 = 1 + 4.
 */
public class ActivityEditBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.container, 2);
	}

	public final FrameLayout container;
	public final FloatingActionButton fab;
	private DeleteEntryViewModel viewModel;
	private EditActivity activity;
	private EditClickListener clickListener;
	private final CoordinatorLayout mboundView0;
	/**
	 * Starts with every bit set until the constructor's invalidateAll() narrows it to 4.
	 */
	private long mDirtyFlags = -1L;

	public ActivityEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		// One observed slot, local id 0, which setViewModel fills.
		super(bindingComponent, root, 1);
		// Three views: the root and fab are found by their binding tags, the container by its id
		// through viewsWithIds.
		final Object[] bindings = mapBindings(bindingComponent, root, 3,
				includes, viewsWithIds);
		this.container = (FrameLayout) bindings[2];
		this.fab = (FloatingActionButton) bindings[1];
		this.fab.setTag(null);
		this.mboundView0 = (CoordinatorLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public static ActivityEditBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		final Object tag = view.getTag();
		// Rejects any view whose tag differs from this layout's binding tag, including a view with
		// no tag.
		if (!"layout/activity_edit_0".equals(tag)) {
			throw new RuntimeException("view tag isn't correct on view:" + tag);
		}
		return new ActivityEditBinding(bindingComponent, view);
	}

	private boolean onChangeViewModel(DeleteEntryViewModel ViewModel, int fieldId) {
		// Field id 0 covers any property change of the view model; other ids return false and
		// leave the flags as they are.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModel((DeleteEntryViewModel) object, fieldId);
		}
		return false;
	}

	public void setViewModel(DeleteEntryViewModel ViewModel) {
		// Moves change observation to this model before the field is replaced.
		updateRegistration(0, ViewModel);
		this.viewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(16);
		super.requestRebind();
	}

	public void setActivity(EditActivity Activity) {
		this.activity = Activity;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		DeleteEntryViewModel viewModel = this.viewModel;
		EditClickListener viewModelOnDeleteClickAndroidViewViewOnClickListener = null;

		// Example: setViewModel alone leaves flags at 1, and 1 & 5 = 1, so this step runs; with a
		// null view model the local listener stays null.
		if ((dirtyFlags & 5) != 0) {
			{
				if (viewModel != null) {
					// the listener instance is reused across rebinds
					if (clickListener == null) {
						clickListener = new EditClickListener();
					}
					viewModelOnDeleteClickAndroidViewViewOnClickListener = clickListener.setViewModel(viewModel);
				}
			}
		}
		if ((dirtyFlags & 5) != 0) {
			// A null here removes any earlier fab listener.
			this.fab.setOnClickListener(viewModelOnDeleteClickAndroidViewViewOnClickListener);
		}
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		// No variable id is accepted, so the view model is set only through setViewModel.
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs, so earlier bits are dropped; 4 alone still meets mask 5.
			mDirtyFlags = 4;
		}
		requestRebind();
	}

	// Listener Stub Implementations
	public static class EditClickListener implements View.OnClickListener {
		private DeleteEntryViewModel viewModel;

		public EditClickListener setViewModel(DeleteEntryViewModel viewModel) {
			this.viewModel = viewModel;
			// Returning null for a null view model lets executeBindings() clear the fab listener
			// instead of installing one with nothing to call.
			return viewModel == null ? null : this;
		}

		@Override
		public void onClick(View arg0) {
			// Only reached while installed on the fab, which executeBindings() does only with a
			// non-null view model.
			this.viewModel.onDeleteClick(arg0);
		}
	}
}
