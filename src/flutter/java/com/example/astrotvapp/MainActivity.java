/*
 * Android activity that hosts the Flutter UI, inheriting all its behavior unchanged from
 * FlutterActivity.
 */
package com.example.astrotvapp;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}
