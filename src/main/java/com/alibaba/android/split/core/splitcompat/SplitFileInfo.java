/*
 * Immutable pair of a split file and its id, the concrete SplitInfo kept in hash sets by the split
 * code. The constructor rejects a null file or id with NullPointerException, so equals, hashCode
 * and toString never see nulls. equals accepts any SplitInfo whose file and id are equal, and
 * hashCode mixes the two hashes with the multiplier 1000003, so equal objects hash alike.
 */
package com.alibaba.android.split.core.splitcompat;

import java.io.File;

final class SplitFileInfo extends SplitInfo {
    private final File splitFile;
    private final String splitId;

    public SplitFileInfo(File splitFile, String splitId) {
        if (splitFile == null) {
            throw new NullPointerException("Null splitFile");
        } else {
            this.splitFile = splitFile;
            if (splitId == null) {
                throw new NullPointerException("Null splitId");
            } else {
                this.splitId = splitId;
            }
        }
    }

    @Override
    public final File getSplitFile() {
        return this.splitFile;
    }

    @Override
    public final String getSplitId() {
        return this.splitId;
    }

    @Override
    public final String toString() {
        String file = String.valueOf(this.splitFile);
        String id = this.splitId;
        // The 35 presizes the builder for the fixed text: 24 characters of prefix, 10 of separator
        // and 1 closing brace.
        return (new StringBuilder(35 + String.valueOf(file).length() + String.valueOf(id).length())).append("SplitFileInfo{splitFile=").append(file).append(", splitId=").append(id).append("}").toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof SplitInfo) {
                SplitInfo info = (SplitInfo)other;
                if (this.splitFile.equals(info.getSplitFile()) && this.splitId.equals(info.getSplitId())) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        return (this.splitFile.hashCode() ^ 1000003) * 1000003 ^ this.splitId.hashCode();
    }
}
