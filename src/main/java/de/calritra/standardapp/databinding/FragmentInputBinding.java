/*
 * Binds the input fragment layout to an InputFragmentViewModel and an InputFragment handler. The
 * view model is the one observed field; its notifications map field ids to dirty bits (0 to 1, 6
 * to 4, 4 to 8, 9 to 0x10, 10 to 0x20). setHandler sets 2 and invalidateAll sets 64.
 * executeBindings clears the flags, reads from the view model only what the set bits need, and
 * pushes code, amount and title text, the barcode field's enabled state, focus listeners and click
 * listeners into the views. The two text watchers carry edits back to the view model.
 */
package de.calritra.standardapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.inputmethodservice.KeyboardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.calritra.standardapp.R;
import de.calritra.standardapp.ui.views.InputFragment;
import de.calritra.standardapp.ui.viewmodels.InputFragmentViewModel;
import de.calritra.standardapp.utils.ScannableEditText;

public class FragmentInputBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private InputFragmentViewModel viewmodel;
    private InputFragment handler;
    /**
     * Each click listener is created on first need and then reused, with setValue pointing it at
     * the current target.
     */
    private SaveClickListener saveClickListener;
    private ScanClickListener scanClickListener;
    private DecrementClickListener decrementClickListener;
    private IncrementClickListener incrementClickListener;
    // Writes the edited barcode text back to the view model
    private final InverseBindingListener barcodeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The view model is looked up on every change, so a later setViewModel takes effect
            // without re-attaching the watcher.
            String scan = TextViewBindingAdapter.getTextString(FragmentInputBinding.this.mBarcodeEdit);
            InputFragmentViewModel viewmodel = FragmentInputBinding.this.viewmodel;
            boolean viewmodelJavaLangObjectNull = false;
            // Without a view model the edited barcode is dropped.
            viewmodelJavaLangObjectNull = (viewmodel != null);if (viewmodelJavaLangObjectNull) {viewmodel.onCodeChanged(scan);}
        }
    };
    // Writes the edited amount text back to the view model
    private final InverseBindingListener amountWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String scan = TextViewBindingAdapter.getTextString(FragmentInputBinding.this.mQuantityEdit);
            InputFragmentViewModel viewmodel = FragmentInputBinding.this.viewmodel;
            boolean viewmodelJavaLangObjectNull = false;
            // Amount edits reach onAmountChanged only while a view model is set.
            viewmodelJavaLangObjectNull = (viewmodel != null);if (viewmodelJavaLangObjectNull) {viewmodel.onAmountChanged(scan);}
        }
    };
    // Bits mark the bound values that still have to be refreshed; -1 marks all of them
    private long mDirtyFlags = -1L;

    static {
        // Views with plain ids are mapped to slots 8 to 13; slots 0 to 7 belong to views found by
        // their binding tags.
        sViewsWithIds.put(R.id.tvID, 8);
        sViewsWithIds.put(R.id.tvMenge, 9);
        sViewsWithIds.put(R.id.tvArtikel, 10);
        sViewsWithIds.put(R.id.footer, 11);
        sViewsWithIds.put(R.id.keyboardview_alphanum, 12);
        sViewsWithIds.put(R.id.keyboardview_decimal, 13);
    }

    public FragmentInputBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field: slot 0 holds the view model.
        super(bindingComponent, root, 1);
        // Fourteen slots in all; the casts below assume the layout matches this numbering.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        mImageButton = (ImageButton) bindings[1];
        mImageButton.setTag(null);
        mConfirmButton = (Button) bindings[7];
        mConfirmButton.setTag(null);
        mBarcodeEdit = (ScannableEditText) bindings[2];
        mBarcodeEdit.setTag(null);
        mQuantityEdit = (ScannableEditText) bindings[4];
        mQuantityEdit.setTag(null);
        mLabelText = (TextView) bindings[6];
        mLabelText.setTag(null);
        // Views found by id carry no binding tag, so unlike the others their tags are not cleared.
        mFooter = (FrameLayout) bindings[11];
        mAlphanumKeyboard = (KeyboardView) bindings[12];
        mDecimalKeyboard = (KeyboardView) bindings[13];
        mRoot = (RelativeLayout) bindings[0];
        mRoot.setTag(null);
        mBtnLeft = (Button) bindings[3];
        mBtnLeft.setTag(null);
        mBtnRight = (Button) bindings[5];
        mBtnRight.setTag(null);
        mArticleLabel = (TextView) bindings[10];
        mIdLabel = (TextView) bindings[8];
        mQuantityLabel = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentInputBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new FragmentInputBinding(bindingComponent, view);
    }

    /**
     * Example: field id 9 sets 0x10, which only the 0x51 mask tests, so just the amount text is
     * reread; field id 0 sets 1, which every mask that reads the view model includes.
     */
    private boolean onChangeViewmodel(InputFragmentViewModel viewmodel, int fieldId) {
        boolean handled = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
        } else if (fieldId == 10) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    public void setViewModel(InputFragmentViewModel viewmodel) {
        // Moves observation of slot 0 to the new view model; flag 1 makes every value taken from
        // the view model be reread.
        updateRegistration(0, viewmodel);
        this.viewmodel = viewmodel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setHandler(InputFragment handler) {
        // The handler is not observed; flag 2 only refreshes the scan button listener, the one
        // binding that uses it.
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled;
        // Only slot 0 exists, so any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0:
                handled = onChangeViewmodel((InputFragmentViewModel) object, fieldId);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared under the lock so a change during binding sets new bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String amountText = null;
        InputFragmentViewModel viewmodel = this.viewmodel;
        InputFragment handler = this.handler;
        SaveClickListener saveClick = null;
        boolean isNew = false;
        View.OnFocusChangeListener focusListener = null;
        String code = null;
        DecrementClickListener decrementClick = null;
        IncrementClickListener incrementClick = null;
        String title;
        // 0x7d covers every flag that needs the view model. Each sub-mask below is 1 and 64 plus
        // at most one field-specific flag, so a new view model or a full refresh rereads
        // everything.
        if ((dirtyFlags & 0x7dL) != 0L) {
            // With a null view model each value keeps its null or false default, which then clears
            // the views.
            if ((dirtyFlags & 0x51L) != 0L && viewmodel != null) {
                amountText = viewmodel.getAmountText();
            }
            if ((dirtyFlags & 0x41L) != 0L && viewmodel != null) {
                SaveClickListener saveListener;
                if (saveClickListener == null) {
                    saveListener = new SaveClickListener();
                    saveClickListener = saveListener;
                } else {
                    saveListener = saveClickListener;
                }
                // Listeners are rebuilt only on flags 1 or 64, because they depend on the view
                // model object, not on any of its observed fields.
                saveClick = saveListener.setValue(viewmodel);
                // The same focus listener is given to both edit fields.
                focusListener = viewmodel.getFocusListener();
                DecrementClickListener decrementListener;
                if (decrementClickListener == null) {
                    decrementListener = new DecrementClickListener();
                    decrementClickListener = decrementListener;
                } else {
                    decrementListener = decrementClickListener;
                }
                decrementClick = decrementListener.setValue(viewmodel);
                IncrementClickListener incrementListener;
                if (incrementClickListener == null) {
                    incrementListener = new IncrementClickListener();
                    incrementClickListener = incrementListener;
                } else {
                    incrementListener = incrementClickListener;
                }
                incrementClick = incrementListener.setValue(viewmodel);
            }
            if ((dirtyFlags & 0x45L) != 0L && viewmodel != null) {
                isNew = viewmodel.isNew;
            }
            if ((dirtyFlags & 0x49L) != 0L && viewmodel != null) {
                code = viewmodel.getCode();
            }
            if ((dirtyFlags & 0x61L) != 0L && viewmodel != null) {
                title = viewmodel.getTitle();
            } else {
                title = null;
            }
        } else {
            amountText = null;
            saveClick = null;
            isNew = false;
            focusListener = null;
            code = null;
            decrementClick = null;
            title = null;
            incrementClick = null;
        }
        ScanClickListener scanClick;
        // Example: after setHandler only flag 2 is set; 2 & 0x7d is zero, so no view-model value
        // is read, while 2 & 0x42 installs the scan listener.
        if ((dirtyFlags & 0x42L) != 0L && handler != null) {
            ScanClickListener scanListener;
            if (scanClickListener == null) {
                scanListener = new ScanClickListener();
                scanClickListener = scanListener;
            } else {
                scanListener = scanClickListener;
            }
            scanClick = scanListener.setValue(handler);
        } else {
            scanClick = null;
        }
        if ((dirtyFlags & 0x42L) != 0L) {
            // With no handler the listener is null and the scan button loses its click handling.
            mImageButton.setOnClickListener(scanClick);
        }
        if ((dirtyFlags & 0x41L) != 0L) {
            mConfirmButton.setOnClickListener(saveClick);
            mBarcodeEdit.setOnFocusChangeListener(focusListener);
            mQuantityEdit.setOnFocusChangeListener(focusListener);
            mBtnLeft.setOnClickListener(decrementClick);
            mBtnRight.setOnClickListener(incrementClick);
        }
        if ((dirtyFlags & 0x45L) != 0L) {
            // The barcode field is editable only when isNew is true; with no view model it is
            // disabled.
            mBarcodeEdit.setEnabled(isNew);
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            TextViewBindingAdapter.setText(mBarcodeEdit, code);
        }
        // Watchers are attached only on flag 64, that is by the first pass after construction and
        // again after any later invalidateAll.
        if ((dirtyFlags & 0x40L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(mBarcodeEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, barcodeWatcher);
            TextViewBindingAdapter.setTextWatcher(mQuantityEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, amountWatcher);
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            TextViewBindingAdapter.setText(mQuantityEdit, amountText);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(mLabelText, title);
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
            // 64 lies in every mask used in executeBindings, including 0x42 and 0x40, so it
            // refreshes all views and attaches the text watchers.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    public final ImageButton mImageButton;
    public final Button mConfirmButton;
    public final ScannableEditText mBarcodeEdit;
    public final ScannableEditText mQuantityEdit;
    public final TextView mLabelText;
    public final FrameLayout mFooter;
    public final KeyboardView mAlphanumKeyboard;
    public final KeyboardView mDecimalKeyboard;
    private final RelativeLayout mRoot;
    private final Button mBtnLeft;
    private final Button mBtnRight;
    public final TextView mArticleLabel;
    public final TextView mIdLabel;
    public final TextView mQuantityLabel;

    /**
     * Forwards scan button clicks to the handler's scanBarcode; setValue returns null for a null
     * handler so no listener is installed.
     */
    public static class ScanClickListener implements View.OnClickListener {
        private InputFragment value;
        public ScanClickListener setValue(InputFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.scanBarcode(arg0);
        }
    }
    /**
     * Forwards confirm button clicks to onSaveClick on the view model last given to setValue.
     */
    public static class SaveClickListener implements View.OnClickListener {
        private InputFragmentViewModel value;
        public SaveClickListener setValue(InputFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSaveClick(arg0);
        }
    }
    /**
     * Installed on the left button; clicks call onDecrementClick.
     */
    public static class DecrementClickListener implements View.OnClickListener {
        private InputFragmentViewModel value;
        public DecrementClickListener setValue(InputFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onDecrementClick(arg0);
        }
    }
    /**
     * Installed on the right button; clicks call onIncrementClick.
     */
    public static class IncrementClickListener implements View.OnClickListener {
        private InputFragmentViewModel value;
        public IncrementClickListener setValue(InputFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onIncrementClick(arg0);
        }
    }
}
