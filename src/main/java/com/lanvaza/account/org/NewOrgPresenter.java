/*
 * Runs team creation, verification-code sending and checking, and account-info loading, and
 * reports each outcome to a NewOrgView. Each method takes a reactive stream from OrgLogic or the
 * inherited mAccountLogic and moves delivery to the Android main thread with observeOn. It then
 * attaches side-effect callbacks that call the view and subscribes with a logging subscriber.
 * Nothing is returned, so results reach the caller only through the view callbacks.
 */
package com.lanvaza.account.org;

import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBasePresenter;
import com.lanvaza.account.exception.APIErrorAction;
import com.lanvaza.account.logic.OrgLogic;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.account.model.Organization;
import com.lanvaza.account.response.VerifyVCodeRes;
import com.lanvaza.reactivex.LoggingSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class NewOrgPresenter extends AccountBasePresenter {

    /**
     * The view receives every success, failure and progress-dialog call; it is fixed for the
     * presenter's life.
     */
    private NewOrgView mView;
    /**
     * A fresh OrgLogic per presenter, built in the constructor, so it is ready before any public
     * method runs.
     */
    private OrgLogic orgLogic;

    public NewOrgPresenter(NewOrgView mView) {
        this.mView = mView;
        orgLogic = new OrgLogic();
    }

    /**
     * 创建新团队
     */
    public void newOrganization(String name, int size) {
        // The progress dialog opens on subscription, which runs on the calling thread; observeOn
        // only moves the later events. doAfterTerminate closes it after either the success or the
        // failure callback has run.
        orgLogic.newOrganization(name, size)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new APIErrorAction(false) {
                    @Override
                    public void call(String errStr) {
                        mView.newOrgFailure(errStr);
                    }
                })
                .doOnSuccess(new Consumer<Organization>() {
                    @Override
                    public void accept(Organization organization) throws Exception {
                        mView.newOrgSuccess(organization);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgressDialog(R.string.account_wait);
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        mView.dismissProgressDialog();
                    }
                })
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(String phone) {
        // This request shows no progress dialog. Success is signalled by completion, with no
        // value, so the view gets no data beyond the fact that it worked.
        orgLogic.getVerifyCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new APIErrorAction(false) {
                    @Override
                    public void call(String errStr) {
                        mView.getVerifyCodeFailure(errStr);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        mView.getVerifyCodeSuccess();
                    }
                })
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * 验证验证码合法性
     */
    public void verifyCode(String phone, String code) {
        // Only the fact of success is passed on; the VerifyVCodeRes contents are not read here.
        orgLogic.verifyCode(phone, code)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new APIErrorAction(false) {
                    @Override
                    public void call(String errStr) {
                        mView.verifyCodeFailure(errStr);
                    }
                })
                .doOnSuccess(new Consumer<VerifyVCodeRes>() {
                    @Override
                    public void accept(VerifyVCodeRes verifyVCodeRes) throws Exception {
                        mView.verifyCodeSuccess();
                    }
                })
                .subscribe(LoggingSubscriber.create());
    }

    public void getAccountInfo() {
        // Unlike newOrganization, this uses doFinally, which also closes the dialog if the
        // subscription is disposed. Because doOnSuccess sits downstream of doFinally,
        // getAccountInfoSuccess runs before dismissProgressDialog.
        mAccountLogic.getAccountInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new APIErrorAction(false) {
                    @Override
                    public void call(String errStr) {
                        mView.getAccountInfoFailure(errStr);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgressDialog(R.string.account_wait);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        mView.dismissProgressDialog();
                    }
                })
                .doOnSuccess(new Consumer<AccountInfo>() {
                    @Override
                    public void accept(AccountInfo info) throws Exception {
                        mView.getAccountInfoSuccess(info);
                    }
                })
                .subscribe(LoggingSubscriber.create());
    }
}
