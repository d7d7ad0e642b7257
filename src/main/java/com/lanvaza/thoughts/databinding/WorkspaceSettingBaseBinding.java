/*
 * Holds the three text views of the workspace settings layout as public final fields assigned
 * once. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class WorkspaceSettingBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView memberManagementText;
    @NonNull
    public final TextView starText;
    @NonNull
    public final TextView workspaceSettingText;

    /**
     * The parameter order differs from the id table in WorkspaceSettingBinding, which passes slots
     * 2, 1 and 3 so that each view lands in its matching field.
     */
    protected WorkspaceSettingBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView memberManagementText
        , TextView starText
        , TextView workspaceSettingText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.memberManagementText = memberManagementText;
        this.starText = starText;
        this.workspaceSettingText = workspaceSettingText;
    }
}
