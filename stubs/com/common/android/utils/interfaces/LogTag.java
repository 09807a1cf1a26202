// Stand-in for com.common.android.utils.interfaces.LogTag (utility library, not served): a class
// that names its own log tag.
package com.common.android.utils.interfaces;

public interface LogTag {

    String tag();
}
