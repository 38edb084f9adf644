package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.databinding.ActivityTypecplusMultiFuncButtonInstucteBinding

/**
 * Instructions for the multi-function button, opened from the question mark in the speaker
 * settings.
 */
class TypeCPlusMultiFuncButtonInstucteActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        virtualSetContentView(ActivityTypecplusMultiFuncButtonInstucteBinding.inflate(layoutInflater).root)
        setTitle(R.string.title_instruction)
    }
}
