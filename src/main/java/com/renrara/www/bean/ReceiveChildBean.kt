/*
 * Models one chat entry whose equality and hash use chat_id alone, ignoring last_info and the
 * staff fields.
 */
package com.renrara.www.bean

data class ReceiveChildBean(
    var chat_id: Int,
    var last_info: String
) {
    var count_log = 0
    var staff_id = ""
    var staff_no = ""
    var staff_icon = ""
    var staff_name = ""
    var update_time = ""
    override fun equals(other: Any?): Boolean {
        // Null or other types give a null chat_id, which falls back to identity.
        return if ((other as? ReceiveChildBean)?.chat_id == chat_id)
            true else super.equals(other)
    }

    override fun hashCode(): Int {
        return chat_id
    }
}
