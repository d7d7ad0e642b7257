/*
 * Image downloader for the image loader that opens network streams through HttpURLConnection, with
 * the connect and read timeouts given at construction. HTTPS addresses are connected at once;
 * other schemes connect when the stream is requested. The returned stream is buffered and wrapped
 * for the library's decoder.
 */
package com.lanvaza.account.tools;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;


import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class AuthImageDownloader extends BaseImageDownloader {

    public static final String TAG = AuthImageDownloader.class.getName();

    public AuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }


    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {

        HttpURLConnection conn;
        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // The HTTPS branch sets both timeouts and connects eagerly, so connection failures surface
        // here as IOException.
        if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
            conn = (HttpsURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.connect();
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }
        // Applied to both branches; for plain HTTP these are the only timeouts, set before
        // getInputStream opens the connection.
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        // Buffering plus FlushedInputStream gives the decoder a stream whose skip calls make
        // progress.
        return new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
    }
}
