/*
 * Holds no state or behaviour beyond what AndroidViewModel provides.
 */
package com.zalrivik.v3.vmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class LoginViewModel(application: Application) :
	AndroidViewModel(application)
