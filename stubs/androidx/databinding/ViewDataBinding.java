// Stand-in for androidx data binding (androidx.databinding), which is not served: the binding base type (this app binds no layout).
package androidx.databinding;

public abstract class ViewDataBinding {
}
