/*
 * Supplies the calling thread's ThreadLocalRandom as the default source for PlatformRandom.
 */
package app.random

import app.random.base.PlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : PlatformRandom() {
    override fun defaultSource(): Random {
        return ThreadLocalRandom.current()
    }
}
