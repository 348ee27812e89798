/** Stand-in of Modern Industrialization's ComponentStorage: a machine's components in order. */
package aztech.modern_industrialization.machines;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ComponentStorage<C> {
    private final List<C> components = new ArrayList<>();

    public void register(C component) {
        components.add(component);
    }

    public List<C> components() {
        return components;
    }

    public <T> @Nullable T getNullable(Class<T> type) {
        for (C c : components)
            if (type.isInstance(c)) return type.cast(c);
        return null;
    }
}
