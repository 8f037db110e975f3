package com.github.pelrevia.ssp;

/**
 * An item whose id ends its permission strings.
 */
public interface PermissionObject
{

  String getId();

}
