/*
 * Hosts one contact fragment in a single container, chosen by region when the page is created.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.databinding.ActivityContactUsBinding
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.fragments.ContactUsActivityFragment
import com.zalrivik.v3.fragments.ContactUsCnNewFragment

/**
 * Contact page: in the NCN region the phone, chat and system-information page, elsewhere the
 * contact form.
 */
class ContactUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        virtualSetContentView(ActivityContactUsBinding.inflate(layoutInflater).root)
        setTitle(R.string.contact_title)
        // The region check alone decides which fragment is used; replace puts it into the
        // container in place of whatever was there.
        val fragment = if (Util.isNcn()) ContactUsCnNewFragment() else ContactUsActivityFragment()
        supportFragmentManager.beginTransaction().replace(R.id.contact_container, fragment).commit()
    }
}
