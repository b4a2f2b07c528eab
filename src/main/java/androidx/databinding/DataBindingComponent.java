package androidx.databinding;

/** The app's binding component type (no binding adapters need instances). */
public interface DataBindingComponent {
}
