/*
 * Turns an incoming link URI into a screen. Only links with a supported scheme and host are
 * handled. Path segments or query parameters fill a PathSegmentModel with a workspace id, a node
 * id and a type code, and the type picks the document (1001), folder (1002) or file (1003) screen.
 * A user who is not logged in is sent to the main screen instead. The calling activity is finished
 * after any intent with data, whether or not the link matched.
 */
package com.lanvaza.thoughts.router.link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvaza.thoughts.MainActivity;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.account.OrganizationHelper;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.file.FileActivity;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.model.other.PathSegmentModel;

import java.util.List;

public final class DeepLinkRouter {

    /**
     * Logged in means both a non-empty access token and a current organization id. If either is
     * missing, the link target is dropped and the main screen opens.
     */
    private static boolean isLoggedIn() {
        String accessToken = AccountAgent.get().getAccessToken();
        String orgId = OrganizationHelper.getCurrentOrgId();
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(orgId);
    }

    public static void route(Activity activity, Intent intent) {
        // A missing intent or missing data returns before finish, so the calling activity stays
        // open.
        if (intent == null) {
            return;
        }
        if (intent.getData() == null) {
            return;
        }
        Uri uri = intent.getData();
        if (isThoughtsUri(uri)) {
            PathSegmentModel pathSegmentModel = new PathSegmentModel();
            List<String> pathSegments = uri.getPathSegments();

            // contains compares whole segments. When both keywords appear, the workspaces branch
            // wins.
            if (pathSegments.contains("workspaces")) {
                pathSegmentModel = parsePathSegments(pathSegmentModel, pathSegments);
            } else if (pathSegments.contains("integration")) {
                String boundId = uri.getQueryParameter("boundId");
                String resourceId = uri.getQueryParameter("resourceId");
                pathSegmentModel.workspaceId = boundId;
                pathSegmentModel.nodeId = resourceId;
                pathSegmentModel.pathSegmentType = 1001;
            }

            // A URI with neither keyword, or a workspaces path without docs, folders or files,
            // reaches the switch with the type PathSegmentModel starts with. The default branch
            // opens nothing.
            if (isLoggedIn()) {
                switch (pathSegmentModel.pathSegmentType) {
                    case 1001:
                        DocumentDetailActivity.start(activity, pathSegmentModel.workspaceId, pathSegmentModel.nodeId);
                        break;
                    case 1002:
                        FolderActivity.start(activity, pathSegmentModel.workspaceId, pathSegmentModel.nodeId);
                        break;
                    case 1003:
                        FileActivity.start(activity, pathSegmentModel.workspaceId, pathSegmentModel.nodeId);
                        break;
                    default:
                        break;
                }
            } else {
                MainActivity.start(activity);
            }
        }
        activity.finish();
    }


    private static PathSegmentModel parsePathSegments(PathSegmentModel model, List<String> pathSegments) {
        // Fewer than two segments cannot hold a keyword plus its id, so the model comes back
        // unchanged.
        if (pathSegments == null || pathSegments.size() < 2) {
            return model;
        }
        int length = pathSegments.size();
        // Every segment is scanned, so later keywords overwrite earlier ones. For
        // workspaces/w1/docs/d1 the result is workspaceId w1, nodeId d1 and type 1001. Appending
        // files/f1 changes it to nodeId f1 and type 1003. A keyword in the last position has no
        // following id and is ignored.
        for (int i = 0; i < length; i++) {
            String pathSegment = pathSegments.get(i);
            if ("workspaces".equals(pathSegment)) {
                int index = i + 1;
                if (index < pathSegments.size()) {
                    model.workspaceId = pathSegments.get(index);
                }
            } else if ("docs".equals(pathSegment)) {
                int index = i + 1;
                if (index < pathSegments.size()) {
                    model.nodeId = pathSegments.get(index);
                    model.pathSegmentType = 1001;
                }
            } else if ("folders".equals(pathSegment)) {
                int index = i + 1;
                if (index < pathSegments.size()) {
                    model.nodeId = pathSegments.get(index);
                    model.pathSegmentType = 1002;
                }
            } else if ("files".equals(pathSegment)) {
                int index = i + 1;
                if (index < pathSegments.size()) {
                    model.nodeId = pathSegments.get(index);
                    model.pathSegmentType = 1003;
                }
            }
        }
        return model;
    }

    public static boolean isThoughtsUri(Uri uri) {
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Scheme and host are compared with equals, which is case-sensitive, and both must
            // match one of the listed values.
            return isSupportedScheme(scheme) && isSupportedHost(host);
        }
        return false;
    }

    public static boolean isSupportedScheme(String scheme) {
        return "thoughts".equals(scheme) || "https".equals(scheme) || "http".equals(scheme);
    }

    public static boolean isSupportedHost(String host) {
        return "app.example".equals(host) ||
                "app.staging.example".equals(host) ||
                "app.internal.example".equals(host);
    }
}
