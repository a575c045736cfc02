/*
 * Checks sign-in input: a trimmed mainland mobile number against one regex, and a password by its
 * length alone.
 */
package app.util

/**
 * 手机号与密码校验。isPhoneNumber / isPhoneValid 与 isValidPhone 是同一个校验。
 */
object PhoneUtil {
    /**
     * The pattern is anchored, so "13812345678" passes, while "12812345678" or any 12-digit string
     * fails.
     */
    private val PHONE = Regex("^1[3-9]\\d{9}$")

    /** 11 位大陆手机号：1 开头，第二位 3-9。 */
    @JvmStatic
    fun isValidPhone(phone: String?): Boolean = phone != null && PHONE.matches(phone.trim())

    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean = isValidPhone(phone)

    @JvmStatic
    fun isPhoneValid(phone: String?): Boolean = isValidPhone(phone)

    /** 密码 6-20 位。 */
    @JvmStatic
    fun isValidPassword(password: String?): Boolean = password != null && password.length in 6..20
}
