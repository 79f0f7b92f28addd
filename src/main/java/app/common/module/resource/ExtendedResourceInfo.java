/*
 * Adds a file name and checksum to the resource description.
 */
package app.common.module.resource;

public interface ExtendedResourceInfo extends ResourceInfo {
    String getFileName();

    String getChecksum();
}
