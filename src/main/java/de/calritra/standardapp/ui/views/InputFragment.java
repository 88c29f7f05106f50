/*
 * Runs the data-entry screen for one Entry. It binds an InputFragmentViewModel to the
 * fragment_input layout and attaches two on-screen keyboard services to the ID and quantity
 * fields. It is also the view model's callback target for messages, errors, saves and the
 * demo-limit dialog. Scanned barcodes return through onActivityResult and reach the view model as
 * a new code. The order of calls matters: onCreate injects app, eventBus and navigator,
 * onCreateView builds the view model and loads any given entry, onViewCreated builds the
 * keyboards, and onResume and onPause register and unregister the view model.
 */
package de.calritra.standardapp.ui.views;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import de.calritra.standardapp.R;
import de.calritra.standardapp.Navigator;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.callbacks.EditTextValidator;
import de.calritra.standardapp.databinding.FragmentInputBinding;
import de.calritra.standardapp.models.Entry;
import de.calritra.standardapp.ui.viewmodels.InputFragmentViewModel;
import de.calritra.standardapp.utils.AlphaNumKeyboardService;
import de.calritra.standardapp.utils.BusPublisher;
import de.calritra.standardapp.utils.dialogs.DemoDialog;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link InputFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InputFragment extends Fragment implements EditTextValidator, InputFragmentViewModel.Callbacks {

    /**
     * Package-private so InputFragmentInjector can assign app, eventBus and navigator; all three
     * stay null until onCreate runs the injection.
     */
    StandardApp app;
    BusPublisher eventBus;
    Navigator navigator;


    /**
     * Set to the host in onAttach and cleared in onDetach; the interface declares no methods, so
     * it only forces the host to implement it.
     */
    private OnFragmentInteractionListener listener;

    InputFragmentViewModel viewModel;

    /**
     * Given by newInstance and kept only in this field, while the arguments Bundle stays empty;
     * null means a new entry.
     */
    private Entry entry;

    /**
     * Created in onViewCreated; alphaKeyboard serves etID and numericKeyboard serves etMenge.
     */
    public AlphaNumKeyboardService alphaKeyboard;
    public AlphaNumKeyboardService numericKeyboard;

    /**
     * Created on the first scan and reused for later scans.
     */
    private IntentIntegrator scanIntegrator;


    public InputFragment() {
    }

    public interface OnFragmentInteractionListener {
    }

    public static InputFragment newInstance(Entry entry) {
        InputFragment fragment = new InputFragment();
        fragment.entry = entry;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onReset(){
        viewModel.save();
    }

    @Override
    public void focusView(final int id){
        // Posting defers the focus request to a later pass of the main loop; the runnable calls
        // getView(), so the view must still exist when it runs.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ((EditText)getView().findViewById(id)).requestFocus();
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler; locks the orientation and sets a prompt
     * before launching the ZXing scanner.
     */
    public void scanBarcode(View view)
    {
        //returns the scanned result to onActivityResult()
        if (scanIntegrator == null)
        {
            scanIntegrator = IntentIntegrator.forSupportFragment(this);
        }

        scanIntegrator.setOrientationLocked(true);
        scanIntegrator.setPrompt(this.getString(R.string.better_quality_scan));
        scanIntegrator.initiateScan();
    }


    @Override
    public void showMessage(String message) {
        app.showToast(message);
        // Messages move focus to the quantity field, while errors in showError move it to the ID
        // field.
        focusView(R.id.etMenge);
    }

    @Override
    public boolean validate(EditText editText) {
        return false;
    }

    @Override
    public void clearInputs() {
        Log.e("InputFragment", "saved");
        // Posts a sync event on the bus; no field is cleared in this method.
        eventBus.postSync();
    }

    @Override
    public void showError(String error) {
        app.showToast(error);
        focusView(R.id.etID);
    }

    @Override
    public void showLimitReached() {
        new DemoDialog(getContext()).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //retrieve result of scanning
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        //check we have a valid result
        if (result != null) {
            // A result with null contents, such as a cancelled scan, is ignored.
            if(result.getContents() != null)
                viewModel.onCodeChanged(result.getContents());
        } else {
            //not a scan result
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnFragmentInteractionListener fails at once
        // with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills app, eventBus and navigator before onCreateView and the later callbacks use
        // them.
        StandardApp.getInstance(this.getContext()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentInputBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_input, container, false);

        View view = binding.getRoot();


        viewModel = new InputFragmentViewModel(this);

        binding.setViewModel(viewModel);
        binding.setHandler(this);

        // Only a fragment made for an existing entry preloads the view model.
        if(entry != null)
            viewModel.loadEntry(entry);

        return view;
    }

    @Override
    public void onDestroy() {
        // Relies on onCreateView having run, since viewModel is only set there.
        viewModel.clearFocus();

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        viewModel.unregister();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with unregister in onPause, so the view model is registered only while the
        // fragment is resumed.
        viewModel.register();
        Log.e("InputFragment", "onresume");

        // A new entry starts in the ID field and an existing one starts in the quantity field.
        if(entry == null)
            focusView(R.id.etID);
        else
            focusView(R.id.etMenge);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The alphanumeric keyboard takes two layouts, numberalphakb and alphasym, while the
        // decimal one takes only decimalkb.
        alphaKeyboard = new AlphaNumKeyboardService(this.getActivity(), view, this, R.id.keyboardview_alphanum, R.xml.numberalphakb, R.xml.alphasym);
        alphaKeyboard.bindEditText(R.id.etID, null);

        numericKeyboard = new AlphaNumKeyboardService(this.getActivity(), view, this, R.id.keyboardview_decimal, R.xml.decimalkb);
        numericKeyboard.bindEditText(R.id.etMenge, null);
    }
}
