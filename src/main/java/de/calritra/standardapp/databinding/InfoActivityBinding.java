/*
 * Fills the info layout's version, article number, serial number and IMEI labels from an
 * InfoViewModel and wires the check-update button and mboundView1 to the model's click handlers.
 * Each observed property maps to its own dirty bit (1 model, 4 version, 8 article, 16 serial, 32
 * IMEI, 64 full invalidation), set under the lock by onChangeViewModel or setViewModel.
 * executeBindings() takes and clears the bits in one step and updates only the views whose mask
 * includes one of them, so a single property change touches a single label.
 */
package de.calritra.standardapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.calritra.standardapp.ui.viewmodels.InfoViewModel;
import de.calritra.standardapp.ui.views.InfoActivity;

public class InfoActivityBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = null;
	}

	public final Button btnCheckVersion;
	public final TextView tvArticleNr;
	public final TextView tvIMEI;
	public final TextView tvSerialNr;
	public final TextView tvVersion;
	private final CoordinatorLayout mboundView0;
	private final TextView mboundView1;
	private InfoViewModel viewModel;
	private InfoActivity activity;
	private CheckUpdateClickListener viewModelOnCheckUpdateClickAndroidViewViewOnClickListener;
	private WebsiteClickListener viewModelOnWebsiteClickAndroidViewViewOnClickListener;
	private long mDirtyFlags = -1L;

	public InfoActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 1);
		// Seven views, all found by their binding tags since viewsWithIds is null; mboundView1 is
		// the text view that gets WebsiteClickListener.
		final Object[] bindings = mapBindings(bindingComponent, root, 7,
				includes, viewsWithIds);
		this.btnCheckVersion = (Button) bindings[6];
		this.btnCheckVersion.setTag(null);
		this.tvArticleNr = (TextView) bindings[3];
		this.tvArticleNr.setTag(null);
		this.tvIMEI = (TextView) bindings[5];
		this.tvIMEI.setTag(null);
		this.tvSerialNr = (TextView) bindings[4];
		this.tvSerialNr.setTag(null);
		this.tvVersion = (TextView) bindings[2];
		this.tvVersion.setTag(null);
		this.mboundView0 = (CoordinatorLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (TextView) bindings[1];
		this.mboundView1.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public static InfoActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		final Object tag = view.getTag();
		// Any other tag, or none, throws.
		if (!"layout/activity_info_0".equals(tag)) {
			throw new RuntimeException("view tag isn't correct on view:" + tag);
		}
		return new InfoActivityBinding(bindingComponent, view);
	}

	private boolean onChangeViewModel(InfoViewModel ViewModel, int fieldId) {
		// Field id 0 stands for any property change and marks bit 1, which every mask in
		// executeBindings() includes; ids not listed return false.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		} else if (fieldId == 2) {
			// version text
			synchronized (this) {
				mDirtyFlags |= 4L;
			}
			return true;
		} else if (fieldId == 1) {
			// article number text
			synchronized (this) {
				mDirtyFlags |= 8L;
			}
			return true;
		} else if (fieldId == 11) {
			// serial number text
			synchronized (this) {
				mDirtyFlags |= 16L;
			}
			return true;
		} else if (fieldId == 5) {
			// IMEI text
			synchronized (this) {
				mDirtyFlags |= 32L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModel((InfoViewModel) object, fieldId);
		}
		return false;
	}

	public void setViewModel(InfoViewModel ViewModel) {
		// Switches change observation to the new model, so its property callbacks reach
		// onFieldChange under local id 0.
		updateRegistration(0, ViewModel);
		this.viewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(16);
		super.requestRebind();
	}

	public void setActivity(InfoActivity Activity) {
		this.activity = Activity;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String versionText = null;
		java.lang.String serialText = null;
		InfoViewModel viewModel = this.viewModel;
		java.lang.String articleText = null;
		java.lang.String imeiText = null;
		CheckUpdateClickListener checkUpdateClickListener = null;
		WebsiteClickListener websiteClickListener = null;

		// Mask 125 is the union of bits 1, 4, 8, 16, 32 and 64; each inner text mask is bit 1 plus
		// bit 64 plus one property bit, and 65 is just 1 + 64.
		if ((dirtyFlags & 125) != 0) {
			if ((dirtyFlags & 81) != 0) {
				// String concatenation turns a missing view model or serial number into the text
				// null after the label.
				serialText = "Seriennr.: " + (viewModel != null ? viewModel.serialNumber : null);
			}
			if ((dirtyFlags & 73) != 0) {
				articleText = "Art-Nr: " + (viewModel != null ? viewModel.articleNumber : null);
			}
			if ((dirtyFlags & 69) != 0) {
				// Example: a version change gives flags 4; 4 & 81, 4 & 73 and 4 & 97 are all 0,
				// but 4 & 69 = 4, so only the version text is built and set.
				versionText = "Version: " + (viewModel != null ? viewModel.versionName : null);
			}
			// Only a model replacement or full invalidation refreshes the listeners; with a null
			// view model both locals stay null, and the setters below clear them.
			if ((dirtyFlags & 65) != 0 && viewModel != null) {
				// the listener instances are reused across rebinds
				if (viewModelOnCheckUpdateClickAndroidViewViewOnClickListener == null) {
					viewModelOnCheckUpdateClickAndroidViewViewOnClickListener = new CheckUpdateClickListener();
				}
				checkUpdateClickListener = viewModelOnCheckUpdateClickAndroidViewViewOnClickListener.setViewModel(viewModel);
				if (viewModelOnWebsiteClickAndroidViewViewOnClickListener == null) {
					viewModelOnWebsiteClickAndroidViewViewOnClickListener = new WebsiteClickListener();
				}
				websiteClickListener = viewModelOnWebsiteClickAndroidViewViewOnClickListener.setViewModel(viewModel);
			}
			if ((dirtyFlags & 97) != 0) {
				imeiText = "IMEI: " + (viewModel != null ? viewModel.deviceId : null);
			}
		}
		if ((dirtyFlags & 65) != 0) {
			// Passing null removes an earlier listener from each view.
			this.btnCheckVersion.setOnClickListener(checkUpdateClickListener);
			this.mboundView1.setOnClickListener(websiteClickListener);
		}
		if ((dirtyFlags & 73) != 0) {
			// Each text setter runs under the same mask that built its string, so a label is never
			// set from an unbuilt local.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tvArticleNr, articleText);
		}
		if ((dirtyFlags & 97) != 0) {
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tvIMEI, imeiText);
		}
		if ((dirtyFlags & 81) != 0) {
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSerialNr, serialText);
		}
		if ((dirtyFlags & 69) != 0) {
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, versionText);
		}
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		// No variable id is accepted; the view model arrives only through setViewModel.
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
			// The value 64 alone satisfies every mask in executeBindings(), so the next pass rebinds
			// all labels and listeners.
			mDirtyFlags = 64;
		}
		requestRebind();
	}

	// Listener Stub Implementations
	public static class CheckUpdateClickListener implements View.OnClickListener {
		private InfoViewModel viewModel;

		public CheckUpdateClickListener setViewModel(InfoViewModel viewModel) {
			this.viewModel = viewModel;
			return viewModel == null ? null : this;
		}

		@Override
		public void onClick(View arg0) {
			// Installed only for a non-null view model, so this.viewModel is set when a click
			// arrives.
			this.viewModel.onCheckUpdateClick(arg0);
		}
	}

	public static class WebsiteClickListener implements View.OnClickListener {
		private InfoViewModel viewModel;

		public WebsiteClickListener setViewModel(InfoViewModel viewModel) {
			this.viewModel = viewModel;
			// This follows the same null rule as CheckUpdateClickListener, here for mboundView1.
			return viewModel == null ? null : this;
		}

		@Override
		public void onClick(View arg0) {
			this.viewModel.onWebsiteClick(arg0);
		}
	}
}
