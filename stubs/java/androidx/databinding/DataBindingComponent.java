// Stand-in for androidx.databinding.DataBindingComponent, the interface the data binding compiler
// generates per app. This app declares no instance binding adapters, so it has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
