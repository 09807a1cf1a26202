/*
 * Sealed base for request result states, covariant in payload type T.
 */
package com.velmeren.astrotv.basecodefromaldiproject

sealed class States<out T>
