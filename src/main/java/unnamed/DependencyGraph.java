/*
 * Verifies that components do not depend on each other in a cycle. buildGraph groups nodes by the
 * interface they provide and links each node to the providers of its required dependencies.
 * checkAcyclic then peels off nodes that nothing depends on, and throws
 * CircularDependencyException with the leftover components when not every component was processed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DependencyGraph {

  /**
   * Example: if A requires B and B requires C, roots is {A}; removing A frees B, removing B frees
   * C, so three nodes are processed and nothing is thrown. If C also required A, no node starts
   * free, nothing is processed, and every node that still has both dependents and dependencies is
   * reported.
   */
  static void checkAcyclic(List<ComponentDescriptor<?>> components) {
    Set<Node> allNodes = buildGraph(components);

    // Topological sort: repeatedly remove nodes that have no dependents
    Set<Node> independent = findRoots(allNodes);
    int numProcessed = 0;

    while (!independent.isEmpty()) {
      Node root = independent.iterator().next();
      independent.remove(root);
      numProcessed++;

      Set<Node> dependencies = root.getDependencies();
      for (Node dependency : dependencies) {
        dependency.removeDependent(root);
        if (dependency.hasNoDependents()) {
          independent.add(dependency);
        }
      }
    }


    if (numProcessed != components.size()) {
      // If any node still has dependents (and dependencies) then it must be part of a cycle
      List<ComponentDescriptor<?>> nodesInCycle = new ArrayList<>();
      for (Node node : allNodes) {
        if (!node.hasNoDependents() && !node.hasNoDependencies()) {
          nodesInCycle.add(node.getComponent());
        }
      }

      throw new CircularDependencyException(nodesInCycle);
    }
  }


  private static Set<Node> findRoots(Set<Node> nodes) {
    Set<Node> roots = new HashSet<>();

    for (Node node : nodes) {
      if (node.hasNoDependents()) {
        roots.add(node);
      }
    }

    return roots;
  }


  private static Set<Node> buildGraph(List<ComponentDescriptor<?>> components) {
    Map<NodeKey, Set<Node>> nodesByDependencyKey = new HashMap<>(components.size());

    for (ComponentDescriptor<?> component : components) {
      Node node = new Node(component);

      for (Class<?> iface : component.getProvidedInterfaces()) {
        // A provider's key allows multiple exactly when the component is not a singleton. A set
        // requirement therefore only finds non-singleton providers, and a single requirement only
        // finds singleton ones.
        NodeKey key = new NodeKey(iface, !component.isSingleton());
        if (!nodesByDependencyKey.containsKey(key)) {
          nodesByDependencyKey.put(key, new HashSet<>());
        }

        Set<Node> nodesWithThisDependency = nodesByDependencyKey.get(key);
        // A second singleton provider for the same interface is rejected, while non-singleton
        // providers accumulate under one key.
        if (!nodesWithThisDependency.isEmpty() && !key.allowsMultiple) {
          throw new IllegalArgumentException(
              String.format("Multiple components provide %s.", iface));
        }

        nodesWithThisDependency.add(node);
      }
    }

    for (Set<Node> nodes : nodesByDependencyKey.values()) {
      for (Node node : nodes) {
        for (DependencyRequirement req : node.getComponent().getRequirements()) {
          // Optional requirements, and requirements that nobody provides, add no edges, so they
          // can never take part in a cycle.
          if (req.isRequired()) {
            Set<Node> matchingNodes =
                nodesByDependencyKey.get(new NodeKey(req.getComponentType(), req.allowsMultiple()));

            if (matchingNodes == null) {
              continue;
            }
            for (Node dependencyNode : matchingNodes) {
              node.addDependency(dependencyNode);
              dependencyNode.addDependent(node);
            }
          }
        }
      }
    }

    // A component that provides several interfaces appears under several keys; collecting into a
    // set counts its node once.
    Set<Node> allNodes = new HashSet<>();
    for (Set<Node> nodes : nodesByDependencyKey.values()) {
      allNodes.addAll(nodes);
    }

    return allNodes;
  }


  /**
   * Edges are kept in both directions. The sort only shrinks dependents, so dependencies still
   * describe the original graph when cycle members are picked out.
   */
  private static class Node {
    private final ComponentDescriptor<?> component;
    private final Set<Node> dependencies;
    private final Set<Node> dependents;


    Node(ComponentDescriptor<?> component) {
      this.dependencies = new HashSet<>();
      this.dependents = new HashSet<>();
      this.component = component;
    }

    void addDependency(Node dep) {
      this.dependencies.add(dep);
    }

    void addDependent(Node dependentNode) {
      this.dependents.add(dependentNode);
    }

    ComponentDescriptor<?> getComponent() {
      return this.component;
    }

    Set<Node> getDependencies() {
      return this.dependencies;
    }

    boolean hasNoDependencies() {
      return this.dependencies.isEmpty();
    }

    boolean hasNoDependents() {
      return this.dependents.isEmpty();
    }

    void removeDependent(Node dependentNode) {
      this.dependents.remove(dependentNode);
    }
  }


  private static class NodeKey {
    private final boolean allowsMultiple;
    private final Class<?> componentType;

    private NodeKey(Class<?> componentType, boolean allowsMultiple) {
      this.componentType = componentType;
      this.allowsMultiple = allowsMultiple;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof NodeKey
          && ((NodeKey) o).componentType.equals(componentType)
          && ((NodeKey) o).allowsMultiple == allowsMultiple;
    }

    @Override
    public int hashCode() {
      // Mixes the type's hash with the flag, consistent with equals, which compares both.
      return (componentType.hashCode() ^ 1000003) * 1000003
          ^ Boolean.hashCode(allowsMultiple);
    }
  }
}
