/*
 * Downloads a URL into a file asynchronously with OkHttp. download builds a client and enqueues a
 * GET request. DownloadCallback then streams the response body into the target file and reports
 * back through DownloadListener. Listener methods are called on OkHttp's callback thread, not the
 * caller's, so a listener that touches UI must switch threads itself.
 */
package app.util

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class FileDownloader {
    companion object Factory {
        fun newDownloader(): FileDownloader {
            return FileDownloader()
        }
    }

    fun download(url: String, outFile: File, listener: DownloadListener) {
        // Each download builds a new client with 60-second connect, read and write timeouts.
        val client = OkHttpClient().newBuilder().connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS).writeTimeout(60000, TimeUnit.MILLISECONDS).build()
        val request = Request.Builder().get().url(url).build()
        // Returns at once; the outcome arrives only through the callback's onFailure or
        // onResponse.
        client.newCall(request).enqueue(DownloadCallback(listener, outFile))
    }

    interface DownloadListener {
        fun onComplete()
        fun onProgress(progress: Int)
        fun onError(errorMessage: String)
    }

    class DownloadCallback internal constructor(private val listener: DownloadListener, private val outFile: File) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            listener.onError(e.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            var inputStream: BufferedInputStream? = null
            var outputStream: BufferedOutputStream? = null
            try {
                // A non-2xx status is reported as "HTTP <code>", for example "HTTP 404". The
                // response is closed, and finally still runs, but with both streams still null.
                if (!response.isSuccessful) {
                    listener.onError("HTTP " + response.code)
                    response.close()
                    return
                }
                val bodyStream = response.body?.byteStream()
                // contentLength is -1 when the server sends no length. A missing body makes !!
                // throw, and the catch below reports that through onError.
                val contentLength = response.body?.contentLength()!!
                val buffer = ByteArray(1024 * 8)
                var len: Int
                var total = 0
                inputStream = BufferedInputStream(bodyStream)
                outputStream = BufferedOutputStream(FileOutputStream(outFile))
                // Copies in chunks of up to 8 KiB until read returns -1, flushing after every
                // chunk.
                while (-1 != inputStream.read(buffer).also { len = it }) {
                    outputStream.write(buffer, 0, len)
                    outputStream.flush()
                    total += len
                    if (contentLength > 0) {
                        // Progress is a whole percentage, computed in double. For example, 4096 of
                        // 8192 bytes gives 50. It is skipped when the length is unknown (-1) or
                        // zero.
                        listener.onProgress(((total * 100.0) / contentLength).toInt())
                    }
                }
                listener.onComplete()
            } catch (e: Exception) {
                listener.onError(e.toString())
            } finally {
                try {
                    inputStream?.close()
                    outputStream?.close()
                } catch (e: Exception) {
                    // A close failure is reported through onError, so a listener can receive
                    // onError after onComplete.
                    listener.onError(e.toString())
                }
            }
        }
    }
}
