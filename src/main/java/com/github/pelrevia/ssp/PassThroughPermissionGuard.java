package com.github.pelrevia.ssp;

/**
 * A guard whose interceptor leaves every check to the subject's permissions.
 */
public class PassThroughPermissionGuard<T> implements PermissionGuard<T>
{

  @Override
  public PermissionActionCheckInterceptor<T> intercept(String action)
  {
    return new PermissionActionCheckInterceptor<T>()
    {
    };
  }

}
