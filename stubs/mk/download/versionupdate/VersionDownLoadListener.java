// Stand-in: the version-update download library's listener (not served).
package mk.download.versionupdate;

public interface VersionDownLoadListener {
    void downloadStart();

    void downloadProgress(long progress, long total);

    void downloadCancel();

    void downloadFailed();

    void downloadSuccess(String filePath);
}
