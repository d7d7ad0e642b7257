/*
 * Lets a page fragment ask its host to switch between the organization selection and creation
 * pages.
 */
package com.lanvaza.thoughts.login;

public interface OrgPageSwitcher {
  void showSelectOrg();

  void showCreateOrg();
}
