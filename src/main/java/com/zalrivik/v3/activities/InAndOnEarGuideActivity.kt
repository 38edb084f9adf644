package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.v3.fragments.InAndOnEarGuideFragment

/**
 * Shows the first-connection guide of an in-ear or on-ear product. The fragment reads the
 * "deviceKey" extra itself.
 */
class InAndOnEarGuideActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        title = ""
        supportFragmentManager.beginTransaction().replace(R.id.container, InAndOnEarGuideFragment()).commit()
    }

    /**
     * The guide's close button.
     */
    fun finishActivity() {
        finish()
        overridePendingTransition(R.anim.scale_up_in, R.anim.scale_up_out)
    }
}
