package app.util

import android.os.Looper

object ThreadChecks {
    fun assertMainThread() = require(Looper.myLooper() == Looper.getMainLooper())
}
