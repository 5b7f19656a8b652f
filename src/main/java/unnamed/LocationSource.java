/*
 * Provides location settings through a single getter.
 */
package unnamed;

public interface LocationSource {

    public LocationSettings getLocationSettings();

}
