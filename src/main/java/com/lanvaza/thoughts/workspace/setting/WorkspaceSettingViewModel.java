/*
 * Holds the workspace ids and sends the create, update and role requests for the settings screen,
 * reporting each outcome through a LiveData flag. The activity sets organizationId and, when
 * editing, workspaceId before calling any request. Each request posts false when it starts and
 * true when it succeeds, and errors are only logged, so a flag stays false after a failure.
 * loadRole posts true or false to editable depending on the member's role.
 */
package com.lanvaza.thoughts.workspace.setting;

import android.arch.lifecycle.MutableLiveData;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.CreateWorkspaceBody;
import com.lanvaza.thoughts.model.request.UpdateWorkspaceBody;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.utils.AppLogger;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public class WorkspaceSettingViewModel extends BaseViewModel {
    private static final String TAG = WorkspaceSettingViewModel.class.getSimpleName();

    /**
     * Each flag is set to false when its request subscribes and to true when it succeeds; the
     * activity acts only on true.
     */
    public MutableLiveData<Boolean> created = new MutableLiveData<>();
    public MutableLiveData<Boolean> updated = new MutableLiveData<>();
    public MutableLiveData<Boolean> editable = new MutableLiveData<>();

    /**
     * Used only by createWorkspace; workspaceId is used by the update and role requests.
     */
    private String organizationId;
    private String workspaceId;

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setWorkspaceId(String workspaceId) {
        this.workspaceId = workspaceId;
    }

    /**
     * 创建
     */
    public void createWorkspace(String name, String description, boolean isPublic, String logo) {
        CreateWorkspaceBody body = new CreateWorkspaceBody();
        body.name = name;
        body.description = description;
        body.isPublic = isPublic;
        body.logo = logo;

        // observeOn moves the success and error callbacks to the main thread, which
        // MutableLiveData.setValue requires; doOnSubscribe runs on the subscribing thread, which
        // is the UI thread for a click.
        AppServiceProvider.getInstance()
                .createWorkspace(organizationId, body)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) WorkspaceSettingViewModel::logCreateError)
                .doOnSubscribe((Consumer<Disposable>) this::markCreating)
                .doOnNext((Consumer<Workspace>) this::onCreated)
                .subscribe(LoggingSubscriber.create());
    }

    private static void logCreateError(Throwable e) {
        AppLogger.error(TAG, e, e);
    }

    private void markCreating(Disposable disposable) {
        created.setValue(false);
    }

    /**
     * Fires for each emitted Workspace; the workspace itself is discarded, because the activity
     * only needs the flag.
     */
    private void onCreated(Workspace workspace) {
        created.setValue(true);
    }

    /**
     * 更新
     */
    public void updateWorkspace(String name, String description, boolean isPublic, String logo) {
        UpdateWorkspaceBody body = new UpdateWorkspaceBody();
        body.name = name;
        body.description = description;
        body.isPublic = isPublic;
        body.logo = logo;

        AppServiceProvider.getInstance()
                .updateWorkspace(workspaceId, body)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) (e) -> logUpdateError(e))
                .doOnSubscribe((Consumer<Disposable>) (d) -> markUpdating(d))
                .doOnComplete(() -> markUpdated())
                .subscribe(LoggingSubscriber.create());
    }

    private static void logUpdateError(Throwable e) {
        AppLogger.error(TAG, e, e);
    }

    private void markUpdating(Disposable disposable) {
        updated.setValue(false);
    }

    private void markUpdated() {
        updated.setValue(true);
    }

    /**
     * 加载角色信息，来决定是都可以更改
     */
    public void loadRole() {
        // Uses workspaceId, so setWorkspaceId must be called first; the activity calls this only
        // in edit mode.
        AppServiceProvider.getInstance().getWorkspaceRole(workspaceId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((e) -> WorkspaceSettingViewModel.logRoleError(e))
                .doOnSuccess((r) -> resolveEditable(r))
                .subscribe(LoggingSubscriber.create());
    }

    private static void logRoleError(Throwable e) {
        AppLogger.error(TAG, e, e);
    }

    private void resolveEditable(RoleMine roleMine) {
        // The member can edit when MemberUtils.compareRoleIds returns zero or more for the fixed
        // role id and the member's role id; any negative result makes the form read-only.
        if (MemberUtils.compareRoleIds("000000000000000000001000", roleMine._id) >= 0) {
            editable.setValue(true);
        } else {
            editable.setValue(false);
        }
    }

}
