/*
 * Two-way binds the product edit form to a ProductEditViewModel: the model's number and title fill
 * the barcode and title fields, the save button calls the model's onSaveClick, and text typed in
 * either field flows back through two inverse listeners to onScan and onTitleChanged. Dirty bits
 * are 1 for the model set or changed, 2 for its field 4, 4 for its field 14 and 8 for full
 * invalidation; executeBindings() takes and clears them in one step. The text watchers are
 * installed only on a full invalidation, which the constructor triggers; they read the current
 * view model at each change, so replacing the model needs no reinstall.
 */
package de.calritra.standardapp.databinding;

import android.databinding.ViewDataBinding;
import android.inputmethodservice.KeyboardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.calritra.standardapp.R;
import de.calritra.standardapp.ui.viewmodels.ProductEditViewModel;
import de.calritra.standardapp.utils.ScannableEditText;

public class ProductEditBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.tvID, 5);
		viewsWithIds.put(R.id.tvName, 6);
		viewsWithIds.put(R.id.footer, 7);
		viewsWithIds.put(R.id.keyboardview_alphanum, 8);
	}

	public final Button saveButton;
	public final ScannableEditText barcode;
	public final ScannableEditText etTitle;
	public final FrameLayout footer;
	public final KeyboardView keyboardviewAlphanum;
	private final RelativeLayout mboundView0;
	private final LinearLayout mboundView1;
	public final TextView tvID;
	public final TextView tvName;
	private ProductEditViewModel viewModel;
	private android.databinding.InverseBindingListener barcodeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
		@Override
		public void onChange() {
			// passes the edited barcode text back to the view model
			String barcodeGetViewModel = android.databinding.adapters.TextViewBindingAdapter.getTextString(barcode);
			// Reads the field at change time, so the model most recently passed to setViewModel
			// receives the text.
			ProductEditViewModel viewModel = ProductEditBinding.this.viewModel;
			boolean viewModelJavaLangObjectNull = false;
			viewModelJavaLangObjectNull = (viewModel) != (null);
			// With no view model yet, typed text is dropped rather than stored.
			if (viewModelJavaLangObjectNull) {
				viewModel.onScan(barcodeGetViewModel);
			}
		}
	};
	private android.databinding.InverseBindingListener etTitleandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
		@Override
		public void onChange() {
			// passes the edited title text back to the view model
			String etTitleGetViewModel = android.databinding.adapters.TextViewBindingAdapter.getTextString(etTitle);
			ProductEditViewModel viewModel = ProductEditBinding.this.viewModel;
			boolean viewModelJavaLangObjectNull = false;
			viewModelJavaLangObjectNull = (viewModel) != (null);
			// Same null rule as the barcode listener.
			if (viewModelJavaLangObjectNull) {
				viewModel.onTitleChanged(etTitleGetViewModel);
			}
		}
	};
	private OnClickListenerImpl mViewModelSaveProductAndroidViewViewOnClickListener;
	private long mDirtyFlags = -1L;

	public ProductEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 1);
		// Nine views: five by binding tags, and tvID, tvName, footer and the keyboard view by
		// their ids through viewsWithIds, which keep their tags.
		final Object[] bindings = mapBindings(bindingComponent, root, 9,
				includes, viewsWithIds);
		this.saveButton = (Button) bindings[4];
		this.saveButton.setTag(null);
		this.barcode = (ScannableEditText) bindings[2];
		this.barcode.setTag(null);
		this.etTitle = (ScannableEditText) bindings[3];
		this.etTitle.setTag(null);
		this.footer = (FrameLayout) bindings[7];
		this.keyboardviewAlphanum = (KeyboardView) bindings[8];
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (LinearLayout) bindings[1];
		this.mboundView1.setTag(null);
		this.tvID = (TextView) bindings[5];
		this.tvName = (TextView) bindings[6];
		setRootTag(root);
		invalidateAll();
	}

	public static ProductEditBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		final Object tag = view.getTag();
		// Any other tag, or none, throws.
		if (!"layout/activity_product_edit_0".equals(tag)) {
			throw new RuntimeException("view tag isn't correct on view:" + tag);
		}
		return new ProductEditBinding(bindingComponent, view);
	}

	private boolean onChangeViewModel(ProductEditViewModel ViewModel, int fieldId) {
		// Field id 0 covers any property change, marking bit 1, which every mask except the
		// watcher mask 8 includes.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		} else if (fieldId == 4) {
			// number shown in the barcode field
			synchronized (this) {
				mDirtyFlags |= 2L;
			}
			return true;
		} else if (fieldId == 14) {
			// title shown in the title field
			synchronized (this) {
				mDirtyFlags |= 4L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModel((ProductEditViewModel) object, fieldId);
		}
		return false;
	}

	public void setViewModel(ProductEditViewModel ViewModel) {
		// Moves observation to the new model before storing it; bit 1 then refreshes both texts
		// and the save listener but not the watchers, since 1 & 8 = 0.
		updateRegistration(0, ViewModel);
		this.viewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(16);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ProductEditViewModel viewModel = this.viewModel;
		java.lang.String viewModelNumber = null;
		OnClickListenerImpl viewModelSaveProductAndroidViewViewOnClickListener = null;
		java.lang.String viewModelName = null;

		// Masks: 13 = 1 + 4 + 8 for the title, 11 = 1 + 2 + 8 for the number, 9 = 1 + 8 for the
		// save listener, and 15 is their union.
		if ((dirtyFlags & 15) != 0) {
			// Example: a title change gives flags 4; 4 & 13 = 4, so getTitle() is read, while 4 &
			// 9 and 4 & 11 are 0, leaving the number and listener alone.
			if ((dirtyFlags & 13) != 0) {
				{
					if (viewModel != null) {
						viewModelName = viewModel.getTitle();
					}
				}
			}
			if ((dirtyFlags & 9) != 0) {
				{
					if (viewModel != null) {
						// the listener instance is reused across rebinds
						if (mViewModelSaveProductAndroidViewViewOnClickListener == null) {
							mViewModelSaveProductAndroidViewViewOnClickListener = new OnClickListenerImpl();
						}
						// setValue returns the instance for a non-null model, so the save button
						// always gets a working listener here.
						viewModelSaveProductAndroidViewViewOnClickListener = mViewModelSaveProductAndroidViewViewOnClickListener.setValue(viewModel);
					}
				}
			}
			if ((dirtyFlags & 11) != 0) {
				{
					if (viewModel != null) {
						viewModelNumber = viewModel.getNumber();
					}
				}
			}
		}
		if ((dirtyFlags & 9) != 0) {
			// With a null view model the local stays null and the save button loses any earlier
			// listener.
			this.saveButton.setOnClickListener(viewModelSaveProductAndroidViewViewOnClickListener);
		}
		if ((dirtyFlags & 11) != 0) {
			android.databinding.adapters.TextViewBindingAdapter.setText(this.barcode, viewModelNumber);
		}
		if ((dirtyFlags & 8) != 0) {
			// Only bit 8 matches here, so the watchers are attached once per full invalidation,
			// not on model or text changes.
			android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.barcode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, barcodeandroidTextAttrChanged);
			android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTitle, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etTitleandroidTextAttrChanged);
		}
		if ((dirtyFlags & 13) != 0) {
			android.databinding.adapters.TextViewBindingAdapter.setText(this.etTitle, viewModelName);
		}
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		// No variable id is accepted; setViewModel is the only way to set the model.
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction until the first pass, as flags start at -1 and
			// invalidateAll() leaves 8.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	public void invalidateAll() {
		synchronized (this) {
			// The value 8 satisfies every mask in executeBindings(), so the next pass rebinds both
			// fields, the save listener and the text-change listeners.
			mDirtyFlags = 8;
		}
		requestRebind();
	}

	// Listener Stub Implementations
	public static class OnClickListenerImpl implements View.OnClickListener {
		private ProductEditViewModel value;

		public OnClickListenerImpl setValue(ProductEditViewModel value) {
			this.value = value;
			return value == null ? null : this;
		}

		@Override
		public void onClick(View arg0) {
			// Only installed with a non-null value, since setValue returns null otherwise.
			this.value.onSaveClick(arg0);
		}
	}
}
