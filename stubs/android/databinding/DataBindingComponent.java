// Stand-in for android.databinding.DataBindingComponent, the interface the data binding 3.x
// compiler generates for an app (not in the served library 1.3.1 / baseLibrary 3.1.4). This app
// has no instance BindingAdapters, so it declares no getters.
package android.databinding;

public interface DataBindingComponent {
}
