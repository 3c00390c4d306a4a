/*
 * Puts the home fragment straight into android.R.id.content, with no layout of its own.
 */
package com.evraria.module_main

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.evraria.module_main.fragment.MainThreeFragment

/**
 * The launcher: shows the home screen, [MainThreeFragment].
 */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after a recreation the fragment manager restores the fragment,
        // and replacing again would discard that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MainThreeFragment())
                .commit()
        }
    }
}
