package androidx.databinding;

/**
 * Written by the data-binding compiler in a normal build. The app's layouts use no binding
 * adapters that need instances, so the component declares no getters.
 */
public interface DataBindingComponent {
}
