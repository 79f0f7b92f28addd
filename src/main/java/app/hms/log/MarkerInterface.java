/*
 * Empty interface with no methods; implementing it only adds a type.
 */
package app.hms.log;

public interface MarkerInterface {
}
