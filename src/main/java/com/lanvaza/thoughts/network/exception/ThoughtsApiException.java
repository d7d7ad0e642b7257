/*
 * Turns an HTTP error response, given as a status code and body text, into an IOException subclass
 * that names the failure. Builder keeps two static tables: lowercased server error names mapped to
 * specific subclasses, and six status codes mapped to generic HTTP subclasses. build() parses the
 * body as a JSON object, picks a class from its "error" name, then from the status, then the base
 * class, and lets Gson fill the message, error and code fields from the same body. If the body is
 * not a JSON object or fails to parse, only the status table is used, and the result is either a
 * field-less instance or null. Callers set the status and body on a Builder before calling
 * build().
 */
package com.lanvaza.thoughts.network.exception;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.lanvaza.thoughts.network.exception.http.HttpBadRequestException;
import com.lanvaza.thoughts.network.exception.http.HttpForbiddenException;
import com.lanvaza.thoughts.network.exception.http.HttpGatewayTimeoutException;
import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;
import com.lanvaza.thoughts.network.exception.http.HttpServerErrorException;
import com.lanvaza.thoughts.network.exception.http.HttpUnauthorizedException;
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
import com.lanvaza.utils.AppLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Because it extends IOException, it is a checked exception that can be thrown from any method
 * declared to throw IOException.
 */
public class ThoughtsApiException extends IOException {
    /**
     * Gson fills these four fields from the JSON keys named in the annotations. A missing key
     * leaves the field null or 0, and so does the status-only path, which never reads the body.
     */
    @SerializedName("message")
    private String message;

    @SerializedName("error")
    private String error;

    /**
     * A non-numeric "code" or "errorCode" makes Gson throw JsonSyntaxException inside fromJson,
     * which build() catches and answers with the status-only path.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("errorCode")
    private int errorCode;

    /**
     * Returns the body's "message" value rather than a constructor message, so it is null whenever
     * the exception was created from the status alone.
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Returns the "error" text exactly as sent, with its spaces and case, not the normalized key
     * used for the lookup.
     */
    public String getError() {
        return error;
    }

    /**
     * Setters return the builder for chaining, and each build() call reads whatever statusCode and
     * body are set at that moment.
     */
    public static class Builder {
        /**
         * Keys are stored lowercased because parseByBody lowercases the incoming name and strips
         * its spaces, so "Node Not Found" and "NODENOTFOUND" both reach NodeNotFoundException.
         */
        private static final Map<String, Class<? extends ThoughtsApiException>> classByError = new HashMap<>();

        /**
         * Only the six statuses put below have entries, and SparseArray.get returns null for any
         * other code, which drives both fallbacks.
         */
        private static final SparseArray<Class<? extends ThoughtsApiException>> classByStatus;

        static {
            // http 400
            classByError.put("AdminCantQuitNode".toLowerCase(), AdminCantQuitNodeException.class);
            classByError.put("AdminCantQuitWorkspace".toLowerCase(), AdminCantQuitWorkspaceException.class);
            classByError.put("AllParamsAreUndefined".toLowerCase(), AllParamsAreUndefinedException.class);
            classByError.put("MemberIsDisabled".toLowerCase(), MemberIsDisabledException.class);
            classByError.put("NodeIsFavorite".toLowerCase(), NodeIsFavoriteException.class);
            classByError.put("NodeIsNotFavorite".toLowerCase(), NodeIsNotFavoriteException.class);
            classByError.put("NodeMemberAlreadyExist".toLowerCase(), NodeMemberAlreadyExistException.class);
            classByError.put("NodeMustArchived".toLowerCase(), NodeMustArchivedException.class);
            classByError.put("NodeTypeError".toLowerCase(), NodeTypeErrorException.class);
            classByError.put("NotInviteExternalToNode".toLowerCase(), NotInviteExternalToNodeException.class);
            classByError.put("ParameterError".toLowerCase(), ParameterErrorException.class);
            classByError.put("ParamValidateFail".toLowerCase(), ParamValidateFailException.class);
            classByError.put("ProjWorkspaceDiffOrg".toLowerCase(), ProjWorkspaceDiffOrgException.class);
            classByError.put("ShareIsClosed".toLowerCase(), ShareIsClosedException.class);
            classByError.put("TeamMemberCantQuit".toLowerCase(), TeamMemberCantQuitException.class);
            classByError.put("TemplateCategoryError".toLowerCase(), TemplateCategoryErrorException.class);
            classByError.put("TemplateCountLimit".toLowerCase(), TemplateCountLimitException.class);
            classByError.put("DiscussionIsArchived".toLowerCase(), DiscussionIsArchivedException.class);
            classByError.put("WorkspaceIsArchived".toLowerCase(), WorkspaceIsArchivedException.class);
            classByError.put("NodeIsArchived".toLowerCase(), NodeIsArchivedException.class);
            // http 401
            classByError.put("CheckWebHookFailed".toLowerCase(), CheckWebHookFailedException.class);
            // The status comments only group the names, and the lookup ignores the status, so an
            // "Unauthorized" name selects UnauthorizedException even on a response whose status is
            // not 401.
            classByError.put("Unauthorized".toLowerCase(), UnauthorizedException.class);
            // http 403
            classByError.put("NoPermission".toLowerCase(), NoPermissionException.class);
            classByError.put("NoPermRelatProjWorkspace".toLowerCase(), NoPermRelatProjWorkspaceException.class);
            classByError.put("NotNodeMember".toLowerCase(), NotNodeMemberException.class);
            classByError.put("NotOrganizationMember".toLowerCase(), NotOrganizationMemberException.class);
            classByError.put("NotProjectMember".toLowerCase(), NotProjectMemberException.class);
            classByError.put("NotSystemAdmin".toLowerCase(), NotSystemAdminException.class);
            classByError.put("NotWorkspaceMember".toLowerCase(), NotWorkspaceMemberException.class);
            classByError.put("WorkspaceSecurityForbidden".toLowerCase(), WorkspaceSecurityForbiddenException.class);
            // http 404
            classByError.put("ApiNotFound".toLowerCase(), ApiNotFoundException.class);
            classByError.put("AssetNotFound".toLowerCase(), AssetNotFoundException.class);
            classByError.put("ContentNotFound".toLowerCase(), ContentNotFoundException.class);
            classByError.put("DiscussionNotFound".toLowerCase(), DiscussionNotFoundException.class);
            classByError.put("NodeMemberNotFound".toLowerCase(), NodeMemberNotFoundException.class);
            classByError.put("PostNotFound".toLowerCase(), PostNotFoundException.class);
            classByError.put("ProjectNotFound".toLowerCase(), ProjectNotFoundException.class);
            classByError.put("RelatedWorkspaceNotFound".toLowerCase(), RelatedWorkspaceNotFoundException.class);
            classByError.put("ResourceNotFound".toLowerCase(), ResourceNotFoundException.class);
            classByError.put("SectionNotFound".toLowerCase(), SectionNotFoundException.class);
            classByError.put("ShareNotFound".toLowerCase(), ShareNotFoundException.class);
            classByError.put("NodeNotFound".toLowerCase(), NodeNotFoundException.class);
            classByError.put("TemplateNotFound".toLowerCase(), TemplateNotFoundException.class);
            classByError.put("WorkspaceMemberNotFound".toLowerCase(), WorkspaceMemberNotFoundException.class);
            classByError.put("WorkspaceNotFound".toLowerCase(), WorkspaceNotFoundException.class);
            // http 500
            classByError.put("InternalServerError".toLowerCase(), InternalServerErrorException.class);
            classByError.put("ServiceError".toLowerCase(), ServiceErrorException.class);
            // http 504
            classByError.put("RequestTimeout".toLowerCase(), RequestTimeoutException.class);

            // It is assigned here rather than at its declaration, and because it is final it must
            // be assigned exactly once in this block.
            classByStatus = new SparseArray<>();
            classByStatus.put(400, HttpBadRequestException.class);
            classByStatus.put(401, HttpUnauthorizedException.class);
            classByStatus.put(403, HttpForbiddenException.class);
            classByStatus.put(404, HttpNotFoundException.class);
            classByStatus.put(500, HttpServerErrorException.class);
            classByStatus.put(504, HttpGatewayTimeoutException.class);
        }

