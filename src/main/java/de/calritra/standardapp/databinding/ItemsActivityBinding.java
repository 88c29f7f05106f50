/*
 * Shows an ItemsViewModel's entries in a ListView, hiding it and showing a text view instead when
 * the model reports no entries, and sets the list's item click listener from the ItemsActivity.
 * Dirty bits are 1 for the list changed, 2 for the view model set or changed, 4 for the activity
 * set and 8 for full invalidation. executeBindings() rebinds adapter and visibility under mask 11
 * and the click listener under mask 12, so setting the activity never rebuilds the adapter and a
 * list change never recreates the listener.
 */
package de.calritra.standardapp.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.calritra.standardapp.R;
import de.calritra.standardapp.bindings.ListViewBindings;
import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.ui.viewmodels.ItemsViewModel;
import de.calritra.standardapp.ui.views.ItemsActivity;

public class ItemsActivityBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.amountTv, 3);
	}

	public final TextView amountTv;
	public final ListView lvItems;
	private final LinearLayout mboundView0;
	private final TextView mboundView2;
	private ItemsViewModel viewModel;
	private ItemsActivity activity;
	private long mDirtyFlags = -1L;

	public ItemsActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		// Two observed slots, matching the two local ids onFieldChange handles.
		super(bindingComponent, root, 2);
		// Four views; amountTv is found through its id in viewsWithIds and keeps its tag, the
		// other three are found by binding tags.
		final Object[] bindings = mapBindings(bindingComponent, root, 4,
				includes, viewsWithIds);
		this.amountTv = (TextView) bindings[3];
		this.lvItems = (ListView) bindings[1];
		this.lvItems.setTag(null);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView2 = (TextView) bindings[2];
		this.mboundView2.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public static ItemsActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		final Object tag = view.getTag();
		if (!"layout/activity_items_0".equals(tag)) {
			throw new RuntimeException("view tag isn't correct on view:" + tag);
		}
		return new ItemsActivityBinding(bindingComponent, view);
	}

	private boolean onChangeItems(android.databinding.ObservableList<Entry> Items, int fieldId) {
		// A change reported for the list itself comes in as field id 0 and marks bit 1, the same
		// bit as the view model's field 8.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModel(ItemsViewModel ViewModel, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 2L;
			}
			return true;
		} else if (fieldId == 8) {
			// the entry list of the view model changed
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Local id 0 is the entry list and 1 is the view model. These are the same ids passed with
	 * them to updateRegistration in executeBindings() and in setViewModel.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeItems((android.databinding.ObservableList<Entry>) object, fieldId);
			case 1:
				return onChangeViewModel((ItemsViewModel) object, fieldId);
		}
		return false;
	}

	public void setViewModel(ItemsViewModel ViewModel) {
		// Local id 1 here, leaving id 0 to the entry list that executeBindings() registers.
		updateRegistration(1, ViewModel);
		this.viewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 2L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	public void setActivity(ItemsActivity Activity) {
		this.activity = Activity;
		synchronized (this) {
			// Bit 4 makes the next pass rebuild only the item click listener: 4 & 12 = 4 but 4 &
			// 11 = 0.
			mDirtyFlags |= 4L;
		}
		notifyPropertyChanged(15);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		android.databinding.ObservableList<Entry> viewModelItems = null;
		boolean viewModelHasEntries = false;
		int mboundView2AndroidVisibilityGONE = 0;
		AdapterView.OnItemClickListener activityCreateItemClickListener = null;
		int lvItemsAndroidVisibilityVisibleLvItemsAndroidVisibilityGone = 0;
		// Locals copy the fields once, so a setter running mid-pass does not change what this pass
		// binds; its dirty bit waits for the next pass.
		ItemsActivity activity = this.activity;
		ItemsViewModel viewModel = this.viewModel;

		// Example: after setActivity, flags are 4, so createItemClickListener() runs; a null
		// activity leaves the listener null and clears it below.
		if ((dirtyFlags & 12) != 0 && activity != null) {
			activityCreateItemClickListener = activity.createItemClickListener();
		}
		if ((dirtyFlags & 11) != 0) {
			if (viewModel != null) {
				viewModelItems = viewModel.entries;
			}
			// observe the entry list so that changes to it trigger a rebind
			updateRegistration(0, viewModelItems);
			// Bit 1 alone, a new or changed list, also refreshes the visibility. A missing view
			// model counts as having no entries, so the list is hidden and the empty text is shown.
			viewModelHasEntries = viewModel != null ? viewModel.hasEntries() : false;
			if (viewModelHasEntries) {
				{
					dirtyFlags |= 32;
					dirtyFlags |= 128;
				}
			} else {
				{
					dirtyFlags |= 16;
					dirtyFlags |= 64;
				}
			}
			// the list is shown when there are entries, the empty text otherwise
			mboundView2AndroidVisibilityGONE = viewModelHasEntries ? android.view.View.GONE : android.view.View.VISIBLE;
			lvItemsAndroidVisibilityVisibleLvItemsAndroidVisibilityGone = viewModelHasEntries ? android.view.View.VISIBLE : android.view.View.GONE;
		}
		if ((dirtyFlags & 11) != 0) {
			// Example: a new view model gives flags 2; 2 & 11 = 2, so the list gets a fresh
			// adapter over viewModel.entries and both visibilities are reapplied, while 2 & 12 = 0
			// keeps the click listener.
			ListViewBindings.bindEntries(this.lvItems, viewModelItems);
			this.lvItems.setVisibility(lvItemsAndroidVisibilityVisibleLvItemsAndroidVisibilityGone);
			this.mboundView2.setVisibility(mboundView2AndroidVisibilityGONE);
		}
		if ((dirtyFlags & 12) != 0) {
			ListViewBindings.bindItemClickListener(this.lvItems, activityCreateItemClickListener);
		}
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		// No variable id is accepted; the typed setters are the only way in.
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction until the first pass, since flags start at -1 and
			// invalidateAll() leaves 8.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	public void invalidateAll() {
		synchronized (this) {
			// The value 8 satisfies masks 12 and 11, so every binding in executeBindings() runs.
			mDirtyFlags = 8;
		}
		requestRebind();
	}
}
