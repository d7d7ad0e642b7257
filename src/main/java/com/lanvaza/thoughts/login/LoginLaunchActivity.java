/*
 * Shows the login launch screen with an intro animation. After the first layout it measures how
 * far moveImage is from finalImage and builds a 500 ms animator once. Each run slides moveImage
 * onto finalImage while the title, bottom panel, fade view and background fade and slide in. The
 * login button hands off to AccountFacade. A static AccountLogic listener receives loaded account
 * info, copies it into AccountAgent and opens organization selection. animationDone makes later
 * resumes replay the intro.
 */
package com.lanvaza.thoughts.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.thoughts.AppEnv;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.base.BaseActivity;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.databinding.ActivityLoginLaunchBinding;
import com.lanvaza.thoughts.image.ImageLoader;
import com.lanvaza.thoughts.setting.PrivacyRuleActivity;
import com.lanvaza.utils.AppLogger;

public class LoginLaunchActivity extends BaseActivity<ActivityLoginLaunchBinding> {

  /**
   * Built once in prepareAnimator after the first layout; until then it is null, which makes
   * playLaunchAnimation do nothing.
   */
  private ValueAnimator animator;
  /**
   * Pixel distance from finalImage to moveImage, measured after layout; each frame translates
   * moveImage by the negated, scaled amount.
   */
  private float offsetX, offsetY;

  /**
   * Set when a run ends; onResume uses it to replay the intro on later returns to this screen.
   */
  private boolean animationDone;

