/*
 * Declares an empty class with no fields or methods.
 */
package app.common.module.resource;

public class ResourcePlaceholder {
}
