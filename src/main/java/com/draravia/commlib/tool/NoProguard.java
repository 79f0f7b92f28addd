package com.draravia.commlib.tool;

/** Marks a class whose members are kept by name (read by reflection), as JsonInterface does for JSON beans. */
public interface NoProguard {
}
