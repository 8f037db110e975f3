package com.github.pelrevia.ssp;

import java.util.function.BooleanSupplier;

/**
 * Binds an interceptor to what one check is about: nothing, an id or an item.
 */
public interface PermissionCheckInterceptorWrapper
{

  boolean isPermitted(BooleanSupplier delegate);

  static PermissionCheckInterceptorWrapper forRaw(PermissionActionCheckInterceptor<?> interceptor)
  {
    return interceptor::isPermitted;
  }

  static PermissionCheckInterceptorWrapper forId(String id, PermissionActionCheckInterceptor<?> interceptor)
  {
    return delegate -> interceptor.isPermitted(id, delegate);
  }

  static <T> PermissionCheckInterceptorWrapper forItem(T item, PermissionActionCheckInterceptor<T> interceptor)
  {
    return delegate -> interceptor.isPermitted(item, delegate);
  }

}
