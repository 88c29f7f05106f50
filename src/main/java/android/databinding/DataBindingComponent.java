package android.databinding;

/**
 * The component interface the data binding compiler generates; this app binds no custom adapters,
 * so it declares none.
 */
public interface DataBindingComponent {
}
