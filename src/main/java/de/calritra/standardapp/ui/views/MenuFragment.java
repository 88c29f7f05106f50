/*
 * Shows the main menu by binding a MainMenuViewModel to the fragment_menu layout. onCreate injects
 * app and eventBus, and onCreateView then creates the view model. The lifecycle hooks forward to
 * the view model: onResume calls onShow, onPause calls onHide and onDestroy calls its onPause. The
 * view model exists only once onCreateView has run, so these hooks need that step first.
 */
package de.calritra.standardapp.ui.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calritra.standardapp.R;
import de.calritra.standardapp.StandardApp;
import de.calritra.standardapp.databinding.FragmentMenuBinding;
import de.calritra.standardapp.ui.viewmodels.MainMenuViewModel;
import de.calritra.standardapp.utils.BusPublisher;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MenuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MenuFragment extends Fragment {

    /**
     * app and eventBus are set by MenuFragmentInjector during onCreate. viewModel is set in
     * onCreateView.
     */
    StandardApp app;
    BusPublisher eventBus;
    MainMenuViewModel viewModel;

    public MenuFragment() {

    }

    /**
     * Attaches an empty arguments Bundle; the fragment needs no parameters.
     */
    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of app or eventBus.
        StandardApp.getInstance(this.getContext()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentMenuBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_menu, container, false);
        View view = binding.getRoot();

        viewModel = new MainMenuViewModel(this);
        binding.setViewModel(viewModel);

        return view;
    }

    @Override
    public void onDestroy() {
        // The view model's onPause is what runs on destruction; onHide covers the fragment's own
        // pause.
        viewModel.onPause();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        viewModel.onHide();
        super.onPause();
    }

    @Override
    public void onResume() {
        // onShow runs before super.onResume, and onHide in onPause also runs before the super
        // call.
        viewModel.onShow();
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

}
