/*
 * Lists the download kinds. VideoDownloader lowercases the name, so VIDEO files go into a folder
 * named video.
 */
package app.main.core.util;

/**
 * What a download is; each kind has its own folder in the app's download folder.
 */
public enum DownloadType {
    VIDEO
}
