// Stand-in for the remote native-library loader's reader of its library list (solid-info.json); this build lists
// no remote libraries, so nothing is read.
package com.youku.arch.solid.loader;

public class SolidReader {
}
