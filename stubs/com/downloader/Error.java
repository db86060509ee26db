// Stand-in for PRDownloader, which no registry here serves: a small working downloader: a failed request or write.
package com.downloader;

public class Error {
    final String message;

    Error(String message) {
        this.message = message;
    }
}
