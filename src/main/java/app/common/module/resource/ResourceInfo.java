/*
 * Describes a downloadable resource: source url, target location, version, MD5 and name.
 */
package app.common.module.resource;

public interface ResourceInfo {
    String getUrl();

    String getTargetDir();

    String getFilePath(boolean isTemp);

    String getVersion();

    String getMd5();

    String getName();
}
