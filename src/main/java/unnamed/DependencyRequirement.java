/*
 * Describes one dependency of a component: the type it needs, and two flags that are kept
 * unchanged for whatever resolves the graph.
 */
package unnamed;

/**
 * What a component needs: a component type, whether it must be there, and whether it takes
 * every provider of that type (the non-singleton ones) rather than a single one.
 */
public class DependencyRequirement {

    private final Class<?> componentType;
    /**
     * When false, the dependency may be absent.
     */
    private final boolean required;
    /**
     * When true, the component asks for every non-singleton provider of the type rather than a
     * single one.
     */
    private final boolean allowsMultiple;

    public DependencyRequirement(Class<?> componentType, boolean required, boolean allowsMultiple) {
        this.componentType = componentType;
        this.required = required;
        this.allowsMultiple = allowsMultiple;
    }

    public Class<?> getComponentType() {
        return componentType;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean allowsMultiple() {
        return allowsMultiple;
    }
}
