/*
 * Builds repository permission checks: each public factory turns an action, plus an optional id or
 * item, into a permission string of the form "repositories:action" or "repositories:action:id". It
 * pairs that string with an interceptor taken from the guard for that action. The single-target
 * factories return a PermissionCheck through check(), while the no-argument ones return a
 * PermissionActionCheck through actionCheck(). Guards are shared static instances, so every check
 * for the same action uses the same guard object.
 */
package com.github.pelrevia.ssp;

public final class RepositoryPermissions
{

  private static final String TYPE = "repositories";

  public static final String ACTION_CREATE = "create";

  public static final String ACTION_READ = "read";

  public static final String ACTION_MODIFY = "modify";

  public static final String ACTION_DELETE = "delete";

  private static final PermissionGuard<Repository> MODIFY_GUARD = new PassThroughPermissionGuard<Repository>();

  private static final PermissionGuard<Repository> READ_GUARD = new PassThroughPermissionGuard<Repository>();

  private static final PermissionGuard<Repository> CUSTOM_GUARD = new PassThroughPermissionGuard<Repository>();

  private static final PermissionGuard<Repository> CREATE_GUARD = new PassThroughPermissionGuard<Repository>();

  /**
   * Delete is the only action not backed by a pass-through guard, so only delete checks are
   * intercepted by Repository.DeleteGuard.
   */
  private static final PermissionGuard<Repository> DELETE_GUARD = new Repository.DeleteGuard();

  /**
   * Private so the class is used only through its static factories.
   */
  private RepositoryPermissions()
  {
  }

  public static PermissionCheck create()
  {
    return check(ACTION_CREATE, createPermissionCheckWrapper(ACTION_CREATE, CREATE_GUARD));
  }

  public static PermissionCheck read(String id)
  {
    // For id "42" this builds "read:42", which check() turns into "repositories:read:42"; the
    // guard's intercept still receives only "read". A null id makes concat throw
    // NullPointerException.
    return check(ACTION_READ.concat(":").concat(id), createPermissionCheckWrapper(ACTION_READ, id, READ_GUARD));
  }

  public static PermissionCheck read(Repository item)
  {
    // The id segment comes from item.getId(), and the wrapper keeps the whole item for the
    // interceptor.
    return check(ACTION_READ.concat(":").concat(item.getId()), createPermissionCheckWrapper(ACTION_READ, item, READ_GUARD));
  }

  public static PermissionActionCheck<Repository> read()
  {
    return actionCheck(ACTION_READ, READ_GUARD);
  }

  public static PermissionCheck modify(String id)
  {
    return check(ACTION_MODIFY.concat(":").concat(id), createPermissionCheckWrapper(ACTION_MODIFY, id, MODIFY_GUARD));
  }

  public static PermissionCheck modify(Repository item)
  {
    return check(ACTION_MODIFY.concat(":").concat(item.getId()), createPermissionCheckWrapper(ACTION_MODIFY, item, MODIFY_GUARD));
  }

  public static PermissionActionCheck<Repository> modify()
  {
    return actionCheck(ACTION_MODIFY, MODIFY_GUARD);
  }

  public static PermissionCheck delete(String id)
  {
    return check(ACTION_DELETE.concat(":").concat(id), createPermissionCheckWrapper(ACTION_DELETE, id, DELETE_GUARD));
  }

  public static PermissionCheck delete(Repository item)
  {
    return check(ACTION_DELETE.concat(":").concat(item.getId()), createPermissionCheckWrapper(ACTION_DELETE, item, DELETE_GUARD));
  }

  public static PermissionActionCheck<Repository> delete()
  {
    return actionCheck(ACTION_DELETE, DELETE_GUARD);
  }

  public static PermissionCheck custom(String customAction)
  {
    // Every custom action, whatever its name, shares CUSTOM_GUARD, so the permission string is the
    // only thing telling them apart.
    return check(customAction, createPermissionCheckWrapper(customAction, CUSTOM_GUARD));
  }

  public static PermissionCheck custom(String customAction, String id)
  {
    return check(customAction.concat(":").concat(id), createPermissionCheckWrapper(customAction, id, CUSTOM_GUARD));
  }

  public static PermissionCheck custom(String customAction, Repository item)
  {
    return check(customAction.concat(":").concat(item.getId()), createPermissionCheckWrapper(customAction, item, CUSTOM_GUARD));
  }

  public static PermissionActionCheck<Repository> customActionCheck(String customAction)
  {
    // Unlike the custom() overloads, this yields an action-level check whose permission has no id
    // segment.
    return actionCheck(customAction, CUSTOM_GUARD);
  }

  private static PermissionCheckInterceptorWrapper createPermissionCheckWrapper(String action, PermissionGuard<Repository> guard)
  {
    PermissionActionCheckInterceptor<Repository> interceptor = guard.intercept(action);
    // The raw wrapper carries neither an id nor an item; create() and custom(String) are its only
    // callers.
    return PermissionCheckInterceptorWrapper.forRaw(interceptor);
  }

  private static PermissionCheckInterceptorWrapper createPermissionCheckWrapper(String action, String id, PermissionGuard<Repository> guard)
  {
    PermissionActionCheckInterceptor<Repository> interceptor = guard.intercept(action);
    return PermissionCheckInterceptorWrapper.forId(id, interceptor);
  }

  private static PermissionCheckInterceptorWrapper createPermissionCheckWrapper(String action, Repository item, PermissionGuard<Repository> guard)
  {
    PermissionActionCheckInterceptor<Repository> interceptor = guard.intercept(action);
    return PermissionCheckInterceptorWrapper.forItem(item, interceptor);
  }

  private static PermissionActionCheck<Repository> actionCheck(String action, PermissionGuard<Repository> guard)
  {
    PermissionActionCheckInterceptor<Repository> interceptor = guard.intercept(action);
    // The action check's permission stops at the action, for example "repositories:modify".
    return new PermissionActionCheck<Repository>(TYPE.concat(":").concat(action), interceptor);
  }

  private static PermissionCheck check(String permission, PermissionCheckInterceptorWrapper wrapper)
  {
    // This is the single place where single-target checks get the "repositories:" prefix, so
    // callers pass the permission without it.
    return new PermissionCheck(TYPE.concat(":").concat(permission), wrapper);
  }

}
