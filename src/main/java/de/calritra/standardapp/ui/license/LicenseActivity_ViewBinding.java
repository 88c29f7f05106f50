/*
 * Connects a LicenseActivity to its layout by finding the web view and four buttons under the
 * source view and casting each into the matching activity field. Each button's click is routed to
 * its activity handler. Every lookup is required, so a missing id or a view of the wrong type
 * fails with an error that names the field.
 */
package de.calritra.standardapp.ui.license;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calritra.standardapp.R;

public class LicenseActivity_ViewBinding implements Unbinder {
  private LicenseActivity target;

  private View acceptButtonView;

  private View declineButtonView;

  private View englishButtonView;

  private View germanButtonView;

  public LicenseActivity_ViewBinding(final LicenseActivity target, View source) {
    this.target = target;
    target.licenseWV = Utils.findRequiredViewAsType(source, R.id.licenseTv, "field 'licenseWV'", WebView.class);
    View view;
    // One lookup serves as both the field and the click target, and the view is also kept here for
    // the binding's own reference.
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onAcceptBtnClick'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
    this.acceptButtonView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a rapid double tap
    // does not run onAcceptBtnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDecline, "field 'btnDecline' and method 'onDeclineBtnClick'");
    target.btnDecline = Utils.castView(view, R.id.btnDecline, "field 'btnDecline'", Button.class);
    this.declineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeclineBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEnglish, "field 'english' and method 'onEnglishButtonClick'");
    target.english = Utils.castView(view, R.id.btnEnglish, "field 'english'", Button.class);
    this.englishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnglishButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGerman, "field 'german' and method 'onGermanButtonClick'");
    target.german = Utils.castView(view, R.id.btnGerman, "field 'german'", Button.class);
    this.germanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGermanButtonClick(v);
      }
    });
  }

  /**
   * unbind does nothing, so the listeners, stored views and target reference remain after it is
   * called.
   */
  public void unbind() {
  }
}
