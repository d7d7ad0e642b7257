package com.lanvaza.thoughts

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import io.flutter.facade.Flutter
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.FlutterView

/**
 * An [AppCompatActivity] that hosts a [FlutterView] bound to this activity's lifecycle.
 */
abstract class LifecycleAwareFlutterActivity : AppCompatActivity() {

  private var flutterView: FlutterView? = null


  abstract val initialRoute: String


  open val channelName: String?
    get() = null

  /**
   * Setup a method call handler that can respond to method calls from your Dart/Flutter code.
   *
   *
   * Return null if you do not setup a channel to Flutter.

   *
   * Override this method to customize this behavior.
   *
   *
   * See the [io.flutter.plugin.common.MethodChannel] documentation for further information
   * on setting up a method call handler.
   */
  open val methodCallHandler: MethodChannel.MethodCallHandler?
    get() = null

  /**
   * Returns the [FlutterView] used by this activity, creating it on first use.
   */
  fun getFlutterView(): FlutterView? {
    if (flutterView == null) {
      // initialRoute is read only on this first creation; later changes to it have no effect.
      flutterView = Flutter.createView(this, lifecycle, initialRoute)
    }
    return flutterView
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(getFlutterView())

    // With a null channelName no MethodChannel is created and methodCallHandler is never read.
    channelName?.let {
      MethodChannel(getFlutterView(), it)
          .setMethodCallHandler(methodCallHandler)
    }
  }

  override fun onBackPressed() {
    if (!popFlutterRoute()) {
      super.onBackPressed()
    }
  }

  /**
   * Pops the current Flutter route; returns false when there is no Flutter view.
   */
  fun popFlutterRoute(): Boolean {
    // This returns true whenever a view exists, so back presses never reach super while the view
    // is present.
    return if (getFlutterView() != null) {
      getFlutterView()?.popRoute()
      true
    } else false
  }
}
