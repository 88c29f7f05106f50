package de.calritra.standardapp.databinding;

import android.a.n;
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

/**
 * Binds barcode and title in both directions, plus the save button. Dirty bits are 1 for the view
 * model (field 0), 2 for the number (field 4), 4 for the title (field 14) and 8 for a full
 * invalidation.
 */
public class ProductEditBinding extends n {

	private static final n.b includes = null;

	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.tvID, 5);
		viewsWithIds.put(R.id.tvName, 6);
		viewsWithIds.put(R.id.footer, 7);
		viewsWithIds.put(R.id.keyboardview_alphanum, 8);
	}

	public final Button b5;
	public final ScannableEditText barcode;
	public final ScannableEditText etTitle;
	public final FrameLayout footer;
	public final KeyboardView keyboardviewAlphanum;
	private final RelativeLayout mboundView0;
	private final LinearLayout mboundView1;
	public final TextView tvID;
	public final TextView tvName;
	private ProductEditViewModel viewModel;
	/**
	 * Barcode edits are sent to onScan. With no view model the edit is not forwarded.
	 */
	private android.a.f barcodeandroidTextAttrChanged = new android.a.f() {
		@Override
		public void a() {
			// passes the edited barcode text back to the view model
			String barcodeGetViewModel = android.a.a.b.a(barcode);
			ProductEditViewModel viewModel = ProductEditBinding.this.viewModel;
			boolean viewModelJavaLangObjectNull = false;
			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {
				viewModel.onScan(barcodeGetViewModel);
			}
		}
	};
	/**
	 * Title edits are sent to onTitleChanged. With no view model the edit is not forwarded.
	 */
	private android.a.f etTitleandroidTextAttrChanged = new android.a.f() {
		@Override
		public void a() {
			// passes the edited title text back to the view model
			String etTitleGetViewModel = android.a.a.b.a(etTitle);
			ProductEditViewModel viewModel = ProductEditBinding.this.viewModel;
			boolean viewModelJavaLangObjectNull = false;
			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {
				viewModel.onTitleChanged(etTitleGetViewModel);
			}
		}
	};
	private OnClickListenerImpl mViewModelSaveProductAndroidViewViewOnClickListener;
	private long mDirtyFlags = -1L;

	public ProductEditBinding(android.a.d bindingComponent, View root) {
		super(bindingComponent, root, 1);
		final Object[] bindings = a(bindingComponent, root, 9,
				includes, viewsWithIds);
		this.b5 = (Button) bindings[4];
		this.b5.setTag(null);
		this.barcode = (ScannableEditText) bindings[2];
		this.barcode.setTag(null);
		this.etTitle = (ScannableEditText) bindings[3];
		this.etTitle.setTag(null);
		// Indices 5 to 8 match the viewsWithIds entries, and these four views keep their tags.
		this.footer = (FrameLayout) bindings[7];
		this.keyboardviewAlphanum = (KeyboardView) bindings[8];
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (LinearLayout) bindings[1];
		this.mboundView1.setTag(null);
		this.tvID = (TextView) bindings[5];
		this.tvName = (TextView) bindings[6];
		a(root);
		invalidateAll();
	}

	public static ProductEditBinding inflate(View view, android.a.d bindingComponent) {
		final Object tag = view.getTag();
		if (!"layout/activity_product_edit_0".equals(tag)) {
			throw new RuntimeException("view tag isn't correct on view:" + tag);
		}
		return new ProductEditBinding(bindingComponent, view);
	}

	/**
	 * Only the field ids listed set a bit. Any other id leaves the flags untouched and returns
	 * false.
	 */
	private boolean onChangeViewModel(ProductEditViewModel ViewModel, int fieldId) {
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
	protected boolean a(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModel((ProductEditViewModel) object, fieldId);
		}
		return false;
	}

	public void setViewModel(ProductEditViewModel ViewModel) {
		a(0, ViewModel);
		this.viewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		a(16);
		super.e();
	}

	@Override
	protected void b() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ProductEditViewModel viewModel = this.viewModel;
		java.lang.String viewModelNumber = null;
		OnClickListenerImpl viewModelSaveProductAndroidViewViewOnClickListener = null;
		java.lang.String viewModelName = null;

		// 15 = 1 + 2 + 4 + 8, so any bit enters this block. The title uses 13 = 1 + 4 + 8, the
		// save listener 9 = 1 + 8 and the number 11 = 1 + 2 + 8.
		if ((dirtyFlags & 15) != 0) {
			if ((dirtyFlags & 13) != 0) {
				{
					// With no view model, title and number stay null and are written to the fields
					// as null.
					if (viewModel != null) {
						viewModelName = viewModel.getTitle();
					}
				}
			}
			if ((dirtyFlags & 9) != 0) {
				{
					// With no view model the listener stays null, so the save button's click
					// handling is removed.
					if (viewModel != null) {
						// the listener instance is reused across rebinds
						if (mViewModelSaveProductAndroidViewViewOnClickListener == null) {
							mViewModelSaveProductAndroidViewViewOnClickListener = new OnClickListenerImpl();
						}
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
			this.b5.setOnClickListener(viewModelSaveProductAndroidViewViewOnClickListener);
		}
		if ((dirtyFlags & 11) != 0) {
			android.a.a.b.a(this.barcode, viewModelNumber);
		}
		// Only bit 8 attaches the text-change listeners. They are installed on a full
		// invalidation, not on each view-model or field change.
		if ((dirtyFlags & 8) != 0) {
			android.a.a.b.a(this.barcode, (android.a.a.b.b_2) null, (android.a.a.b.c) null, (android.a.a.b.a_2) null, barcodeandroidTextAttrChanged);
			android.a.a.b.a(this.etTitle, (android.a.a.b.b_2) null, (android.a.a.b.c) null, (android.a.a.b.a_2) null, etTitleandroidTextAttrChanged);
		}
		if ((dirtyFlags & 13) != 0) {
			android.a.a.b.a(this.etTitle, viewModelName);
		}
	}

	@Override
	public boolean c() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	public void invalidateAll() {
		synchronized (this) {
			// The value 8 satisfies every mask in b(), so the next pass rebinds both fields, the
			// save listener and the text-change listeners.
			mDirtyFlags = 8;
		}
		e();
	}

	// Listener Stub Implementations
	public static class OnClickListenerImpl implements View.OnClickListener {
		private ProductEditViewModel value;

		public OnClickListenerImpl setValue(ProductEditViewModel value) {
			this.value = value;
			// A null view model gives null, so the save button ends up with no listener.
			return value == null ? null : this;
		}

		@Override
		public void onClick(View arg0) {
			this.value.onSaveClick(arg0);
		}
	}
}
