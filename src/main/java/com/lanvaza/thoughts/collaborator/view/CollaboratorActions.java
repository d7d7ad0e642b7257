/*
 * Callbacks a view implements to hear that adding, removing or re-roling a collaborator succeeded.
 */
package com.lanvaza.thoughts.collaborator.view;

public interface CollaboratorActions {
    void onAddSuccess();

    void onRemoveSuccess();

    void onRoleUpdateSuccess();
}
