/*
 * Hosts DomesticMusicFragment under the favourites title, adding it only on first creation,
 * because after recreation the fragment manager restores it by itself.
 */
package com.zalrivik.v3.activities

import android.os.Bundle

import com.zalrivik.R
import com.zalrivik.v3.fragments.DomesticMusicFragment

class MusicActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird)
        title = resources.getString(R.string.favourites_speakerdetail_foot)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                ?.add(R.id.activity_base_content, DomesticMusicFragment())
                ?.commit()
        }
    }
}