        /**
         * -1 marks an unset status: parseByBody then skips the status table, and createByStatus
         * finds no entry, so a bad body yields null.
         */
        private int statusCode = -1;
        private String body;

        /**
         * Needed before build() for either fallback to pick an HTTP subclass.
         */
        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        /**
         * Tries the JSON body first so the error name picks the most specific subclass. Only
         * JsonSyntaxException or a body that is not a JSON object leads to the status-only
         * fallback. Can return null when that
         * fallback has no class for the status.
         */
        public ThoughtsApiException build() {
            ThoughtsApiException exception;
            try {
                // Exceptions other than the two caught below leave build() unhandled, for example
                // an "error" value that getAsString cannot turn into text.
                exception = parseByBody(body);
            } catch (JsonSyntaxException | ClassCastException e) {
                AppLogger.error("ThoughtsApiException.Builder", e, e);
                // Reached for a body such as "[]", which parses to a JsonArray and fails the
                // JsonObject cast. The result has no message or error set.
                exception = createByStatus(statusCode);
            }
            return exception;
        }

        private ThoughtsApiException parseByBody(String body) {
            Gson gson = new GsonBuilder().create();
            // A top-level array or primitive body throws ClassCastException here, and malformed
            // text throws JsonSyntaxException. build() catches both.
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(body);
            // Stays null when the key is absent, and HashMap.get(null) finds nothing because no
            // null key is ever stored, so the status fallback is used.
            String errorName = null;

            if (jsonObject.has("error")) {
                // Strips spaces and lowercases to match the table keys. For example, "Workspace
                // Not Found" becomes "workspacenotfound", which maps to
                // WorkspaceNotFoundException.
                errorName = jsonObject.get("error").getAsString().replace(" ", "").toLowerCase();
            }

            Class clazz = classByError.get(errorName);

            // fall back to the HTTP status when the error name is unknown
            if (statusCode != -1 && clazz == null) {
                clazz = classByStatus.get(statusCode);
            }
            // With the base class as the last resort, the body path never hands a null class to
            // Gson.
            if (clazz == null) {
                clazz = ThoughtsApiException.class;
            }

            // The body is parsed a second time, this time by Gson, which builds an instance of the
            // chosen class and sets the annotated fields by reflection.
            return (ThoughtsApiException) gson.fromJson(body, clazz);
        }

        private ThoughtsApiException createByStatus(int statusCode) {
            // Returns null for any status outside the six table entries, including the default -1.
            Class<? extends ThoughtsApiException> clazz = classByStatus.get(statusCode);
            if (clazz != null) {
                try {
                    // Needs an accessible no-argument constructor, which each HTTP subclass shown
                    // has implicitly. Every field stays at its default.
                    return clazz.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    // The failure is only logged, and control falls through to return null.
                    AppLogger.error("ThoughtsApiException.Builder", "new instance of exception failed", e);
                }
            }
            // A null result is possible, so callers of build() must be ready for it when the body
            // cannot be parsed.
            return null;
        }

    }
}
