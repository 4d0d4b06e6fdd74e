package com.welnorex.gzny;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.gzny.activity.ResultsShowPicActivity;
import com.welnorex.gzny.activity.ShowPdfActivity;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The shared viewers: a certificate picture, and a PDF fetched from the server showing its page count. */
@RunWith(AppRunner.class)
public class ViewersTest {

    @Test
    public void thePictureScreenShowsThePictureAtTheGivenPath() {
        Intent intent = new Intent(Ui.app(), ResultsShowPicActivity.class).putExtra("url", "/files/banner/1.png");
        ResultsShowPicActivity screen = Robolectric.buildActivity(ResultsShowPicActivity.class, intent).setup().get();
        ImageView img = screen.findViewById(R.id.img);
        Ui.until("the picture", () -> img.getDrawable() != null);
        Drawable picture = img.getDrawable();
        assertEquals(320 * picture.getIntrinsicHeight(), 120 * picture.getIntrinsicWidth());
    }

    @Test
    public void aPdfIsDownloadedAndShowsItsPageCountAndAFileThatIsNoPdfIsDropped() {
        AppUtils.openDocument(Ui.app(), "pdf", "用户手册", AppConfig.serverHostAlt2 + "/attachs/manual.pdf", "", false);
        assertEquals("用户手册", ((TextView) Ui.next(ShowPdfActivity.class).findViewById(R.id.title)).getText());
        Ui.until("the page count", () -> "1/3".equals(Ui.toast()));

        AppUtils.openDocument(Ui.app(), "pdf", "证书", AppConfig.serverHostAlt2 + "/files/banner/1.png", "", false);
        String path = Ui.next(ShowPdfActivity.class).getIntent().getStringExtra("path");
        Ui.until("the damage told", () -> "PDF文件已损坏".equals(Ui.toast()));
        assertFalse(new File(path).exists());
    }
}
