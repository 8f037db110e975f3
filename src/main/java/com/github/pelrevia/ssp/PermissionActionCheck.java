package com.github.pelrevia.ssp;

/**
 * A check of one action, built once and asked for any item; the item's id ends the permission string.
 */
public class PermissionActionCheck<T extends PermissionObject>
{

  private final String permission;

  private final PermissionActionCheckInterceptor<T> interceptor;

  public PermissionActionCheck(String permission, PermissionActionCheckInterceptor<T> interceptor)
  {
    this.permission = permission;
    this.interceptor = interceptor;
  }

  public boolean isPermitted(T item)
  {
    return checkFor(item).isPermitted();
  }

  public void check(T item)
  {
    checkFor(item).check();
  }

  private PermissionCheck checkFor(T item)
  {
    return new PermissionCheck(permission.concat(":").concat(item.getId()), PermissionCheckInterceptorWrapper.forItem(item, interceptor));
  }

}
