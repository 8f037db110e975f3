package com.github.pelrevia.ssp;

import java.util.function.BooleanSupplier;

/**
 * Decides a check around the delegate that asks the current subject; by default the delegate's answer
 * stands, and a guard overrides what it needs.
 */
public interface PermissionActionCheckInterceptor<T>
{

  default boolean isPermitted(BooleanSupplier delegate)
  {
    return delegate.getAsBoolean();
  }

  default boolean isPermitted(String id, BooleanSupplier delegate)
  {
    return isPermitted(delegate);
  }

  default boolean isPermitted(T item, BooleanSupplier delegate)
  {
    return isPermitted(delegate);
  }

}
