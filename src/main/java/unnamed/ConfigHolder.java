/*
 * Keeps one ClientManager reference in a final field.
 */
package unnamed;

public final class ConfigHolder {
    public final ClientManager config;

    public ConfigHolder(ClientManager config) {
        this.config = config;
    }
}
