/*
 * Failure result carrying the throwable for observers to report or handle.
 */
package com.velmeren.astrotv.basecodefromaldiproject

data class ErrorState<out T>(val throwable: Throwable) : States<T>()
