/*
 * Sends the request synchronously via OkHttp, blocking the caller until the response arrives.
 */
package com.example.moneymoney_room.ui.list

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

fun fetchResponse(client: OkHttpClient, request: Request): Response {
    return client.newCall(request).execute()
}
