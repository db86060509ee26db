/*
 * Shows the addon picked on the previous screen, with its title, text, size label and five preview
 * images, and loads a native ad below it. Tapping the download button first runs a purchase check
 * through InAppUtil: a passing check leads to a confirm dialog, a PRDownloader transfer into the
 * app's external files directory with a progress dialog, and then an offer to open the file with
 * an ACTION_VIEW intent. A failing check opens InApp_Activity instead. Closing the screen, by
 * button or back key, waits for the interstitial ad's close callback before finishing.
 */
package com.example.minecraftforaddons.home.ac;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.example.minecraftforaddons.R;
import com.example.minecraftforaddons.ads.load.AdCloseListener;
import com.example.minecraftforaddons.ads.load.AdsHelp;
import com.example.minecraftforaddons.main.InApp_Activity;
import com.example.minecraftforaddons.main.MainActivity;
import com.example.minecraftforaddons.main.inap.InAppUtil;
import com.example.minecraftforaddons.network.Addons;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import java.io.File;
import java.io.IOException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one addon from Map_Activity.selected_addon and downloads its file once the in-app
 * purchase check passes.
 */
public class Download_Activity extends AppCompatActivity {
    /**
     * Taken from Map_Activity.selected_addon in onCreate; every label, image and the download URL
     * are read from it, so it must be set before this screen starts.
     */
    private Addons addons;

    private ImageView img_dl_1,  img_dl_2, img_dl_3, img_dl_4, img_dl_5, close_download;
    private TextView title_item_download, text_item_download, name_data_download;
    private LinearLayout download_originUrl;

    String oninter = "on";
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    static final int code = 1;
    String on_inter = MainActivity.on_inter;
    /**
     * Product id placed alone in the list handed to InAppUtil.configPurchase.
     */
    private static String limited = "premium_version";