  public static void start(Context context) {
    Intent intent = new Intent(context, LoginLaunchActivity.class);
    context.startActivity(intent);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_login_launch;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // View positions read as zero before layout, so the offsets are measured here, and the
    // listener removes itself after its first call.
    binding.loginButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // For example, moveImage left 300 and finalImage left 100 give offsetX 200; a translation
        // of -200 at full fraction puts it on finalImage.
        float imageSrcX = binding.moveImage.getLeft();
        float imageSrcY = binding.moveImage.getTop();
        float imageDstX = binding.finalImage.getLeft();
        float imageDstY = binding.finalImage.getTop();

        // Distance the moving image travels to reach its final position
        offsetX = imageSrcX - imageDstX;
        offsetY = imageSrcY - imageDstY;
        prepareAnimator();
        playLaunchAnimation();
        binding.loginButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
    });
    binding.loginButton.setOnClickListener(new DebouncedClickListener() {
      @Override public void onSafeClick(View view) {
        AccountFacade.launchLogin(LoginLaunchActivity.this);
      }
    });
    binding.privacyRuleText.setOnClickListener(this::openPrivacyRule);
    binding.configServerButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View view) {
        ConfigServerActivity.start(LoginLaunchActivity.this);
      }
    });
    // The listener is static, so onDestroy clears it again to keep callbacks from reaching a
    // destroyed activity.
    AccountLogic.setOnLoadAccountInfoListener(this::onAccountLoaded);
  }

  private void openPrivacyRule(View view) {
    PrivacyRuleActivity.start(this);
  }

  /**
   * A null account leaves the user on this screen. Otherwise the token and profile are copied into
   * AccountAgent, and then organization selection opens and this screen closes.
   */
  private void onAccountLoaded(AccountInfo accountInfo) {
    if (accountInfo != null) {
      String token = new AccountLogic().getAccessToken();

      AccountAgent.get().setAccessToken(token);
      AccountAgent.get().setUserId(accountInfo.getId());
      AccountAgent.get().setUserName(accountInfo.getName());
      AccountAgent.get().setAvatarUrl(accountInfo.getAvatarUrl());
      AccountAgent.get().setUserEmail(accountInfo.getEmail());

      SelectOrgActivity.start(this);
      finish();
    }
  }

  @Override protected void onDestroy() {
    if (animator != null) {
      animator.cancel();
    }
    AccountLogic.setOnLoadAccountInfoListener(null);
    super.onDestroy();
  }

  @Override protected void onResume() {
    super.onResume();
    // This is false on the first resume, so the first run comes from the layout listener; after a
    // run has ended, every resume replays the intro from its reset state.
    if (animationDone) {
      playLaunchAnimation();
    }
  }

  public void playLaunchAnimation() {
    // Skips the run before the animator exists and while one is in progress. Views reset at once,
    // but the run starts 800 ms later.
    if (animator == null || animator.isRunning()) return;
    resetViews();
    binding.loginButton.postDelayed(new Runnable() {
      @Override public void run() {
        startAnimator();
      }
    }, 800);
  }

  private void startAnimator() {
    animator.start();
  }

  /**
   * Restores the start state: the moving image at its layout position with the first drawable, the
   * fading views transparent, and the config button hidden until the run ends.
   */
  private void resetViews() {
    binding.moveImage.setVisibility(View.VISIBLE);
    binding.finalImage.setVisibility(View.INVISIBLE);
    binding.moveImage.setImageResource(R.drawable.icon_login_move_image_first);
    ViewCompat.setAlpha(binding.bottomPanel, 0.0f);
    ViewCompat.setAlpha(binding.titleView, 0.0f);
    ViewCompat.setAlpha(binding.fadeView, 0.0f);
    ViewCompat.setAlpha(binding.backgroundImage, 0.0f);
    ViewCompat.setTranslationX(binding.moveImage, 0f);
    ViewCompat.setTranslationY(binding.moveImage, 0f);
    binding.configServerButton.setVisibility(View.GONE);
  }

  private void prepareAnimator() {
    // Created only once; later plays reuse the same animator and listeners, which run the fraction
    // from 0 to 1 over 500 ms.
    if (animator == null) {
      animator = new ValueAnimator();
      animator.setFloatValues(0, 1);
      animator.setDuration(500);
      animator.addUpdateListener(this::onAnimationUpdate);
      animator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          binding.moveImage.setVisibility(View.INVISIBLE);
          binding.finalImage.setVisibility(View.VISIBLE);
          animationDone = true;
          // The config-server button appears only in non-release builds, and only after the intro
          // ends.
          binding.configServerButton.setVisibility(AppEnv.isRelease() ? View.GONE : View.VISIBLE);
        }

        @Override public void onAnimationStart(Animator animation) {
          super.onAnimationStart(animation);
          // A failure loading the background is logged and swallowed, so the run still completes.
          try {
            ImageLoader.getInstance()
                .load(binding.backgroundImage, R.drawable.login_launch_bg);
          } catch (Exception ex) {
            AppLogger.error("LoginLaunchActivity", ex.getMessage(), ex);
          }
        }
      });
    }
  }

  private void onAnimationUpdate(ValueAnimator animation) {
    float value = animation.getAnimatedFraction();
    // Adding 0.5 before the int cast rounds non-negative products to the nearest pixel; for
    // example, offsetX 200 at fraction 0.25 gives 50.
    int xTranslation = (int) (offsetX * value + 0.5f);
    int yTranslation = (int) (offsetY * value + 0.5f);
    // The title starts one measured height below its place and the bottom panel half its height
    // below, and both rise to zero; a height of 60 at fraction 0.25 leaves an offset of 45.
    float titleTextSize = binding.titleView.getMeasuredHeight();
    float titleOffset = titleTextSize * (1 - value);
    float bgHeight = binding.bottomPanel.getMeasuredHeight() / 2f;
    float bgOffset = bgHeight * (1 - value);
    ViewCompat.setTranslationX(binding.moveImage, -xTranslation);
    ViewCompat.setTranslationY(binding.moveImage, -yTranslation);
    ViewCompat.setTranslationY(binding.titleView, (int) (titleOffset + 0.5f));
    ViewCompat.setTranslationY(binding.bottomPanel, (int) (bgOffset + 0.5f));
    ViewCompat.setAlpha(binding.bottomPanel, value);
    ViewCompat.setAlpha(binding.titleView, value);
    ViewCompat.setAlpha(binding.fadeView, value);
    ViewCompat.setAlpha(binding.backgroundImage, value);
    // Past the halfway point the moving image switches to its second drawable, and resetViews
    // switches it back for the next run.
    if (value > 0.5f) {
      binding.moveImage.setImageResource(R.drawable.icon_login_move_image);
    }
  }
}
