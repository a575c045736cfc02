/*
 * Prints each WebView JavaScript console message to standard output with a prefix and reports it
 * as handled.
 */
package com.renrara.www.ui.web

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

/**
 * WebChromeClient 重写并打印 JS日志
 */
class ConsoleLogChromeClient internal constructor() : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        println("webview打印-->" + consoleMessage.message())
        return true
    }
}
