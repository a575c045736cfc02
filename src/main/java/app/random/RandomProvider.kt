/*
 * Supplies the platform random base with the calling thread's own ThreadLocalRandom.
 */
package app.random

import app.platform.PlatformRandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : PlatformRandomBase() {
    override fun createRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
