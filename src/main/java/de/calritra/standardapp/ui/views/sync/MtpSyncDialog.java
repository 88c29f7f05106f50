/*
 * Keeps at most one MTP sync fragment alive through a static instance that getInstance creates on
 * demand and onDestroyView clears. onCreateView binds a new MtpSyncViewModel to the fragment_sync
 * layout with this fragment as the listener, then starts the view model. The sync button reaches
 * the view model's sync through onSyncClick.
 */
package de.calritra.standardapp.ui.views.sync;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calritra.standardapp.R;
import de.calritra.standardapp.databinding.FragmentSyncBinding;
import de.calritra.standardapp.ui.viewmodels.sync.MtpSyncViewModel;

/**
 * Single-instance sync fragment backed by {@link MtpSyncViewModel}.
 */
@SuppressLint("ValidFragment")
public class MtpSyncDialog extends SyncDialog {
    private static MtpSyncDialog instance = null;


    private MtpSyncDialog(Context context){
        super(context);
    }

    /**
     * Returns the cached instance when one exists, ignoring the passed Activity; a new one is
     * built only after onDestroyView has reset the field.
     */
    public static MtpSyncDialog getInstance(Activity context){
        if(instance == null)
            instance = new MtpSyncDialog(context);

        return instance;
    }


    @Override
    public void onSyncClick(View view) {
        viewModel.sync();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentSyncBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sync, container, false);
        View view = binding.getRoot();

        viewModel = new MtpSyncViewModel(this);

        binding.setModel((MtpSyncViewModel)viewModel);
        binding.setListener(this);

        // The view model starts as soon as the view is built, and onDestroyView is where it is
        // stopped.
        viewModel.start();

        return view;
    }

    @Override
    public void onDestroyView(){
        // Clears the static field first, then stops the view model, so a later getInstance call
        // gets a new fragment.
        instance = null;
        viewModel.stop();
        super.onDestroyView();
    }

}
