/*
 * One page of workspaces plus the token used to request the next page.
 */
package com.lanvaza.thoughts.model;

import java.util.List;

public class WorkspaceResult {

    public List<Workspace> result;

    public String nextPageToken;
}
