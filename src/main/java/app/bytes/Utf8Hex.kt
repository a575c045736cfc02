package app.bytes

import okio.Buffer
import okio.ByteString

/**
 * Returns the UTF-16 index of code point i. Returns -1 if a rejected or malformed character comes
 * before it, or the full UTF-16 length if i is past the end.
 */
fun utf8CodePointToCharIndex(bs: ByteArray, i: Int): Int {
    return codePointToCharIndex(bs, i)
}

internal val _HEX_DIGITS: CharArray = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
)

fun hexDigitValue(c: Char) = parseHexDigit(c)

// Control characters other than '\n' and '\r', and the replacement character U+FFFD, are rejected
private fun isRejectedCodePoint(c: Int): Boolean =
    c != '\n'.code && c != '\r'.code && (c in 0..31 || c in 127..159) || c == 0xfffd

/**
 * Converts the code point index [i] in the UTF-8 bytes [bs] into a UTF-16 char index.
 * Returns -1 if a rejected character or a malformed sequence comes first.
 */
private fun codePointToCharIndex(bs: ByteArray, i: Int): Int {
    val s = bs.size
    var j = 0 // Position in UTF-8 stream
    var n = 0 // Position in UTF-16 representation
    var count = 0 // Code points read so far
    while (j < s) {
        // Bytes are signed, so b >= 0 is ASCII. Arithmetic shifts equal to -2 pick out 110xxxxx,
        // 1110xxxx and 11110xxx lead bytes.
        var b = bs[j++].toInt()

        if (b >= 0) {
            // 1-byte character
            if (count++ == i) return n
            // The index check comes before the rejection check, so a rejected character at index i
            // itself still returns its position.
            if (isRejectedCodePoint(b)) return -1
            n += 1
        } else if (b.shr(5) == -2) {
            // Need at least 2 bytes total to interpret this, but only 1 is available
            if (bs.size <= j) return if (count == i) n else -1
            val b1 = bs[j].toInt()
            if (b1 and 0xC0 != 0x80) return if (count == i) n else -1

            // 2-byte sequence
            val ucs4 = (b shl 6) xor b1 xor 0xf80
            // The xor clears the sign-extended lead bits and the continuation marker, so C3 A9
            // gives 0xE9. Values under 0x80 are overlong encodings.
            if (ucs4 < 0x80) return if (count == i) n else -1

            if (count++ == i) return n
            if (isRejectedCodePoint(ucs4)) return -1
            n += 1

            // b1 was read without advancing j, so it is consumed here.
            j++
        } else if (b.shr(4) == -2) {
            // Need at least 3 bytes total to interpret this
            if (bs.size <= j + 1) return if (count == i) n else -1

            val b1 = bs[j++].toInt()
            if (b1 and 0xC0 != 0x80) return if (count == i) n else -1

            val b2 = bs[j++].toInt()
            if (b2 and 0xC0 != 0x80) return if (count == i) n else -1

            // 3-byte sequence
            val ucs4 = (b shl 12) xor (b1 shl 6) xor b2 xor 0xfffe1f80.toInt()
            if (ucs4 < 0x800) return if (count == i) n else -1
            if (0xd800 <= ucs4 && ucs4 <= 0xdfff) return if (count == i) n else -1

            if (count++ == i) return n
            if (isRejectedCodePoint(ucs4)) return -1
            n += 1
        } else if (b shr 3 == -2) {
            // Need at least 4 bytes total to interpret this
            if (bs.size <= j + 2) return if (count == i) n else -1

            val b1 = bs[j++].toInt()
            if (b1 and 0xC0 != 0x80) return if (count == i) n else -1

            val b2 = bs[j++].toInt()
            if (b2 and 0xC0 != 0x80) return if (count == i) n else -1

            val b3 = bs[j++].toInt()
            if (b3 and 0xC0 != 0x80) return if (count == i) n else -1

            // 4-byte sequence
            val ucs4 = (b shl 18) xor (b1 shl 12) xor (b2 shl 6) xor b3 xor 0x381f80
            if (ucs4 > 0x10ffff) return if (count == i) n else -1
            if (0xd800 <= ucs4 && ucs4 <= 0xdfff) return if (count == i) n else -1
            // Values under 0x10000 are overlong in four bytes.
            if (ucs4 < 0x10000) return if (count == i) n else -1

            if (count++ == i) return n
            if (isRejectedCodePoint(ucs4)) return -1
            // Here ucs4 is at least 0x10000, so it takes a surrogate pair of two UTF-16 chars.
            n += if (ucs4 >= 0x10000) 2 else 1
        } else return if (count == i) n else -1
    }
    return n
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun ByteString.write(
    buffer: Buffer,
    offset: Int,
    byteCount: Int,
) {
    buffer.write(l(), offset, byteCount)
}

/**
 * Accepts either letter case; any other char throws IllegalArgumentException.
 */
private fun parseHexDigit(c: Char): Int = when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
}
