// Stand-in for androidx data binding (androidx.databinding), which is not served: the binding component marker.
package androidx.databinding;

public interface DataBindingComponent {
}
