/*
 * Builds its message from the components' own toString, so each member of the cycle prints as
 * Component followed by its provided interfaces.
 */
package unnamed;

import java.util.List;

/**
 * Thrown by DependencyGraph when required dependencies form a cycle; names the components in it.
 */
public class CircularDependencyException extends RuntimeException {

    public CircularDependencyException(List<ComponentDescriptor<?>> componentsInCycle) {
        super("Dependency cycle detected: " + componentsInCycle);
    }
}
