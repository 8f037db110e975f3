package com.github.pelrevia.ssp;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.UnauthorizedException;

/**
 * A check of one permission string against the current Shiro subject, decided through its wrapper.
 */
public class PermissionCheck
{

  private final String permission;

  private final PermissionCheckInterceptorWrapper wrapper;

  public PermissionCheck(String permission, PermissionCheckInterceptorWrapper wrapper)
  {
    this.permission = permission;
    this.wrapper = wrapper;
  }

  public boolean isPermitted()
  {
    return wrapper.isPermitted(() -> SecurityUtils.getSubject().isPermitted(permission));
  }

  public void check()
  {
    if (!isPermitted())
    {
      throw new UnauthorizedException("Subject does not have permission [" + permission + "]");
    }
  }

}
