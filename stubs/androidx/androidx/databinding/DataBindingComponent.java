// Stand-in for androidx.databinding.DataBindingComponent (the app declares no binding adapters).
package androidx.databinding;

public interface DataBindingComponent {
}
