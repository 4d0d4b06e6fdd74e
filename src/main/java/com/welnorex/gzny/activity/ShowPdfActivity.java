/*
 * Shows a PDF from a local path inside a frame, downloading it first when the file is missing.
 * onCreate reads the "path", "url" and "title" extras, shows a progress message and builds the
 * decode pipeline. It then either shows the existing file at once or downloads it to that path,
 * and shows it once the download succeeds. The progress message is dismissed when the document is
 * shown or the download fails. Page changes reported by the pipeline appear as a centered
 * "page/total" toast.
 */
package com.welnorex.gzny.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import lib.net.download.client.Downloader;
import lib.net.download.exception.DownloadException;
import lib.net.download.http.DownloadResponse;
import lib.net.download.http.callback.DownloadCallback;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.poqop.document.DecodeService;
import com.poqop.document.DecodeServiceBase;
import com.poqop.document.DocumentView;
import com.poqop.document.events.CurrentPageListener;
import com.poqop.document.events.ZoomListener;
import com.poqop.document.models.CurrentPageModel;
import com.poqop.document.models.DecodingProgressModel;
import com.poqop.document.models.ZoomModel;

import java.io.File;

import org.vudroid.pdfdroid.codec.PdfContext;

public class ShowPdfActivity extends BaseActivity implements CurrentPageListener {
    private DocumentView documentView;
    private CurrentPageModel currentPageModel;
    private DecodeService decodeService;
    private TextView backView;
    private TextView titleView;
    private Toast pageNumberToast;
    private FrameLayout pdfContainer = null;
    /**
     * The empty defaults are replaced by the intent extras in onCreate, and those extras may be
     * null.
     */
    private String pdfPath = "";
    private String pdfUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_pdf_activity);
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.title);
        pdfContainer = (FrameLayout) findViewById(R.id.fL_show_pdf);
        showProgress("文件较大，正在下载中...");
        pdfPath = getIntent().getStringExtra("path");
        pdfUrl = getIntent().getStringExtra("url");
        LogUtils.e("pdfUrl", pdfUrl);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            titleView.setText(getIntent().getStringExtra("title"));
        }
        // The decode service and document view are built before either branch, so showPdf always
        // has a decodeService to open.
        initDocumentView();
        // With an empty path, the activity neither shows nor downloads anything.
        if (!TextUtils.isEmpty(pdfPath)) {
            if (new File(pdfPath).exists()) {
                showPdf(pdfContainer, pdfPath);
            } else {
                downloadPdf();
            }
        }
    }

    public void downloadPdf() {
        // A download is not started once the activity is finishing.
        if (this.isFinishing()) {
            return;
        }
        new Downloader(this).download(pdfUrl, pdfPath, 1L, new DownloadCallback() {
            @Override
            public void onSuccess(DownloadResponse response) {
                // After the download completes, the pipeline is rebuilt with fresh models before
                // the file is shown.
                initDocumentView();
                showPdf(pdfContainer, pdfPath);
            }

            @Override
            public void onFailure(DownloadException exception, String message) {
                dismissProgress();
                ToastUtils.show(ShowPdfActivity.this, "PDF文件下载失败");
            }
        });
    }

    private void initDocumentView() {
        // Wiring: PdfContext decodes pages for DecodeServiceBase. The progress and current-page
        // models report to this activity, and the zoom model reports to the document view and to
        // the cap listener below.
        decodeService = new DecodeServiceBase(new PdfContext());
        final ZoomModel zoomModel = new ZoomModel();
        final DecodingProgressModel progressModel = new DecodingProgressModel();
        progressModel.addEventListener(this);
        currentPageModel = new CurrentPageModel();
        currentPageModel.addEventListener(this);
        documentView = new DocumentView(this, zoomModel, progressModel, currentPageModel);
        zoomModel.addEventListener(documentView);
        zoomModel.addEventListener(new ZoomListener() {
            @Override
            public void zoomChanged(float newZoom, float oldZoom) {
                // Caps the zoom at 40: a change from 40 to 40.5 is reset to 40, while values up to
                // 40 pass through unchanged.
                float maxZ = 40.0F;
                if (newZoom > maxZ) {
                    zoomModel.setZoom(oldZoom);
                }
            }

            @Override
            public void commitZoom() {
            }
        });
        documentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decodeService.setContentResolver(getContentResolver());
        decodeService.setContainerView(documentView);
        // The decode service and the document view each hold a reference to the other: the service
        // renders into the view, and the view asks the service for pages.
        documentView.setDecodeService(decodeService);
    }

    private void showPdf(FrameLayout pdfContainer, final String path) {
        final File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try {
            Log.e("showPdfView", "showPdfView111");
            Uri uri = Uri.fromFile(file);
            // The document is opened before the view is attached. Any exception here deletes the
            // file, so the next visit downloads it again, and shows a damaged-file toast.
            decodeService.open(uri);
            // Clearing the container first keeps only one document view in it when showPdf runs
            // again after a download.
            pdfContainer.removeAllViews();
            pdfContainer.addView(documentView);
            pdfContainer.invalidate();
            documentView.showDocument();
            Log.e("showPdfView", "showPdfView222");
            dismissProgress();
        } catch (Exception e) {
            file.delete();
            ToastUtils.show(this, "PDF文件已损坏");
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void currentPageChanged(int pageIndex) {
        // pageIndex starts at zero, so index 0 of a 12-page file shows "1/12".
        String pageText = (pageIndex + 1) + "/" + decodeService.getPageCount();
        // One toast is reused, so rapid page changes update its text instead of queuing new
        // toasts.
        if (pageNumberToast != null) {
            pageNumberToast.setText(pageText);
        } else {
            pageNumberToast = Toast.makeText(getApplicationContext(), pageText, Toast.LENGTH_SHORT);
        }
        pageNumberToast.setGravity(Gravity.CENTER, 0, 0);
        pageNumberToast.show();
    }
}
