/*
 * Loads the user's organizations through OrgLogic and turns them into the Workspace list that a
 * ChooseWorkspaceView shows. Results are delivered on the Android main thread. A progress dialog
 * appears on subscription and is dismissed when the request ends, whether it succeeds or fails. An
 * error goes to getWorkspacesFailed; a success goes to showWorkspaces after filtering by account
 * preferences.
 */
package com.lanvaza.account.org;

import android.content.Context;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBasePresenter;
import com.lanvaza.account.exception.APIErrorAction;
import com.lanvaza.account.logic.OrgLogic;
import com.lanvaza.account.model.Organization;
import com.lanvaza.account.model.Workspace;
import com.lanvaza.reactivex.LoggingSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ChooseWorkspacePresenter extends AccountBasePresenter {

    private ChooseWorkspaceView mView;
    private OrgLogic orgLogic;

    public ChooseWorkspacePresenter(ChooseWorkspaceView view) {
        this.mView = view;
        this.orgLogic = new OrgLogic();
    }

    /**
     * context is needed only to build the personal space entry.
     */
    public void getWorkSpaces(final Context context) {
        orgLogic.getOrganizations()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new APIErrorAction(false) {
                    @Override
                    public void call(String msg) {
                        mView.getWorkspacesFailed(msg);
                    }
                })
                .doOnSuccess(new Consumer<List<Organization>>() {
                    @Override
                    public void accept(List<Organization> organizations) {
                        // A null list is treated as empty, so the view still receives a list,
                        // which may hold only the personal space.
                        if (organizations == null) {
                            organizations = new ArrayList<>();
                        }
                        List<Workspace> workspaces = new ArrayList<>();
                        for (Organization org : organizations) {
                            // While this preference is on, org.getPlan() must be non-null, because
                            // its status and pay type are read.
                            if (AccountFacade.getPreference().getShowProAndTrialWorkSpace()) {
                                // 只展示试用中或专业版的组织
                                if ("trial".equals(org.getPlan().getStatus()) || "org:2".equals(org.getPlan().getPayType())) {
                                    workspaces.add(new Workspace(org));
                                }
                            } else {
                                workspaces.add(new Workspace(org));
                            }
                        }

                        // 支持个人空间时追加个人空间
                        if (AccountFacade.getPreference().getSupportPerson()) {
                            // The personal space is appended after the organizations, so it is the
                            // last row and it counts in the view's single-workspace check.
                            workspaces.add(Workspace.Companion.makePersonalSpace(context));
                        }

                        mView.showWorkspaces(workspaces);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        mView.showProgressDialog(R.string.account_wait);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        mView.dismissProgressDialog();
                    }
                })
                .subscribe(LoggingSubscriber.create());
    }

}
