/*
 * Resolves data-bound layouts to their binding classes. getDataBinder compares a layout resource
 * id against twelve known layouts in turn and passes the view and component to the matching
 * class's bind method. getLayoutId works the other way, turning a view's layout tag back into an
 * R.layout id by reflection. A lookup that matches nothing gives null or 0 instead of throwing.
 */
package android.databinding;

import android.view.View;

import de.calritra.standardapp.R;
import de.calritra.standardapp.databinding.ActivityEditBinding;
import de.calritra.standardapp.databinding.ActivityProductsBinding;
import de.calritra.standardapp.databinding.ActivitySettingsBinding;
import de.calritra.standardapp.databinding.ActivitySyncBinding;
import de.calritra.standardapp.databinding.FragmentInputBinding;
import de.calritra.standardapp.databinding.FragmentMenuBinding;
import de.calritra.standardapp.databinding.FragmentSyncBinding;
import de.calritra.standardapp.databinding.InfoActivityBinding;
import de.calritra.standardapp.databinding.ItemsActivityBinding;
import de.calritra.standardapp.databinding.ItemsListItemBinding;
import de.calritra.standardapp.databinding.ProductEditBinding;
import de.calritra.standardapp.databinding.ProductListItemBinding;

/**
 * Maps each data-bound layout to its binding class in de.calritra.standardapp.databinding, as the
 * data binding compiler would generate it for DataBindingUtil.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    /**
     * Binding class names do not always follow the layout names: activity_info binds with
     * InfoActivityBinding and activity_product_edit with ProductEditBinding. Renaming a layout or
     * a binding class means changing its pair here, and an unlisted layout id gets null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_edit) return ActivityEditBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.activity_products) return ActivityProductsBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.activity_settings) return ActivitySettingsBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.activity_sync) return ActivitySyncBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment_input) return FragmentInputBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment_menu) return FragmentMenuBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment_sync) return FragmentSyncBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.activity_info) return InfoActivityBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.activity_items) return ItemsActivityBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.items_list_item) return ItemsListItemBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.activity_product_edit) return ProductEditBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.product_list_item) return ProductListItemBinding.bind(view, bindingComponent);
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        try {
            // Cuts the layout name out of the tag, from index 7 up to the last underscore, and
            // reads that R.layout field. For example, tag "layout/activity_edit_0" gives
            // "activity_edit". A null tag, a missing field or indices out of order all throw and
            // end in 0.
            return R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public String convertBrIdToString(int id) {
        return null;
    }
}
