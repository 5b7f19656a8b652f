/*
 * Abstract base type that adds no members to the Callback interface.
 */
package unnamed;

public abstract class BaseListener implements Callback {}
