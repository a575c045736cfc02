/*
 * Reads and writes single values in the app context's private "share_data" SharedPreferences file.
 * Both methods dispatch on the runtime type of the value passed in, so getPref needs a default of
 * the same type the value was stored with.
 */
package app.util

import android.content.Context
import com.renrara.www.app.App

class PrefsStore {
    companion object Companion {
        private val prefsName = "share_data"

        fun getPref(key: String?, defaultValue: Any?): Any? {
            val sharedPreferences = App.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            // The default's type chooses the getter. A null or unsupported default returns null
            // without reading anything.
            return when (defaultValue) {
                is String -> sharedPreferences.getString(key, defaultValue)
                is Int -> sharedPreferences.getInt(key, defaultValue)
                is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
                is Float -> sharedPreferences.getFloat(key, defaultValue)
                is Long -> sharedPreferences.getLong(key, defaultValue)
                else -> null
            }
        }

        fun putPref(key: String?, value: Any) {
            val sharedPreferences = App.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // Value types that SharedPreferences cannot hold are stored as their toString text.
            // For example, a Double 2.5 is stored as "2.5" and must be read back with a String
            // default.
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Long -> editor.putLong(key, value)
                else -> editor.putString(key, value.toString())
            }
            // apply commits in memory at once and writes to disk asynchronously, without reporting
            // failure.
            editor.apply()
        }
    }
}
