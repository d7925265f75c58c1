// Stand-in for the file uploader's log hook (obfuscated name d): the stand-in uploader logs to the
// Android log itself.
package com.uploader.b;

public class d {
}
