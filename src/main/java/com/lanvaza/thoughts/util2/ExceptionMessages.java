/*
 * Turns a Throwable into text for display. A chain of instanceof checks maps each known network
 * exception type, grouped by the HTTP status package it comes from, to its own string resource
 * through ResourceUtil. Checks run in order and the first match wins, so if one type extends
 * another, the earlier check decides the message. Any other throwable falls through to its own
 * getMessage text.
 */
package com.lanvaza.thoughts.util2;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.network.exception.http400.AdminCantQuitNodeException;
import com.lanvaza.thoughts.network.exception.http400.AdminCantQuitWorkspaceException;
import com.lanvaza.thoughts.network.exception.http400.AllParamsAreUndefinedException;
import com.lanvaza.thoughts.network.exception.http400.DiscussionIsArchivedException;
import com.lanvaza.thoughts.network.exception.http400.MemberIsDisabledException;
import com.lanvaza.thoughts.network.exception.http400.NodeIsArchivedException;
import com.lanvaza.thoughts.network.exception.http400.NodeIsFavoriteException;
import com.lanvaza.thoughts.network.exception.http400.NodeIsNotFavoriteException;
import com.lanvaza.thoughts.network.exception.http400.NodeMemberAlreadyExistException;
import com.lanvaza.thoughts.network.exception.http400.NodeMustArchivedException;
import com.lanvaza.thoughts.network.exception.http400.NodeTypeErrorException;
import com.lanvaza.thoughts.network.exception.http400.NotInviteExternalToNodeException;
import com.lanvaza.thoughts.network.exception.http400.ParamValidateFailException;
import com.lanvaza.thoughts.network.exception.http400.ParameterErrorException;
import com.lanvaza.thoughts.network.exception.http400.ProjWorkspaceDiffOrgException;
import com.lanvaza.thoughts.network.exception.http400.ShareIsClosedException;
import com.lanvaza.thoughts.network.exception.http400.TeamMemberCantQuitException;
import com.lanvaza.thoughts.network.exception.http400.TemplateCategoryErrorException;
import com.lanvaza.thoughts.network.exception.http400.TemplateCountLimitException;
import com.lanvaza.thoughts.network.exception.http400.WorkspaceIsArchivedException;
import com.lanvaza.thoughts.network.exception.http401.CheckWebHookFailedException;
import com.lanvaza.thoughts.network.exception.http401.UnauthorizedException;
import com.lanvaza.thoughts.network.exception.http403.NoPermRelatProjWorkspaceException;
import com.lanvaza.thoughts.network.exception.http403.NoPermissionException;
import com.lanvaza.thoughts.network.exception.http403.NotNodeMemberException;
import com.lanvaza.thoughts.network.exception.http403.NotOrganizationMemberException;
import com.lanvaza.thoughts.network.exception.http403.NotProjectMemberException;
import com.lanvaza.thoughts.network.exception.http403.NotSystemAdminException;
import com.lanvaza.thoughts.network.exception.http403.NotWorkspaceMemberException;
import com.lanvaza.thoughts.network.exception.http403.WorkspaceSecurityForbiddenException;
import com.lanvaza.thoughts.network.exception.http404.ApiNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.AssetNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.ContentNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.DiscussionNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.NodeMemberNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.NodeNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.PostNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.ProjectNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.RelatedWorkspaceNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.ResourceNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.SectionNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.ShareNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.TemplateNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.WorkspaceMemberNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.WorkspaceNotFoundException;
import com.lanvaza.thoughts.network.exception.http500.InternalServerErrorException;
import com.lanvaza.thoughts.network.exception.http500.ServiceErrorException;
import com.lanvaza.thoughts.network.exception.http504.RequestTimeoutException;

public class ExceptionMessages {
    /**
     * The name some screens call; same as getMessageFor.
     */
    public static String getMessage(Throwable t) {
        // Calls getMessageFor, so a change to the mapping is made in one place and both names give
        // the same result.
        return getMessageFor(t);
    }

