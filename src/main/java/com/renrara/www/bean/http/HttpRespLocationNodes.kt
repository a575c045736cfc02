/*
 * Carries two LocationNode lists from a response, "result" and "host_city", and parcels them by
 * hand. writeToParcel and Creator.createFromParcel must share one layout: for each list a presence
 * int, then its size and elements, with nodes before hot. CREATOR hands Creator to Android.
 */
package com.renrara.www.bean.http

import android.os.Parcel
import android.os.Parcelable
import com.renrara.www.bean.LocationNode
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class HttpRespLocationNodes(
    @SerializedName("result")
    val nodes: List<LocationNode>? = null,
    @SerializedName("host_city")
    val hot: List<LocationNode>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a 1/0 flag before each list so that null and empty stay distinct. For example,
     * nodes=[a,b] and hot=null write 1, 2, a, b, 0. Elements go through writeSerializable, so each
     * LocationNode must be Serializable.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.nodes == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.nodes.size);
            for (e in this.nodes) {
                out.writeSerializable(e);
            }
        }
        if (this.hot == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.hot.size);
            for (e in this.hot) {
                out.writeSerializable(e);
            }
        }
    }


    class Creator : Parcelable.Creator<HttpRespLocationNodes> {
        override fun createFromParcel(parcel: Parcel): HttpRespLocationNodes {
            // This first int is the presence flag from writeToParcel, not a size. A 0 leaves nodes
            // null; otherwise the real count is read next.
            val nodeSize = parcel.readInt();
            var nodes: ArrayList<LocationNode>? = null
            if (nodeSize != 0) {
                val readInt = parcel.readInt()
                nodes = ArrayList(readInt)
                for (i in 0 until readInt){
                    nodes.add(parcel.readSerializable() as LocationNode)
                }
            }
            val hotSize = parcel.readInt();
            var hot: ArrayList<LocationNode>? = null
            if (hotSize != 0) {
                val readInt = parcel.readInt()
                hot = ArrayList(readInt)
                for (i in 0 until readInt){
                    hot.add(parcel.readSerializable() as LocationNode)
                }
            }
            return HttpRespLocationNodes(nodes, hot)
        }

        override fun newArray(size: Int): Array<HttpRespLocationNodes?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR:  Parcelable.Creator<HttpRespLocationNodes> = Creator()
    }


}
