/*
 * Runs RepositoryPermissions against a real Shiro security manager, built once from an in-memory
 * INI realm, with one user logged in per test and logged out after it. The tests cover type-wide
 * checks, checks by id, checks by item, and action checks built once and then asked for each item.
 * They expect the delete check to refuse an archived repository when the item is known, but not
 * when only its id is given.
 */
package com.github.pelrevia.ssp;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.UnauthorizedException;
import org.apache.shiro.config.Ini;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.text.IniRealm;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * RepositoryPermissions against a real Shiro security manager and a logged-in subject.
 */
class RepositoryPermissionsTest
{

  /**
   * Alice holds read, modify, delete and push only on id 42, so REPOSITORY_43 serves as the
   * refused case.
   */
  private static final Repository REPOSITORY_42 = new Repository("42", false);

  private static final Repository REPOSITORY_43 = new Repository("43", false);

  @BeforeAll
  static void securityManager()
  {
    Ini ini = new Ini();
    // Each value is the password, then the roles; login always passes "secret", so both users need
    // it.
    ini.setSectionProperty("users", "alice", "secret, developer");
    ini.setSectionProperty("users", "admin", "secret, deleter");
    // Create and export are granted type-wide, while the other actions are granted only on id 42;
    // a string such as repositories:read:43 therefore matches nothing.
    ini.setSectionProperty("roles", "developer", "repositories:create, repositories:export, repositories:read:42, "
        + "repositories:modify:42, repositories:delete:42, repositories:push:42");
    // The wildcard lets admin delete any id, so in the guard test only the archived flag can turn
    // a delete check false.
    ini.setSectionProperty("roles", "deleter", "repositories:delete:*");
    SecurityUtils.setSecurityManager(new DefaultSecurityManager(new IniRealm(ini)));
  }

  @AfterEach
  void logout()
  {
    // Logging out here keeps one test's logged-in user from answering the next test's checks.
    SecurityUtils.getSubject().logout();
  }

  private static void login(String user)
  {
    SecurityUtils.getSubject().login(new UsernamePasswordToken(user, "secret"));
  }

  /**
   * Every check given must give the expected answer; an empty list asserts nothing.
   */
  private static void assertPermitted(boolean expected, PermissionCheck... checks)
  {
    for (PermissionCheck check : checks)
    {
      assertEquals(expected, check.isPermitted());
    }
  }

  @Test
  void typeWideChecks()
  {
    login("alice");
    assertPermitted(true, RepositoryPermissions.create(), RepositoryPermissions.custom("export"));
    // No import permission exists in either role, so this type-wide check is refused.
    assertPermitted(false, RepositoryPermissions.custom("import"));
  }

  @Test
  void checksById()
  {
    login("alice");
    assertPermitted(true, RepositoryPermissions.read("42"), RepositoryPermissions.modify("42"),
        RepositoryPermissions.delete("42"), RepositoryPermissions.custom("push", "42"));
    assertPermitted(false, RepositoryPermissions.read("43"), RepositoryPermissions.modify("43"),
        RepositoryPermissions.delete("43"), RepositoryPermissions.custom("push", "43"));
  }

  @Test
  void checksByItem()
  {
    login("alice");
    assertPermitted(true, RepositoryPermissions.read(REPOSITORY_42), RepositoryPermissions.modify(REPOSITORY_42),
        RepositoryPermissions.delete(REPOSITORY_42), RepositoryPermissions.custom("push", REPOSITORY_42));
  }

  @Test
  void actionChecksBuiltOnceAnswerForEachItem()
  {
    login("alice");
    for (PermissionActionCheck<Repository> check : List.of(RepositoryPermissions.read(), RepositoryPermissions.modify(),
        RepositoryPermissions.delete(), RepositoryPermissions.customActionCheck("push")))
    {
      assertTrue(check.isPermitted(REPOSITORY_42));
      assertFalse(check.isPermitted(REPOSITORY_43));
      assertDoesNotThrow(() -> check.check(REPOSITORY_42));
      // PermissionCheck.check throws exactly when isPermitted is false, so 43 throws while 42
      // passes.
      assertThrows(UnauthorizedException.class, () -> check.check(REPOSITORY_43));
    }
  }

  @Test
  void deleteGuardRefusesArchivedRepository()
  {
    login("admin");
    Repository archived = new Repository("7", true);
    Repository active = new Repository("8", false);
    // Admin's delete:* makes the subject's answer true, but DeleteGuard's item override sees
    // archived=true and returns false; by id "7" the default interceptor keeps the subject's true.
    assertFalse(RepositoryPermissions.delete(archived).isPermitted());
    assertFalse(RepositoryPermissions.delete().isPermitted(archived));
    assertTrue(RepositoryPermissions.delete("7").isPermitted());
    assertTrue(RepositoryPermissions.delete(active).isPermitted());
    assertTrue(RepositoryPermissions.delete().isPermitted(active));
  }

  @Test
  void checkThrowsOnlyWithoutPermission()
  {
    login("alice");
    assertDoesNotThrow(() -> RepositoryPermissions.read("42").check());
    UnauthorizedException refused = assertThrows(UnauthorizedException.class, () -> RepositoryPermissions.read("43").check());
    // The message quotes the full permission string, showing the id joined after the action by a
    // colon.
    assertEquals("Subject does not have permission [repositories:read:43]", refused.getMessage());
  }

}
