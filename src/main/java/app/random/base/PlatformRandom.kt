/*
 * Backs a Kotlin Random with a subclass-chosen java.util.Random, keeping the top bitCount bits of
 * each int.
 */
package app.random.base

import kotlin.random.Random

abstract class PlatformRandom : Random() {
    abstract fun defaultSource(): java.util.Random

    override fun nextBits(bitCount: Int): Int =
        defaultSource().nextInt().ushr(32 - bitCount) and (-bitCount shr 31)
}
