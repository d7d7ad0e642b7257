/*
 * Holds the workspace screen's state as observable fields: three workspace lists for the
 * organization, private and recent groups, plus loading and empty flags that both start false.
 * Observers are notified when these lists or flags change.
 */
package com.lanvaza.thoughts.workspace;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.model.Workspace;

public class WorkspaceViewModel extends BaseViewModel {
    private static final String TAG = "WorkspaceViewModel";

    public ObservableList<Workspace> orgWorkspaces = new ObservableArrayList<>();
    public ObservableList<Workspace> privateWorkspaces = new ObservableArrayList<>();
    public ObservableList<Workspace> recentWorkspaces = new ObservableArrayList<>();
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean isEmpty = new ObservableBoolean(false);
}
