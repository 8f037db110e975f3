package com.github.pelrevia.ssp;

/**
 * Hands out the interceptor that every check of one action passes through.
 */
public interface PermissionGuard<T>
{

  PermissionActionCheckInterceptor<T> intercept(String action);

}
