package androidx.databinding;

/**
 * Component handed to the bindings. Every binding adapter of the project is static, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