    /**
     * Native ad placement id, copied from MainActivity.native_fb when the activity object is
     * created, so later changes to that static field are not seen here.
     */
    private String native_fan = MainActivity.native_fb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        // Load_item reads addons right away, so it is assigned before any setup step runs.
        addons = Map_Activity.selected_addon;
        Request_permission();
        Load_item();
        Download_originUrl();
        Close_download();
        Native_fb_download();


    }

    /**
     * Loads a native ad with all media cached; only onAdLoaded acts, so on any error the container
     * is left as the layout defines it.
     */
    private void Native_fb_download() {
        NativeAd nativeAdDetail = new NativeAd(this,native_fan);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                View nativeAdView = NativeAdView.render(Download_Activity.this,nativeAdDetail);

                LinearLayout linearLayout = findViewById(R.id.native_fb_download);

                // Clears the container before adding, so a repeat load shows a single ad; the
                // rendered view takes full width and a fixed height of 800 pixels.
                linearLayout.removeAllViews();

                linearLayout.addView(nativeAdView,new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT,800));

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeAdDetail.loadAd(
                nativeAdDetail.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());
    }

    /**
     * The close button finishes the activity only from the interstitial's onAdClosed callback, so
     * the screen stays open until AdsHelp reports the ad closed.
     */
    private void Close_download() {
        close_download = findViewById(R.id.close_download);
        close_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            }
        });
    }



    /**
     * Replaces the default back handling without calling super; as with the close button,
     * finishing depends on AdsHelp invoking onAdClosed.
     */
    @Override
    public void onBackPressed() {
        AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    private void Download_originUrl() {
        download_originUrl = findViewById(R.id.download_originUrl);
        download_originUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configBilling();

            }
        });

    }


    private void configBilling() {
        // The URL and display name are read when the button is tapped, so the callback downloads
        // the addon that was on screen at that moment.
        String url_origin = addons.getOriginUrl();
        String name_download = addons.getTitle_download();

        List<String> skuList = new ArrayList<>(); // list sub or buy
        skuList.add(limited);

        // Resets the shared flag before connecting, so onSuccess only sees true if it was set
        // again after this point; true starts the download, false opens InApp_Activity.
        InAppUtil.isRegisted = false;

        InAppUtil.ConnectSuccessListener connectSuccessListener = new InAppUtil.ConnectSuccessListener() {
            @Override
            public void onSuccess() {
                Log.e("TAG", "InAppUtil.isRegisted: " + InAppUtil.isRegisted);
                if (InAppUtil.isRegisted) {
                    downloadUrl(url_origin, name_download);
                } else {
                    Start_inapp();
                }
            }

            @Override
            public void disConnected() {
                // A disconnect is only logged; the user gets neither a download nor the purchase
                // screen.
                Log.e("TAG", "disConnected: ");
            }
        };

        InAppUtil.configPurchase(Download_Activity.this, connectSuccessListener, skuList);
    }

    private void Start_inapp() {
        Intent inapp = new Intent(Download_Activity.this, InApp_Activity.class);
        startActivity(inapp);
    }


    /**
     * Asks for the storage permission again, then waits for the user's Yes before any file work;
     * the permission result is not awaited, so the dialog appears whether or not it is granted.
     */
    private void downloadUrl(String url, final String nameDownload) {
        
        Request_permission();

        AlertDialog.Builder builder = new AlertDialog.Builder(Download_Activity.this);
        builder.setCancelable(false);
        builder.setTitle(nameDownload);
        builder.setMessage("Do you want to download it?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                final String dirPath = Download_Activity.this.getExternalFilesDir(null).getAbsolutePath();
                // The file name is the last slash-separated piece of the URL, e.g. a URL ending in
                // /files/castle.mcaddon gives castle.mcaddon, saved under the app's external files
                // directory.
                final String fileName = url.split("/")[url.split("/").length - 1];

                // Refuses names that, once resolved, would land outside dirPath (such as a last
                // segment of ..), reporting it with the same toast as a failed download.
                if (!isInsideDir(dirPath, fileName)) {
                    Toast.makeText(Download_Activity.this, "Download error", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Non-cancelable horizontal dialog on a 0 to 100 scale; it is closed from both the
                // complete and the error callbacks.
                final ProgressDialog progressDialog = new ProgressDialog(Download_Activity.this);
                progressDialog.setTitle(nameDownload);
                progressDialog.setMessage("Please wait to downloading... 0%");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(100);
                progressDialog.show();

                PRDownloader.download(url, dirPath, fileName).build().setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                        progressDialog.setMessage("Please wait to downloading... ");
                        // The percent is computed in long arithmetic before the int cast, e.g.
                        // 524,288 of 2,097,152 bytes gives 25; the number line shows both sizes
                        // through humanReadableByteCountBin.
                        progressDialog.setProgress((int) ((progress.currentBytes * 100) / progress.totalBytes));
                        progressDialog.setProgressNumberFormat(humanReadableByteCountBin(progress.currentBytes)
                            + "/" + humanReadableByteCountBin(progress.totalBytes));

                    }
                }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Toast.makeText(Download_Activity.this, "Download successfully", Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();

                        AlertDialog.Builder ab = new AlertDialog.Builder(Download_Activity.this);

                        ab.setCancelable(false);
                        ab.setTitle(nameDownload);
                        // The shown path joins dirPath and fileName, the same file the Install
                        // button later hands to installMod.
                        ab.setMessage("It downloaded in path:" + dirPath
                                + File.separator + fileName + "\n \n" + "Do you want to install it?");
                        ab.setPositiveButton("Install", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String installPath = dirPath + "/" + fileName;
                                installMod(Download_Activity.this, installPath);
                            }
                        });

                        ab.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        ab.show();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Any PRDownloader error closes the progress dialog and shows the same
                        // toast as the path check.
                        progressDialog.cancel();
                        Toast.makeText(Download_Activity.this, "Download error", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }


    /**
     * Canonical paths resolve .. and symbolic links; the target must start with the base plus a
     * separator, so the directory itself or a sibling such as files2 next to files does not pass.
     * An IOException while resolving counts as outside.
     */
    private boolean isInsideDir(String dirPath, String fileName) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(dirPath, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    //-----------------> INSTALL MOD <-----------------
    private void installMod(Context contextOutside , String path_file_install) {
        // Opens the downloaded file with ACTION_VIEW; on Android N and later it passes a content
        // URI from the FileProvider authority packageName.provider with read permission granted,
        // while older versions use a file URI with a MIME type built from the extension.
        File file = new File(path_file_install);

        Uri uri = FileProvider.getUriForFile(contextOutside,
                contextOutside.getPackageName() + ".provider", file);

        // Takes everything after the last dot, e.g. /x/castle.mcaddon gives mcaddon and a type of
        // application/mcaddon; with no dot the whole path is taken. Only the pre-N branch uses it.
        String type = path_file_install.substring(path_file_install.lastIndexOf(".") + 1);

        Intent intentInstall;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentInstall = new Intent(Intent.ACTION_VIEW, uri);
            intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intentInstall = new Intent(Intent.ACTION_VIEW);
            intentInstall.setDataAndType(Uri.fromFile(file), "application/" + type);
            intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // When no app can handle the file, the exception's message is shown as a long toast
        // instead of letting it propagate.
        try {
            contextOutside.startActivity(intentInstall );
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(contextOutside, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Formats a byte count with binary units and one decimal, e.g. 1536 gives 1.5 KB and 5,242,880
     * gives 5.0 MB; values below 1024 in magnitude print as whole bytes, like 500 B or -20 B.
     */
    public static String humanReadableByteCountBin(long bytes) {
        // Math.abs(Long.MIN_VALUE) stays negative, so that one value is mapped to Long.MAX_VALUE
        // first.
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        if (absB < 1024) {
            return bytes + " B";
        }
        long value = absB;
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        // Each pass divides by 1024 and moves one unit along K, M, G, T, P, E while absB exceeds
        // the constant shifted right by i; for 5,242,880 the check at i = 40 passes and the one at
        // i = 30 fails, leaving value 5120 at M, while 1536 fails at once and stays at K.
        for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        // The sign is restored after shifting so negative counts print with a minus, then value /
        // 1024.0 performs the last unit step as a fraction.
        value *= Long.signum(bytes);
        return String.format("%.1f %cB", value / 1024.0, ci.current());
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with request code 1 only when it is not yet granted; the
     * answer arrives later in onRequestPermissionsResult.
     */
    private void Request_permission() {
                //Tạo mảng chứa xin quyền
                        if (ActivityCompat.checkSelfPermission(Download_Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(Download_Activity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);

                            }


            }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResponse) {
                //Xử lí sau khi xin quyền
                        super.onRequestPermissionsResult(requestCode, permissions, grantResponse);

                        // Only answers to this screen's request are handled; a grant does nothing
                        // further, and a denial or empty result only shows a toast without
                        // blocking later download attempts.
                        if (requestCode == code) {
                                if (grantResponse.length > 0 && grantResponse[0] == PackageManager.PERMISSION_GRANTED) {
                                        //Code thực hiên khi người dùng đồng ý cấp quyền

                                    } else {
                                        Toast.makeText(this, "Can not download", Toast.LENGTH_SHORT).show();
                                    }
                            }

            }

    /**
     * Fills the screen from addons; the size label uses integer division, so 500,000 bytes shows
     * 488KB and 3,500,000 bytes shows 3MB, switching to MB at 1,048,576.
     */
    private void Load_item() {
        title_item_download = findViewById(R.id.title_item_download);
        title_item_download.setText(addons.getTitle());

        text_item_download = findViewById(R.id.text_item_download);
        text_item_download.setText(addons.getText());

        name_data_download = findViewById(R.id.nam_data_download);
        long data = addons.getData_download();
        if (data < 1048576) {name_data_download.setText("DOWNLOAD(" + addons.getTitle_download() + ")-" + data/1024 + "KB");}
        else if ( data >= 1048576) {
            name_data_download.setText("DOWNLOAD(" + addons.getTitle_download() + ")-" + data/1048576 + "MB");
        }

        img_dl_1 = findViewById(R.id.img_download1);
        // Each preview image loads through Glide with both source and transformed results cached
        // on disk.
        Glide.with(this)
                .load(addons.getUrlsImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_dl_1);

        img_dl_2 = findViewById(R.id.img_download2);
        Glide.with(this)
                .load(addons.getUrlsImg2())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_dl_2);

        img_dl_3 = findViewById(R.id.img_download3);
        Glide.with(this)
                .load(addons.getUrlsImg3())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_dl_3);

        img_dl_4 = findViewById(R.id.img_download4);
        Glide.with(this)
                .load(addons.getUrlsImg4())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_dl_4);

        img_dl_5 = findViewById(R.id.img_download5);
        Glide.with(this)
                .load(addons.getUrlsImg5())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_dl_5);

    }
}
