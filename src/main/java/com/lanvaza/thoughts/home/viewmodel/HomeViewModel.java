/*
 * Holds the home screen state: whether the current organization is missing from the user's
 * organizations, and the unread notification count. The constructor resolves the notification app
 * id once, and loadNotificationCount later reads it from the global config. Both network loads
 * apply their results on the main thread. registerPush registers the device with the push service
 * and sends the resulting token to the backend. The loading and error flags are inherited from
 * BaseViewModel2.
 */
package com.lanvaza.thoughts.home.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableBoolean;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.api.NotificationServiceProvider;
import com.lanvaza.thoughts.base.BaseViewModel2;
import com.lanvaza.thoughts.config.ApiConfigHolder;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.NotificationApp;
import com.lanvaza.thoughts.model.NotificationAppResult;
import com.lanvaza.thoughts.model.NotificationCount;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.model.request.DeviceTokenBody;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.StringUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

public class HomeViewModel extends BaseViewModel2 {

    // 当前选择的企业组织不在用户的企业组织列表中时为 true
    public ObservableBoolean noOrganization = new ObservableBoolean(false);

    /**
     * Written with setValue by the main-thread badge pipeline, and with postValue by
     * setUnreadCount so callers on any thread can update it.
     */
    public MutableLiveData<Integer> unreadCount = new MutableLiveData<>();

    public HomeViewModel() {
        // 未配置 appId 时，同步获取名为 thoughts 的通知应用的 appId
        if (StringUtils.isEmpty(ApiConfigHolder.getInstance().getAppId())) {
            // The app is chosen by an exact, case-sensitive match of its name to "thoughts" in
            // isThoughtsApp. The result is stored globally, so later instances and
            // loadNotificationCount reuse it and skip this lookup. The request runs on an io thread,
            // since the main thread may not use the network; the constructor still waits for it.
            String appId = (String) NotificationServiceProvider.getInstance()
                    .getAppNotifications()
                    .subscribeOn(Schedulers.io())
                    .map(NotificationAppResult::getResult)
                    .flatMapObservable((Function) (Function<List, ObservableSource>) Observable::fromIterable)
                    .filter((Predicate<NotificationApp>) HomeViewModel::isThoughtsApp)
                    .map((Function<NotificationApp, String>) NotificationApp::getAppId)
                    .firstElement()
                    .blockingGet();
            ApiConfigHolder.getInstance().setAppId(appId);
        }
    }
    public void loadOrganizations() {
        // Reset before the request so a stale missing flag does not linger while loading; it
        // becomes true again only once the list arrives.
        noOrganization.set(false);
        // Read before the request, so the check uses the organization that was selected when the
        // call was made.
        final String currentOrgId = OrganizationAgent.get().getCurrentOrgId();
        // The callbacks below follow observeOn, so they run on the main thread. showLoading fires
        // on subscription, and doFinally clears the flag after success, error or disposal.
        AppServiceProvider.getInstance().listOrganizations("", 1_000)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) this::handleError)
                .doOnSubscribe((Consumer<Disposable>) this::showLoading)
                .doFinally(this::hideLoading)
                .flatMap(result -> {
                    // Wraps the list in a one-item Observable, so doOnNext receives the whole list
                    // once.
                    return unwrapResult(result);
                })
                .doOnNext((Consumer<List<Organization>>) organizations -> checkOrganizationExists(currentOrgId, organizations))
                .subscribe(LoggingSubscriber.create());
    }

    private void handleError(Throwable throwable) {
        error.set(throwable);
    }

    private void showLoading(Disposable disposable) {
        loading.set(true);
    }

    private void hideLoading() {
        loading.set(false);
    }

    public void loadNotificationCount() {
        final String appId = ApiConfigHolder.getInstance().getAppId();
        NotificationServiceProvider.getInstance().getNotificationCount(appId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<NotificationCount>) this::updateBadgeCount)
                .doOnError((Consumer<Throwable>) HomeViewModel::logError)
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * setValue is allowed here because the pipeline observes on the main thread.
     */
    private void updateBadgeCount(NotificationCount notificationCount) {
        unreadCount.setValue(notificationCount.badgeCount);
    }

    private static void logError(Throwable throwable) {
        AppLogger.error("HomeViewModel", throwable, throwable);
    }

    /**
     * Returns a raw ObservableSource, so the following doOnNext casts the emitted item to
     * List<Organization>.
     */
    private static ObservableSource unwrapResult(HttpResult<List<Organization>> result) {
        return Observable.just(result.getResult());
    }

    /**
     * 检查所有的企业组织中，是否存在当前选择的企业组织，
     * 不存在，则将 noOrganization 置为 true。
     *
     * @param organizationId 当前选择的企业组织
     * @param organizations 所有的企业组织
     */
    private void checkOrganizationExists(String organizationId, List<Organization> organizations) {
        // Objects.equals lets a null current id match only an organization whose id is also null.
        // Example: current id "a" and ids ["b", "c"] leave isExisted false, so noOrganization
        // becomes true; an empty list gives the same result.
        boolean isExisted = false;
        for (Organization organization : organizations) {
            if (Objects.equals(organizationId, organization.id)) {
                isExisted = true;
                break;
            }
        }
        AppLogger.info("HomeViewModel", "isExisted: " + isExisted);
        noOrganization.set(!isExisted);
    }

    /**
     * postValue allows calls from any thread; the value is delivered on a later main-loop pass.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount.postValue(unreadCount);
    }

    private static boolean isThoughtsApp(NotificationApp notificationApp) {
        return "thoughts".equals(notificationApp.getName());
    }

    /**
     * On success the token is saved in AccountAgent before it is uploaded, so it is stored even if
     * the upload fails, and upload errors are only logged. On failure only the error code and
     * message are logged.
     */
    public void registerPush(Context context) {
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                AppLogger.debug("HomeViewModel", "信鸽注册成功，设备TOKEN为: " + data);
                String token = data.toString();
                AccountAgent.get().setPushToken(token);
                DeviceTokenBody body = new DeviceTokenBody("Android", token, "5");
                AppServiceProvider.getInstance().addDeviceToken(body)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(this::onComplete)
                        .doOnError((Consumer<Throwable>) this::logError)
                        .subscribe(LoggingSubscriber.create());
            }

            private void logError(Throwable throwable) {
                AppLogger.error("HomeViewModel", throwable, throwable);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                AppLogger.debug("HomeViewModel", "信鸽注册失败 " + errCode + " " + msg);
            }

            private void onComplete() {

            }
        });
    }
}
