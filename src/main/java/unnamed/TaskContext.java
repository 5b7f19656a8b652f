package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The context a coroutine runs in: a set of elements by key (its job, its dispatcher). An element
 * is itself a context holding only itself.
 */
public class TaskContext {
    private final Map<Object, TaskContext> elements;

    /** An element stored under key. */
    protected TaskContext(Object key) {
        elements = Collections.singletonMap(key, this);
    }

    private TaskContext(Map<Object, TaskContext> elements) {
        this.elements = elements;
    }

    static TaskContext empty() {
        return new TaskContext(Collections.<Object, TaskContext>emptyMap());
    }

    /** The element under key, or null. */
    public TaskContext get(Object key) {
        return elements.get(key);
    }

    /** This context with the elements of other added; other's element wins where keys meet. */
    public TaskContext plus(TaskContext other) {
        if (other.elements.isEmpty()) return this;
        if (elements.isEmpty()) return other;
        LinkedHashMap<Object, TaskContext> merged = new LinkedHashMap<>(elements);
        merged.putAll(other.elements);
        if (merged.size() == 1) return merged.values().iterator().next();
        return new TaskContext(Collections.unmodifiableMap(merged));
    }

    @Override
    public String toString() {
        return elements.size() == 1 && elements.containsValue(this) ? super.toString() : elements.values().toString();
    }
}
