/*
 * Marker for a request still in progress; carries no data.
 */
package com.velmeren.astrotv.basecodefromaldiproject

class LoadingState<T> : States<T>()
