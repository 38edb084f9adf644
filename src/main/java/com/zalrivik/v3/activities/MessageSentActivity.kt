package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.databinding.ActivityMessageSentBinding

/**
 * Confirms that the contact form went out. Done closes the page.
 */
class MessageSentActivity : ToolBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMessageSentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.contact_title)
        binding.contactDone.setOnClickListener { finish() }
    }
}
