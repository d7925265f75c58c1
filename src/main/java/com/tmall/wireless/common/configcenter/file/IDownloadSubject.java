/*
 * Marker type with no members; the download manager implements it.
 */
package com.tmall.wireless.common.configcenter.file;

public interface IDownloadSubject {
}
