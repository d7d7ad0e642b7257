/*
 * Static helpers that build explicit intents and start activities from an Activity, Context or
 * support Fragment, optionally with a Bundle, a Serializable object under a key, or a request
 * code. Fragment callers pass their host activity as the intent's context, and the result variants
 * launch through the fragment so the result reaches it. Object-typed overloads dispatch on the
 * runtime type, giveObjAndFinish hands a Serializable result back, and the finish variants close
 * the current activity right after starting the next.
 */
package com.lanvaza.account.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanvaza.utils.KeyboardUtils;

import java.io.Serializable;

/**
 * 用于在Activity或者Fragment中跳转时的工具类.
 * <p>
 * 数据对象传递时的Key为 {@link TransactionUtil#DATA_OBJ}，要传递的对象必须实现 {@link Serializable} 接口.
 */
public class TransactionUtil {

    /**
     * Default key used by goToWithObj, the four-argument object-for-result overloads and the
     * two-argument giveObjAndFinish; receivers must read the extra with this same key.
     */
    public static final String DATA_OBJ = "data_obj";
    /**
     * Key used by goToWithParentForResult, so the target reads this one instead of DATA_OBJ.
     */
    public static final String DATA_PARENT = "data_parent";
    public static final String DATA_OBJ_ID = "data_obj_id";
    public static final String DATA_ERROR = "data_error";

    public static <T> void goTo(Context context, Class<T> tClass) {
        Intent intent = new Intent();
        intent.setClass(context, tClass);
        context.startActivity(intent);
    }

    /**
     * The fragment must be attached, since its host activity serves as the intent's context.
     */
    public static <T> void goTo(Fragment fragment, Class<T> tClass) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), tClass);
        fragment.startActivity(intent);
    }

    public static <T> void goToWithBundle(Context context, Class<T> tClass, Bundle bundle) {
        Intent intent = new Intent();
        // The bundle's entries are copied into the intent before the target class is set; the
        // order does not affect the extras.
        intent.putExtras(bundle);
        intent.setClass(context, tClass);
        context.startActivity(intent);
    }

    public static <T> void goToWithBundle(Fragment fragment, Class<T> tClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(fragment.getActivity(), tClass);
        fragment.startActivity(intent);
    }

    public static <T> void goToForResult(Activity activity, Class<T> tClass, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, tClass);
        activity.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToForResultWithBundle(Activity activity, Class<T> tClass, int requestCode, Bundle bundle) {
        // Only this overload tolerates a null activity, returning without starting anything; the
        // others call through a null argument directly.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, tClass);
        activity.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToForResult(Fragment fragment, Class<T> tClass, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), tClass);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToForResultWithBundle(Fragment fragment, Class<T> tClass, int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(fragment.getActivity(), tClass);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Dispatches on the runtime type; any object that is neither an Activity nor a support
     * Fragment is ignored silently.
     */
    public static <T> void goToForResultWithBundle(Object objectContext, Class<T> tClass, int requestCode, Bundle bundle) {
        if (objectContext instanceof Activity) {
            goToForResultWithBundle((Activity) objectContext, tClass, requestCode, bundle);
        } else if (objectContext instanceof Fragment) {
            goToForResultWithBundle((Fragment) objectContext, tClass, requestCode, bundle);
        }
    }

    public static <T> void goToWithBundle(Object objectContext, Class<T> tClass, Bundle bundle) {
        if (objectContext instanceof Activity) {
            // An Activity goes to the Context overload, so the new screen starts as a plain
            // activity launch.
            goToWithBundle((Activity) objectContext, tClass, bundle);
        } else if (objectContext instanceof Fragment) {
            goToWithBundle((Fragment) objectContext, tClass, bundle);
        }
    }

    public static <T> void goToWithObj(Fragment fragment, Class<T> tClass, Serializable obj) {
        // Launches through the host activity, not the fragment; unlike the result variants, no
        // result routing is involved.
        goToWithObj(fragment.getActivity(), tClass, obj);
    }

    public static <T> void goToWithObj(Activity activity, Class<T> tClass, Serializable obj) {
        Intent intent = new Intent();
        intent.putExtra(DATA_OBJ, obj);
        intent.setClass(activity, tClass);
        activity.startActivity(intent);
    }

    /**
     * The caller chooses the extra key, letting the target read the object under something other
     * than DATA_OBJ.
     */
    public static <T> void goToWithObjForResult(Activity activity, Class<T> tClass, String KEY, Serializable obj, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(KEY, obj);
        intent.setClass(activity, tClass);
        activity.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToWithObjForResult(Activity activity, Class<T> tClass, Serializable obj, int requestCode) {
        goToWithObjForResult(activity, tClass, DATA_OBJ, obj, requestCode);
    }

    public static <T> void goToWithParentForResult(Activity activity, Class<T> cls, Serializable obj, int requestCode) {
        goToWithObjForResult(activity, cls, DATA_PARENT, obj, requestCode);
    }

    public static <T> void goToWithParentForResult(Fragment fragment, Class<T> cls, Serializable obj, int requestCode) {
        // Routes to the Fragment overload, so the result is delivered to the fragment's
        // onActivityResult.
        goToWithObjForResult(fragment, cls, DATA_PARENT, obj, requestCode);
    }

    public static <T> void goToWithObjForResult(Fragment fragment, Class<T> tClass, String KEY, Serializable obj, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(KEY, obj);
        intent.setClass(fragment.getActivity(), tClass);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToWithObjForResult(Fragment fragment, Class<T> cls, Serializable obj, int requestCode) {
        goToWithObjForResult(fragment, cls, DATA_OBJ, obj, requestCode);
    }

    /**
     * 将对象以指定的KEY作为结果返回，并结束Activity.
     */
    public static <T> void giveObjAndFinish(Activity activity, String KEY, Serializable obj) {
        Intent intent = new Intent();
        intent.putExtra(KEY, obj);
        // RESULT_OK and the object go back to the activity that started this one with a request
        // code; it reads the object under the same key.
        activity.setResult(Activity.RESULT_OK, intent);
        // The keyboard is hidden using the focused view before finishing, so it does not stay open
        // over the previous screen.
        KeyboardUtils.hideKeyboard(activity.getCurrentFocus());
        activity.finish();
    }

    public static <T> void giveObjAndFinish(Activity activity, Serializable obj) {
        giveObjAndFinish(activity, DATA_OBJ, obj);
    }

    public static void goToFinish(Activity activity, Class<? extends Activity> cls) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        // The next activity is started before this one finishes, so the current screen is removed
        // from the back stack.
        activity.startActivity(intent);
        activity.finish();
    }

    public static void goToFinishWithBundle(Activity activity, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void goToFinish(Fragment fragment, Class<? extends Activity> cls) {
        goToFinish(fragment.getActivity(), cls);
    }

    public static void goToFinishForResult(Activity activity, Class<? extends Activity> cls, int requestCode) {
        // Starts the target with the request code and then finishes the caller right away.
        goToForResult(activity, cls, requestCode);
        activity.finish();
    }

    public static void goImplicitWithUrl(Context context, String url) {
        // Implicit view intent: the system picks a handler for the parsed URL, and startActivity
        // throws ActivityNotFoundException if none exists.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

}
