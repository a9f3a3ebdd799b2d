/*
 * Holds one component's provided interfaces, its requirements and its singleton flag, unchanged;
 * toString gives the label that CircularDependencyException messages show.
 */
package unnamed;

import java.util.Set;

/**
 * A component: the interfaces it provides, whether it is the single provider of them, and the
 * components it needs.
 */
public class ComponentDescriptor<T> {

    private final Set<Class<? super T>> providedInterfaces;
    private final Set<DependencyRequirement> requirements;
    private final boolean singleton;

    public ComponentDescriptor(Set<Class<? super T>> providedInterfaces, Set<DependencyRequirement> requirements, boolean singleton) {
        // The sets are kept as passed, not copied, so later changes made by the caller show
        // through the getters.
        this.providedInterfaces = providedInterfaces;
        this.requirements = requirements;
        this.singleton = singleton;
    }

    public Set<Class<? super T>> getProvidedInterfaces() {
        return providedInterfaces;
    }

    public Set<DependencyRequirement> getRequirements() {
        return requirements;
    }

    public boolean isSingleton() {
        return singleton;
    }

    @Override
    public String toString() {
        return "Component" + providedInterfaces;
    }
}
