// Stand-in for the file uploader's statistics hook (obfuscated name e): nothing is counted here.
package com.uploader.b;

public class e {
}
