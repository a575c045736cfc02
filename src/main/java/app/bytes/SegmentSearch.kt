package app.bytes

import okio.SegmentedByteString

/**
 * Searches the sorted range [fromIndex, toIndex) for [value] and returns its index if found,
 * or `-(insertion point) - 1` if not.
 */
internal fun IntArray.binarySearchInts(value: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1
    while (low <= high) {
        // ushr keeps the midpoint non-negative even when low + high overflows Int.
        val mid = (low + high).ushr(1)
        val midVal = this[mid]
        when {
            midVal < value -> low = mid + 1
            midVal > value -> high = mid - 1
            else -> return mid // Key found
        }
    }
    // Insertion point 0 encodes as -1, so a miss is always negative and never collides with a
    // found index.
    return -low - 1 // Key not found.
}

/**
 * Given a byte offset into the byte string, returns the index of the segment containing that byte.
 */
internal fun SegmentedByteString.segmentIndexOf(pos: Int) = E()
    .binarySearchInts(pos + 1, 0, F().size)
    .let { r -> if (r < 0) r.inv() else r }
