/*
 * Successful result; data is nullable, so observers must handle null.
 */
package com.velmeren.astrotv.basecodefromaldiproject

data class SuccessState<out T>(val data: T?) : States<T>()
