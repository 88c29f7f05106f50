/*
 * Binding for DevinMissingActivity in the ButterKnife manner: the constructor looks up the web
 * view and both buttons in the source view, stores the web view in the activity and routes both
 * buttons' clicks to onBtnClick. It keeps the activity and button references so that unbind can
 * clear the field and detach both listeners; unbind is meant to run once.
 */
package de.calritra.standardapp.ui.views;

import android.support.annotation.CallSuper;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calritra.standardapp.R;

public class DevinMissingActivity_ViewBinding implements Unbinder{

    private DevinMissingActivity activity;

    private View okButtonView;

    private View websiteButtonView;

    public DevinMissingActivity_ViewBinding(final DevinMissingActivity target, View source) {
        this.activity = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.okBtn, "method 'onBtnClick'");
        this.okButtonView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap does not run onBtnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.websiteBtn, "method 'onBtnClick'");
        this.websiteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        DevinMissingActivity target = this.activity;
        // A second unbind finds the activity already cleared and throws instead of detaching the
        // listeners again.
        if (target != null) {
            target.webview = null;

            this.activity = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }

        View view;
        view = this.okButtonView;
        view.setOnClickListener(null);
        this.okButtonView = null;

        view = this.websiteButtonView;
        view.setOnClickListener(null);
        this.websiteButtonView = null;

    }
}
