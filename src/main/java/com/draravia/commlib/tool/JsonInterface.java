package com.draravia.commlib.tool;

/**
 * Marks a class that is read from or written to JSON; app.json.JsonUtils takes only such classes and
 * JsonTypeChecker walks the fields of such a class. Such beans also travel in Bundles and Parcels
 * (putSerializable / writeSerializable), so the marker is Serializable.
 */
public interface JsonInterface extends java.io.Serializable {
}