    /**
     * Returns the string resource for the first matching type, or the throwable's own message
     * otherwise.
     */
    public static String getMessageFor(Throwable t) {
        // The http400 types come first, from admin-quit rules down to archived nodes; the order
        // among them only matters if some of them share a superclass.
        if (t instanceof AdminCantQuitNodeException) {
            return ResourceUtil.getString(R.string.exception_admin_cant_quit_node);
        } else if (t instanceof AdminCantQuitWorkspaceException) {
            return ResourceUtil.getString(R.string.exception_admin_cant_quit_workspace);
        } else if (t instanceof AllParamsAreUndefinedException) {
            return ResourceUtil.getString(R.string.exception_all_params_are_undefined);
        } else if (t instanceof MemberIsDisabledException) {
            return ResourceUtil.getString(R.string.exception_member_is_disabled);
        } else if (t instanceof NodeIsFavoriteException) {
            return ResourceUtil.getString(R.string.exception_node_is_favorite);
        } else if (t instanceof NodeIsNotFavoriteException) {
            return ResourceUtil.getString(R.string.exception_node_is_not_favorite);
        } else if (t instanceof NodeMemberAlreadyExistException) {
            return ResourceUtil.getString(R.string.exception_node_member_already_exist);
        } else if (t instanceof NodeMustArchivedException) {
            return ResourceUtil.getString(R.string.exception_node_must_archived);
        } else if (t instanceof NodeTypeErrorException) {
            return ResourceUtil.getString(R.string.exception_node_type_error);
        } else if (t instanceof NotInviteExternalToNodeException) {
            return ResourceUtil.getString(R.string.exception_not_invite_external_to_node);
        } else if (t instanceof ParameterErrorException) {
            return ResourceUtil.getString(R.string.exception_parameter_error);
        } else if (t instanceof ParamValidateFailException) {
            return ResourceUtil.getString(R.string.exception_param_validate_fail);
        } else if (t instanceof ProjWorkspaceDiffOrgException) {
            return ResourceUtil.getString(R.string.exception_proj_workspace_diff_org);
        } else if (t instanceof ShareIsClosedException) {
            return ResourceUtil.getString(R.string.exception_share_is_closed);
        } else if (t instanceof TeamMemberCantQuitException) {
            return ResourceUtil.getString(R.string.exception_team_member_cant_quit);
        } else if (t instanceof TemplateCategoryErrorException) {
            return ResourceUtil.getString(R.string.exception_template_category_error);
        } else if (t instanceof TemplateCountLimitException) {
            return ResourceUtil.getString(R.string.exception_template_count_limit);
        } else if (t instanceof DiscussionIsArchivedException) {
            return ResourceUtil.getString(R.string.exception_discussion_is_archived);
        } else if (t instanceof WorkspaceIsArchivedException) {
            return ResourceUtil.getString(R.string.exception_workspace_is_archived);
        } else if (t instanceof NodeIsArchivedException) {
            return ResourceUtil.getString(R.string.exception_node_is_archived);
        } else if (t instanceof CheckWebHookFailedException) {
            return ResourceUtil.getString(R.string.exception_check_web_hook_failed);
        } else if (t instanceof UnauthorizedException) {
            return ResourceUtil.getString(R.string.exception_unauthorized);
        } else if (t instanceof NoPermissionException) {
            return ResourceUtil.getString(R.string.exception_no_permission);
        } else if (t instanceof NoPermRelatProjWorkspaceException) {
            return ResourceUtil.getString(R.string.exception_no_perm_relat_proj_workspace);
        } else if (t instanceof NotNodeMemberException) {
            return ResourceUtil.getString(R.string.exception_not_node_member);
        } else if (t instanceof NotOrganizationMemberException) {
            return ResourceUtil.getString(R.string.exception_not_organization_member);
        } else if (t instanceof NotProjectMemberException) {
            return ResourceUtil.getString(R.string.exception_not_project_member);
        } else if (t instanceof NotSystemAdminException) {
            return ResourceUtil.getString(R.string.exception_not_system_admin);
        } else if (t instanceof NotWorkspaceMemberException) {
            return ResourceUtil.getString(R.string.exception_not_workspace_member);
        } else if (t instanceof WorkspaceSecurityForbiddenException) {
            return ResourceUtil.getString(R.string.exception_workspace_security_forbidden);
        } else if (t instanceof ApiNotFoundException) {
            return ResourceUtil.getString(R.string.exception_api_not_found);
        } else if (t instanceof AssetNotFoundException) {
            return ResourceUtil.getString(R.string.exception_asset_not_found);
        } else if (t instanceof ContentNotFoundException) {
            return ResourceUtil.getString(R.string.exception_content_not_found);
        } else if (t instanceof DiscussionNotFoundException) {
            return ResourceUtil.getString(R.string.exception_discussion_not_found);
        } else if (t instanceof NodeMemberNotFoundException) {
            return ResourceUtil.getString(R.string.exception_node_member_not_found);
        } else if (t instanceof PostNotFoundException) {
            return ResourceUtil.getString(R.string.exception_post_not_found);
        } else if (t instanceof ProjectNotFoundException) {
            return ResourceUtil.getString(R.string.exception_project_not_found);
        } else if (t instanceof RelatedWorkspaceNotFoundException) {
            return ResourceUtil.getString(R.string.exception_related_workspace_not_found);
        } else if (t instanceof ResourceNotFoundException) {
            return ResourceUtil.getString(R.string.exception_resource_not_found);
        } else if (t instanceof SectionNotFoundException) {
            return ResourceUtil.getString(R.string.exception_section_not_found);
        } else if (t instanceof ShareNotFoundException) {
            return ResourceUtil.getString(R.string.exception_share_not_found);
        } else if (t instanceof NodeNotFoundException) {
            return ResourceUtil.getString(R.string.exception_node_not_found);
        } else if (t instanceof TemplateNotFoundException) {
            return ResourceUtil.getString(R.string.exception_template_not_found);
        } else if (t instanceof WorkspaceMemberNotFoundException) {
            return ResourceUtil.getString(R.string.exception_workspace_member_not_found);
        } else if (t instanceof WorkspaceNotFoundException) {
            return ResourceUtil.getString(R.string.exception_workspace_not_found);
        } else if (t instanceof InternalServerErrorException) {
            return ResourceUtil.getString(R.string.exception_internal_server_error);
        } else if (t instanceof ServiceErrorException) {
            return ResourceUtil.getString(R.string.exception_service_error);
        } else if (t instanceof RequestTimeoutException) {
            return ResourceUtil.getString(R.string.exception_request_timeout);
        } else {
            // Any other throwable shows its raw message, which may be null; a null argument fails
            // every instanceof check and reaches this line, where calling getMessage on it throws
            // NullPointerException.
            return t.getMessage();
        }
    }
}
