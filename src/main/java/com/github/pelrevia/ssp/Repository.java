package com.github.pelrevia.ssp;

import java.util.function.BooleanSupplier;

/**
 * A repository that permissions are checked for; an archived one can't be deleted.
 */
public class Repository implements PermissionObject
{

  private final String id;

  private final boolean archived;

  public Repository(String id, boolean archived)
  {
    this.id = id;
    this.archived = archived;
  }

  @Override
  public String getId()
  {
    return id;
  }

  /**
   * Refuses to delete an archived repository whenever the item is known, whatever the subject may do;
   * checks by id alone, or with no id, pass through.
   */
  public static class DeleteGuard implements PermissionGuard<Repository>
  {

    @Override
    public PermissionActionCheckInterceptor<Repository> intercept(String action)
    {
      return new PermissionActionCheckInterceptor<Repository>()
      {

        @Override
        public boolean isPermitted(Repository item, BooleanSupplier delegate)
        {
          return !item.archived && delegate.getAsBoolean();
        }

      };
    }

  }

}
