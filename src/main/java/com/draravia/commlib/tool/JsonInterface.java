package com.draravia.commlib.tool;

/**
 * Marks a class that is read from or written to JSON; app.json.JsonUtils takes only such classes and
 * JsonTypeChecker walks the fields of such a class.
 */
public interface JsonInterface {
}
