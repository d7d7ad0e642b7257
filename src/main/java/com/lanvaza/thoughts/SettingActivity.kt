/*
 * Hosts the settings screen: start launches it from any context, and onCreate shows
 * activity_setting and places a SettingFragment in R.id.content.
 */
package com.lanvaza.thoughts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.lanvaza.thoughts.setting.SettingFragment

class SettingActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        // Only on first creation: after a recreate the fragment manager restores the existing
        // fragment, so replacing again would build a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().run {
                replace(R.id.content, SettingFragment())
                commit()
            }
        }
    }
}
