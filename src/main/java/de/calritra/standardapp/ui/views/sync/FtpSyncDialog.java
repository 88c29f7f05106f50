/*
 * Keeps at most one FTP sync fragment alive through a static instance that getInstance creates on
 * demand and onDestroyView clears. onCreateView binds a new FtpSyncViewModel to the fragment_sync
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
import de.calritra.standardapp.ui.viewmodels.sync.FtpSyncViewModel;

/**
 * Single-instance sync fragment backed by {@link FtpSyncViewModel}.
 */
@SuppressLint("ValidFragment")
public class FtpSyncDialog extends SyncDialog {
    private static FtpSyncDialog instance = null;


    private FtpSyncDialog(Context context){
        super(context);
    }

    /**
     * Returns the cached instance when one exists, ignoring the passed Activity; a new one is
     * built only after onDestroyView has reset the field.
     */
    public static FtpSyncDialog getInstance(Activity context){
        if(instance == null)
            instance = new FtpSyncDialog(context);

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

        viewModel = new FtpSyncViewModel(this);

        binding.setModel((FtpSyncViewModel)viewModel);
        binding.setListener(this);

        // The view model starts as soon as the view is built, and onDestroyView is where it is
        // stopped.
        viewModel.start();

        return view;
    }

    @Override
    public void onDestroyView(){
        // Stops the view model, then clears the static field so the next getInstance call builds a
        // fresh fragment.
        viewModel.stop();
        instance = null;
        super.onDestroyView();
    }
}
