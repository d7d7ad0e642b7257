/*
 * Shows the activity_test layout and nothing else; it reads no extras and returns no result.
 */
package com.lanvaza.thoughts

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class TestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
    }
}
