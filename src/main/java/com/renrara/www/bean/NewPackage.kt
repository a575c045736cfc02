/*
 * Passes update info between components as a Parcelable. It writes two ints and three strings in a
 * fixed order and rebuilds the object by reading them back in that order.
 */
package com.renrara.www.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 新版本安装包信息。newVersion 为 1 时提示更新；newPackage 为 0 表示可选更新。
 */
data class NewPackage(
    var newVersion: Int = 0,
    var newPackage: Int = 0,
    var showVersion: String = "",
    var tipsMsg: String = "",
    var downloadUrl: String = ""
) : Parcelable {

    /**
     * Fields must be written in the same order that createFromParcel reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(newVersion)
        parcel.writeInt(newPackage)
        parcel.writeString(showVersion)
        parcel.writeString(tipsMsg)
        parcel.writeString(downloadUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NewPackage> {
        /**
         * A null string is read back as "", so nulls do not survive a round trip.
         */
        override fun createFromParcel(parcel: Parcel): NewPackage = NewPackage(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<NewPackage?> = arrayOfNulls(size)
    }
}
