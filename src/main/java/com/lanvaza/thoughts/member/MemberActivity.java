/*
 * Hosts a MemberFragment for the workspace id passed in the "workSpaceId" extra, reusing a
 * fragment restored under its class-name tag when one exists.
 */
package com.lanvaza.thoughts.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.util2.ActivityUtils;

public class MemberActivity extends AppCompatActivity {

  private MemberFragment fragment;

  // 如果当前workSpaceId为空，则直接finish当前activity
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityUtils.setupWindow(this);
    setContentView(R.layout.container);

    Intent intent = getIntent();
    String workSpaceId = intent.getStringExtra("workSpaceId");
    if (TextUtils.isEmpty(workSpaceId)) finish();

    // The field is null on every new activity instance, so look up a restored fragment first.
    fragment = (MemberFragment) getSupportFragmentManager()
        .findFragmentByTag(MemberFragment.class.getSimpleName());
    if (fragment == null) {
      // The id goes into the fragment's arguments, so a recreated fragment still has it.
      fragment = MemberFragment.newInstance(workSpaceId);
      getSupportFragmentManager().beginTransaction().add(R.id.container_fl, fragment,
          MemberFragment.class.getSimpleName()).commit();
    }
  }
}
