/*
 * Builds the URLs used to open documents and folders. The two build methods fill a HashMap with
 * the workspace and resource ids, the default CustomStyles serialized by Gson, the access token
 * and fixed flags. They then join it onto the mobile base URL through appendParams, while the page
 * URL methods format a path under the API base URL instead. Keys and values are appended
 * unencoded, and parameter order is whatever order the HashMap iterates in.
 */
package com.lanvaza.thoughts.document;

import com.google.gson.Gson;
import com.lanvaza.thoughts.config.ApiConfigHolder;
import com.lanvaza.thoughts.model.CustomStyles;

import java.util.HashMap;
import java.util.Map;

public final class DocumentUrls {
    public static String buildDocumentUrl(String workspaceId, String id, String accessToken) {
        String domain = ApiConfigHolder.getInstance().getMobileUrl();
        CustomStyles customStyles = CustomStyles.getDefault();
        String style = new Gson().toJson(customStyles);
        String action = "edit";
        Map<String, String> params = new HashMap<>();
        params.put("boundId", workspaceId);
        params.put("resourceId", id);
        params.put("action", action);
        params.put("front_version", "16abee11");
        params.put("styles", style);
        params.put("platform", "android");
        // Same key and value as the earlier put, so it only overwrites; the map ends with nine
        // entries.
        params.put("front_version", "16abee11");
        params.put("withPopover", "false");
        params.put("withChildren", "false");
        params.put("access_token", accessToken);

        String documentUrl = appendParams(domain, params);
        return documentUrl;
    }

    public static String getDocumentPageUrl(String workspaceId, String id) {
        String domain = ApiConfigHolder.getInstance().getApiUrl();
        if (domain.endsWith("api/")) {
            // replaceAll treats its argument as a regex and removes every occurrence, not only the
            // trailing one; base/api/ becomes base/.
            domain = domain.replaceAll("api/", "");
        }
        // For workspaceId w1 and id d1 this yields base + workspaces/w1/docs/d1.
        String url = domain + "workspaces/%s/docs/%s";
        return String.format(url, workspaceId, id);
    }

    public static String getFolderPageUrl(String workspaceId, String id) {
        String domain = ApiConfigHolder.getInstance().getApiUrl();
        if (domain.endsWith("api/")) {
            domain = domain.replaceAll("api/", "");
        }
        String url = domain + "workspaces/%s/folders/%s";
        return String.format(url, workspaceId, id);
    }

    public static String buildDocumentUrlWithoutVersion(String workspaceId, String docId, String accessToken) {
        String domain = ApiConfigHolder.getInstance().getMobileUrl();
        CustomStyles customStyles = CustomStyles.getDefault();
        String style = new Gson().toJson(customStyles);
        String action = "edit";
        // Gets the same nine keys and values as buildDocumentUrl.
        Map<String, String> params = new HashMap<>();
        params.put("boundId", workspaceId);
        params.put("resourceId", docId);
        params.put("action", action);
        params.put("styles", style);
        params.put("platform", "android");
        params.put("front_version", "16abee11");
        params.put("withPopover", "false");
        params.put("withChildren", "false");
        params.put("access_token", accessToken);

        String documentUrl = appendParams(domain, params);
        return documentUrl;
    }

    public static String appendParams(String host, Map<String, String> params) {
        // Null or empty params yield an empty string, not the bare host.
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder url = new StringBuilder();
        url.append(host).append("?");
        for (Map.Entry<String, String> param : params.entrySet()) {
            String value = param.getValue();
            url.append(param.getKey()).append("=").append(value).append("&");
        }
        // drop the trailing '&'
        String result = url.toString();
        // With host h and the single entry a=1, the builder holds h?a=1& and the substring returns
        // h?a=1.
        return result.substring(0, url.length() - 1);
    }
}
