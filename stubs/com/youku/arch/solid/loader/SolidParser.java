// Stand-in for the remote native-library loader's parser of its library list (solid-info.json); this build lists
// no remote libraries, so nothing is parsed.
package com.youku.arch.solid.loader;

public class SolidParser {
}
